// Stand-in for the Easy Checkout billing library (jp.alessandro.android:easy-checkout): the kind of
// item bought.
package jp.alessandro.android.iab;

public enum PurchaseType {
    /**
     * The real enum also has SUBSCRIPTION.
     */
    IN_APP
}
