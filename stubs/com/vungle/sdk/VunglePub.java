// Stand-in for the Vungle video ad SDK: no video is drawn. A video is available once initialised,
// not while paused and not while one plays; a displayed one plays for VIDEO_MILLIS on the main looper.
package com.vungle.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class VunglePub {
    public interface EventListener {
        void onVungleView(double watchedInSeconds, double totalDurationInSeconds);
        void onVungleAdStart();
        void onVungleAdEnd();
    }

    public static final long VIDEO_MILLIS = 30000;

    private static boolean initialised;
    private static boolean paused;
    private static boolean playing;
    private static EventListener listener;

    public static void init(Context context, String appId) {
        Log.i("VunglePub", "init " + appId);
        initialised = true;
        paused = false;
        playing = false;
    }

    public static void setAutoRotation(boolean autoRotation) {
        Log.i("VunglePub", "setAutoRotation " + autoRotation);
    }

    public static void setEventListener(EventListener eventListener) {
        listener = eventListener;
    }

    public static void onPause() {
        Log.i("VunglePub", "onPause");
        paused = true;
    }

    public static void onResume() {
        Log.i("VunglePub", "onResume");
        paused = false;
    }

    public static boolean isVideoAvailable(boolean debug) {
        return initialised && !paused && !playing;
    }

    /**
     * Here showClose is ignored and a video always counts as fully watched, unlike Vungle, where
     * the close option lets a viewer end the ad early.
     */
    public static void displayIncentivizedAdvert(boolean showClose) {
        if (!isVideoAvailable(false))
            return;
        playing = true;
        if (listener != null)
            listener.onVungleAdStart();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                playing = false;
                if (listener != null) {
                    listener.onVungleView(VIDEO_MILLIS / 1000.0, VIDEO_MILLIS / 1000.0);
                    listener.onVungleAdEnd();
                }
            }
        }, VIDEO_MILLIS);
    }
}
