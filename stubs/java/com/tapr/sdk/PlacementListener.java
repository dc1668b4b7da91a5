// Stand-in for the TapResearch survey SDK 2.x (com.tapr.sdk): the listener of initPlacement.
package com.tapr.sdk;

public interface PlacementListener {

    void onPlacementReady(TRPlacement placement);
}
