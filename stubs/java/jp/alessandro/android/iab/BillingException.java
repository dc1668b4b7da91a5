// Stand-in for the Easy Checkout billing library (jp.alessandro.android:easy-checkout): a billing
// error with its error code.
package jp.alessandro.android.iab;

public class BillingException extends Exception {

    private final int errorCode;

    public BillingException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
