// Stand-in for the AppNext SDK (no registry serves it): there is no ad server here, so no ad ever loads.
package com.appnext.core.callbacks;

public interface OnAdClosed {
    void onAdClosed();
}
