/*
 * Tests of the English and French clock games and of the two patterns games. shown reads the
 * drawable resource an ImageView was created from, face turns that id into its entry name such as
 * c3_40, and time builds the caption expected for that name. answer, idle, start and text come
 * from FrenchDrillsTest. The score counters on LearnEnglishActivity are static, so @Before sets
 * them back to 0 before each test.
 */
package gr.pelnovan.kidsplayint;

import static gr.pelnovan.kidsplayint.FrenchDrillsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The clocks (English from tv.DictationMain, French from tv.FrenchMain) and the patterns game. */
@RunWith(RobolectricTestRunner.class)
public class ClocksAndPatternsTest {
    /**
     * Indexed by hour: index 12 reads twelve for the twelve o'clock faces, and index 0 reads
     * twelve as well.
     */
    static final String[] EN = "twelve one two three four five six seven eight nine ten eleven twelve".split(" ");
    /**
     * Indexed by m / 5 for "past" and by (60 - m) / 5 for "to". For example, 40 minutes gives (60
     * - 40) / 5 = 4, which reads "twenty to".
     */
    static final String[] EN_MIN = {"", "five", "ten", "quarter", "twenty", "twenty-five", "half"};
    static final String[] FR = ("midi,une heure,deux heures,trois heures,quatre heures,cinq heures,six heures,"
            + "sept heures,huit heures,neuf heures,dix heures,onze heures,midi").split(",");
    /**
     * Slot 3 is blank because 15 and 45 are said with "quart" and never read from here, and 30
     * uses "demie", so the array stops at index 5.
     */
    static final String[] FR_MIN = {"", "cinq", "dix", "", "vingt", "vingt-cinq"};

    @Before
    public void reset() {
        LearnEnglishActivity.total_answers = 0;
        LearnEnglishActivity.totalcorrectanswers = 0;
        Media.known(R.raw.applause, R.raw.wrong);
    }

    static int shown(Activity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** How the time on face c{h}_{m} is said. */
    static String time(String face, boolean english) {
        // "_0" is appended so that a face with no minutes, such as "c3", still splits to ["3",
        // "0"]. "c3_15" splits to ["3", "15", "0"], and the extra part is ignored. substring(1)
        // drops the leading letter.
        String[] hm = (face.substring(1) + "_0").split("_");
        // next is the following hour on a 12-hour dial: 12 gives 1 and 11 gives 12.
        int h = Integer.parseInt(hm[0]), m = Integer.parseInt(hm[1]), next = h % 12 + 1;
        // Example: c3_40 has m above 30, so it reads EN_MIN[4] and EN[4], giving "It's twenty to
        // four".
        if (english)
            return "It's " + (m == 0 ? EN[h] + " o'clock" : m <= 30 ? EN_MIN[m / 5] + " past " + EN[h] : EN_MIN[(60 - m) / 5] + " to " + EN[next]);
        // Only midi takes "et demi" without the e. Example: c5_45 gives "Il est six heures moins
        // le quart", and c12_30 gives "Il est midi et demi".
        return "Il est " + (m == 0 ? FR[h] : m == 15 ? FR[h] + " et quart" : m == 30 ? FR[h] + (h == 12 ? " et demi" : " et demie")
                : m < 30 ? FR[h] + " " + FR_MIN[m / 5] : m == 45 ? FR[next] + " moins le quart" : FR[next] + " moins " + FR_MIN[(60 - m) / 5]);
    }

    /**
     * The entry name is the resource's file name, which time parses for the hour and minutes.
     */
    static String face(Activity a, int raw) {
        return a.getResources().getResourceEntryName(raw);
    }

    @Test
    public void theRightCaptionTellsTheFacesTimeAndScoresAndAPassAsksEachFaceOnce() throws Exception {
        // The static flag is set before the activity is built. False matches the French captions
        // asserted below.
        gr.pelnovan.kidsplayint.tv.WhatsTheTimefr.english = false;
        Activity a = start("tv.WhatsTheTimefr");
        Set<String> faces = new HashSet<>();
        // Each round answers until the right caption is taken, checks that caption against the
        // face, then waits 1000 ms for the next round. Fifty-one distinct names after 51 rounds
        // mean no face repeats in one pass.
        for (int r = 0; r < 51; r++) {
            String face = face(a, shown(a, R.id.imageViewclock1));
            faces.add(face);
            assertEquals(time(face, false), ((TextView) answer(a, R.id.textViewclock1, R.id.textViewclock2)).getText().toString());
            idle(1000);
        }
        assertEquals(51, faces.size());
        // The numerator is 51 because each round scores once. The denominator counts every tap,
        // misses included.
        assertEquals("Score 51/" + LearnEnglishActivity.total_answers, text(a, R.id.textViewScore));
    }

    @Test
    public void englishClockScoresAndThePhoneClocksPairEachFaceWithItsTime() throws Exception {
        WhatsTheTime.english = true;
        WhatsTheTime en = (WhatsTheTime) start("WhatsTheTime");
        String shownFace = face(en, shown(en, R.id.imageViewclock1));
        assertEquals(time(shownFace, true), ((TextView) answer(en, R.id.textViewclock1, R.id.textViewclock2)).getText().toString());
        assertEquals("Score 1/" + LearnEnglishActivity.total_answers, text(en, R.id.textViewScore));
        WhatsTheTimefr fr = (WhatsTheTimefr) start("WhatsTheTimefr");
        answer(fr, R.id.textViewclock1, R.id.textViewclock2);
        // Each row is read as {face resource, right caption, other caption}. In both lists row[1]
        // must resolve to the English caption for row[0], and row[2] must differ from it.
        for (java.util.List<int[]> rows : java.util.List.of(en.al, fr.clockQuestions)) {
            assertEquals(51, rows.size());
            for (int[] row : rows) {
                assertEquals(time(face(en, row[0]), true), en.getString(row[1]));
                assertNotEquals(row[1], row[2]);
            }
        }
    }

    @Test
    public void theOptionThatContinuesTheRowScoresAndTheOtherIsAnotherShape() throws Exception {
        // The counters are not reset between the two games, so start records the total before each
        // game, and the final check expects 30 + 30 = 60 right answers.
        for (String game : new String[] {"tv.Patterns", "Patterns"}) {
            Activity a = start(game);
            int start = LearnEnglishActivity.total_answers;
            for (int r = 0; r < 30; r++) {
                int right = answer(a, R.id.imageView7, R.id.imageView8).getId();
                int other = right == R.id.imageView7 ? R.id.imageView8 : R.id.imageView7;
                // The option taken as right must show the same drawable as imageView1, and the
                // other option must show a different one.
                assertEquals(shown(a, R.id.imageView1), shown(a, right));
                assertNotEquals(shown(a, R.id.imageView1), shown(a, other));
                idle(1000);
            }
            assertEquals("Score 30/" + (LearnEnglishActivity.total_answers - start), text(a, R.id.textViewScore));
        }
        assertEquals(60, LearnEnglishActivity.totalcorrectanswers);
    }
}
