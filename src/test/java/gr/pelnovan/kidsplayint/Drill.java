package gr.pelnovan.kidsplayint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.Supplier;

import org.robolectric.shadows.ShadowToast;

/** The steps every choice drill shares: tap an answer, read the score label and the launcher's counters. */
public final class Drill {
    private Drill() {
    }

    public static void reset() {
        LearnEnglishActivity.total_answers = 0;
        LearnEnglishActivity.totalcorrectanswers = 0;
        Media.known(R.raw.applause, R.raw.wrong);
    }

    /** Taps the answer that shows right's text, waits for the next round, then taps another one. */
    public static void rightThenWrong(Activity screen, Supplier<String> right, int... answers) {
        tap(screen, right.get(), true, answers);
        assertScore(screen, "1/1", 1, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        tap(screen, right.get(), false, answers);
        assertScore(screen, "1/2", 2, 1);
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.text);
        assertEquals(screen.getString(R.string.again), toast.getText().toString());
    }

    public static void tap(Activity screen, String right, boolean isRight, int... answers) {
        for (int id : answers) {
            TextView answer = screen.findViewById(id);
            if (answer.getText().toString().trim().equals(right) == isRight) {
                answer.performClick();
                return;
            }
        }
        fail("no answer shows " + (isRight ? "" : "other than ") + right);
    }

    public static void assertScore(Activity screen, String label, int total, int correct) {
        TextView score = screen.findViewById(R.id.textViewScore);
        assertEquals(screen.getString(R.string.highscore) + " " + label, score.getText().toString());
        assertEquals(total, LearnEnglishActivity.total_answers);
        assertEquals(correct, LearnEnglishActivity.totalcorrectanswers);
    }

    /** The answer whose two factors multiply to the number shown. */
    public static String pairMaking(android.app.Activity screen) {
        int number = Integer.parseInt(((TextView) screen.findViewById(R.id.textViewDict3_2)).getText().toString());
        for (int id : new int[] {R.id.textViewDict3_3, R.id.textViewDict3_4}) {
            String pair = ((TextView) screen.findViewById(id)).getText().toString();
            String[] f = pair.split("x");
            if (Integer.parseInt(f[0]) * Integer.parseInt(f[1]) == number) {
                return pair;
            }
        }
        return "none";
    }
}
