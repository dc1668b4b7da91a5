// Stand-in for the Easy Checkout billing library (jp.alessandro.android:easy-checkout): receives
// the outcome of consuming an item.
package jp.alessandro.android.iab.handler;

import jp.alessandro.android.iab.BillingException;

public interface ConsumeItemHandler {

    void onSuccess();

    void onError(BillingException e);
}
