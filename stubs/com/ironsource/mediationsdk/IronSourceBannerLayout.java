/*
 * Stand-in for the legacy IronSource ad SDK, an outside ad service that no registry here serves:
 * only the members the app calls, no network, callbacks on the main thread, one log line a call.
 */
package com.ironsource.mediationsdk;

import android.content.Context;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.sdk.BannerListener;

public class IronSourceBannerLayout extends FrameLayout {
    private BannerListener bannerListener;

    IronSourceBannerLayout(Context context) {
        super(context);
    }

    public void setBannerListener(BannerListener listener) {
        this.bannerListener = listener;
    }

    BannerListener getBannerListener() {
        return bannerListener;
    }
}
