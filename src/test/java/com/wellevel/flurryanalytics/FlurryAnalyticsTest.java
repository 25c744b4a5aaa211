/*
 * Checks the Flurry plugin's calls into FlurryAgent by reading back what FlurryAgent logs, in
 * order. One test runs a session step by step. The other sends an event together with a key and
 * expects a whole session around it.
 */
package com.wellevel.flurryanalytics;

import static com.wellevel.HostSupport.logged;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;
import com.wellevel.HostSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FlurryAnalyticsTest {

    @Test
    public void sessionWithEventsUsesActivityFromConstruction() {
        Activity activity = HostSupport.startGame();
        FlurryAnalytics flurry = new FlurryAnalytics();
        // Cleared after construction, so the expected context proves the plugin kept the activity
        // it saw when it was built rather than reading it later.
        UnityPlayer.currentActivity = null;

        flurry.StartSession("key");
        flurry.SendFlurryEvent("levelStarted");
        flurry.EndSession();

        assertEquals(Arrays.asList("onStartSession key " + activity, "logEvent levelStarted",
                "onEndSession " + activity), logged("FlurryAgent"));
    }

    @Test
    public void eventWithKeyOpensAndClosesItsOwnSession() {
        Activity activity = HostSupport.startGame();

        new FlurryAnalytics().SendFlurryEvent("levelWon", "key");

        assertEquals(Arrays.asList("onStartSession key " + activity, "logEvent levelWon",
                "onEndSession " + activity), logged("FlurryAgent"));
    }
}
