/*
 * Tests of the tap drills for grammar, Quiz and the Omohxa homophones on phone and tv, and of the
 * synonym pairs joined by drawing lines. wrongThenRight finds the view showing the right text,
 * taps a wrong one and then the right one, and checks the score label after each tap. line sends
 * down, move and up touches to the Drawing view. The static counters are reset before each test,
 * and resetCounters is public so other tests can call it.
 */
package gr.pelnovan.kidsplayint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EnglishDrillsTest {
    /**
     * Ids of the answer views of each drill, in the order wrongThenRight scans them.
     */
    public static final int[] GRAM = {R.id.textViewGram1, R.id.textViewGram2, R.id.textViewGram3};
    public static final int[] QUIZ = {R.id.textViewDict4_3, R.id.textViewDict4_4, R.id.textViewDict4_5};
    public static final int[] HOMOPHONES = {R.id.textView2, R.id.textView3};

    @Before
    public void reset() {
        resetCounters();
    }

    public static void resetCounters() {
        LearnEnglishActivity.total_answers = 0;
        LearnEnglishActivity.totalcorrectanswers = 0;
        Media.known(R.raw.applause, R.raw.wrong);
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Taps a view that does not show the right answer, then the one that does, reading the score
     * label; taps on the answers then wait for the next round.
     */
    public static void wrongThenRight(Activity a, String right, int... answers) {
        int r = 0;
        while (!text(a, answers[r]).equals(right)) r++;
        // (r + 1) % length picks a wrong neighbour and wraps: a right answer at the last index
        // makes index 0 the wrong tap.
        a.findViewById(answers[(r + 1) % answers.length]).performClick();
        assertEquals("Score 0/1", text(a, R.id.textViewScore));
        a.findViewById(answers[r]).performClick();
        assertEquals("Score 1/2", text(a, R.id.textViewScore));
        // These taps fall in the pause after the right answer, so none of them counts and the
        // label stays 1/2.
        for (int id : answers) a.findViewById(id).performClick();
        assertEquals("Score 1/2", text(a, R.id.textViewScore));
    }

    static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    @Test
    public void everyDrillCountsTheRightAnswerAndEveryAttempt() {
        // The expected strings keep the spaces and punctuation the views show, because text
        // compares exactly.
        wrongThenRight(start(GrammarNoun.class), "Winter ", GRAM);
        wrongThenRight(start(GrammarVerb.class), " think ", GRAM);
        GrammarAdjs adjs = start(GrammarAdjs.class);
        assertEquals("Tap the adjective", text(adjs, R.id.textViewGramTitle));
        wrongThenRight(adjs, "blue.", GRAM);
        Quiz quiz = start(Quiz.class);
        wrongThenRight(quiz, quiz.rounds.get(0)[2], QUIZ);
        Omohxa homophones = start(Omohxa.class);
        wrongThenRight(homophones, homophones.questions.get(0)[2], HOMOPHONES);
        homophones.findViewById(R.id.imageView2).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("Score 1/2", text(homophones, R.id.textViewScore));
        // Five drills, each with one right tap and two attempts, give 5 right of 10. The help
        // dialog adds nothing.
        assertEquals(5, LearnEnglishActivity.totalcorrectanswers);
        assertEquals(10, LearnEnglishActivity.total_answers);
    }

    @Test
    public void roundsWrapAfterTheLastAndABadRoundClosesTheDrill() {
        GrammarNoun drill = start(GrammarNoun.class);
        // Round 17 is built directly. A tap on textViewGram2 is taken here as its right answer,
        // and after 1100 ms the drill wraps to round 0 with the "Restart" toast.
        drill.roundOfPlay = 17;
        drill.makeround(17);
        drill.findViewById(R.id.textViewGram2).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals("Restart", ShadowToast.getTextOfLatestToast());
        assertEquals("Winter ", text(drill, R.id.textViewGram1));

        // Round 18 is past the end, so it shows the error toast and finishes the activity.
        drill.makeround(18);
        assertEquals("Something went wrong.", ShadowToast.getTextOfLatestToast());
        assertTrue(drill.isFinishing());
    }

    @Test
    public void leavingInThePauseAfterARightAnswerBuildsNoRound() {
        for (Class<? extends Activity> c : java.util.List.of(Omohxa.class, gr.pelnovan.kidsplayint.tv.Omohxa.class)) {
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(c).setup();
            // The taps include the right one, so a next round is pending when the screen is
            // destroyed. Idling afterwards must not lead to the error toast.
            for (int id : HOMOPHONES) screen.get().findViewById(id).performClick();
            screen.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            assertNotEquals("Something went wrong.", ShadowToast.getTextOfLatestToast());
        }
    }

    /** Draws a straight line on the Drawing from the middle of one word to the middle of another. */
    static void line(SynonymsActivity s, int from, int to) {
        View drawing = s.findViewById(R.id.drawing);
        int action = MotionEvent.ACTION_DOWN;
        // The three events are DOWN at the centre of from, then MOVE and UP at the centre of to,
        // and action steps through them in that order.
        for (int id : new int[] {from, to, to}) {
            View word = s.findViewById(id);
            int[] w = new int[2], d = new int[2];
            word.getLocationInWindow(w);
            drawing.getLocationInWindow(d);
            // Word positions are made relative to the Drawing by subtracting its window location.
            drawing.dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
                    w[0] - d[0] + word.getWidth() / 2f, w[1] - d[1] + word.getHeight() / 2f, 0));
            action = action == MotionEvent.ACTION_DOWN ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
        }
    }

    @Test
    public void linesJoinEachSynonymPairOnceAndFivePairsEndTheRound() {
        SynonymsActivity s = start(SynonymsActivity.class);
        // Idling runs posted work before the word positions are read.
        shadowOf(Looper.getMainLooper()).idle();
        int[] left = SynonymsActivity.leftIds, right = new int[5];
        for (int i = 0; i < 5; i++)
            for (int j = 0; j < 5; j++)
                if (SynonymsActivity.rightPair[j] == SynonymsActivity.leftPair[i]) right[i] = SynonymsActivity.rightIds[j];

        // A line drawn from the right word to the left word scores too, giving 1/1.
        line(s, right[0], left[0]);
        assertEquals("Score 1/1", text(s, R.id.textViewScore));
        // A second line on a pair already joined, and a line between two left words, count
        // nothing. Only the next miss moves the label to 1/2, with found still 1.
        line(s, left[0], right[0]);
        line(s, left[1], left[2]);
        line(s, left[1], right[2]);
        assertEquals(1, SynonymsActivity.found);
        assertEquals("Score 1/2", text(s, R.id.textViewScore));
        // The remaining four pairs bring found to five, which shows the closing toast, with 5
        // right answers of 6 attempts.
        for (int i = 1; i < 5; i++) line(s, left[i], right[i]);
        assertEquals("Well done! You found all five pairs.", ShadowToast.getTextOfLatestToast());
        assertEquals(5, LearnEnglishActivity.totalcorrectanswers);

        s.findViewById(R.id.buttonNewRound).performClick();
        assertEquals(0, SynonymsActivity.found);
        line(s, left[0], SynonymsActivity.rightIds[0]);
        // After the new round resets found, one more line adds an attempt: 6 + 1 = 7.
        assertEquals(7, LearnEnglishActivity.total_answers);
    }
}
