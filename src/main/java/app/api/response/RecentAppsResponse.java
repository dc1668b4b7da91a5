/*
 * Gson model of the list of other apps: an apps array whose entries carry a title, icon, link,
 * description and package name. icon is only a path, not a full address, so any code that loads it
 * must first build the full address. This class only holds the values and checks nothing against
 * installed apps.
 */
package app.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Other apps of the publisher ("MoreApp/api/recent/app"). icon is a path under MoreApp/public/.
 */
public class RecentAppsResponse {

    @Expose
    @SerializedName("apps")
    private List<MoreAppItem> apps;

    public List<MoreAppItem> getApps() {
        return apps;
    }

    public void setApps(List<MoreAppItem> apps) {
        this.apps = apps;
    }

    /**
     * One app: title, icon path, store link, description and package name.
     */
    public static class MoreAppItem {

        @Expose
        @SerializedName("title")
        private String title;

        @Expose
        @SerializedName("icon")
        private String icon;

        @Expose
        @SerializedName("link")
        private String link;

        @Expose
        @SerializedName("description")
        private String description;

        @Expose
        @SerializedName("package_name")
        private String packageName;

        public String getTitle() {
            return title;
        }

        public String getIcon() {
            return icon;
        }

        public String getLink() {
            return link;
        }

        public String getDescription() {
            return description;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }
    }
}
