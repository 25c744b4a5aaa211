// Stand-in for Flurry's analytics service: each call is logged with its key or event and context.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public class FlurryAgent {
    private static final String TAG = "FlurryAgent";

    public static void onStartSession(Context context, String apiKey) {
        Log.i(TAG, "onStartSession " + apiKey + " " + context);
    }

    public static void logEvent(String eventId) {
        Log.i(TAG, "logEvent " + eventId);
    }

    public static void onEndSession(Context context) {
        Log.i(TAG, "onEndSession " + context);
    }
}
