// Stand-in for the Easy Checkout billing library (jp.alessandro.android:easy-checkout): a purchase.
// The stand-in never makes one by itself; only a test makes one (see
// BillingProcessor.testPurchase).
package jp.alessandro.android.iab;

public class Purchase {

    private final String sku;
    private final String orderId;
    private final String token;

    /**
     * The real Purchase also holds the signature, purchase time and the store's original JSON.
     */
    public Purchase(String sku, String orderId, String token) {
        this.sku = sku;
        this.orderId = orderId;
        this.token = token;
    }

    public String getSku() {
        return sku;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getToken() {
        return token;
    }
}
