// Stand-in for the Easy Checkout billing library (jp.alessandro.android:easy-checkout): receives
// the outcome of a purchase.
package jp.alessandro.android.iab.handler;

import jp.alessandro.android.iab.response.PurchaseResponse;

public interface PurchaseHandler {

    void call(PurchaseResponse response);
}
