/*
 * Provides shared helpers for the screen tests and tests AllFragments's screen flow. idle advances
 * the main looper, and screens() returns the activity after its 4400 ms loading view. show, click
 * and shown work on the fragment in fragmentContainer, and completeInPopup drives one part of
 * screens 5 or 6. The tests map screens 1 to 6 onto BaseData, FrestivityOne, FrestivityTwo,
 * FrestivityThree, FrestivityD and FrestivityI. They cover the forward walk, the back walk,
 * recreation, and interstitials that are ready, not loaded, or fail to show, counting ad calls by
 * exact log messages.
 */
package com.obvavex.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.obvavex.tools.adapter.FrestivityD;
import com.obvavex.tools.adapter.FrestivityOne;
import com.obvavex.tools.adapter.FrestivityThree;
import com.obvavex.tools.adapter.FrestivityTwo;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.banner.LevelPlayBannerAdView;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * This message is counted to tell how many times a ready interstitial was shown.
     */
    private static final String SHOWN = "interstitial interstitial-unit-placeholder showAd ready=true";

    /** Runs what is due now, then what falls due in the next millis. */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idle();
        // idleFor moves the looper's clock forward, so postDelayed work fires without real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** AllFragments as started, past its loading view: screen 1 attached. */
    static AllFragments screens() {
        AllFragments activity = Robolectric.buildActivity(AllFragments.class).setup().get();
        // The 4400 ms outlasts the loading view, after which screen 1 (BaseData) is attached.
        idle(4400);
        return activity;
    }

    /**
     * FileProvider keeps each authority's roots in a static map for the life of the process, but
     * Robolectric gives every test its own data folder: forget the roots of an earlier test.
     */
    static void forgetFileProviderRoots() throws ReflectiveOperationException {
        // If FileProvider has no field of this name, getDeclaredField throws NoSuchFieldException
        // and setUp fails.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    static Fragment shown(AllFragments activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    static void show(AllFragments activity, int screen) {
        // The 400 ms lets the fragment transaction commit, so that shown() returns the new screen.
        activity.loadFragment(screen);
        idle(400);
    }

    static void click(AllFragments activity, int id) {
        // Clicks reach only views inside the current fragment. requireView throws
        // IllegalStateException if that fragment has no view yet.
        shown(activity).requireView().findViewById(id).performClick();
    }

    /**
     * Screens 5 and 6: one part's button, its popup's spinner, its action word (after the
     * interstitial where one is ready), the spinner again, the done message, and Close.
     */
    static void completeInPopup(AllFragments activity, int part, String action, String done) {
        click(activity, part);
        // The 2700 ms covers the first spinner. The 3000 ms after the press covers any
        // interstitial plus the second spinner.
        idle(2700);
        View popup = activity.findViewById(R.id.dialogContainer);
        Button button = popup.findViewById(R.id.diaBut);
        assertEquals(action, button.getText().toString());
        button.performClick();
        idle(3000);
        assertEquals(done, ((TextView) popup.findViewById(R.id.commmmmmmmmmm)).getText().toString());
        // The second press on the same button, now Close, must hide dialogContainer.
        button.performClick();
        assertEquals(View.GONE, popup.getVisibility());
        assertEquals("Completed", ((Button) activity.findViewById(part)).getText().toString());
    }

    /** A ready interstitial whose show fails, as an ad that has expired does. */
    private static class FailingAd extends LevelPlayInterstitialAd {
        /**
         * Storing the listener lets showAd report onAdDisplayFailed synchronously, inside the show
         * call.
         */
        private LevelPlayInterstitialAdListener listener;

        FailingAd() {
            super("failing");
        }

        @Override
        public void setListener(LevelPlayInterstitialAdListener listener) {
            this.listener = listener;
        }

        @Override
        public boolean isAdReady() {
            // Reporting ready every time makes the app take its show branch, not its reload
            // branch.
            return true;
        }

        @Override
        public void showAd(Activity activity) {
            listener.onAdDisplayFailed(new LevelPlayAdError(), new LevelPlayAdInfo());
        }
    }

    private static long logged(String message) {
        // Counts exact matches across every log line of the current test.
        return ShadowLog.getLogs().stream().filter(log -> log.msg.equals(message)).count();
    }

    @Test
    public void forwardThroughScreensOneToFive() {
        // The test builds the activity without idling, so the loading view oipopouo is visible and
        // fragmentContainer is gone. The banner load and onResume are already logged once each.
        AllFragments activity = Robolectric.buildActivity(AllFragments.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.oipopouo).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.fragmentContainer).getVisibility());
        FrameLayout banner = activity.findViewById(R.id.fragmento);
        assertTrue(banner.getChildAt(0) instanceof LevelPlayBannerAdView);
        assertEquals(1, logged("banner banner-unit-placeholder loadAd"));
        assertEquals(1, logged("onResume AllFragments"));
        idle(4400);
        assertEquals(View.GONE, activity.findViewById(R.id.oipopouo).getVisibility());
        assertTrue(shown(activity) instanceof BaseData);
        assertTrue(activity.interstitialAd.isAdReady());

        // An interstitial shows on the 1→2 and 3→4 steps but not on 2→3 or 4→5, so the SHOWN count
        // goes 1 then 2. The 1000 ms idles allow for the ad, and 400 ms is enough where none
        // shows.
        click(activity, R.id.wttryyuuy);
        idle(1000);
        assertEquals(1, logged(SHOWN));
        assertTrue(shown(activity) instanceof FrestivityOne);

        click(activity, R.id.trieytiti);
        idle(400);
        assertTrue(shown(activity) instanceof FrestivityTwo);

        click(activity, R.id.trieytiti);
        idle(1000);
        assertEquals(2, logged(SHOWN));
        assertTrue(shown(activity) instanceof FrestivityThree);

        click(activity, R.id.trieytiti);
        idle(400);
        assertTrue(shown(activity) instanceof FrestivityD);
    }

    @Test
    public void continueWithNoAdReadyReloadsAndGoesOnAtOnce() {
        AllFragments activity = screens();
        // An ad that was never loaded is not ready. The click must move on to screen 2 at once and
        // load the ad, which makes it ready afterwards.
        LevelPlayInterstitialAd unloaded = new LevelPlayInterstitialAd("unloaded");
        activity.interstitialAd = unloaded;

        click(activity, R.id.wttryyuuy);
        idle(400);

        assertTrue(shown(activity) instanceof FrestivityOne);
        assertTrue(unloaded.isAdReady());
    }

    @Test
    public void anAdThatFailsToShowStillGoesOn() {
        AllFragments activity = screens();
        show(activity, 3);
        // The ad is swapped in after show(), so the field is read when the click happens. Screen 3
        // must still lead on to screen 4.
        activity.interstitialAd = new FailingAd();

        click(activity, R.id.trieytiti);
        idle(1000);

        assertTrue(shown(activity) instanceof FrestivityThree);
    }

    @Test
    public void aRecreatedActivityKeepsItsScreen() {
        ActivityController<AllFragments> controller = Robolectric.buildActivity(AllFragments.class).setup();
        idle(4400);
        show(controller.get(), 4);

        // The activity is recreated on screen 4. After another 4400 ms, FrestivityThree must be
        // back with the loading view hidden.
        AllFragments activity = controller.recreate().get();
        idle(4400);

        assertTrue(shown(activity) instanceof FrestivityThree);
        assertEquals(View.GONE, activity.findViewById(R.id.oipopouo).getVisibility());
    }

    @Test
    public void backGoesFromFourToOne() {
        AllFragments activity = screens();
        show(activity, 4);

        // Each back press moves one screen down: 4→3→2→1.
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle(400);
        assertTrue(shown(activity) instanceof FrestivityTwo);
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle(400);
        assertTrue(shown(activity) instanceof FrestivityOne);
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle(400);
        assertTrue(shown(activity) instanceof BaseData);
    }

    @Test
    public void developerButtonOpensTheStorePage() {
        AllFragments activity = screens();

        // wttryyuuy2 starts the ACTION_VIEW intent during the click itself, so no idle is needed
        // before reading it.
        click(activity, R.id.wttryyuuy2);

        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=ExampleDeveloper", store.getDataString());
    }
}
