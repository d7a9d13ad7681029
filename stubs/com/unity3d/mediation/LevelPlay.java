/*
 * Stand-in for the LevelPlay ad SDK, an outside ad service that no registry here serves: only the
 * members the app calls, no network, callbacks on the main thread, one log line a call.
 */
package com.unity3d.mediation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class LevelPlay {
    private LevelPlay() {
    }

    /** Init always succeeds. */
    public static void init(Context context, LevelPlayInitRequest request, LevelPlayInitListener listener) {
        Log.i("LevelPlay", "init appKey=" + request.getAppKey());
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitSuccess(new LevelPlayConfiguration()));
    }
}
