// Stand-in for Google Mobile Ads 19.x (com.google.android.gms:play-services-ads): an ad request; it
// carries nothing.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
