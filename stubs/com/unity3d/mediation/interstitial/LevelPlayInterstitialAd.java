/*
 * Stand-in for the LevelPlay ad SDK, an outside ad service that no registry here serves: only the
 * members the app calls, no network, callbacks on the main thread, one log line a call.
 */
package com.unity3d.mediation.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.unity3d.mediation.LevelPlayAdInfo;

/**
 * A load makes the ad ready; showing it reports displayed, then closed (as if the user closed it
 * at once), and it is not ready again until the next load. Callbacks go to the listener set when
 * they run.
 */
public class LevelPlayInterstitialAd {
    private final String adUnitId;
    private final Handler main = new Handler(Looper.getMainLooper());
    private LevelPlayInterstitialAdListener listener;
    private boolean ready;

    public LevelPlayInterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setListener(LevelPlayInterstitialAdListener listener) {
        Log.i("LevelPlay", "interstitial " + adUnitId + " setListener " + (listener != null));
        this.listener = listener;
    }

    public void loadAd() {
        Log.i("LevelPlay", "interstitial " + adUnitId + " loadAd");
        main.post(() -> {
            ready = true;
            if (listener != null) {
                listener.onAdLoaded(new LevelPlayAdInfo());
            }
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void showAd(Activity activity) {
        Log.i("LevelPlay", "interstitial " + adUnitId + " showAd ready=" + ready);
        if (!ready) {
            return;
        }
        ready = false;
        main.post(() -> {
            if (listener != null) {
                LevelPlayAdInfo adInfo = new LevelPlayAdInfo();
                listener.onAdDisplayed(adInfo);
                listener.onAdClosed(adInfo);
            }
        });
    }
}
