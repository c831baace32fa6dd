// Stand-in for Facebook Audience Network 6.x (no registry serves it): there is no ad server here, so no ad ever fills.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {
    private final AdSize adSize;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.adSize = adSize;
    }

    /**
     * The banner takes the full width and its size's height, filled or not.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                Math.round(adSize.heightDp * getResources().getDisplayMetrics().density));
    }

    public AdLoadConfig buildLoadAdConfig() {
        return new AdLoadConfig(this);
    }

    public void loadAd(AdLoadConfig config) {
        // Reports no fill at once; the SDK requests a banner.
        config.load();
    }

    public void destroy() {
    }
}
