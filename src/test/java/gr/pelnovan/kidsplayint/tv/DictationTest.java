package gr.pelnovan.kidsplayint.tv;

import static gr.pelnovan.kidsplayint.Drill.rightThenWrong;

import gr.pelnovan.kidsplayint.Drill;
import gr.pelnovan.kidsplayint.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DictationTest {

    @Before
    public void setUp() {
        Drill.reset();
    }

    private static <T extends android.app.Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    @Test
    public void aOrAn() {
        Dictation d = start(Dictation.class);
        rightThenWrong(d, () -> d.alCorrectLetter.get(d.roundOfPlay), R.id.textViewDict3, R.id.textViewDict4);
    }

    @Test
    public void aAnOrThe() {
        Dictation2 d = start(Dictation2.class);
        rightThenWrong(d, () -> d.alCorrectLetter.get(d.roundOfPlay), R.id.textViewDict2_3, R.id.textViewDict2_4);
    }

    @Test
    public void pronoun() {
        Dictation4 d = start(Dictation4.class);
        rightThenWrong(d, () -> d.alCorrectLetter.get(d.roundOfPlay),
                R.id.textViewDict4_3, R.id.textViewDict4_4, R.id.textViewDict4_5);
    }

    @Test
    public void isOrAre() {
        Dictation5 d = start(Dictation5.class);
        rightThenWrong(d, () -> d.alCorrectLetter.get(d.roundOfPlay), R.id.textViewDict2_3, R.id.textViewDict2_4);
    }

    @Test
    public void chooseTheWord() {
        Dictation6 d = start(Dictation6.class);
        rightThenWrong(d, () -> d.sentences.get(d.roundOfPlay)[2],
                R.id.textViewDict4_3, R.id.textViewDict4_4, R.id.textViewDict4_5);
    }

    @Test
    public void forOrSince() {
        Dictation7 d = start(Dictation7.class);
        rightThenWrong(d, () -> d.correctWords.get(d.roundOfPlay), R.id.textViewDict2_3, R.id.textViewDict2_4);
    }

    @Test
    public void inAtOrOn() {
        Dictation8 d = start(Dictation8.class);
        rightThenWrong(d, () -> d.sentences.get(d.roundOfPlay)[2],
                R.id.textViewDict4_3, R.id.textViewDict4_4, R.id.textViewDict4_5);
    }

    @Test
    public void multiplyMatchAcceptsThePairThatMakesTheNumber() {
        MultiplyMatch m = start(MultiplyMatch.class);
        rightThenWrong(m, () -> Drill.pairMaking(m),
                R.id.textViewDict3_3, R.id.textViewDict3_4);
    }
}
