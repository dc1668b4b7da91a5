/*
 * Gson fills this flat holder from one JSON object. Each @SerializedName key sets the private
 * field beside it, and callers read the values through the getters after parsing. Every field is a
 * String, so a numeric coin such as "coin": 120 is stored as "120" and must be parsed before any
 * arithmetic.
 */
package app.api.response;

import com.google.gson.annotations.SerializedName;

public class ActionCoinResponse {

    @SerializedName("success")
    private String success;

    @SerializedName("tiktok_share")
    private String tiktokShare;

    @SerializedName("insta_like")
    private String instaLike;

    @SerializedName("user_id")
    private String userId;

    @SerializedName("coin")
    private String coin;

    public String getCoin() {
        return coin;
    }

    public String getInstaLike() {
        return instaLike;
    }

    public String getTiktokShare() {
        return tiktokShare;
    }

    public String getSuccess() {
        return success;
    }

    public String getUserId() {
        return userId;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public void setInstaLike(String instaLike) {
        this.instaLike = instaLike;
    }

    public void setTiktokShare(String tiktokShare) {
        this.tiktokShare = tiktokShare;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
