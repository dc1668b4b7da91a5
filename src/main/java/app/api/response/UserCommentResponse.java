/*
 * Gson data holder for the userComment reply, filled by Retrofit's Gson converter from the JSON
 * keys named in @SerializedName. DoComment compares success with the string "true": on a match it
 * stores coin as the new balance, otherwise it shows tiktok_comment in a toast.
 */
package app.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to "userComment": status, new coin balance and a message.
 */
public class UserCommentResponse {

    /**
     * Kept as a String, so callers compare it with "true" rather than test a boolean.
     */
    @Expose
    @SerializedName("success")
    private String success;

    @Expose
    @SerializedName("coin")
    private String coin;

    @Expose
    @SerializedName("tiktok_comment")
    private String tiktokComment;

    @Expose
    @SerializedName("message")
    private String message;

    public String getSuccess() {
        return success;
    }

    public String getCoin() {
        return coin;
    }

    public String getTiktokComment() {
        return tiktokComment;
    }

    public String getMessage() {
        return message;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public void setTiktokComment(String tiktokComment) {
        this.tiktokComment = tiktokComment;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
