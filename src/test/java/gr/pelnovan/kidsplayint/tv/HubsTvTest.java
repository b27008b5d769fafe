/*
 * Builds the TV menu screens for maths, English and French under Robolectric and checks that each
 * open button starts its drill activity through Hubs.assertStarts. It also checks that the drills
 * kept for the ad-free version are disabled and labelled so. A last test runs in a Japanese
 * locale, where some of those locked buttons are hidden instead and an open one stays visible.
 * Static settings of two drills are preset before their buttons are pressed, to show that the menu
 * itself sets them.
 */
package gr.pelnovan.kidsplayint.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;

import gr.pelnovan.kidsplayint.DragDropActivity;
import gr.pelnovan.kidsplayint.DragDropActivityFr;
import gr.pelnovan.kidsplayint.DragDropActivityMath;
import gr.pelnovan.kidsplayint.GrammarAdjs;
import gr.pelnovan.kidsplayint.GrammarNoun;
import gr.pelnovan.kidsplayint.GrammarVerb;
import gr.pelnovan.kidsplayint.Hubs;
import gr.pelnovan.kidsplayint.R;
import gr.pelnovan.kidsplayint.SynonymsActivity;
import gr.pelnovan.kidsplayint.WhatsTheTime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class HubsTvTest {

    /**
     * Finds the button under the given root view and requires it to be disabled with a label
     * ending in the ad-free notice; either check failing fails the test.
     */
    private static void assertLocked(View hub, int button) {
        Button locked = hub.findViewById(button);
        assertFalse(locked.isEnabled());
        assertTrue(locked.getText().toString().endsWith("(available on Adfree version)"));
    }

    @Test
    public void mathsMenuStartsEachDrill() {
        MathMain maths = Robolectric.buildActivity(MathMain.class).setup().get();

        Hubs.assertStarts(maths, R.id.buttonAdd, AddNumbers.class);
        Hubs.assertStarts(maths, R.id.buttonCount, Count.class);
        Hubs.assertStarts(maths, R.id.buttonMissing, MissingNumbers.class);
        // Set to a non-zero value first, so reading 0 after the press shows that pressing the
        // Larger button sets kind to 0.
        LargerLower.kind = 1;
        Hubs.assertStarts(maths, R.id.buttonLarger, LargerLower.class);
        assertEquals(0, LargerLower.kind);
        Hubs.assertStarts(maths, R.id.buttonOrder, DragDropActivityMath.class);
        // The decor view is the window's root, so every button on the screen can be found from it.
        View screen = maths.getWindow().getDecorView();
        assertLocked(screen, R.id.buttonSmaller);
        assertLocked(screen, R.id.buttonMultiply1);
        assertLocked(screen, R.id.buttonMultiply2);
    }

    @Test
    public void englishMenuStartsEachDrill() {
        DictationMain english = Robolectric.buildActivity(DictationMain.class).setup().get();

        Hubs.assertStarts(english, R.id.buttonDict1, Dictation.class);
        Hubs.assertStarts(english, R.id.buttonDict2, Dictation2.class);
        Hubs.assertStarts(english, R.id.buttonDict4, Dictation4.class);
        Hubs.assertStarts(english, R.id.buttonDict5, Dictation5.class);
        Hubs.assertStarts(english, R.id.buttonChoose, Dictation6.class);
        // Cleared first, so reading true after the press proves that the clock button sets
        // WhatsTheTime.english.
        WhatsTheTime.english = false;
        Hubs.assertStarts(english, R.id.buttonClock, WhatsTheTime.class);
        assertTrue(WhatsTheTime.english);
        Hubs.assertStarts(english, R.id.buttonmatch, SynonymsActivity.class);
        Hubs.assertStarts(english, R.id.buttongrammarnoun, GrammarNoun.class);
        Hubs.assertStarts(english, R.id.buttongrammarverb, GrammarVerb.class);
        Hubs.assertStarts(english, R.id.buttongrammaradjs, GrammarAdjs.class);
        Hubs.assertStarts(english, R.id.buttonhangman, com.example.hangman.MainActivity.class);
        Hubs.assertStarts(english, R.id.buttonDragDrop, DragDropActivity.class);
        View screen = english.getWindow().getDecorView();
        // These five buttons are the English drills locked behind the ad-free version, and each
        // must be disabled with the notice.
        for (int id : new int[] {R.id.buttonat, R.id.buttonFor, R.id.buttonQuiz, R.id.buttontale, R.id.buttonHomophones}) {
            assertLocked(screen, id);
        }
        Hubs.assertMenuWorks(english);
    }

    @Test
    public void frenchMenuStartsEachDrill() {
        FrenchMain french = Robolectric.buildActivity(FrenchMain.class).setup().get();

        Hubs.assertStarts(french, R.id.buttonDict1, FrenchLangueChoose1.class);
        Hubs.assertStarts(french, R.id.buttonDict2, FrenchLangueChoose2.class);
        Hubs.assertStarts(french, R.id.buttonDict4, FrenchLangueChoose3.class);
        Hubs.assertStarts(french, R.id.buttonDictAussi, FrenchLangueChooseTwoPlaces1.class);
        Hubs.assertStarts(french, R.id.buttonhangman, com.example.hangman.MainActivity.class);
        Hubs.assertStarts(french, R.id.buttonDragDrop, DragDropActivityFr.class);
        View screen = french.getWindow().getDecorView();
        // The French hub locks three drills the same way.
        for (int id : new int[] {R.id.buttonDictBeaucoup, R.id.buttonClock, R.id.buttonQuiz}) {
            assertLocked(screen, id);
        }
        Hubs.assertMenuWorks(french);
    }

    @Test
    @Config(qualifiers = "ja-rJP")
    public void elsewhereTheAdFreeDrillsAreHidden() {
        DictationMain english = Robolectric.buildActivity(DictationMain.class).setup().get();
        assertEquals(View.GONE, english.findViewById(R.id.buttonQuiz).getVisibility());
        assertEquals(View.VISIBLE, english.findViewById(R.id.buttonDragDrop).getVisibility());
        FrenchMain french = Robolectric.buildActivity(FrenchMain.class).setup().get();
        assertEquals(View.GONE, french.findViewById(R.id.buttonClock).getVisibility());
    }
}
