/*
 * Tests each maths drill, in its phone and its tv form, by playing it through the shared answer
 * helper. The helper gives six right answers and then one wrong one, checking the score label, the
 * static answer counters on LearnEnglishActivity and the "Try again!" toast. Each test supplies
 * the right answer computed from what the screen shows, and a check that the answer is revealed.
 * start zeroes the counters first, so the expected 7 and 6 count only that drill.
 */
package gr.pelnovan.kidsplayint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The maths drills, phone and tv form of each, as the maths hubs start them. */
@RunWith(RobolectricTestRunner.class)
public class MathsDrillsTest {

    @Before
    public void sounds() {
        // Registers the applause and wrong sounds with Robolectric's media player, so the drills
        // can create players for them without failing.
        Media.known(R.raw.applause, R.raw.wrong);
    }

    static Activity start(Class<? extends Activity> screen) {
        LearnEnglishActivity.total_answers = 0;
        LearnEnglishActivity.totalcorrectanswers = 0;
        return Robolectric.buildActivity(screen).setup().get();
    }

    static String text(Activity a, int id) {
        // The text is trimmed so padded labels still compare equal to bare numbers.
        return ((TextView) a.findViewById(id)).getText().toString().trim();
    }

    /**
     * Returns the first id whose text equals value when equal is true, or differs from it when
     * equal is false. With texts "3", "5", "7" and value "5", true gives the second id and false
     * gives the first; if no id matches, the test fails.
     */
    static int choice(Activity a, String value, boolean equal, int... choices) {
        for (int id : choices)
            if (text(a, id).equals(value) == equal)
                return id;
        throw new AssertionError(value + " not among the answers");
    }

    /**
     * Six right answers (each a new round, so that most ways of placing the answer come up) raise
     * the label and both counters and show the answer; then a wrong one counts as an attempt only.
     */
    static void answer(Activity a, Supplier<String> right, BooleanSupplier shown, int... choices) {
        for (int round = 1; round <= 6; round++) {
            a.findViewById(choice(a, right.get(), true, choices)).performClick();
            assertEquals("Score " + round + "/" + round, text(a, R.id.textViewScore));
            assertTrue(shown.getAsBoolean());
            // While the round waits to advance, further taps, including the right one, must not
            // change the score.
            for (int id : choices) a.findViewById(id).performClick(); // answers wait for the next round
            assertEquals("Score " + round + "/" + round, text(a, R.id.textViewScore));
            // Advancing the main looper by one second lets the drill post its next round before
            // the next pick.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        }
        a.findViewById(choice(a, right.get(), false, choices)).performClick();
        assertEquals("Score 6/7", text(a, R.id.textViewScore));
        assertEquals(7, LearnEnglishActivity.total_answers);
        assertEquals(6, LearnEnglishActivity.totalcorrectanswers);
        // The wrong-answer toast uses a custom view, so its text is read from that view's
        // R.id.text child.
        assertEquals("Try again!", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText());
    }

    @Test
    public void addAndTakeAway() {
        for (Class<? extends Activity> c : java.util.List.of(AddNumbers.class, gr.pelnovan.kidsplayint.tv.AddNumbers.class)) {
            Activity a = start(c);
            // The answer already sits in TextView03, and it is treated as revealed once that view
            // becomes visible.
            answer(a, () -> text(a, R.id.TextView03), () -> a.findViewById(R.id.TextView03).getVisibility() == View.VISIBLE,
                    R.id.textView3, R.id.TextView01, R.id.TextView02);
        }
    }

    @Test
    public void missingNumber() {
        for (Class<? extends Activity> c : java.util.List.of(MissingNumbers.class, gr.pelnovan.kidsplayint.tv.MissingNumbers.class)) {
            Activity a = start(c);
            // Subtracts the one known number in textView2 from the total. For "4 + _" and a total
            // of 9, stripping non-digits leaves "4", so the answer is "5". This relies on
            // textView2 holding a single number.
            answer(a, () -> "" + (Integer.parseInt(text(a, R.id.TextView03)) - Integer.parseInt(text(a, R.id.textView2).replaceAll("[^0-9]", ""))),
                    () -> !text(a, R.id.textView2).contains("_"), R.id.textView3, R.id.TextView01, R.id.TextView02);
        }
    }

    @Test
    public void countTheFruit() {
        Activity a = start(gr.pelnovan.kidsplayint.tv.Count.class);
        // The fruit are counted as the children of two table rows, for example 3 + 2 gives "5".
        answer(a, () -> "" + (((TableRow) a.findViewById(R.id.tableRow4)).getChildCount() + ((TableRow) a.findViewById(R.id.tableRow5)).getChildCount()),
                () -> true, R.id.textView2, R.id.textView3, R.id.textView4);
    }

    @Test
    public void largestAndSmallest() {
        for (int kind = 0; kind < 2; kind++) {
            // kind is static on both classes and is read when the activity is built, so it is set
            // before start. 0 asks for the larger number and 1 for the smaller.
            LargerLower.kind = gr.pelnovan.kidsplayint.tv.LargerLower.kind = kind;
            for (Class<? extends Activity> c : java.util.List.of(LargerLower.class, gr.pelnovan.kidsplayint.tv.LargerLower.class)) {
                Activity a = start(c);
                assertEquals(a.getString(kind == 0 ? R.string.larger : R.string.smaller), text(a, R.id.textView1));
                int[] choices = {R.id.textView2, R.id.textView3, R.id.textView4};
                int place = kind == 0 ? 2 : 0;
                // The three choices are sorted and the last or the first is taken; for 7, 2, 5 the
                // sort gives 2, 5, 7, so kind 0 wants "7" and kind 1 wants "2".
                answer(a, () -> "" + Arrays.stream(choices).map(id -> Integer.parseInt(text(a, id))).sorted().toArray()[place], () -> true, choices);
            }
        }
    }

    /** The choice that makes the row go up in equal steps. */
    static String completes(Activity a) {
        for (int id : new int[] {R.id.textViewDict3_3, R.id.textViewDict3_4}) {
            // The blank is filled with one choice and the row is split on spaces into at least
            // four numbers. For "3 6 _ 12", the choice 9 gives the steps 3, 3, 3 and is returned,
            // while 8 fails.
            String[] row = text(a, R.id.textViewDict3_2).replace("_", text(a, id)).split(" ");
            int step = Integer.parseInt(row[1]) - Integer.parseInt(row[0]);
            if (Integer.parseInt(row[2]) - Integer.parseInt(row[1]) == step && Integer.parseInt(row[3]) - Integer.parseInt(row[2]) == step)
                return text(a, id);
        }
        throw new AssertionError(text(a, R.id.textViewDict3_2));
    }

    @Test
    public void completeTheRow() {
        for (Class<? extends Activity> c : java.util.List.of(MultiplyMissing.class, gr.pelnovan.kidsplayint.tv.MultiplyMissing.class)) {
            Activity a = start(c);
            answer(a, () -> completes(a), () -> !text(a, R.id.textViewDict3_2).contains("_"), R.id.textViewDict3_3, R.id.textViewDict3_4);
        }
    }

    @Test
    public void afterTheLastOfTheRowsPlayStartsOver() {
        MultiplyMissing a = (MultiplyMissing) start(MultiplyMissing.class);
        // Jumps near the end of play, so the next two right answers finish the last rows.
        a.roundOfPlay = 75;
        for (int round = 0; round < 2; round++) { // rows 76 and 77 of 77
            // No toast may appear before the last row is done.
            assertNull(ShadowToast.getTextOfLatestToast());
            a.findViewById(choice(a, completes(a), true, R.id.textViewDict3_3, R.id.textViewDict3_4)).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        }
        assertEquals("Restart", ShadowToast.getTextOfLatestToast());
        // After the restart the drill is back at round 0 and shows a fresh row with a blank.
        assertEquals(0, a.roundOfPlay);
        assertTrue(text(a, R.id.textViewDict3_2).contains("_"));
    }
}
