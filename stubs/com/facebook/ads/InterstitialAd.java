// Stand-in for Facebook Audience Network 6.x (no registry serves it): there is no ad server here, so no
// ad fills, unless a test sets fill.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    /** Set only by a test's own call: loads fill while it is true. */
    public static boolean fill = false;
    /** The interstitial that is up, until the user closes it. */
    public static InterstitialAd shown;

    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public AdLoadConfig buildLoadAdConfig() {
        return new AdLoadConfig(this);
    }

    public void loadAd(AdLoadConfig config) {
        listener = (InterstitialAdListener) config.listener;
        loaded = fill;
        if (loaded) {
            listener.onAdLoaded(this);
        } else {
            config.load();
        }
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * Nothing is drawn here; the ad counts as up only through shown.
     */
    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        shown = this;
        return true;
    }

    /**
     * What the user's closing of this shown ad reports.
     */
    public void dismiss() {
        shown = null;
        listener.onInterstitialDismissed(this);
    }
}
