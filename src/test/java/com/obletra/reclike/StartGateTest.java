/*
 * Checks the network gate on the start screen under Robolectric, using the `app` that AppHarness
 * provides. With a network, StartActivity hands off to MainActivity and finishes. Without one, it
 * shows a reconnect button. Each click of that button checks connectivity again: it only toasts
 * while the network is still missing, and it opens the feed once the network is back.
 */
package com.obletra.reclike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartGateTest extends AppHarness {

    @Test
    public void withNetworkOpensTheFeedAndFinishes() {
        // setup() runs create, start and resume, so the gate has already decided by the time get()
        // returns, and the shadow has recorded any activity it started.
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    @Test
    public void withoutNetworkReconnectRetries() {
        ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
        // Keeps the current network info so it can be put back later, turning the device online
        // again.
        NetworkInfo network = manager.getActiveNetworkInfo();
        ShadowConnectivityManager connectivity = shadowOf(manager);
        // With no active network the activity takes the offline path and shows the reconnect
        // button.
        connectivity.setActiveNetworkInfo(null);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        View reconnect = start.findViewById(R.id.btn_reconnect);
        assertTrue(reconnect.isShown());

        reconnect.performClick();
        assertEquals(app.getString(R.string.msg_network_is_unreachable), ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity pops recorded intents, so null here means the failed reconnect
        // started nothing.
        assertNull(shadowOf(start).getNextStartedActivity());
        assertFalse(start.isFinishing());

        // Restores the saved info, so the same button now passes the check, opens the feed and
        // finishes.
        connectivity.setActiveNetworkInfo(network);
        reconnect.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertTrue(start.isFinishing());
    }
}
