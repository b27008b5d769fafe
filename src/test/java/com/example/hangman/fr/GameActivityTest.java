/*
 * Robolectric tests of the hangman game screen, each starting from state written into the shared
 * preferences file. With newgame false the game resumes the saved word. press clicks the letter
 * button whose text starts with the given character, and shownParts counts how many of the six
 * figure parts are visible. The tests cover revealing a right letter, adding a part for a wrong
 * one, winning and losing dialogs, pressed letters surviving focus changes, a reopened result
 * staying finished, and a given first letter counting only once.
 */
package com.example.hangman.fr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import gr.pelnovan.kidsplayint.Hubs;
import gr.pelnovan.kidsplayint.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    /** Starts the game on a round saved with the word CHAT, as onPause leaves it. */
    private GameActivity startWithWord(String word) {
        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("kidsplayintPrefsFile", Context.MODE_PRIVATE);
        // With newgame false, the game takes currWord as the word to play instead of starting a
        // fresh round.
        prefs.edit().putBoolean("newgame", false).putString("currWord", word).commit();
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Idling runs work posted during start-up, so the word and letter grid are filled before
        // the test clicks.
        shadowOf(Looper.getMainLooper()).idle();
        return game;
    }

    private static void press(GameActivity game, char letter) {
        GridView letters = game.findViewById(R.id.letters);
        for (int i = 0; i < letters.getChildCount(); i++) {
            TextView button = (TextView) letters.getChildAt(i);
            // Buttons are matched by their first character. The AssertionError after the loop
            // reports a letter that has no button.
            if (button.getText().charAt(0) == letter) {
                button.performClick();
                return;
            }
        }
        throw new AssertionError("no button " + letter);
    }

    private static int shownParts(GameActivity game) {
        int shown = 0;
        for (int id : new int[] {R.id.head, R.id.body, R.id.arm1, R.id.arm2, R.id.leg1, R.id.leg2}) {
            if (game.findViewById(id).getVisibility() == View.VISIBLE) shown++;
        }
        return shown;
    }

    @Test
    public void rightLetterShowsItAndWrongOneAddsAPart() {
        GameActivity game = startWithWord("CHAT");
        LinearLayout word = game.findViewById(R.id.word);
        // CHAT gives four letter views, one for each character, next to 26 letter buttons.
        assertEquals(4, word.getChildCount());
        assertEquals(26, ((GridView) game.findViewById(R.id.letters)).getChildCount());

        press(game, 'H');
        // A guessed letter is drawn black, while the unguessed C stays white, and a right guess
        // adds no part.
        assertEquals(Color.BLACK, ((TextView) word.getChildAt(1)).getCurrentTextColor());
        assertEquals(Color.WHITE, ((TextView) word.getChildAt(0)).getCurrentTextColor());
        assertEquals(0, shownParts(game));

        press(game, 'Z');
        assertEquals(1, shownParts(game));
        // The grid index 'Z' - 'A' = 25 is taken as the Z button, which expects the buttons in A
        // to Z order. A pressed letter is disabled.
        assertFalse(((GridView) game.findViewById(R.id.letters)).getChildAt('Z' - 'A').isEnabled());
    }

    @Test
    public void guessingEveryLetterWins() {
        GameActivity game = startWithWord("CHAT");
        // Pressing each letter of the word once must bring up the winning dialog, whose French
        // message names the word.
        for (char c : "CHAT".toCharArray()) press(game, c);

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("gagne"));
        assertTrue(shadowOf(dialog).getMessage().toString().contains("CHAT"));
    }

    @Test
    public void sixPartsThenTheSeventhWrongLetterLoses() {
        GameActivity game = startWithWord("CHAT");
        // These six letters are all missing from CHAT, so they show all six parts. No dialog may
        // appear until the seventh miss, J, which loses.
        for (char c : "BDEFGI".toCharArray()) press(game, c);
        assertEquals(6, shownParts(game));
        assertEquals(null, ShadowAlertDialog.getLatestDialog());

        press(game, 'J');
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("perdu"));
        // After a loss every button is disabled; index 0 (A) is checked as a sample.
        assertFalse(((GridView) game.findViewById(R.id.letters)).getChildAt(0).isEnabled());
    }

    @Test
    public void lettersPressedAfterARestoreAreKeptThroughFocusChanges() {
        Hubs.prefs().edit().putBoolean("newgame", false).putString("currWord", "CHAT").commit();
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        GameActivity game = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        game.onWindowFocusChanged(true);
        press(game, 'H');
        // Losing focus and getting it back must not clear the letters pressed since the restore.
        // onPause then saves exactly "H".
        game.onWindowFocusChanged(false);
        game.onWindowFocusChanged(true);
        controller.pause();
        assertEquals("H", Hubs.prefs().getString("lettersPressed", ""));
    }

    @Test
    public void leavingFromAReopenedResultKeepsTheRoundFinished() {
        // With winopened saved, start-up shows the result dialog again, and its negative button
        // finishes the activity.
        Hubs.prefs().edit().putBoolean("newgame", false).putString("currWord", "CHAT").putBoolean("winopened", true).commit();
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().isFinishing());
        controller.pause();
        // Leaving from the reopened result must keep winopened set, so the round still counts as
        // finished.
        assertTrue(Hubs.prefs().getBoolean("winopened", false));
    }

    @Test
    public void theShownFirstLetterCountsOnceHoweverOftenFocusComesBack() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("kidsplayintPrefsFile", Context.MODE_PRIVATE);
        // A new game with the first letter shown; the focus toggles that follow must not give that
        // letter away more than once.
        prefs.edit().putBoolean("newgame", true).putBoolean("showfirstletter", true).commit();
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        game.onWindowFocusChanged(true);
        game.onWindowFocusChanged(false);
        game.onWindowFocusChanged(true);

        LinearLayout word = game.findViewById(R.id.word);
        StringBuilder letters = new StringBuilder();
        for (int i = 0; i < word.getChildCount(); i++) letters.append(((TextView) word.getChildAt(i)).getText());
        // The distinct letters of the word in order, minus the first, are the letters left to
        // guess. For example, a word BALL gives BAL and then AL.
        String toGuess = letters.chars().distinct().skip(1)
                .collect(StringBuilder::new, StringBuilder::appendCodePoint, StringBuilder::append).toString();
        // Pressing all but the last remaining letter must not yet win.
        for (char c : toGuess.substring(0, toGuess.length() - 1).toCharArray()) press(game, c);
        assertEquals(null, ShadowAlertDialog.getLatestDialog());

        // The last remaining letter must win, so the given first letter counts exactly once.
        press(game, toGuess.charAt(toGuess.length() - 1));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("gagne"));
    }
}
