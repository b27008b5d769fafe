package gr.pelnovan.kidsplayint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.Supplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The steps every choice drill shares: tap an answer, read the score label and the launcher's counters. */
public final class Drill {
    /**
     * Answer view ids per layout. A wanted answer is looked for among these in order.
     */
    public static final int[] A_AN = {R.id.textViewDict3, R.id.textViewDict4};
    public static final int[] TWO = {R.id.textViewDict2_3, R.id.textViewDict2_4};
    public static final int[] PAIR = {R.id.textViewDict3_3, R.id.textViewDict3_4};
    public static final int[] THREE = {R.id.textViewDict4_3, R.id.textViewDict4_4, R.id.textViewDict4_5};

    private Drill() {
    }

    /** Starts a drill with the launcher's counters at 0 and its sounds known to the player. */
    public static <T extends Activity> ActivityController<T> open(Class<T> screen) {
        // The counters are static on the launcher, so they are zeroed here or they would carry
        // over from an earlier test.
        LearnEnglishActivity.total_answers = 0;
        LearnEnglishActivity.totalcorrectanswers = 0;
        Media.known(R.raw.applause, R.raw.wrong);
        return Robolectric.buildActivity(screen).setup();
    }

    public static <T extends Activity> T start(Class<T> screen) {
        return open(screen).get();
    }

    /**
     * Taps the answer that shows right's text (taps on the answers then wait for the next round),
     * waits for the next round, then taps another one.
     */
    public static void rightThenWrong(Activity screen, Supplier<String> right, int... answers) {
        // The right tap scores 1/1. Further taps during the pause, right or wrong, count nothing.
        // After 1000 ms a wrong tap makes 1/2 with the "again" toast.
        tap(screen, right.get(), true, answers);
        assertScore(screen, "1/1", 1, 1);
        tap(screen, right.get(), true, answers);
        tap(screen, right.get(), false, answers);
        assertScore(screen, "1/1", 1, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        tap(screen, right.get(), false, answers);
        assertScore(screen, "1/2", 2, 1);
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.text);
        assertEquals(screen.getString(R.string.again), toast.getText().toString());
    }

    public static void tap(Activity screen, String right, boolean isRight, int... answers) {
        for (int id : answers) {
            // Shown text is trimmed before comparing. isRight taps the first answer equal to
            // right; otherwise it taps the first that differs.
            if (shown(screen, id).trim().equals(right) == isRight) {
                screen.findViewById(id).performClick();
                return;
            }
        }
        fail("no answer shows " + (isRight ? "" : "other than ") + right);
    }

    public static void assertScore(Activity screen, String label, int total, int correct) {
        assertEquals(screen.getString(R.string.highscore) + " " + label, shown(screen, R.id.textViewScore));
        assertEquals(total, LearnEnglishActivity.total_answers);
        assertEquals(correct, LearnEnglishActivity.totalcorrectanswers);
    }

    /** The pair whose two factors multiply to the number MultiplyMatch shows. */
    public static String pairMaking(Activity screen) {
        // Example: 12 shown with "3x4" and "2x5" returns "3x4". Each answer must read as "axb".
        int number = Integer.parseInt(shown(screen, R.id.textViewDict3_2));
        for (int id : PAIR) {
            String[] f = shown(screen, id).split("x");
            if (Integer.parseInt(f[0]) * Integer.parseInt(f[1]) == number) {
                return shown(screen, id);
            }
        }
        // With no matching pair, a later tap looking for the right answer fails.
        return "none";
    }

    public static String shown(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
