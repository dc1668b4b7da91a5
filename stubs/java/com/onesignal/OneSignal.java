// Stand-in for OneSignal 3.x (com.onesignal:OneSignal): the init chain; it does nothing.
package com.onesignal;

import android.content.Context;

public class OneSignal {

    private OneSignal() {
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public enum OSInFocusDisplayOption {
        Notification
    }

    public static class Builder {

        private Builder() {
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption displayOption) {
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean set) {
            return this;
        }

        /**
         * Unlike the real init, no device is registered, so no push ever arrives.
         */
        public void init() {
        }
    }
}
