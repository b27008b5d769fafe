/*
 * Runs the English quiz and homophones drills under Robolectric, answering the first round of each
 * wrong and then right. It checks the shared static answer counters, then rebuilds one homophones
 * round to check which picture it shows.
 */
package gr.pelnovan.kidsplayint.tv;

import static gr.pelnovan.kidsplayint.EnglishDrillsTest.wrongThenRight;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import gr.pelnovan.kidsplayint.EnglishDrillsTest;
import gr.pelnovan.kidsplayint.LearnEnglishActivity;
import gr.pelnovan.kidsplayint.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EnglishDrillsTvTest {

    @Test
    public void quizAndHomophonesCountTheRightButtonAndShowTheNumberedPicture() {
        // The counters are static on LearnEnglishActivity, so they are cleared first to keep
        // earlier tests out of the totals.
        EnglishDrillsTest.resetCounters();
        Quiz quiz = Robolectric.buildActivity(Quiz.class).setup().get();
        wrongThenRight(quiz, quiz.rounds.get(0)[2], EnglishDrillsTest.QUIZ);
        Omohxa homophones = Robolectric.buildActivity(Omohxa.class).setup().get();
        wrongThenRight(homophones, homophones.rounds.get(0)[2], EnglishDrillsTest.HOMOPHONES);
        // Each wrongThenRight call adds one wrong and one right answer, so 2 calls give 2 correct
        // out of 4.
        assertEquals(2, LearnEnglishActivity.totalcorrectanswers);
        assertEquals(4, LearnEnglishActivity.total_answers);

        // The picture is named by number (res/values/public.xml keeps the ids): "two" shows two.
        homophones.rounds.set(1, new String[] {"2131165454", "", "two", "too"});
        homophones.makeround(1);
        // The shadow reports the resource id the drawable was built from, which is then turned
        // back into its entry name.
        int shown = shadowOf(((ImageView) homophones.findViewById(R.id.imageView1)).getDrawable()).getCreatedFromResId();
        assertEquals("two", homophones.getResources().getResourceEntryName(shown));
    }
}
