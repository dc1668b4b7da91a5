// Stand-in for Unity Ads 3.x (com.unity3d.ads:unity-ads): the services entry; only its debug switch
// and error type are used.
package com.unity3d.services;

public class UnityServices {

    private UnityServices() {
    }

    /**
     * Does nothing here; in Unity Ads it turns on debug logging.
     */
    public static void setDebugMode(boolean debugMode) {
    }

    public enum UnityServicesError {
    }
}
