// Stand-in for the InMobi ad SDK's interstitial: a load answers later on the main looper and fails
// when the id is empty or null; show() opens an empty full-screen Dialog.
package com.inmobi.monetization;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

public class IMInterstitial {
    public enum State { INIT, LOADING, READY, ACTIVE }

    private final Activity activity;
    private final String appId;
    private IMInterstitialListener listener;
    private State state = State.INIT;

    public IMInterstitial(Activity activity, String appId) {
        this.activity = activity;
        this.appId = appId;
    }

    public void setIMInterstitialListener(IMInterstitialListener listener) {
        this.listener = listener;
    }

    public State getState() {
        return state;
    }

    public void loadInterstitial() {
        Log.i("IMInterstitial", "loadInterstitial " + appId);
        state = State.LOADING;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(appId)) {
                    state = State.INIT;
                    if (listener != null)
                        listener.onInterstitialFailed(IMInterstitial.this, IMErrorCode.INVALID_REQUEST);
                } else {
                    state = State.READY;
                    if (listener != null)
                        listener.onInterstitialLoaded(IMInterstitial.this);
                }
            }
        });
    }

    /**
     * This stub opens the dialog in any state, even before a load finishes, unlike InMobi, which
     * shows an interstitial only once it is READY.
     */
    public void show() {
        state = State.ACTIVE;
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                state = State.INIT;
                if (listener != null)
                    listener.onDismissInterstitialScreen(IMInterstitial.this);
            }
        });
        dialog.show();
        if (listener != null)
            listener.onShowInterstitialScreen(this);
    }
}
