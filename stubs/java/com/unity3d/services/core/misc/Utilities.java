// Stand-in for Unity Ads 3.x (com.unity3d.ads:unity-ads): runs a task on the UI thread (at once
// when already on it).
package com.unity3d.services.core.misc;

import android.os.Handler;
import android.os.Looper;

public class Utilities {

    private Utilities() {
    }

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
