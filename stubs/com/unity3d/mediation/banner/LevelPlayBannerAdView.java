/*
 * Stand-in for the LevelPlay ad SDK, an outside ad service that no registry here serves: only the
 * members the app calls, no network, callbacks on the main thread, one log line a call.
 */
package com.unity3d.mediation.banner;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import com.unity3d.mediation.LevelPlayAdSize;

public class LevelPlayBannerAdView extends FrameLayout {
    private final String adUnitId;

    public LevelPlayBannerAdView(Context context, String adUnitId) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public void setAdSize(LevelPlayAdSize adSize) {
        Log.i("LevelPlay", "banner " + adUnitId + " size=" + adSize);
    }

    public void loadAd() {
        Log.i("LevelPlay", "banner " + adUnitId + " loadAd");
    }
}
