/*
 * Fixed build constants describing a release, non-debug build with its application id, version
 * code and version name.
 */
package ads;

/**
 * class created to have build information of the app
 */
public final class AppBuildConfig {
    public static final boolean debug = false;
    public static final String applicationId = "com.example.tikfollower";
    public static final String buildType = "release";

    public static final int versionCode = 14;
    public static final String versionName = "2.3";
}
