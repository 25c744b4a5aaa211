// Stand-in for the InMobi ad SDK's banner view: no ad is drawn. A load answers later on the main
// looper, as a network would, and fails when the id is empty or null.
package com.inmobi.monetization;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RelativeLayout;

public class IMBanner extends RelativeLayout {
    private final String appId;
    private final int slotSize;
    private IMBannerListener listener;

    public IMBanner(Activity activity, String appId, int slotSize) {
        super(activity);
        this.appId = appId;
        this.slotSize = slotSize;
    }

    public void setRefreshInterval(int seconds) {
        Log.i("IMBanner", "setRefreshInterval " + seconds);
    }

    public void setIMBannerListener(IMBannerListener listener) {
        this.listener = listener;
    }

    public void loadBanner() {
        Log.i("IMBanner", "loadBanner " + appId + " slot " + slotSize);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null)
                    return;
                if (TextUtils.isEmpty(appId))
                    listener.onBannerRequestFailed(IMBanner.this, IMErrorCode.INVALID_REQUEST);
                else
                    listener.onBannerRequestSucceeded(IMBanner.this);
            }
        });
    }
}
