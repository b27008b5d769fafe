/*
 * Tests three menu screens: the memory hub, the maths hub and the other-apps screen. Buttons are
 * checked by the activity they start, and store buttons by the market URI their intent carries.
 * The memory and maths hubs also pass the shared options-menu checks in Hubs.
 */
package gr.pelnovan.kidsplayint;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import gr.pelnovan.kidsplayint.tv.Count;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenusTest {

    @Test
    public void memoryMenuStartsTheBoardsAndTheStorePage() {
        MemoryMain memory = Robolectric.buildActivity(MemoryMain.class).setup().get();

        Hubs.assertStarts(memory, R.id.buttonEasy, Shuffle.class);
        Hubs.assertStarts(memory, R.id.buttonMedium, ShuffleMedium.class);
        Intent store = Hubs.tap(memory, R.id.buttonMore);
        assertEquals("market://details?id=com.example.memorygame", store.getDataString());
        Hubs.assertMenuWorks(memory);
    }

    @Test
    public void mathsMenuStartsEachDrillAndResetsTheDrillScore() {
        MathMain maths = Robolectric.buildActivity(MathMain.class).setup().get();
        // Seeds a drill score, so the reset done by the add button can be seen.
        Hubs.prefs().edit().putInt("tempcorrectefforts", 3).putInt("temptotalefforts", 4).commit();

        Hubs.assertStarts(maths, R.id.buttonAdd, AddNumbers.class);
        assertEquals(0, Hubs.prefs().getInt("temptotalefforts", -1));
        Hubs.assertStarts(maths, R.id.buttonCount, Count.class);
        Hubs.assertStarts(maths, R.id.buttonMissing, MissingNumbers.class);
        Hubs.assertStarts(maths, R.id.buttonSmaller, LargerLower.class);
        // The smaller and larger buttons start the same class and differ only in the static kind
        // they set: 1 for smaller, 0 for larger.
        assertEquals(1, LargerLower.kind);
        Hubs.assertStarts(maths, R.id.buttonLarger, LargerLower.class);
        assertEquals(0, LargerLower.kind);
        Hubs.assertStarts(maths, R.id.buttonMultiply1, MultiplyMatch.class);
        Hubs.assertStarts(maths, R.id.buttonMultiply2, MultiplyMissing.class);
        Hubs.assertStarts(maths, R.id.buttonOrder, DragDropActivityMath.class);
        Hubs.assertMenuWorks(maths);
    }

    @Test
    public void otherAppsOpenTheirStorePagesOrSayThereIsNoStore() {
        OtherAppsActivity others = Robolectric.buildActivity(OtherAppsActivity.class).setup().get();

        assertEquals("market://details?id=com.example.kidsplayint.paid",
                Hubs.tap(others, R.id.buttonApp2).getDataString());

        // With activity checking on, a store intent that nothing resolves cannot start, so the
        // screen is expected to show the error toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        others.findViewById(R.id.buttonApp3).performClick();
        assertEquals(others.getString(R.string.title_error), ShadowToast.getTextOfLatestToast());
    }
}
