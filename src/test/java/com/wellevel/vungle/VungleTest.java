/*
 * Checks the Vungle plugin against VunglePub, whose flags are static fields that init resets.
 * StartVungle calls init before every test. A video counts as available once started, but not
 * while paused or while one plays. A displayed video ends after VIDEO_MILLIS of looper time.
 */
package com.wellevel.vungle;

import static com.wellevel.HostSupport.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.vungle.sdk.VunglePub;
import com.wellevel.HostSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class VungleTest {
    private Vungle vungle;

    @Before
    public void startVungle() {
        HostSupport.startGame();
        vungle = new Vungle();
        vungle.StartVungle("app");
    }

    @Test
    public void startInitialisesWithoutAutoRotation() {
        assertEquals(Arrays.asList("init app", "setAutoRotation false"), logged("VunglePub"));
    }

    @Test
    public void createAdPlaysVideoAndFinishesOnlyWhenPlayed() {
        assertTrue(vungle.IsAdAvailable());

        vungle.CreateAd();
        assertEquals(Collections.singletonList("~OVungleHandler.startedAd()"), logged("Unity"));
        // False while the video plays, because displayIncentivizedAdvert sets playing until its
        // delayed task runs.
        assertFalse(vungle.IsAdAvailable());

        // One millisecond short of VIDEO_MILLIS the delayed end has not yet run, so only startedAd
        // has been sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(VunglePub.VIDEO_MILLIS - 1));
        assertEquals(1, logged("Unity").size());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(Arrays.asList("~OVungleHandler.startedAd()", "~OVungleHandler.finishedAd()"), logged("Unity"));
        // The plugin is expected to log exactly the message watchedPercent under the Vungle tag
        // once the video ends.
        assertTrue(logged("Vungle").contains("watchedPercent"));
        assertTrue(vungle.IsAdAvailable());
    }

    @Test
    public void noAdWhilePausedUntilResumed() {
        vungle.PauseVungle();
        assertFalse(vungle.IsAdAvailable());
        vungle.CreateAd();
        // CreateAd while paused must send nothing to Unity, since no video is available.
        assertEquals(Collections.emptyList(), logged("Unity"));

        vungle.ResumeVungle();
        assertTrue(vungle.IsAdAvailable());
    }
}
