/*
 * Gson reads the strings success and message, plus a "share" array, into this holder; each array
 * element becomes a ShareUser with four string fields. The list holds one ShareUser per element in
 * JSON order. It is null rather than empty when the key is missing.
 */
package app.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class ShareResponse {
    @SerializedName("success")
    @Expose
    private String success;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * The explicit null initializer is kept when the JSON has no "share" key or sends null for it.
     * An empty array gives a non-null empty list, so a caller has to handle both cases.
     */
    @SerializedName("share")
    @Expose
    private List<ShareUser> share = null;

    public String getMessage() {
        return message;
    }

    public List<ShareUser> getShare() {
        return share;
    }

    public String getSuccess() {
        return success;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setShare(List<ShareUser> share) {
        this.share = share;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    /**
     * ShareUser is static nested, so it can be created without a ShareResponse. user_link and
     * profile arrive as plain strings with no format checking here.
     */
    public static class ShareUser {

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
