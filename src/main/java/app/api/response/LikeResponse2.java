/*
 * Gson model of the like-task reply: a status string under success, a message, and the task list
 * under the JSON key "like", read through getData. Each LikeItem gives the request id
 * (video_code), the video link and its thumbnail. LikeAdapter shows the thumbnail through
 * getVideoThumb. Missing keys leave fields null, including the list.
 */
package app.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Like tasks for the earn screen ("like/{id}"): other users' open like requests.
 */
public class LikeResponse2 {

    @Expose
    @SerializedName("success")
    private String status;

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("like")
    private List<LikeItem> data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<LikeItem> getData() {
        return data;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(List<LikeItem> data) {
        this.data = data;
    }

    /**
     * One video to like: request id (video_code), video link and thumbnail.
     */
    public static class LikeItem {

        @Expose
        @SerializedName("video_code")
        private String videoCode;

        @Expose
        @SerializedName("video_url")
        private String videoUrl;

        @Expose
        @SerializedName("video_thumb")
        private String videoThumb;

        public String getVideoCode() {
            return videoCode;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getVideoThumb() {
            return videoThumb;
        }

        public void setVideoCode(String videoCode) {
            this.videoCode = videoCode;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public void setVideoThumb(String videoThumb) {
            this.videoThumb = videoThumb;
        }
    }
}
