// Stand-in for Facebook Audience Network 6.x (com.facebook.android:audience-network-sdk): its build
// flags; the stand-in is not a debug build.
package com.facebook.ads.internal.api;

public class BuildConfigApi {

    private BuildConfigApi() {
    }

    public static boolean isDebug() {
        return false;
    }
}
