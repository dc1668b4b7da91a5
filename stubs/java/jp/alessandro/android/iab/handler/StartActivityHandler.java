// Stand-in for the Easy Checkout billing library (jp.alessandro.android:easy-checkout): receives
// whether the purchase screen could be started.
package jp.alessandro.android.iab.handler;

import jp.alessandro.android.iab.BillingException;

public interface StartActivityHandler {

    void onSuccess();

    void onError(BillingException e);
}
