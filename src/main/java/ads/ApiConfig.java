package ads;

public class ApiConfig {

    public static String baseUrl = "http://203.0.113.10/TikAnalyzer/api/";
    public static final String userPath = "user";
    public static final String settingPath = "setting";
    public static final String userVideoPath = "userVideo";

    /** The server that baseUrl is on ("http://host/"): other addresses of the app are built on it. */
    public static String hostUrl() {
        return baseUrl.substring(0, baseUrl.indexOf('/', baseUrl.indexOf("//") + 2) + 1);
    }
}
