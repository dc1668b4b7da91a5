// Stand-in for Google Mobile Ads 19.x (com.google.android.gms:play-services-ads): the video
// controller of a native ad; stand-in ads have no video.
package com.google.android.gms.ads;

public final class VideoController {

    VideoController() {
    }

    public boolean hasVideoContent() {
        return false;
    }

    /**
     * Callbacks are dropped; onVideoEnd never fires.
     */
    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    public abstract static class VideoLifecycleCallbacks {

        public void onVideoEnd() {
        }
    }
}
