/*
 * Wraps the static VunglePub API for a Unity game. StartVungle initialises it with Unity's current
 * activity and installs a listener that reports ad start and ad end to a Unity object. The other
 * methods pass pause, resume, availability checks and ad display straight to VunglePub. The class
 * itself keeps only the activity.
 */
package com.wellevel.vungle;

import android.app.Activity;
import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.vungle.sdk.VunglePub;

public class Vungle {

    private Activity activity;

    public Vungle()
    {
        activity = UnityPlayer.currentActivity;
    }

    public void StartVungle(String appID)
    {
        Log.d("Vungle", "init");
        VunglePub.init(activity, appID);
        VunglePub.setAutoRotation(false);

        VunglePub.setEventListener(new VunglePub.EventListener() {
            @Override
            public void onVungleView(final double watchedInSeconds, final double totalDurationInSeconds) {
                // A view counts as mostly watched at 80%: 24 of 30 seconds gives 0.8 and is
                // logged. A zero total with a nonzero watched time divides to infinity and also
                // logs, while 0/0 gives NaN and does not.
                if ((watchedInSeconds/totalDurationInSeconds) >= 0.8) {
                    Log.d("Vungle", "watchedPercent");
                }
            }

            @Override
            public void onVungleAdStart() {
                Log.d("Vungle", "adStart");
                // Tells the Unity object that playback began, with an empty argument.
                UnityPlayer.UnitySendMessage("~OVungleHandler", "startedAd", "");
            }

            @Override
            public void onVungleAdEnd() {
                Log.d("Vungle", "adEnd");
                UnityPlayer.UnitySendMessage("~OVungleHandler", "finishedAd", "");
            }
        });
    }

    public void PauseVungle()
    {
        VunglePub.onPause();
    }

    public void ResumeVungle()
    {
        VunglePub.onResume();
    }

    public boolean IsAdAvailable()
    {
        Log.d("Vungle", "isAdAvailable");
        return VunglePub.isVideoAvailable(true);
    }

    public void CreateAd()
    {
        Log.d("Vungle", "createAd");
        VunglePub.displayIncentivizedAdvert(false);
    }

}
