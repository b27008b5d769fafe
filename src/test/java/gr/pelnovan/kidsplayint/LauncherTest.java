/*
 * Robolectric tests that drive the launcher activity through its game buttons, options menu, mute
 * button and country-dependent ad-free buttons. Taps and the shared menu checks go through Hubs,
 * which also reads the app's shared preferences. The answer counters are static fields on
 * LearnEnglishActivity, so a drill activity built in the same test adds to the totals the launcher
 * later shows and saves.
 */
package gr.pelnovan.kidsplayint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.game.MainAct;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void eachButtonStartsThePartItNames() {
        LearnEnglishActivity launcher = Robolectric.buildActivity(LearnEnglishActivity.class).setup().get();

        // The test expects the stored "clicks" count to read 1 after this tap and 0 after the next
        // one; the default of -1 makes a missing key fail both checks.
        Hubs.assertStarts(launcher, R.id.buttonSounds, gr.pelnovan.kidsplayint.tv.AnimalSounds.class);
        assertEquals(1, Hubs.prefs().getInt("clicks", -1));
        Hubs.assertStarts(launcher, R.id.buttonShuffle, MemoryMain.class);
        assertEquals(0, Hubs.prefs().getInt("clicks", -1));
        Hubs.assertStarts(launcher, R.id.buttonCount, gr.pelnovan.kidsplayint.tv.MathMain.class);
        Hubs.assertStarts(launcher, R.id.buttonDict, gr.pelnovan.kidsplayint.tv.DictationMain.class);
        Hubs.assertStarts(launcher, R.id.buttonFrench, gr.pelnovan.kidsplayint.tv.FrenchMain.class);
        Hubs.assertStarts(launcher, R.id.buttonPatterns, gr.pelnovan.kidsplayint.tv.Patterns.class);
        Hubs.assertStarts(launcher, R.id.buttonBricks, MainAct.class);
        Hubs.assertStarts(launcher, R.id.buttonBird, BirdMain.class);
        Hubs.assertStarts(launcher, R.id.buttonBubbles, gr.pelnovan.likeapp.game.bubbleshooter.Splash.class);
        Hubs.assertStarts(launcher, R.id.buttonRetrobraker, br.usp.ime.retrobreaker.MainActivity.class);
        Hubs.assertStarts(launcher, R.id.buttonNpuzzle, name.livitski.games.puzzle.android.GamePlay.class);
        Hubs.assertStarts(launcher, R.id.buttonMine, gr.pelnovan.minesweeper.MinesweeperGame.class);
        // The rate button's intent is checked by its data string, because it opens a store page
        // rather than an app class.
        assertEquals("market://details?id=com.example.kidsplayint2", Hubs.tap(launcher, R.id.buttonrate).getDataString());
        Hubs.assertMenuWorks(launcher);
        // Clears the toast left by the rating check in assertMenuWorks, so the next assertion can
        // only see the toast from the ad-free item.
        ShadowToast.reset();
        // checkActivities(true), set inside assertMenuWorks, is still on, so the ad-free store
        // intent cannot resolve and the error toast is expected.
        shadowOf(launcher).clickMenuItem(R.id.adfree);
        assertEquals(launcher.getString(R.string.title_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void answersGivenInADrillAreSavedByTheLauncher() {
        Hubs.prefs().edit().putInt("total_answers", 10).putInt("totalcorrectanswers", 6).commit();
        ActivityController<LearnEnglishActivity> launcher = Robolectric.buildActivity(LearnEnglishActivity.class).setup();
        // The counters are zeroed after the launcher is set up, so the session holds only the two
        // answers given below.
        LearnEnglishActivity.total_answers = 0;
        LearnEnglishActivity.totalcorrectanswers = 0;
        AddNumbers drill = Robolectric.buildActivity(AddNumbers.class).setup().get();
        drill.changescore(true);
        drill.changescore(false);

        launcher.get().findViewById(R.id.buttonscore).performClick();
        String shown = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        // Saved totals of 10 answers with 6 correct, plus one right and one wrong answer here,
        // give 7 of 12, and 7 / 12 = 58.33%.
        assertTrue(shown, shown.contains(" 7\n") && shown.contains(" 12\n") && shown.contains("58.33%"));
        assertEquals(0, LearnEnglishActivityTv.total_answers);
        // Pausing and stopping the launcher must leave the merged total of 12 in preferences.
        launcher.pause().stop();
        assertEquals(12, Hubs.prefs().getInt("total_answers", 0));
    }

    @Test
    public void muteButtonFlipsTheStoredSettingAndItsLabel() {
        LearnEnglishActivity launcher = Robolectric.buildActivity(LearnEnglishActivity.class).setup().get();
        Button mute = launcher.findViewById(R.id.buttonmute);
        // Each preference is read with a default opposite to the expected value, so a missing key
        // fails the check.
        assertEquals(launcher.getString(R.string.mute), mute.getText().toString());

        mute.performClick();
        assertEquals(0, Hubs.prefs().getInt("mute", 1));
        assertEquals(launcher.getString(R.string.sound), mute.getText().toString());
        mute.performClick();
        assertEquals(1, Hubs.prefs().getInt("mute", 0));
        assertEquals(launcher.getString(R.string.mute), mute.getText().toString());
    }

    @Test
    public void inAListedCountryTheAdFreeOnlyGameIsShownDisabled() {
        LearnEnglishActivity launcher = Robolectric.buildActivity(LearnEnglishActivity.class).setup().get();
        Button tictactoe = launcher.findViewById(R.id.buttonTicTacToe);
        // With no locale qualifier the game is expected to be disabled and labelled, and the
        // ad-free button is expected to be visible.
        assertFalse(tictactoe.isEnabled());
        assertTrue(tictactoe.getText().toString().endsWith("(available on Adfree version)"));
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.buttonadfree).getVisibility());
    }

    @Test
    @Config(qualifiers = "ja-rJP")
    public void elsewhereTheAdFreeButtonsAreHidden() {
        // Under the ja-rJP qualifier both ad-free buttons are expected to be GONE rather than
        // disabled.
        LearnEnglishActivity launcher = Robolectric.buildActivity(LearnEnglishActivity.class).setup().get();
        assertEquals(View.GONE, launcher.findViewById(R.id.buttonTicTacToe).getVisibility());
        assertEquals(View.GONE, launcher.findViewById(R.id.buttonadfree).getVisibility());
    }
}
