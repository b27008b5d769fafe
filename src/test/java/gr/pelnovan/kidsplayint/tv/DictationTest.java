/*
 * Plays each tv language drill and the tv multiply match through Drill.start and
 * Drill.rightThenWrong. Each test passes a supplier that reads the right answer from the
 * activity's own fields at its current roundOfPlay, and a Drill constant chosen for that screen.
 */
package gr.pelnovan.kidsplayint.tv;

import static gr.pelnovan.kidsplayint.Drill.A_AN;
import static gr.pelnovan.kidsplayint.Drill.PAIR;
import static gr.pelnovan.kidsplayint.Drill.THREE;
import static gr.pelnovan.kidsplayint.Drill.TWO;
import static gr.pelnovan.kidsplayint.Drill.rightThenWrong;
import static gr.pelnovan.kidsplayint.Drill.start;

import gr.pelnovan.kidsplayint.Drill;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A right answer and then a wrong one on each tv drill, started as tv.DictationMain and tv.MathMain start it. */
@RunWith(RobolectricTestRunner.class)
public class DictationTest {
    @Test
    public void aOrAn() {
        Dictation d = start(Dictation.class);
        // The supplier is run only when it is called, so it reads the round that is current when
        // the answer is made.
        rightThenWrong(d, () -> d.alCorrectLetter.get(d.roundOfPlay), A_AN);
    }

    @Test
    public void aAnOrThe() {
        Dictation2 d = start(Dictation2.class);
        rightThenWrong(d, () -> d.alCorrectLetter.get(d.roundOfPlay), TWO);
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
        // The right word is the third element of the current sentence's array.
        rightThenWrong(d, () -> d.sentences.get(d.roundOfPlay)[2], THREE);
    }

    @Test
    public void forOrSince() {
        Dictation7 d = start(Dictation7.class);
        rightThenWrong(d, () -> d.correctWords.get(d.roundOfPlay), TWO);
    }

    @Test
    public void inAtOrOn() {
        Dictation8 d = start(Dictation8.class);
        rightThenWrong(d, () -> d.sentences.get(d.roundOfPlay)[2], THREE);
    }

    @Test
    public void multiplyMatch() {
        MultiplyMatch m = start(MultiplyMatch.class);
        // The right answer for the match screen is taken from Drill.pairMaking instead of a field.
        rightThenWrong(m, () -> Drill.pairMaking(m), PAIR);
    }
}
