// Stand-in for the Easy Checkout billing library (jp.alessandro.android:easy-checkout): the billing
// settings. The stand-in holds none of them (it checks no key and no signature: it never reports a
// purchase by itself).
package jp.alessandro.android.iab;

import android.content.Context;

import jp.alessandro.android.iab.logger.Logger;

public class BillingContext {

    private BillingContext() {
    }

    public static class Builder {

        public Builder setContext(Context context) {
            return this;
        }

        public Builder setPublicKeyBase64(String publicKeyBase64) {
            return this;
        }

        public Builder setApiVersion(BillingApi apiVersion) {
            return this;
        }

        public Builder setLogger(Logger logger) {
            return this;
        }

        public BillingContext build() {
            return new BillingContext();
        }
    }
}
