// Stand-in for the Easy Checkout billing library (jp.alessandro.android:easy-checkout): the outcome
// of a purchase: a purchase, or the error that stopped it.
package jp.alessandro.android.iab.response;

import jp.alessandro.android.iab.BillingException;
import jp.alessandro.android.iab.Purchase;

public class PurchaseResponse {

    private final Purchase purchase;
    private final BillingException exception;

    public PurchaseResponse(Purchase purchase, BillingException exception) {
        this.purchase = purchase;
        this.exception = exception;
    }

    public boolean isSuccess() {
        return purchase != null && exception == null;
    }

    public Purchase getPurchase() {
        return purchase;
    }
}
