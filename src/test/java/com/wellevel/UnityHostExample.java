/*
 * Drives the three plugins in the order a Unity script would: a Flurry session and events, then
 * InMobi setup, screen and slot queries, a banner and an interstitial, and last a Vungle video. It
 * asserts nothing; each result is printed, and ShadowLog writes every log line to standard output,
 * including each message UnitySendMessage logs under the Unity tag. The ad classes answer by
 * posting to the main looper, so the shared ShadowLooper is idled after each load or show to let
 * those callbacks run before the next step reads state.
 */
package com.wellevel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;

import com.vungle.sdk.VunglePub;
import com.wellevel.flurryanalytics.FlurryAnalytics;
import com.wellevel.inmobi.InMobiPlugin;
import com.wellevel.vungle.Vungle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

/**
 * Plays Unity's part: creates the three plugins as a C# script does and calls each job once.
 * Everything the plugins log and every message Unity receives is printed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w540dp-h960dp-xhdpi")
public class UnityHostExample {

    @Test
    public void runGame() {
        // Set first so that the log lines from the very first plugin call are printed too.
        ShadowLog.stream = System.out;
        Activity activity = HostSupport.startGame();
        // Gives the device an id, which InitInMobi is expected to log under the AndroidID tag, as
        // InMobiPluginTest checks.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "example-device-id");
        ShadowLooper looper = shadowOf(Looper.getMainLooper());

        FlurryAnalytics flurry = new FlurryAnalytics();
        flurry.StartSession("FLURRY_KEY");
        flurry.SendFlurryEvent("level_started");
        flurry.EndSession();
        // Called with a key after EndSession, so it is expected to open and close a session of its
        // own.
        flurry.SendFlurryEvent("level_won", "FLURRY_KEY");

        InMobiPlugin inmobi = new InMobiPlugin();
        inmobi.InitInMobi("INMOBI_ID");
        System.out.println("screen " + inmobi.getScreenWidth(activity) + " x " + inmobi.getScreenHeight(activity));
        Integer slot = inmobi.getOptimalSlotSize(activity);
        System.out.println("slot " + slot + ": " + inmobi.getWidthForSlotSize(slot) + " x " + inmobi.getHeightForSlotSize(slot));
        inmobi.CreateBannerAd("INMOBI_ID");
        // Runs the banner's posted answer, so bannerDidReceiveAd reaches Unity before the view
        // count is printed.
        looper.idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        System.out.println("views in content: " + content.getChildCount());
        inmobi.RemoveBannerAd();
        System.out.println("views in content after RemoveBannerAd: " + content.getChildCount());
        inmobi.CreateInterstitialAd("INMOBI_ID");
        // Prints false because the load has only been posted and has not yet run.
        System.out.println("IsInterstitialAdAvailable while loading: " + inmobi.IsInterstitialAdAvailable());
        looper.idle();
        System.out.println("IsInterstitialAdAvailable: " + inmobi.IsInterstitialAdAvailable());
        inmobi.ShowInterstitialAd();
        // The dismiss listener is delivered through a handler message, so the idle() after it is
        // what lets the dismissal reach the plugin.
        ShadowDialog.getLatestDialog().dismiss();
        looper.idle();

        Vungle vungle = new Vungle();
        vungle.StartVungle("VUNGLE_ID");
        vungle.PauseVungle();
        // Prints false because VunglePub reports no video while paused.
        System.out.println("IsAdAvailable while paused: " + vungle.IsAdAvailable());
        vungle.ResumeVungle();
        System.out.println("IsAdAvailable: " + vungle.IsAdAvailable());
        vungle.CreateAd();
        // Advances the looper clock by the video length, so the delayed end callback runs and
        // finishedAd is logged.
        looper.idleFor(Duration.ofMillis(VunglePub.VIDEO_MILLIS));
    }
}
