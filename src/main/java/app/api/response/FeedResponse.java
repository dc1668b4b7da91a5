/*
 * Gson model of the share-task reply: a success text, a message and an items array of videos to
 * share. Each item holds its request id under share_id, the video link under url, and the
 * thumbnail address under the key label. Code that shows a thumbnail therefore reads getLabel.
 * Missing keys leave fields null, including the list itself.
 */
package app.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Share tasks for the earn screen ("share/{id}"): other users' open share requests.
 */
public class FeedResponse {

    @Expose
    @SerializedName("success")
    private String success;

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("items")
    private List<ShareItem> items;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<ShareItem> getItems() {
        return items;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setItems(List<ShareItem> items) {
        this.items = items;
    }

    /**
     * One video to share: request id, video link and thumbnail image (label).
     */
    public static class ShareItem {

        @Expose
        @SerializedName("share_id")
        private String shareId;

        @Expose
        @SerializedName("url")
        private String url;

        @Expose
        @SerializedName("label")
        private String label;

        public String getShareId() {
            return shareId;
        }

        public String getUrl() {
            return url;
        }

        public String getLabel() {
            return label;
        }

        public void setShareId(String shareId) {
            this.shareId = shareId;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setLabel(String label) {
            this.label = label;
        }
    }
}
