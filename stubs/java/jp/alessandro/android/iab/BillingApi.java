// Stand-in for the Easy Checkout billing library (jp.alessandro.android:easy-checkout): the billing
// API version.
package jp.alessandro.android.iab;

public enum BillingApi {
    VERSION_3
}
