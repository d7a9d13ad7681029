/*
 * Tests FrestivityOneB by building it through Robolectric with a "sharedtools" string extra naming
 * its part, clicking its buttons and advancing the main looper with ScreensTest.idle so posted and
 * delayed work runs. The activate helper takes one part through its button, the interstitial, the
 * activation dialog with its banner, and the spinner. The install button is then tried twice:
 * first with no activity that handles application/mcaddon, then with one. FileProvider's static
 * roots are cleared before each test because each test gets its own data folder.
 */
package com.obvavex.tools;

import static com.obvavex.tools.ScreensTest.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.obvavex.tools.adapter.FrestivityOneB;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

/** The older activity form of screen 6, started by an explicit intent as nothing in this version opens it. */
@RunWith(RobolectricTestRunner.class)
public class ActivationTest {

    /**
     * setup() runs create, start and resume. Returning the controller rather than the activity
     * lets a test call recreate() on it.
     */
    private static ActivityController<FrestivityOneB> controller(String part) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FrestivityOneB.class).putExtra("sharedtools", part);
        return Robolectric.buildActivity(FrestivityOneB.class, intent).setup();
    }

    private static Activity start(String part) {
        return controller(part).get();
    }

    /** Part button, interstitial, activation dialog with its banner, Activate Mod, the spinner. */
    private static void activate(Activity activity, int part) {
        // The 3000 ms gives the interstitial and the dialog's delay time to run before the dialog
        // is looked up.
        activity.findViewById(part).performClick();
        idle(3000);
        // getLatestDialog returns the most recently created dialog, so this relies on the part
        // click being the last thing to open one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((FrameLayout) dialog.findViewById(R.id.eruqriqeuyewtoytouwyewr)).getChildAt(0) instanceof IronSourceBannerLayout);
        Button button = dialog.findViewById(R.id.diaBut);
        assertEquals("Activate Mod", button.getText().toString());
        button.performClick();
        // The 2900 ms covers the spinner, after which the part's own button must read "Completed".
        idle(2900);
        assertEquals("Completed", ((Button) activity.findViewById(part)).getText().toString());
        // The third part needs no Close press because its dialog must already be hidden. Parts one
        // and two turn the same button into "Close", and pressing it hides their dialog.
        if (part != R.id.iiooo3) {
            assertEquals("Close", button.getText().toString());
            button.performClick();
        }
        assertFalse(dialog.isShowing());
    }

    @Before
    public void setUp() throws ReflectiveOperationException {
        ScreensTest.forgetFileProviderRoots();
    }

    @Test
    public void partTwoActivatesAndInstallsTheAddOn() throws Exception {
        Activity activity = start("2");
        // A copy from an earlier install whose cache folder has since been cleared.
        Files.write(new File(activity.getFilesDir(), "sharedtools.mcaddon").toPath(), new byte[] {1});
        // Part "2" must show brand3 and the mylogow logo, which checks how the extra picks the
        // content.
        assertEquals(activity.getString(R.string.brand3), ((TextView) activity.findViewById(R.id.uiiuui)).getText().toString());
        ImageView logo = activity.findViewById(R.id.yoi);
        assertEquals(R.drawable.mylogow, shadowOf(logo.getDrawable()).getCreatedFromResId());

        activate(activity, R.id.urryete1);
        activate(activity, R.id.yuyyuytu2);
        activate(activity, R.id.iiooo3);
        // Finishing the third part opens one more dialog, and its dsgfshkbjkhwohdsfiu38838932 view
        // must close it.
        Dialog completed = ShadowDialog.getLatestDialog();
        assertTrue(completed.isShowing());
        completed.findViewById(R.id.dsgfshkbjkhwohdsfiu38838932).performClick();
        assertFalse(completed.isShowing());

        // With nothing to handle the add-on, the click must toast that Minecraft is missing and
        // start nothing.
        activity.findViewById(R.id.itiywt4).performClick();
        idle(0);
        assertEquals("Minecraft Pocket Edition was not found installed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The asset must still be copied to cache/sharedtools. The copy must match the asset byte
        // for byte, not the one-byte file written into the files folder above.
        byte[] asset = activity.getAssets().open("sharedtools.mcaddon").readAllBytes();
        assertArrayEquals(asset, Files.readAllBytes(new File(activity.getCacheDir(), "sharedtools/sharedtools.mcaddon").toPath()));

        // Registers a made-up activity with an ACTION_VIEW filter for application/mcaddon, so the
        // package manager can resolve the install intent.
        ComponentName handler = new ComponentName("com.example.addons", "com.example.addons.Import");
        ShadowPackageManager packages = shadowOf(activity.getPackageManager());
        packages.addActivityIfNotPresent(handler);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataType("application/mcaddon");
        packages.addIntentFilterForActivity(handler, filter);
        activity.findViewById(R.id.itiywt4).performClick();
        // The "Loading..." toast appears during the click itself; the view intent is only started
        // after idle(0).
        assertEquals("Loading...", ShadowToast.getTextOfLatestToast());
        idle(0);

        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/mcaddon", view.getType());
        // This authority is the app's FileProvider, so the add-on is passed on as a content URI.
        assertEquals("com.obvavex.tools.provider", view.getData().getAuthority());
    }

    @Test
    public void partTwoActivatesWhenItsInterstitialFailsToShow() throws ReflectiveOperationException {
        Activity activity = start("1");
        activity.findViewById(R.id.yuyyuytu2).performClick();
        idle(3000);
        ShadowDialog.getLatestDialog().findViewById(R.id.diaBut).performClick();
        // Reflection reads the listener that IronSource keeps in a static field. Setting it to
        // null makes the opened, shown and closed callbacks posted by showInterstitial find no
        // listener when they run. Calling onInterstitialAdShowFailed directly then makes the
        // failure the only event the app receives.
        Field registered = IronSource.class.getDeclaredField("interstitialListener");
        registered.setAccessible(true);
        InterstitialListener listener = (InterstitialListener) registered.get(null);

        // The ad loads but its show fails: the app hears only the failure.
        IronSource.setInterstitialListener(null);
        listener.onInterstitialAdShowFailed(new IronSourceError());
        idle(2900);

        // The part must still complete even though the only ad event was a failure.
        assertEquals("Completed", ((Button) activity.findViewById(R.id.yuyyuytu2)).getText().toString());
    }

    /**
     * With no part activated, the install click must toast and start nothing.
     */
    @Test
    public void installBeforeThePartsAsksForThem() {
        Activity activity = start("1");

        activity.findViewById(R.id.itiywt4).performClick();

        assertEquals("Activate all the parts", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aRecreatedScreenKeepsItsPart() {
        // recreate() destroys and rebuilds the activity with the same intent, so extra "3" must
        // still show brand4.
        Activity activity = controller("3").recreate().get();

        assertEquals(activity.getString(R.string.brand4), ((TextView) activity.findViewById(R.id.rerwerw)).getText().toString());
    }

    @Test
    public void backRestartsThePartScreenWithItsPart() {
        Activity activity = start("3");

        // The back view must restart AllFragments with the same part extra and finish this
        // activity.
        activity.findViewById(R.id.yterretryt).performClick();

        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(AllFragments.class.getName(), back.getComponent().getClassName());
        assertEquals("3", back.getStringExtra("sharedtools"));
        assertTrue(activity.isFinishing());
    }
}
