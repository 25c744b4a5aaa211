// Stand-in for the InMobi ad SDK's entry point: initialisation and log level are logged.
package com.inmobi.commons;

import android.app.Activity;
import android.util.Log;

public class InMobi {
    public enum LOG_LEVEL { DEBUG }

    public static void initialize(Activity activity, String appId) {
        Log.i("InMobiSDK", "initialize " + appId);
    }

    public static void setLogLevel(LOG_LEVEL level) {
        Log.i("InMobiSDK", "setLogLevel " + level);
    }
}
