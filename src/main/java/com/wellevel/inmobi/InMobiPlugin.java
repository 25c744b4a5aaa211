/*
 * Drives InMobi banner and interstitial ads for a Unity game on Android and reports each ad
 * callback back to Unity through UnitySendMessage. The constructor captures Unity's current
 * activity, which hosts the banner and receives all UI work. The banner and interstitial fields
 * are only assigned inside Runnables posted to the UI thread, so these posted steps run in the
 * order they were requested. The banner slot size comes from a table of sizes checked against the
 * screen's pixel size and density.
 */
package com.wellevel.inmobi;

import android.app.Activity;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.inmobi.commons.InMobi;
import com.inmobi.monetization.IMBanner;
import com.inmobi.monetization.IMBannerListener;
import com.inmobi.monetization.IMErrorCode;
import com.inmobi.monetization.IMInterstitial;
import com.inmobi.monetization.IMInterstitialListener;
import com.unity3d.player.UnityPlayer;

import java.util.Map;

public class InMobiPlugin 
{
    /**
     * Unity's activity at construction time; it hosts the banner view and runs every posted
     * Runnable.
     */
    private Activity activity;
    /**
     * The banner currently on screen, or null when none is shown.
     */
    private IMBanner imbanner;
    /**
     * The latest interstitial; each CreateInterstitialAd call replaces it, and it is shown only in
     * the READY state.
     */
    private IMInterstitial iminterstitial;
    
    public InMobiPlugin()
    {
        activity = UnityPlayer.currentActivity;
    }

    public void InitInMobi(String adID) 
    {
		InMobi.initialize(activity, adID);
    	InMobi.setLogLevel(InMobi.LOG_LEVEL.DEBUG);
		// Reads the device's ANDROID_ID from secure settings so it can be logged under the tag
		// AndroidID.
		String android_id = 
		Settings.Secure.getString(UnityPlayer.currentActivity.getContentResolver(),
		                  Settings.Secure.ANDROID_ID); 
		Log.d("AndroidID", android_id);
    }
    
    public void CreateBannerAd(final String adID)
    {
    	// Views may only be changed on the UI thread, so the whole banner build is posted there.
    	activity.runOnUiThread(new Runnable() 
    	{
            @Override
            public void run() 
            {
            	Log.d("InMobi", "createBannerAd");
            	
                if (imbanner != null)
                    RemoveBannerAd();
                
                // Picks the largest table entry that fits this screen; see getOptimalSlotSize.
                int slotSize = getOptimalSlotSize(activity);
                imbanner = new IMBanner(activity, adID, slotSize);
                imbanner.setGravity(Gravity.CENTER_HORIZONTAL);
                // -1 turns off auto refresh
                imbanner.setRefreshInterval(-1);

                // A strip as wide as the parent and as tall as its ad; the gravity above places the
                // ad in the middle of the screen horizontally.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.FILL_PARENT, 
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

                // Adds the banner as an extra view over the activity's existing content, not into
                // Unity's own layout.
                activity.addContentView(imbanner, params);
                imbanner.loadBanner();
                
                // Each callback becomes a message with an empty argument to the same Unity object,
                // so the Unity script must define methods with exactly these names.
                imbanner.setIMBannerListener(new IMBannerListener(){
    				@Override
    				public void onBannerRequestFailed(IMBanner ad, IMErrorCode errorCode) {
                        UnityPlayer.UnitySendMessage("~OInMobiHandler", "bannerDidFailToReceiveAd", "");
                    }

    				@Override
    				public void onBannerRequestSucceeded(IMBanner ad) {
                        UnityPlayer.UnitySendMessage("~OInMobiHandler", "bannerDidReceiveAd", "");
                    }

    				@Override
    				public void onBannerInteraction(IMBanner ad,
    						Map<String, String> params) {
                        UnityPlayer.UnitySendMessage("~OInMobiHandler", "bannerDidInteract", "");
                    }

    				@Override
    				public void onShowBannerScreen(IMBanner ad) {
                        UnityPlayer.UnitySendMessage("~OInMobiHandler", "bannerWillPresentScreen", "");
                    }

    				@Override
    				public void onDismissBannerScreen(IMBanner ad) {
                        UnityPlayer.UnitySendMessage("~OInMobiHandler", "bannerDidDismissScreen", "");
                    }

    				@Override
    				public void onLeaveApplication(IMBanner ad) {
                        UnityPlayer.UnitySendMessage("~OInMobiHandler", "bannerWillLeaveApplication", "");
                    }});
            }
        });
    }
    
    /**
     * Width of the default display in raw pixels, widened to double.
     */
    public double getScreenWidth(Activity ctxt)
    {
		Display display = ctxt.getWindowManager().getDefaultDisplay();
		DisplayMetrics displaymetrics = new DisplayMetrics();
	    display.getMetrics(displaymetrics);
	    
	    return displaymetrics.widthPixels;
    }
    
    /**
     * Height of the default display in raw pixels, widened to double.
     */
    public double getScreenHeight(Activity ctxt)
    {
		Display display = ctxt.getWindowManager().getDefaultDisplay();
		DisplayMetrics displaymetrics = new DisplayMetrics();
	    display.getMetrics(displaymetrics);
	    
	    return displaymetrics.heightPixels;
    }
    
    /**
     * Returns the id of the first row whose size, scaled by density, fits both screen dimensions.
     * For example, at density 2.0 on a 1080x1920 screen, 728*2=1456 exceeds 1080, but 468*2=936
     * and 60*2=120 fit, so 12 is returned.
     */
    public Integer getOptimalSlotSize(Activity ctxt)
    {
        Display display = ctxt.getWindowManager().getDefaultDisplay();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        display.getMetrics(displaymetrics);
        
        double density = displaymetrics.density;
        double width = displaymetrics.widthPixels;
        double height = displaymetrics.heightPixels;
        
        /* 
         * Each row: {slot size id, width, height}, largest banner first.
         */
        
        int [][] maparray = {
        	{11, 728, 90}, 
            {12, 468, 60}, 
            {15, 320, 50}
        };
        
        // Rows are ordered largest first, so the first match is the biggest banner that fits.
        for (int i = 0; i < maparray.length; i++)
        {
        	// check if we can fit the banner in our screen by width and height
            if (maparray[i][1]*density <= width && maparray[i][2]*density <= height)
            {
            	return maparray[i][0];
            }
        }
        
        // Reached when even 320x50 does not fit (for example, width 600 at density 2 needs 640),
        // so the smallest size is used anyway.
        return 15;
    }
    
    /**
     * Maps a slot id back to its unscaled width; any id other than 11 or 12 gives 320, and a null
     * Integer throws when unboxed.
     */
    public int getWidthForSlotSize(Integer slotSize)
    {
    	return (slotSize == 11)? 728 : 
    		   (slotSize == 12)? 468 : 320;
    }
    
    /**
     * Height counterpart of getWidthForSlotSize, with the same fallback for unknown ids.
     */
    public int getHeightForSlotSize(Integer slotSize)
    {
    	return (slotSize == 11)? 90 : 
        	   (slotSize == 12)? 60 : 50;
    }
    
    /**
     * Removal runs on the UI thread and does nothing when no banner is held.
     */
    public void RemoveBannerAd()
    {
    	activity.runOnUiThread(new Runnable() 
    	{
            @Override
            public void run() 
            {
                if (imbanner != null)
                {
                    // The parent is the container that addContentView placed the banner in.
                    ViewGroup parent = (ViewGroup) imbanner.getParent();
                    parent.removeView(imbanner);
                    // Clearing the field lets later create and remove calls see that no banner is
                    // shown.
                    imbanner = null;
                }
            }
        });
    }
    
    /**
     * Builds a new interstitial and starts loading it on the UI thread; it is not shown until
     * ShowInterstitialAd finds it READY.
     */
    public void CreateInterstitialAd(final String adID)
    {
    	activity.runOnUiThread(new Runnable() 
    	{
            @Override
            public void run() 
            {
                Log.d("InMobi", "createInterstitialAd");
            	// The previous interstitial is simply dropped, and no method is called on it.
            	if (iminterstitial != null)
                {
                    iminterstitial = null;
                }
            
                iminterstitial = new IMInterstitial(activity, adID);
                iminterstitial.loadInterstitial();
                
                iminterstitial.setIMInterstitialListener(new IMInterstitialListener(){
                	 
    				@Override
    				public void onInterstitialLoaded(IMInterstitial interstitial) {
    					// These names are sent exactly as spelled, so the Unity handler's method
    					// names must match them letter for letter.
    					UnityPlayer.UnitySendMessage("~OInMobiHandler", "interstitialDiReceiveAd", "");
                    }

    				@Override
    				public void onInterstitialFailed(IMInterstitial interstitial,
    						IMErrorCode errorCode) {
    					UnityPlayer.UnitySendMessage("~OInMobiHandler", "interstitialDiFailToReceiveAd", "");
                    }

    				@Override
    				public void onInterstitialInteraction(
    						IMInterstitial interstitial, Map<String, String> params) {
    					UnityPlayer.UnitySendMessage("~OInMobiHandler", "interstitialDidInteract", "");
                    }

    				@Override
    				public void onShowInterstitialScreen(
    						IMInterstitial interstitial) {
    					UnityPlayer.UnitySendMessage("~OInMobiHandler", "interstitialWillPresentScreen", "");
                    }

    				@Override
    				public void onDismissInterstitialScreen(
    						IMInterstitial interstitial) {
    					UnityPlayer.UnitySendMessage("~OInMobiHandler", "interstitialWillDismissScreen", "");
                    }

    				@Override
    				public void onLeaveApplication(IMInterstitial interstitial) {
    					UnityPlayer.UnitySendMessage("~OInMobiHandler", "interstitialWillLeaveApplication", "");
                    }});
            }
        });
    }
    
    /**
     * Shows the interstitial only when one exists and has reached READY; otherwise nothing is
     * shown and nothing is reported to Unity.
     */
    public void ShowInterstitialAd()
    {
    	activity.runOnUiThread(new Runnable() 
    	{
    		@Override
            public void run() 
            {
    			Log.d("InMobi", "showInterstitialAd");
    			if (iminterstitial != null && iminterstitial.getState() == IMInterstitial.State.READY)
	            {
	            	iminterstitial.show();
	            }
    		}
    	});
    }

    /**
     * Applies the same null and READY test as ShowInterstitialAd, but it answers at once on the
     * calling thread instead of posting to the UI thread.
     */
    public boolean IsInterstitialAdAvailable()
    {
    	if (iminterstitial != null && iminterstitial.getState() == IMInterstitial.State.READY)
    		return true;
    	else
    		return false;
    }
}
