/*
 * Gson model of the followers reply: a status string under the JSON key "success", a message, and
 * the list under the key "following". The Java names (status, data) differ from the JSON keys, so
 * renaming on the server side means editing @SerializedName, not the fields. FollowersAdapter
 * shows username and image from each item.
 */
package app.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Who followed the user ("following/{id}"): status as the text "true" and the list of followers.
 */
public class AnnouncementResponse {

    @Expose
    @SerializedName("success")
    private String status;

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("following")
    private List<FollowerItem> data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<FollowerItem> getData() {
        return data;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(List<FollowerItem> data) {
        this.data = data;
    }

    /**
     * One follower: name, profile page link, user id and image.
     */
    public static class FollowerItem {

        @Expose
        @SerializedName("username")
        private String username;

        @Expose
        @SerializedName("profile_url")
        private String profileUrl;

        @Expose
        @SerializedName("user_id")
        private String userId;

        @Expose
        @SerializedName("image")
        private String image;

        public String getUsername() {
            return username;
        }

        public String getProfileUrl() {
            return profileUrl;
        }

        public String getUserId() {
            return userId;
        }

        public String getImage() {
            return image;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setProfileUrl(String profileUrl) {
            this.profileUrl = profileUrl;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
