/*
 * Passes Flurry analytics calls from Unity to FlurryAgent, using the Unity player's activity
 * captured when the object is built. Events can be logged inside a session opened by StartSession
 * and closed by EndSession, or the two-argument overload wraps a single event in its own session
 * start and end.
 */
package com.wellevel.flurryanalytics;

import android.app.Activity;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.unity3d.player.UnityPlayer;

public class FlurryAnalytics 
{
	private Activity activity;
	
	public FlurryAnalytics()
	{
		activity = UnityPlayer.currentActivity;
	}

    public void SendFlurryEvent(String flurryEvent) 
    {
    	Log.d("FlurryAnalytics", "sendEvent");
    	FlurryAgent.logEvent(flurryEvent);
    }

    public void StartSession(String flurryID) 
    {
    	Log.d("FlurryAnalytics", "startSession");
    	FlurryAgent.onStartSession(activity, flurryID);
    }
    
    public void EndSession() 
    {
    	Log.d("FlurryAnalytics", "endSession");
        FlurryAgent.onEndSession(activity);
    }
    
    public void SendFlurryEvent(String flurryEvent, String flurryID) 
    {
    	FlurryAgent.onStartSession(activity, flurryID);
    	FlurryAgent.logEvent(flurryEvent);
        FlurryAgent.onEndSession(activity);
    }
}
