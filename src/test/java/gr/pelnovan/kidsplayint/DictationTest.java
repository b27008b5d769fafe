/*
 * Tests of the choice drills Dictation to Dictation8 and MultiplyMatch, built on the Drill
 * helpers. Each drill test passes a supplier that reads the current right answer from the
 * activity's own lists at roundOfPlay, together with the ids of its answer views. The other tests
 * cover the score carried in the "tempcorrectefforts" and "temptotalefforts" preferences, the
 * saved "roundOfPlay", the help dialog, and sound versus vibration under "mute".
 */
package gr.pelnovan.kidsplayint;

import static gr.pelnovan.kidsplayint.Drill.A_AN;
import static gr.pelnovan.kidsplayint.Drill.PAIR;
import static gr.pelnovan.kidsplayint.Drill.THREE;
import static gr.pelnovan.kidsplayint.Drill.TWO;
import static gr.pelnovan.kidsplayint.Drill.assertScore;
import static gr.pelnovan.kidsplayint.Drill.rightThenWrong;
import static gr.pelnovan.kidsplayint.Drill.shown;
import static gr.pelnovan.kidsplayint.Drill.start;
import static gr.pelnovan.kidsplayint.Drill.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Vibrator;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DictationTest {
    @Test
    public void aOrAn() {
        Dictation d = start(Dictation.class);
        // The supplier is read again on each tap, so it follows roundOfPlay once the round moves
        // on.
        rightThenWrong(d, () -> d.alCorrectLetter.get(d.roundOfPlay), A_AN);
    }

    @Test
    public void aAnOrThe() {
        Dictation2 d = start(Dictation2.class);
        rightThenWrong(d, () -> d.alCorrectLetter.get(d.roundOfPlay), TWO);
    }

    @Test
    public void greekArticle() {
        Dictation3 d = start(Dictation3.class);
        rightThenWrong(d, () -> d.alCorrectLetter.get(d.roundOfPlay), PAIR);
    }

    @Test
    public void pronoun() {
        Dictation4 d = start(Dictation4.class);
        rightThenWrong(d, () -> d.alCorrectLetter.get(d.roundOfPlay), THREE);
    }

    @Test
    public void isOrAre() {
        Dictation5 d = start(Dictation5.class);
        rightThenWrong(d, () -> d.alCorrectLetter.get(d.roundOfPlay), TWO);
    }

    @Test
    public void chooseTheWord() {
        Dictation6 d = start(Dictation6.class);
        // Dictation6, and Dictation8 below, keep the right word at index 2 of each question row
        // instead of in a separate list.
        rightThenWrong(d, () -> d.questions.get(d.roundOfPlay)[2], THREE);
    }

    @Test
    public void forOrSince() {
        Dictation7 d = start(Dictation7.class);
        rightThenWrong(d, () -> d.alCorrectLetter.get(d.roundOfPlay), TWO);
    }

    @Test
    public void inAtOrOn() {
        Dictation8 d = start(Dictation8.class);
        rightThenWrong(d, () -> d.al.get(d.roundOfPlay)[2], THREE);
    }

    @Test
    public void multiplyMatch() {
        MultiplyMatch m = start(MultiplyMatch.class);
        // No list is read here: pairMaking finds the shown pair whose factors multiply to the
        // shown number.
        rightThenWrong(m, () -> Drill.pairMaking(m), PAIR);
    }

    private static SharedPreferences prefs() {
        // Mode 0 is Context.MODE_PRIVATE, and the file name is the same one the drills read.
        return RuntimeEnvironment.getApplication().getSharedPreferences("kidsplayintPrefsFile", 0);
    }

    @Test
    public void theScoreCarriesOverThroughThePrefs() {
        // The seeded 3/5 is the label shown at start. One right tap makes it 4/6, while the static
        // counters, which open resets, go from 0/0 to 1/1.
        prefs().edit().putInt("tempcorrectefforts", 3).putInt("temptotalefforts", 5).commit();
        ActivityController<Dictation2> screen = Drill.open(Dictation2.class);
        Dictation2 d = screen.get();
        assertEquals(d.getString(R.string.highscore) + " 3/5", shown(d, R.id.textViewScore));

        tap(d, d.alCorrectLetter.get(0), true, TWO);
        assertScore(d, "4/6", 1, 1);
        // The pause writes the running 4/6 back to the two preferences.
        screen.pause();
        assertEquals(4, prefs().getInt("tempcorrectefforts", 0));
        assertEquals(6, prefs().getInt("temptotalefforts", 0));
    }

    @Test
    public void aSavedRoundResumesAndTheLastOneWrapsToTheFirst() {
        // Round 35 acts as Dictation's last round: after its right answer and 1000 ms, round 0's
        // sentence returns with the restart toast.
        prefs().edit().putInt("roundOfPlay", 35).commit();
        Dictation d = start(Dictation.class);
        assertEquals(d.al.get(35), shown(d, R.id.textViewDict2));

        tap(d, d.alCorrectLetter.get(35), true, A_AN);
        // Before the delay, a right tap replaces the sentence with its completed form from
        // alCorrect.
        assertEquals(d.alCorrect.get(35), shown(d, R.id.textViewDict2));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(d.al.get(0), shown(d, R.id.textViewDict2));
        assertEquals(d.getString(R.string.restart), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRoundOutOfRangeFallsBackToTheFirstAndLeavingForgetsTheRound() {
        // A saved round of 99 is past the end, so the screen starts on round 0.
        prefs().edit().putInt("roundOfPlay", 99).commit();
        ActivityController<Dictation4> screen = Drill.open(Dictation4.class);
        Dictation4 d = screen.get();
        assertEquals(d.al.get(0), shown(d, R.id.textViewDict4_2));

        tap(d, d.alCorrectLetter.get(0), true, THREE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // A pause after one answered round saves roundOfPlay as 1. A pause after finish() saves 0,
        // so leaving through finish resets the round.
        screen.pause();
        assertEquals(1, prefs().getInt("roundOfPlay", -1));
        screen.resume();
        d.finish();
        screen.pause();
        assertEquals(0, prefs().getInt("roundOfPlay", -1));
    }

    @Test
    public void theHelpIconExplainsAndScoresNothing() {
        Dictation7 d = start(Dictation7.class);
        // imageView2 opens the explanation dialog, and the score stays at 0/0.
        d.findViewById(R.id.imageView2).performClick();

        assertEquals(d.getString(R.string.for_since_exp),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertScore(d, "0/0", 0, 0);
    }

    @Test
    public void feedbackIsASoundOrWhenMutedAVibration() {
        Dictation d = start(Dictation.class);
        tap(d, d.alCorrectLetter.get(0), true, A_AN);
        // The right tap loads applause. After 1000 ms the next round starts, and the wrong tap
        // loads the wrong sound.
        assertEquals(R.raw.applause, shadowOf(d.mediaPlayer).getSourceResId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        tap(d, d.alCorrectLetter.get(1), false, A_AN);
        assertEquals(R.raw.wrong, shadowOf(d.mediaPlayer).getSourceResId());

        // The mute value is written mid-test, so it applies to the Dictation6 built after it.
        // There a right tap vibrates, and mediaPlayer is still null even after a wrong tap.
        prefs().edit().putInt("mute", 0).commit();
        Dictation6 muted = start(Dictation6.class);
        tap(muted, muted.questions.get(0)[2], true, THREE);
        assertTrue(shadowOf(muted.getSystemService(Vibrator.class)).isVibrating());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        tap(muted, muted.questions.get(1)[2], false, THREE);
        assertNull(muted.mediaPlayer);
    }
}
