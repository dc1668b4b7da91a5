/*
 * Gson fills CommentResponse from a JSON object holding the strings success and message plus a
 * "comment" array. Each array element becomes a CommentUser holding four strings. The list field
 * starts as null and stays null when the array is absent, so callers must check before iterating;
 * an empty JSON array gives an empty list instead.
 */
package app.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class CommentResponse {

    @SerializedName("success")
    @Expose
    private String success;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * The JSON key is the singular "comment" while the field and getter are plural. Changing
     * either spelling without the other leaves the list null with no error.
     */
    @SerializedName("comment")
    @Expose
    private List<CommentUser> comments = null;

    public List<CommentUser> getComments() {
        return comments;
    }

    public String getMessage() {
        return message;
    }

    public String getSuccess() {
        return success;
    }

    public void setComments(List<CommentUser> comments) {
        this.comments = comments;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    /**
     * CommentUser is static nested and reads the same four keys as ShareResponse.ShareUser, but it
     * is a separate type, so values cannot be moved between the two lists without copying.
     */
    public static class CommentUser {

        @Expose
        @SerializedName("user_id")
        private String userId;

        @Expose
        @SerializedName("user_link")
        private String userLink;

        @Expose
        @SerializedName("fullname")
        private String fullname;

        @Expose
        @SerializedName("profile")
        private String profile;

        public String getFullname() {
            return fullname;
        }

        public String getProfile() {
            return profile;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserLink() {
            return userLink;
        }

        public void setFullname(String fullname) {
            this.fullname = fullname;
        }

        public void setProfile(String profile) {
            this.profile = profile;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserLink(String userLink) {
            this.userLink = userLink;
        }

    }
}
