/*
 * Gson model of the follow-task reply: a success text, a message and a list of users under the
 * JSON key "follower". Only fields marked @Expose take part when Gson is set to honor that
 * annotation. @SerializedName maps each field to its JSON key, so renaming a field leaves the wire
 * format unchanged, but editing an annotation changes it. Keys missing from the reply leave their
 * fields null.
 */
package app.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Follow tasks for the earn screen: other users' open follower requests ("follower/{id}").
 */
public class AccountResponse {

    @Expose
    @SerializedName("success")
    private String success;

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("follower")
    private List<FollowerItem> followers;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<FollowerItem> getFollowers() {
        return followers;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setFollowers(List<FollowerItem> followers) {
        this.followers = followers;
    }

    /**
     * One user to follow: id, nickname, avatar image and profile page links.
     */
    public static class FollowerItem {

        @Expose
        @SerializedName("user_id")
        private String userId;

        @Expose
        @SerializedName("nickname")
        private String nickName;

        @Expose
        @SerializedName("avatar")
        private String avatar;

        @Expose
        @SerializedName("profile_url")
        private String profileUrl;

        @Expose
        @SerializedName("url")
        private String url;

        public String getUserId() {
            return userId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getProfileUrl() {
            return profileUrl;
        }

        public String getUrl() {
            return url;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setProfileUrl(String profileUrl) {
            this.profileUrl = profileUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
