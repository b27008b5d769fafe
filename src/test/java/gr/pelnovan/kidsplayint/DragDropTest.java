/*
 * Tests of the drag-and-drop exercises: ordering numbers in maths, and building sentences in
 * English and in French. tiles reads the words on the tiles row and can sort them as numbers. drop
 * sends an ACTION_DROP to place i, carrying the tile as local state. place reads what a place
 * shows. start and text come from MathsDrillsTest.
 */
package gr.pelnovan.kidsplayint;

import static gr.pelnovan.kidsplayint.MathsDrillsTest.start;
import static gr.pelnovan.kidsplayint.MathsDrillsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Vibrator;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DragDropTest {
    /**
     * This field is set up for each test instance and uses the same preferences file the exercises
     * read.
     */
    SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("kidsplayintPrefsFile", 0);

    static String[] tiles(DragDropExercise a, boolean numbers) {
        ViewGroup row = a.findViewById(R.id.dragTiles);
        String[] words = new String[row.getChildCount()];
        for (int i = 0; i < words.length; i++)
            words[i] = ((TextView) row.getChildAt(i)).getText().toString();
        if (numbers)
            Arrays.sort(words, (x, y) -> Integer.parseInt(x) - Integer.parseInt(y));
        return words;
    }

    /** Drops into place i the first tile still shown whose word is words[i]. */
    static void drop(DragDropExercise a, String... words) {
        ViewGroup tiles = a.findViewById(R.id.dragTiles);
        for (int i = 0; i < words.length; i++)
            for (int t = 0; t < tiles.getChildCount(); t++) {
                View tile = tiles.getChildAt(t);
                // Hidden tiles are skipped, so when a word repeats, each call takes the first tile
                // with it that is still visible.
                if (tile.getVisibility() == View.VISIBLE && ((TextView) tile).getText().toString().equals(words[i])) {
                    ((ViewGroup) a.findViewById(R.id.dragSlots)).getChildAt(i).dispatchDragEvent(
                            DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP).setLocalState(tile).build());
                    // One drop per place: the break stops after the first matching tile.
                    break;
                }
            }
    }

    static String place(DragDropExercise a, int i) {
        return ((TextView) ((ViewGroup) a.findViewById(R.id.dragSlots)).getChildAt(i)).getText().toString();
    }

    @Test
    public void numbersInOrderScoreAndAWrongOrderIsTriedAgain() {
        Media.known(R.raw.applause, R.raw.wrong);
        // The seeded 2/3 is the label the screen shows at start.
        prefs.edit().putInt("tempcorrectefforts", 2).putInt("temptotalefforts", 3).commit();
        LearnEnglishActivity.total_answers = LearnEnglishActivity.totalcorrectanswers = 0;
        ActivityController<DragDropActivityMath> controller = Robolectric.buildActivity(DragDropActivityMath.class).setup();
        DragDropActivityMath a = controller.get();
        assertEquals("Score 2/3", text(a, R.id.textViewScore));
        String[] n = tiles(a, true);

        // The largest number is put in the first place, and then the smallest is dropped on that
        // same place.
        drop(a, n[4]);
        drop(a, n[0]); // a filled place takes no other tile
        assertEquals(n[4], place(a, 0));
        // A full row in descending order counts as one attempt with no right answer. The label
        // goes from 2/3 to 2/4, the static counters to 1/0, and the screen shows the "Try again!"
        // toast and plays the wrong sound.
        drop(a, n[4], n[3], n[2], n[1], n[0]);
        assertEquals("Score 2/4", text(a, R.id.textViewScore));
        assertEquals(1, LearnEnglishActivity.total_answers);
        assertEquals(0, LearnEnglishActivity.totalcorrectanswers);
        assertEquals("Try again!", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText());
        assertEquals(R.raw.wrong, shadowOf(a.mediaPlayer).getSourceResId());

        // After 700 ms the places are emptied for another try at the same numbers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertEquals("", place(a, 0));
        // Ascending order scores, so the label goes from 2/4 to 3/5 and applause plays.
        drop(a, n);
        assertEquals("Score 3/5", text(a, R.id.textViewScore));
        assertEquals(1, LearnEnglishActivity.totalcorrectanswers);
        assertEquals(R.raw.applause, shadowOf(a.mediaPlayer).getSourceResId());

        // After a further 1000 ms a new round has emptied the places.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("", place(a, 4));
        // The pause saves 3/5 back to the preferences.
        controller.pause();
        assertEquals(3, prefs.getInt("tempcorrectefforts", 0));
        assertEquals(5, prefs.getInt("temptotalefforts", 0));
    }

    @Test
    public void sentencesInOrderScore() {
        // Each sentence screen shows shuffled tiles. A sentence from the string array matches when
        // its words, once sorted, equal the sorted tile words, and it is then dropped in its own
        // order.
        for (Class<? extends DragDropExercise> c : java.util.List.of(DragDropActivity.class, DragDropActivityFr.class)) {
            DragDropExercise a = (DragDropExercise) start(c);
            String[] words = tiles(a, false);
            Arrays.sort(words);
            for (String sentence : a.getResources().getStringArray(c == DragDropActivity.class ? R.array.dragdrop_sentences_en : R.array.dragdrop_sentences_fr)) {
                String[] sorted = sentence.split(" ");
                Arrays.sort(sorted);
                if (Arrays.equals(sorted, words))
                    drop(a, sentence.split(" "));
            }
            assertEquals("Score 1/1", text(a, R.id.textViewScore));
            assertEquals(1, LearnEnglishActivity.totalcorrectanswers);
        }
    }

    @Test
    public void mutedARightOrderVibratesInstead() {
        // With mute at 0, the right order vibrates and no player is made.
        prefs.edit().putInt("mute", 0).commit();
        DragDropExercise a = (DragDropExercise) start(DragDropActivityMath.class);
        drop(a, tiles(a, true));
        assertNull(a.mediaPlayer);
        assertTrue(shadowOf((Vibrator) a.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
    }
}
