/*
 * Receives control again when an interstitial step ends, with the position and button name passed
 * through.
 */
package com.peltator.punjabi.AdIntigration;

public interface InterstitialAdView {
    void position(int pos, String buttonName, String status);
}
