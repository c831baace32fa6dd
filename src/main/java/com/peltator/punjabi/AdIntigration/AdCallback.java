/*
 * Declares two callbacks that report a failed ad load: one carries an error code and one covers
 * full-screen ads.
 */
package com.peltator.punjabi.AdIntigration;

public interface AdCallback {
    void onFailedToLoad(int errorCode);
    void onFailedToLoadFULLScreenAd();
}
