/*
 * Gson reads a JSON object with a single "tiktok_share" key into a TiktokShare holding the coin,
 * success and message strings. It has the same shape as TiktokCommentResponse, but the types are
 * separate and read a different outer key. getTiktokShare() is null when that key is absent, so
 * check it before use.
 */
package app.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TiktokShareResponse {
    @SerializedName("tiktok_share")
    @Expose
    private TiktokShare tiktokShare;

    public TiktokShare getTiktokShare() {
        return tiktokShare;
    }

    public void setTiktokShare(TiktokShare tiktokShare) {
        this.tiktokShare = tiktokShare;
    }

    /**
     * TiktokShare is a non-static inner class, so building one by hand needs an enclosing
     * TiktokShareResponse.
     */
    public class TiktokShare {
        @Expose
        @SerializedName("coin")
        private String coin;

        @Expose
        @SerializedName("success")
        private String success;

        @Expose
        @SerializedName("message")
        private String message;

        public String getCoin() {
            return coin;
        }

        public String getMessage() {
            return message;
        }

        public String getSuccess() {
            return success;
        }

        public void setCoin(String coin) {
            this.coin = coin;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setSuccess(String success) {
            this.success = success;
        }
    }
}
