// Stand-in for the Easy Checkout billing library (jp.alessandro.android:easy-checkout): the logger
// that writes to the system log (the stand-in logs nothing).
package jp.alessandro.android.iab.logger;

public class SystemLogger implements Logger {
}
