package com.wellevel;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

public final class HostSupport {

    /**
     * Builds the game's activity and hands it to Unity, as the engine does before a script runs.
     */
    public static Activity startGame() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;
        return activity;
    }

    /**
     * The messages logged under the tag so far, in order.
     */
    public static List<String> logged(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
            messages.add(item.msg);
        return messages;
    }
}
