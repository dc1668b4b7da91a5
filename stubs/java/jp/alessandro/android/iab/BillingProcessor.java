// Stand-in for the Easy Checkout billing library (jp.alessandro.android:easy-checkout): the
// processor. It answers unpaid: startPurchase reports onSuccess to the StartActivityHandler and
// then, to the PurchaseHandler, a response that is not a success (BillingException, code 1 = user
// canceled). Only a test may make it report a purchase: a test sets the static testPurchase, and
// the next startPurchase reports success with it (and clears it). consumePurchase reports success.
// All reports run on the main looper.
package jp.alessandro.android.iab;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import jp.alessandro.android.iab.handler.ConsumeItemHandler;
import jp.alessandro.android.iab.handler.PurchaseHandler;
import jp.alessandro.android.iab.handler.StartActivityHandler;
import jp.alessandro.android.iab.response.PurchaseResponse;

public class BillingProcessor {

    /** Test hook: set by a test only; the next startPurchase reports this purchase. */
    public static Purchase testPurchase;

    private final PurchaseHandler purchaseHandler;
    private boolean released;

    public BillingProcessor(BillingContext context, PurchaseHandler purchaseHandler) {
        this.purchaseHandler = purchaseHandler;
    }

    public void startPurchase(Activity activity, int requestCode, String itemId, PurchaseType purchaseType,
                              String developerPayload, final StartActivityHandler handler) {
        final Purchase purchase = testPurchase;
        testPurchase = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (released) {
                    return;
                }
                handler.onSuccess();
                if (purchase != null) {
                    purchaseHandler.call(new PurchaseResponse(purchase, null));
                } else {
                    purchaseHandler.call(new PurchaseResponse(null,
                            new BillingException(1, "No billing service here: the purchase was not made.")));
                }
            }
        });
    }

    /**
     * Succeeds for any item, owned or not; nothing is checked against a store.
     */
    public void consumePurchase(String itemId, final ConsumeItemHandler handler) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handler.onSuccess();
            }
        });
    }

    /**
     * Always false here, as the outcome comes only from the post in startPurchase; the real
     * processor reads the purchase from this result and returns true for its own request code.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void release() {
        released = true;
    }
}
