// Stand-in for the TapResearch survey SDK 2.x (com.tapr.sdk): the listener of the survey wall.
package com.tapr.sdk;

public interface SurveyListener {

    void onSurveyWallOpened();

    void onSurveyWallDismissed();
}
