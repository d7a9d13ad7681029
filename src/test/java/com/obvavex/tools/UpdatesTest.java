/*
 * Tests screen 6 inside AllFragments. Its three parts are driven through completeInPopup with "Mod
 * Update" and "Update Completed!", and then the install button itiywt4 is tried. With all three
 * done, the sharedtools.mcaddon asset is copied to cache/sharedtools and offered through
 * ACTION_VIEW as a FileProvider content URI with read permission. With one part missing, the click
 * only toasts and starts nothing. FileProvider roots are cleared before each test.
 */
package com.obvavex.tools;

import static com.obvavex.tools.ScreensTest.click;
import static com.obvavex.tools.ScreensTest.completeInPopup;
import static com.obvavex.tools.ScreensTest.idle;
import static com.obvavex.tools.ScreensTest.screens;
import static com.obvavex.tools.ScreensTest.show;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;

/** Screen 6: three mod updates, each through its popup, and the install gate. */
@RunWith(RobolectricTestRunner.class)
public class UpdatesTest {

    private static void update(AllFragments activity, int part) {
        completeInPopup(activity, part, "Mod Update", "Update Completed!");
    }

    /**
     * try-with-resources closes the stream once it has been read to the end, for both the asset
     * and the cache file.
     */
    private static byte[] bytes(InputStream in) throws Exception {
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }

    @Before
    public void setUp() throws ReflectiveOperationException {
        ScreensTest.forgetFileProviderRoots();
    }

    @Test
    public void threeUpdatesThenInstallHandsTheAddOnOn() throws Exception {
        AllFragments activity = screens();
        // A copy from an earlier install whose cache folder has since been cleared.
        Files.write(new File(activity.getFilesDir(), "sharedtools.mcaddon").toPath(), new byte[] {1});
        show(activity, 6);
        // uioqerre must be hidden when screen 6 opens.
        assertEquals(View.GONE, activity.findViewById(R.id.uioqerre).getVisibility());

        update(activity, R.id.urryete1);
        update(activity, R.id.yuyyuytu2);
        update(activity, R.id.iiooo3);
        click(activity, R.id.itiywt4);
        // The toast appears during the click itself; idle(0) then lets the copy and the activity
        // start run.
        assertEquals("Loading Minecraft...", ShadowToast.getTextOfLatestToast());
        idle(0);

        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/mcaddon", view.getType());
        // The read-grant flag lets the receiving app open the content URI without access to this
        // app's files.
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri addOn = view.getData();
        assertEquals("com.obvavex.tools.provider", addOn.getAuthority());
        // This path resolves to cache/sharedtools/sharedtools.mcaddon. That file must match the
        // asset, not the one-byte file left in the files folder.
        assertEquals("/sharedtools/sharedtools.mcaddon", addOn.getPath());
        File behind = new File(activity.getCacheDir(), "sharedtools/sharedtools.mcaddon");
        assertArrayEquals(bytes(activity.getAssets().open("sharedtools.mcaddon")), bytes(new FileInputStream(behind)));
    }

    @Test
    public void installWithAnUpdateMissingStartsNothing() {
        AllFragments activity = screens();
        show(activity, 6);
        update(activity, R.id.urryete1);
        update(activity, R.id.yuyyuytu2);

        click(activity, R.id.itiywt4);
        idle(0);

        // With only two of the three updates done, the click must show this toast.
        assertEquals("First Mod Update 3/3", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
