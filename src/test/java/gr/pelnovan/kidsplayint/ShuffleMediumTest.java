/*
 * Runs the shared memory-board checks from ShuffleTest on the 16-card board, using a
 * cover-to-picture map of its own, and checks the board's stopwatch.
 */
package gr.pelnovan.kidsplayint;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import java.util.function.IntUnaryOperator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The 16-card board: covers 13-24 over pictures 1-12, covers 25-28 over pictures 29-32. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "gr.pelnovan.kidsplayint")
public class ShuffleMediumTest {
    /**
     * Covers 13 to 24 map to picture views 1 to 12 by subtracting 12, for example 20 to 8. Covers
     * 25 to 28 map to 29 to 32 by adding 4, for example 25 to 29.
     */
    static final IntUnaryOperator FACE = c -> c <= 24 ? c - 12 : c + 4;

    @Test
    public void samePicturesStayUpDifferentOnesTurnBack() {
        ShuffleTest.samePicturesStayUpDifferentOnesTurnBack(
                Robolectric.buildActivity(ShuffleMedium.class).setup().get(), FACE);
    }

    @Test
    public void allPairsBringBravoWhoseButtonsPlayAgainOrClose() {
        // The last cover is 28, so 16 cards make 8 pairs.
        ShuffleTest.bravoPlaysAgainOrCloses(Robolectric.buildActivity(ShuffleMedium.class).setup().get(), FACE, 28);
    }

    @Test
    public void stopwatchCountsUpFromTheFirstTap() {
        ShuffleMedium board = Robolectric.buildActivity(ShuffleMedium.class).setup().get();
        TextView label = board.findViewById(R.id.textView3);
        // The clock must still read 0:00 after three idle seconds, because it starts only with the
        // first tap.
        ShuffleTest.idle(3000);
        assertEquals("0:00", label.getText().toString());
        ShuffleTest.tap(board, 13);
        ShuffleTest.idle(2000);
        assertEquals("0:02", label.getText().toString());
        // The label is minutes and two-digit seconds, so 62 seconds show as 1:02.
        ShuffleTest.idle(60000);
        assertEquals("1:02", label.getText().toString());
    }
}
