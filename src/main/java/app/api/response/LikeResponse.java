/*
 * This flat Gson holder has the same shape as ActionCoinResponse, except that it reads
 * "tiktok_like" where that class reads "tiktok_share". All five values stay Strings and absent
 * keys leave nulls, so a coin value of 40 is stored as "40" and needs parsing before arithmetic.
 */
package app.api.response;

import com.google.gson.annotations.SerializedName;

public class LikeResponse {
    @SerializedName("success")
    private String success;

    @SerializedName("tiktok_like")
    private String tiktokLike;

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

    public String getTiktokLike() {
        return tiktokLike;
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

    public void setTiktokLike(String tiktokLike) {
        this.tiktokLike = tiktokLike;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
