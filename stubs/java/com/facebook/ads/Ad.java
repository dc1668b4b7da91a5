// Stand-in for Facebook Audience Network 6.x (com.facebook.android:audience-network-sdk): an ad, as
// handed to the listeners.
package com.facebook.ads;

/**
 * Declares no methods, unlike the SDK's Ad.
 */
public interface Ad {
}
