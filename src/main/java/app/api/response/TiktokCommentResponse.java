/*
 * Gson reads a JSON object with a single "tiktok_comment" key and stores the nested object's coin,
 * success and message strings in a TiktokComment. Callers call getTiktokComment() first, which
 * returns null when that key is absent, before reading any of the three values. A coin value of 25
 * arrives as "25".
 */
package app.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TiktokCommentResponse {

    @Expose
    @SerializedName("tiktok_comment")
    private TiktokComment tiktokComment;

    public TiktokComment getTiktokComment() {
        return tiktokComment;
    }

    public void setTiktokComment(TiktokComment tiktokComment) {
        this.tiktokComment = tiktokComment;
    }

    /**
     * TiktokComment is a non-static inner class, so code outside Gson needs an enclosing
     * TiktokCommentResponse to create one. Missing keys leave its strings null.
     */
    public class TiktokComment {
        @Expose
        @SerializedName("coin")
        private String coin;

        @Expose
        @SerializedName("success")
        private String success;

        @Expose
        @SerializedName("message")
        private String message;

        public String getMessage() {
            return message;
        }

        public String getSuccess() {
            return success;
        }

        public String getCoin() {
            return coin;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setSuccess(String success) {
            this.success = success;
        }

        public void setCoin(String coin) {
            this.coin = coin;
        }

    }
}
