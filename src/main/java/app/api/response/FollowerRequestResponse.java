/*
 * Gson model of the follower-request reply, where every field sits one level down inside a "data"
 * object. A reply without that key leaves getData null, so callers must check it before reading
 * the status, the new balance or the message. The Java names status and diamond stand for the JSON
 * keys success and coin.
 */
package app.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to "requestFollower": a "data" object (success, coin = new balance, message).
 */
public class FollowerRequestResponse {

    @Expose
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Status as the text "true", new coin balance and message.
     */
    public static class Data {

        @Expose
        @SerializedName("success")
        private String status;

        @Expose
        @SerializedName("coin")
        private String diamond;

        @Expose
        @SerializedName("message")
        private String message;

        public String getStatus() {
            return status;
        }

        public String getDiamond() {
            return diamond;
        }

        public String getMessage() {
            return message;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setDiamond(String diamond) {
            this.diamond = diamond;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
