/*
 * Gson model of the comment-task reply: a success text, a message and an items array. Each item
 * maps comment_id, url and label. Because label holds the thumbnail address, callers read getLabel
 * for the picture and getUrl for the video. The shape matches FeedResponse except for the id key.
 */
package app.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Comment tasks for the earn screen ("comment/{id}"): other users' open comment requests.
 */
public class ItemsResponse {

    @Expose
    @SerializedName("success")
    private String success;

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("items")
    private List<Item> items;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<Item> getItems() {
        return items;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    /**
     * One video to comment on: request id, video link and thumbnail image (label).
     */
    public static class Item {

        @Expose
        @SerializedName("comment_id")
        private String commentId;

        @Expose
        @SerializedName("url")
        private String url;

        @Expose
        @SerializedName("label")
        private String label;

        public String getCommentId() {
            return commentId;
        }

        public String getUrl() {
            return url;
        }

        public String getLabel() {
            return label;
        }

        public void setCommentId(String commentId) {
            this.commentId = commentId;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setLabel(String label) {
            this.label = label;
        }
    }
}
