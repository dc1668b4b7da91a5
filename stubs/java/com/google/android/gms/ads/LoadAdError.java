// Stand-in for Google Mobile Ads 19.x (com.google.android.gms:play-services-ads): a load error. The
// stand-in never fails, so none is made.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    LoadAdError(String message) {
        super(message);
    }
}
