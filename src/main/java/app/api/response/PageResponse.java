/*
 * Gson model of the likers reply: status under the JSON key success, a message, and the list under
 * the key liker, read through getData. Each ProfileItem holds a display name, a profile link under
 * url, a location, and an image address under profile. The Java field names differ from the JSON
 * keys, so the @SerializedName values, not the field names, define the wire format.
 */
package app.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Who liked the user's videos ("liker/{id}").
 */
public class PageResponse {

    @Expose
    @SerializedName("success")
    private String status;

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("liker")
    private List<ProfileItem> data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<ProfileItem> getData() {
        return data;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(List<ProfileItem> data) {
        this.data = data;
    }

    /**
     * One liker: name, profile page link, location and profile image.
     */
    public static class ProfileItem {

        @Expose
        @SerializedName("name")
        private String name;

        @Expose
        @SerializedName("url")
        private String url;

        @Expose
        @SerializedName("location")
        private String location;

        @Expose
        @SerializedName("profile")
        private String profile;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public String getLocation() {
            return location;
        }

        public String getProfile() {
            return profile;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public void setProfile(String profile) {
            this.profile = profile;
        }
    }
}
