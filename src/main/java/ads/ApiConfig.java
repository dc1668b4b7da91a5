/*
 * Holds the server and video-site addresses and the path segments appended to them; hostUrl
 * derives the bare server root from baseUrl.
 */
package ads;

public class ApiConfig {

    public static String baseUrl = "http://203.0.113.10/TikAnalyzer/api/";
    /** The video site: the log-in screen builds a profile address on it from an @username. */
    public static String videoSiteUrl = "https://www.tiktok.com/";
    public static final String userPath = "user";
    public static final String settingPath = "setting";
    public static final String userVideoPath = "userVideo";

    /** The server that baseUrl is on ("http://host/"): other addresses of the app are built on it. */
    public static String hostUrl() {
        return baseUrl.substring(0, baseUrl.indexOf('/', baseUrl.indexOf("//") + 2) + 1);
    }
}
