/*
 * Tests of the French fill-in-the-blank drills and Quizfr, in both the phone package and the tv
 * package. answer taps each choice in turn, requires every tap to add exactly one attempt, and
 * stops at the first tap that adds a right answer. It then taps every choice again to check that
 * none of them counts during the pause. ClocksAndPatternsTest reuses start, text, answer and idle.
 */
package gr.pelnovan.kidsplayint;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The French sentence drills and quiz, phone and tv (tv.FrenchMain starts the tv ones). */
@RunWith(RobolectricTestRunner.class)
public class FrenchDrillsTest {
    static final int[] CHOICES = {R.id.textViewDict4_3, R.id.textViewDict4_4, R.id.textViewDict4_5};

    @Before
    public void reset() {
        LearnEnglishActivity.total_answers = 0;
        LearnEnglishActivity.totalcorrectanswers = 0;
        Media.known(R.raw.applause, R.raw.wrong);
    }

    @SuppressWarnings("unchecked")
    static Activity start(String name) throws Exception {
        // The name is taken relative to the app package, so the prefix "tv." selects the tv
        // version of a screen.
        return Robolectric.buildActivity((Class<Activity>) Class.forName("gr.pelnovan.kidsplayint." + name)).setup().get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Taps the choices in turn until one is taken as right (each miss counts) and returns it; taps
     * on the choices then wait for the next round.
     */
    static View answer(Activity a, int... ids) {
        for (int id : ids) {
            // Both counters are read before each tap, so the asserts below see only that tap's
            // effect.
            int before = LearnEnglishActivity.totalcorrectanswers, tries = LearnEnglishActivity.total_answers;
            a.findViewById(id).performClick();
            assertEquals(tries + 1, LearnEnglishActivity.total_answers);
            if (LearnEnglishActivity.totalcorrectanswers > before) {
                // These taps come in the pause after the right answer, so the total must stay at
                // tries + 1.
                for (int other : ids) a.findViewById(other).performClick();
                assertEquals(tries + 1, LearnEnglishActivity.total_answers);
                return a.findViewById(id);
            }
        }
        throw new AssertionError("no choice was taken as right");
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void rightWordScoresAndFillsTheBlankWrongOneCountsAndTheScoreCarriesOn() throws Exception {
        // The tv drill starts at 0/0 because the static counters were reset.
        ActivityController<?> c = Robolectric.buildActivity(gr.pelnovan.kidsplayint.tv.FrenchLangueChoose1.class).setup();
        Activity a = (Activity) c.get();
        assertEquals("Score 0/0", text(a, R.id.textViewScore));
        String blank = text(a, R.id.textViewDict4_2);

        TextView right = (TextView) answer(a, CHOICES);
        int total = LearnEnglishActivity.total_answers;
        assertEquals(1, LearnEnglishActivity.totalcorrectanswers);
        assertEquals("Score 1/" + total, text(a, R.id.textViewScore));
        // After a right tap, "__" in the sentence is replaced by the chosen word. Trim allows for
        // different edge spacing.
        assertEquals(blank.replace("__", right.getText()).trim(), text(a, R.id.textViewDict4_2).trim());

        idle(1000);
        assertTrue(text(a, R.id.textViewDict4_2).contains("__"));
        // correctanswer holds the id of the right view for the new round, so tapping a different
        // choice is a sure miss.
        int next = ReflectionHelpers.getField(a, "correctanswer");
        a.findViewById(next == CHOICES[0] ? CHOICES[1] : CHOICES[0]).performClick();
        assertEquals(total + 1, LearnEnglishActivity.total_answers);
        assertEquals(1, LearnEnglishActivity.totalcorrectanswers);
        assertEquals("Score 1/" + (total + 1), text(a, R.id.textViewScore));
        assertNotNull(ShadowToast.getLatestToast());
        c.pause().stop().destroy();
        // A tv drill started after this one is destroyed shows 1/(total + 1), so the score carries
        // over from drill to drill.
        assertEquals("Score 1/" + (total + 1), text(start("tv.FrenchLangueChoose2"), R.id.textViewScore));
    }

    @Test
    public void everyDrillTakesTheWordThatFillsItsBlankAndStartsOverAfterTheLast() throws Exception {
        String[] drills = {"FrenchLangueChoose1", "FrenchLangueChoose2", "FrenchLangueChoose3",
                "FrenchLangueChooseTwoPlaces1", "FrenchLangueChooseTwoPlaces2", "Quizfr"};
        // The number of rounds in each drill, by position in drills. After that many answered
        // rounds, "Restart" must be the latest toast and the activity must still be open.
        int[] rounds = {18, 12, 14, 16, 16, 29};
        for (String tv : new String[] {"", "tv."}) {
            for (int d = 0; d < drills.length; d++) {
                Activity a = start(tv + drills[d]);
                for (int r = 0; r < rounds[d]; r++) {
                    String blank = text(a, R.id.textViewDict4_2);
                    // The two-place drills use only the first two choices.
                    TextView right = (TextView) answer(a, drills[d].contains("Two") ? new int[] {CHOICES[0], CHOICES[1]} : CHOICES);
                    // Only a sentence that shows a blank is checked for the filled word.
                    if (blank.contains("__"))
                        assertEquals(tv + drills[d], blank.replace("__", right.getText()).trim(), text(a, R.id.textViewDict4_2).trim());
                    // Toasts are cleared each round, so the final check sees only the toast from
                    // the last round.
                    ShadowToast.reset();
                    idle(1000);
                }
                assertEquals(tv + drills[d], "Restart", ShadowToast.getTextOfLatestToast());
                assertFalse(a.isFinishing());
            }
        }
    }

    @Test
    public void mutedRightAnswerVibratesAndARoundPastTheEndFallsBackToTheFirstSentence() {
        RuntimeEnvironment.getApplication().getSharedPreferences("kidsplayintPrefsFile", Context.MODE_PRIVATE)
                .edit().putInt("mute", 0).commit();
        FrenchLangueChoose3 a = Robolectric.buildActivity(FrenchLangueChoose3.class).setup().get();
        answer(a, CHOICES);
        assertNull(a.mediaPlayer);
        // Under mute, a right answer vibrates for 100 ms and no player is made.
        assertEquals(100, shadowOf((Vibrator) a.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        // Round 99 is out of range, so roundOfPlay falls back to 0 and the screen shows
        // sentences.get(0)[1].
        a.makeround(99);
        assertEquals(0, a.roundOfPlay);
        assertEquals(a.sentences.get(0)[1], text(a, R.id.textViewDict4_2));
    }
}
