// Stand-in for Facebook Audience Network 6.x (no registry serves it): there is no ad server here, so no ad ever fills.
package com.facebook.ads;

/**
 * What buildLoadAdConfig() returns: a builder that keeps the listener, and, after build(), the
 * config that loadAd takes, which attaches that listener to its ad.
 */
public class AdLoadConfig {
    private final Ad ad;
    AdListener listener;

    AdLoadConfig(Ad ad) {
        this.ad = ad;
    }

    public AdLoadConfig withAdListener(AdListener listener) {
        this.listener = listener;
        return this;
    }

    public AdLoadConfig build() {
        return this;
    }

    /**
     * A load reports no fill to the attached listener, if any.
     */
    void load() {
        // Always reports no fill here; the SDK requests an ad from its server.
        if (listener != null) {
            listener.onError(ad, AdError.NO_FILL);
        }
    }
}
