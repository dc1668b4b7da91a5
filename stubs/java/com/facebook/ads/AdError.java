// Stand-in for Facebook Audience Network 6.x (com.facebook.android:audience-network-sdk): an ad
// error. The stand-in never fails, so none is made.
package com.facebook.ads;

public class AdError {

    private final int errorCode;
    private final String errorMessage;

    /**
     * Private here; the SDK's constructor is public.
     */
    private AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
