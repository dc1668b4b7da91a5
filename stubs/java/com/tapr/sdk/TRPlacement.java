// Stand-in for the TapResearch survey SDK 2.x (com.tapr.sdk): a placement. Its survey wall is
// always available; showSurveyWall shows nothing and reports opened, then dismissed, on the main
// looper.
package com.tapr.sdk;

import android.os.Handler;
import android.os.Looper;

public class TRPlacement {

    TRPlacement() {
    }

    /**
     * Every value here is fixed; a real placement gets its code, availability, payout and survey
     * length from the server.
     */
    public int getPlacementCode() {
        return 0;
    }

    public String getPlacementErrorMessage() {
        return null;
    }

    public boolean isSurveyWallAvailable() {
        return true;
    }

    public int getMinPayoutInCurrency() {
        return 10;
    }

    public int getMinSurveyLength() {
        return 5;
    }

    public void showSurveyWall(final SurveyListener listener) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSurveyWallOpened();
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSurveyWallDismissed();
            }
        });
    }
}
