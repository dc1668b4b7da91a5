// Stand-in for the Easy Checkout billing library (jp.alessandro.android:easy-checkout): the logger
// type.
package jp.alessandro.android.iab.logger;

/**
 * Empty here; the library's Logger declares the log methods its loggers implement.
 */
public interface Logger {
}
