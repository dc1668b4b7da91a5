// Stand-in for the TapResearch survey SDK 2.x (com.tapr.sdk): the SDK entry. initPlacement reports
// a placement with an available survey wall through onPlacementReady on the main looper; no
// network.
package com.tapr.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class TapResearch {

    private static TapResearch instance;

    private TapResearch() {
    }

    public static synchronized void configure(String apiToken, Activity activity) {
        if (instance == null) {
            instance = new TapResearch();
        }
    }

    public static TapResearch getInstance() {
        return instance;
    }

    public void setUniqueUserIdentifier(String userIdentifier) {
    }

    /**
     * Any identifier, unknown ones too, gets a ready placement here; the real SDK asks its server
     * and may report none.
     */
    public void initPlacement(String placementIdentifier, final PlacementListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onPlacementReady(new TRPlacement());
            }
        });
    }
}
