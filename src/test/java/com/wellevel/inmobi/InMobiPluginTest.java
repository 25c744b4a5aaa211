/*
 * Exercises the InMobi plugin against IMBanner and IMInterstitial, whose loads answer through a
 * post to the main looper. Each test starts with a fresh activity and plugin. Results are checked
 * through three channels: the IMBanner views in the activity's content frame, the latest Dialog,
 * and the messages logged under the Unity tag. idle() is run wherever a posted answer must arrive
 * before the check. The fixed qualifiers give a 540 by 960 dp screen at xhdpi, and the size tests
 * rely on that.
 */
package com.wellevel.inmobi;

import static com.wellevel.HostSupport.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.inmobi.monetization.IMBanner;
import com.wellevel.HostSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w540dp-h960dp-xhdpi")
public class InMobiPluginTest {
    private Activity activity;
    private InMobiPlugin plugin;

    @Before
    public void createPlugin() {
        activity = HostSupport.startGame();
        plugin = new InMobiPlugin();
    }

    /**
     * Collects only the IMBanner children of the content frame, so other views added there do not
     * affect the counts.
     */
    private List<View> banners() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        List<View> banners = new ArrayList<>();
        for (int i = 0; i < content.getChildCount(); i++)
            if (content.getChildAt(i) instanceof IMBanner)
                banners.add(content.getChildAt(i));
        return banners;
    }

    /**
     * Runs every task posted to the main looper, which is how pending load answers and dialog
     * messages are delivered.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void initSetsIdAndDebugLevelAndLogsDeviceId() {
        // Written before InitInMobi, which is expected to log this value under AndroidID.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");

        plugin.InitInMobi("app");

        assertEquals(Arrays.asList("initialize app", "setLogLevel DEBUG"), logged("InMobiSDK"));
        assertEquals(Collections.singletonList("device-1"), logged("AndroidID"));
    }

    @Test
    public void bannerIsSizedAttachedLoadedAndReported() {
        plugin.CreateBannerAd("app");

        assertEquals(1, banners().size());
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, banners().get(0).getLayoutParams().height);
        // Slot 12 is the optimal slot for this screen size, as
        // screenSizeAndOptimalSlotFollowDensity shows.
        assertTrue(logged("IMBanner").contains("loadBanner app slot 12"));
        // Empty before idle() because loadBanner only posts its answer, so Unity hears nothing
        // until the looper runs.
        assertEquals(Collections.emptyList(), logged("Unity"));
        idle();
        assertEquals(Collections.singletonList("~OInMobiHandler.bannerDidReceiveAd()"), logged("Unity"));
    }

    @Test
    public void secondBannerReplacesFirst() {
        plugin.CreateBannerAd("app");
        View first = banners().get(0);

        plugin.CreateBannerAd("app");

        assertEquals(1, banners().size());
        assertNotSame(first, banners().get(0));
        // A null parent shows that the first banner was taken out of the layout, not merely
        // hidden.
        assertNull(first.getParent());
    }

    @Test
    public void removeBannerDetachesItAndDoesNothingWithoutOne() {
        // Called first with no banner, to show that removing nothing is allowed and does not
        // throw.
        plugin.RemoveBannerAd();
        plugin.CreateBannerAd("app");

        plugin.RemoveBannerAd();
        plugin.RemoveBannerAd();

        assertEquals(0, banners().size());
    }

    @Test
    public void emptyIdFailsBannerAndInterstitial() {
        // Both IMBanner and IMInterstitial report failure for an empty id once their posted
        // answers run.
        plugin.CreateBannerAd("");
        plugin.CreateInterstitialAd("");
        idle();

        assertEquals(Arrays.asList("~OInMobiHandler.bannerDidFailToReceiveAd()",
                "~OInMobiHandler.interstitialDiFailToReceiveAd()"), logged("Unity"));
        // A failed load is expected to leave no interstitial available.
        assertFalse(plugin.IsInterstitialAdAvailable());
    }

    @Test
    public void interstitialIsAvailableOnlyOnceLoaded() {
        assertFalse(plugin.IsInterstitialAdAvailable());
        plugin.CreateInterstitialAd("app");
        // Still false right after the request, because the load answers only when the looper runs.
        assertFalse(plugin.IsInterstitialAdAvailable());

        idle();

        assertTrue(plugin.IsInterstitialAdAvailable());
        assertEquals(Collections.singletonList("~OInMobiHandler.interstitialDiReceiveAd()"), logged("Unity"));
    }

    @Test
    public void showsOnlyReadyInterstitialUntilDismissed() {
        // Showing before any request, and again while the load is still pending, must open no
        // dialog and send nothing to Unity.
        plugin.ShowInterstitialAd();
        plugin.CreateInterstitialAd("app");
        plugin.ShowInterstitialAd();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(Collections.emptyList(), logged("Unity"));

        idle();
        plugin.ShowInterstitialAd();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        // The dismiss is delivered as a message, so the looper runs again before
        // interstitialWillDismissScreen is expected.
        idle();

        assertEquals(Arrays.asList("~OInMobiHandler.interstitialDiReceiveAd()",
                "~OInMobiHandler.interstitialWillPresentScreen()",
                "~OInMobiHandler.interstitialWillDismissScreen()"), logged("Unity"));
        // Dismissal puts the interstitial back in INIT, so it is expected to be unavailable until
        // it is loaded again.
        assertFalse(plugin.IsInterstitialAdAvailable());
    }

    @Test
    public void screenSizeAndOptimalSlotFollowDensity() {
        // 540 dp at xhdpi, with 2 pixels per dp, gives 1080 pixels; 960 dp gives 1920.
        assertEquals(1080, plugin.getScreenWidth(activity), 0);
        assertEquals(1920, plugin.getScreenHeight(activity), 0);
        assertEquals(Integer.valueOf(12), plugin.getOptimalSlotSize(activity));

        // At mdpi (1 pixel per dp), an 800 dp width gives slot 11, which is 728 wide, and a 320 dp
        // width gives slot 15, which is 320 wide.
        RuntimeEnvironment.setQualifiers("w800dp-h1280dp-mdpi");
        assertEquals(Integer.valueOf(11), plugin.getOptimalSlotSize(activity));
        RuntimeEnvironment.setQualifiers("w320dp-h470dp-mdpi");
        assertEquals(Integer.valueOf(15), plugin.getOptimalSlotSize(activity));
        // 300 dp at xhdpi is 600 pixels and is still expected to give slot 15, while 1080 pixels
        // at xhdpi gave 12.
        RuntimeEnvironment.setQualifiers("w300dp-h470dp-xhdpi");
        assertEquals(Integer.valueOf(15), plugin.getOptimalSlotSize(activity));
    }

    @Test
    public void slotSizesMapToWidthAndHeight() {
        assertEquals(728, plugin.getWidthForSlotSize(11));
        assertEquals(90, plugin.getHeightForSlotSize(11));
        assertEquals(468, plugin.getWidthForSlotSize(12));
        assertEquals(60, plugin.getHeightForSlotSize(12));
        assertEquals(320, plugin.getWidthForSlotSize(15));
        assertEquals(50, plugin.getHeightForSlotSize(15));
    }
}
