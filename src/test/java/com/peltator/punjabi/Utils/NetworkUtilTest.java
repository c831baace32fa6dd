/*
 * Checks the text NetworkUtil.getConnectivityStatusString gives for each kind of active network,
 * by setting the active NetworkInfo on Robolectric's ConnectivityManager shadow and reading the
 * string back.
 */
package com.peltator.punjabi.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetworkUtilTest {

    private static String statusWith(NetworkInfo network) {
        Context context = RuntimeEnvironment.getApplication();
        // A null NetworkInfo means there is no active network at all.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network);
        return NetworkUtil.getConnectivityStatusString(context);
    }

    private static NetworkInfo network(int type, boolean connected) {
        // Arguments are detailed state, type, subtype 0, available true, then the coarse state,
        // both following connected.
        return ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    }

    @Test
    public void statusTextFollowsTheActiveNetwork() {
        assertEquals("Wifi enabled", statusWith(network(ConnectivityManager.TYPE_WIFI, true)));
        assertEquals("Mobile data enabled", statusWith(network(ConnectivityManager.TYPE_MOBILE, true)));
        // A disconnected Wi-Fi network reads the same as having none.
        assertEquals("No internet is available", statusWith(network(ConnectivityManager.TYPE_WIFI, false)));
        assertEquals("No internet is available", statusWith(null));
        // A connected network that is neither Wi-Fi nor mobile gives null, not a message.
        assertNull(statusWith(network(ConnectivityManager.TYPE_ETHERNET, true)));
    }
}
