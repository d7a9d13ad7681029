/*
 * Tests Frestivity, a RecyclerView list placed directly into AllFragments's fragmentContainer. The
 * rows must come in order brand2/mylogoq, brand3/mylogow, brand4/mylogoe. Tapping a row must store
 * the choice in preferences and open FrestivityTwo.
 */
package com.obvavex.tools;

import static com.obvavex.tools.ScreensTest.idle;
import static com.obvavex.tools.ScreensTest.screens;
import static com.obvavex.tools.ScreensTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvavex.tools.adapter.Frestivity;
import com.obvavex.tools.adapter.FrestivityTwo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The list screen from another version, hosted in AllFragments's container. */
@RunWith(RobolectricTestRunner.class)
public class ListScreenTest {

    @Test
    public void listsThreeModsAndSavesTheChoice() {
        AllFragments activity = screens();
        // commitNow attaches the fragment synchronously. idle(0) then lets the RecyclerView lay
        // out its rows, so that getChildCount reads 3.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragmentContainer, new Frestivity()).commitNow();
        idle(0);

        RecyclerView list = activity.findViewById(R.id.ereyrweuii);
        int[] logos = {R.drawable.mylogoq, R.drawable.mylogow, R.drawable.mylogoe};
        String[] names = {activity.getString(R.string.brand2), activity.getString(R.string.brand3), activity.getString(R.string.brand4)};
        assertEquals(3, list.getChildCount());
        for (int row = 0; row < 3; row++) {
            assertEquals(names[row], ((TextView) list.getChildAt(row).findViewById(R.id.j2383939)).getText().toString());
            ImageView logo = list.getChildAt(row).findViewById(R.id.fhui7898798383);
            assertEquals(logos[row], shadowOf(logo.getDrawable()).getCreatedFromResId());
        }

        // Tapping row index 1 must store "n2" under key "abc" in the "cesces" preferences. The 400
        // ms idle lets the swap to FrestivityTwo commit.
        list.getChildAt(1).performClick();
        idle(400);

        assertEquals("n2", activity.getSharedPreferences("cesces", Context.MODE_PRIVATE).getString("abc", null));
        assertTrue(shown(activity) instanceof FrestivityTwo);
    }
}
