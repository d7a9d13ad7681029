/*
 * Tests screen 5 inside AllFragments. Each part is driven through ScreensTest.completeInPopup with
 * "Mod Download" and "Download Completed!". The confirm button yterretryt is then tried once with
 * all three parts done and once with one part left undone.
 */
package com.obvavex.tools;

import static com.obvavex.tools.ScreensTest.click;
import static com.obvavex.tools.ScreensTest.completeInPopup;
import static com.obvavex.tools.ScreensTest.idle;
import static com.obvavex.tools.ScreensTest.screens;
import static com.obvavex.tools.ScreensTest.show;
import static com.obvavex.tools.ScreensTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.obvavex.tools.adapter.FrestivityD;
import com.obvavex.tools.adapter.FrestivityI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Screen 5: three part downloads, each through its popup, and the confirm gate. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {

    private static void download(AllFragments activity, int part) {
        completeInPopup(activity, part, "Mod Download", "Download Completed!");
    }

    @Test
    public void threePartsThenConfirmOpensScreenSix() {
        AllFragments activity = screens();
        show(activity, 5);

        // The parts are done in order, and the 400 ms idle after confirm lets the fragment swap
        // commit before shown() is read.
        download(activity, R.id.rtetywrt1);
        download(activity, R.id.uwueuurut2);
        download(activity, R.id.uuyyouupp3);
        click(activity, R.id.yterretryt);
        idle(400);

        assertTrue(shown(activity) instanceof FrestivityI);
    }

    @Test
    public void confirmWithAPartMissingStays() {
        AllFragments activity = screens();
        show(activity, 5);
        download(activity, R.id.rtetywrt1);
        download(activity, R.id.uwueuurut2);

        // The third popup is opened, with 2700 ms for it to appear, but it is dismissed by
        // clicking its container instead of being completed. That leaves the part undone.
        click(activity, R.id.uuyyouupp3);
        idle(2700);
        View container = activity.findViewById(R.id.dialogContainer);
        container.performClick();
        assertEquals(View.GONE, container.getVisibility());
        click(activity, R.id.yterretryt);
        idle(400);

        // Confirming then only toasts, and screen 5 (FrestivityD) stays.
        assertEquals("Download all the parts", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(activity) instanceof FrestivityD);
    }
}
