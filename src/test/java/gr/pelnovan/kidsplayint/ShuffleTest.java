/*
 * Tests the 12-card memory board and holds the helpers that ShuffleMediumTest reuses. Every card
 * is a cover view, and a picture view is found through a face map from cover number to picture
 * view number. Two cards form a pair when their pictures were made from the same drawable
 * resource. The main looper is advanced by hand, so cards turn back and dialogs appear only after
 * an idle call.
 */
package gr.pelnovan.kidsplayint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.IntUnaryOperator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The 12-card board; its helpers serve the 16-card board too. A card is named by its cover's number. */
@RunWith(RobolectricTestRunner.class)
public class ShuffleTest {
    /**
     * Cover 13 shows picture view 1, and cover 24 shows picture view 12.
     */
    static final IntUnaryOperator FACE = c -> c - 12;

    static View view(Activity a, int n) {
        try {
            // Looks up the R.id field named "imageView" plus n by reflection; if no such id
            // exists, the test fails with an AssertionError.
            return a.findViewById(R.id.class.getField("imageView" + n).getInt(null));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static int picture(Activity a, IntUnaryOperator face, int cover) {
        // The resource the picture's drawable was created from identifies the picture, so equal
        // ids mean a pair.
        return shadowOf(((ImageView) view(a, face.applyAsInt(cover))).getDrawable()).getCreatedFromResId();
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void tap(Activity a, int cover) {
        view(a, cover).performClick();
        // Idling briefly after the click lets the posted flip run before the next check.
        idle(100);
    }

    /** Whether the card shows its picture; it always shows exactly one side. */
    static boolean faceUp(Activity a, IntUnaryOperator face, int cover) {
        boolean up = view(a, face.applyAsInt(cover)).getVisibility() == View.VISIBLE;
        // Fails unless exactly one of the cover and the picture is visible.
        assertEquals(up, view(a, cover).getVisibility() != View.VISIBLE);
        return up;
    }

    /** The first card after card 13 whose picture is (same) or is not (!same) that of card 13. */
    static int partnerOf13(Activity a, IntUnaryOperator face, boolean same) {
        int c = 14;
        while ((picture(a, face, c) == picture(a, face, 13)) != same) c++;
        return c;
    }

    static void samePicturesStayUpDifferentOnesTurnBack(Activity a, IntUnaryOperator face) {
        // third is any card other than 13 and other, so three distinct cards are used.
        int other = partnerOf13(a, face, false), third = other == 14 ? 15 : 14;
        tap(a, 13);
        // Neither this click nor the next is followed by an idle, so the third card arrives while
        // the mismatched two are still waiting.
        view(a, other).performClick();
        view(a, third).performClick(); // ignored while the two wait
        // Two seconds give the mismatched cards time to turn back.
        idle(2000);
        assertFalse(faceUp(a, face, 13) || faceUp(a, face, other) || faceUp(a, face, third));

        int same = partnerOf13(a, face, true);
        tap(a, 13);
        tap(a, 13); // a card is no pair with itself
        tap(a, same);
        idle(2000);
        assertTrue(faceUp(a, face, 13) && faceUp(a, face, same));
    }

    /** Matches every pair; the bravo dialog shows over the finished board. */
    static AlertDialog matchAll(Activity a, IntUnaryOperator face, int last) {
        // Collects every pair by comparing each card with each later card.
        List<int[]> pairs = new ArrayList<>();
        for (int c = 13; c <= last; c++)
            for (int d = c + 1; d <= last; d++)
                if (picture(a, face, d) == picture(a, face, c)) pairs.add(new int[] {c, d});
        // Each picture must appear exactly twice, so 24 gives (24 - 12) / 2 = 6 pairs.
        assertEquals((last - 12) / 2, pairs.size());
        for (int[] p : pairs) {
            tap(a, p[0]);
            tap(a, p[1]);
        }
        idle(1000);
        for (int c = 13; c <= last; c++) assertTrue(faceUp(a, face, c));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(a.getString(R.string.bravo), shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    static void bravoPlaysAgainOrCloses(Activity a, IntUnaryOperator face, int last) {
        // Play again must turn every card face down and keep the activity open; the board is then
        // solved a second time to test closing.
        matchAll(a, face, last).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);
        assertFalse(a.isFinishing());
        for (int c = 13; c <= last; c++) assertFalse(faceUp(a, face, c));
        matchAll(a, face, last).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(100);
        assertTrue(a.isFinishing());
    }

    @Test
    public void samePicturesStayUpDifferentOnesTurnBack() {
        samePicturesStayUpDifferentOnesTurnBack(Robolectric.buildActivity(Shuffle.class).setup().get(), FACE);
    }

    @Test
    public void allPairsBringBravoWhoseButtonsPlayAgainOrClose() {
        bravoPlaysAgainOrCloses(Robolectric.buildActivity(Shuffle.class).setup().get(), FACE, 24);
    }
}
