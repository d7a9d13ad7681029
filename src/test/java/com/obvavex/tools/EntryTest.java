/*
 * Tests the launcher activity's age dialog, with the activity started by Start.launch as Android
 * would start it. The age set in the NumberPicker decides the child-directed values sent to
 * IronSource through setMetaData before init, and then AllFragments is started. The ad calls are
 * read back from the log messages that start with setMetaData or init. Cancelling and the age view
 * both bring the dialog back.
 */
package com.obvavex.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static com.obvavex.tools.ScreensTest.idle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class EntryTest {

    private static AlertDialog ageDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** What the ad service was told: the child-directed flags and the init app key. */
    private static List<String> adServiceCalls() {
        // ShadowLog keeps the whole test's log in order, so comparing against a List checks both
        // the values and the order of the calls.
        return ShadowLog.getLogs().stream()
                .filter(log -> log.msg.startsWith("setMetaData") || log.msg.startsWith("init"))
                .map(log -> log.msg).collect(Collectors.toList());
    }

    /**
     * enterAge sets picker pqoweieru to the given age and presses the positive button. The 110 ms
     * idle lets the work that follows run.
     */
    private static Activity enterAge(int age) throws Exception {
        Activity entry = Start.launch();
        AlertDialog dialog = ageDialog();
        ((NumberPicker) dialog.findViewById(R.id.pqoweieru)).setValue(age);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(110);
        return entry;
    }

    @Test
    public void adultAgeClearsTheFlagsInitsAndOpensTheScreens() throws Exception {
        Activity entry = enterAge(30);

        // Age 30 sends "false" for all three keys, while age 17 below sends "true"; each case then
        // inits with the same app key.
        assertEquals(List.of("setMetaData is_child_directed=false", "setMetaData Vungle_coppa=false",
                "setMetaData Mintegral_COPPA=false", "init appKey=app-key-placeholder"), adServiceCalls());
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertEquals(AllFragments.class.getName(), next.getComponent().getClassName());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void underEighteenIsChildDirected() throws Exception {
        enterAge(17);

        assertEquals(List.of("setMetaData is_child_directed=true", "setMetaData Vungle_coppa=true",
                "setMetaData Mintegral_COPPA=true", "init appKey=app-key-placeholder"), adServiceCalls());
    }

    @Test
    public void cancelSaysRequiredAndAsksAgain() throws Exception {
        Activity entry = Start.launch();
        AlertDialog first = ageDialog();
        // The dialog cannot be cancelled, so only its buttons close it.
        assertFalse(shadowOf(first).isCancelable());

        // The negative button must toast "Required" and hide the dialog at once. After 1000 ms a
        // new dialog object must show, and the entry activity must stay open.
        first.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertEquals("Required", ShadowToast.getTextOfLatestToast());
        assertFalse(first.isShowing());
        idle(1000);

        assertNotSame(first, ageDialog());
        assertTrue(ageDialog().isShowing());
        assertFalse(entry.isFinishing());
    }

    @Test
    public void theAgeViewReopensTheDialog() throws Exception {
        Activity entry = Start.launch();
        AlertDialog first = ageDialog();

        // Clicking eireuryewu must open a fresh dialog rather than reuse the first one.
        entry.findViewById(R.id.eireuryewu).performClick();

        assertNotSame(first, ageDialog());
        assertTrue(ageDialog().isShowing());
    }
}
