// Stand-in for Google Mobile Ads 19.x (com.google.android.gms:play-services-ads): an ad error. The
// stand-in never fails, so none is made.
package com.google.android.gms.ads;

public class AdError {

    private final String message;

    AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
