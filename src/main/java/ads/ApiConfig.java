package ads;

public class ApiConfig {

    public static String baseUrl = "http://203.0.113.10/TikAnalyzer/api/";
    public static final String userPath = "user";
    public static final String settingPath = "setting";
    public static final String userVideoPath = "userVideo";
}
