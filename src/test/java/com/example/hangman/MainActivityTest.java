/*
 * Checks the hangman menu's play path. With an unfinished round saved, ticking checkBox1 and
 * tapping play must start GameActivity, set newgame and showfirstletter, and reset numCorr. The
 * game then opened with that intent must show its first letter already revealed.
 */
package com.example.hangman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.hangman.fr.GameActivity;

import gr.pelnovan.kidsplayint.Hubs;
import gr.pelnovan.kidsplayint.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void playStartsANewGameThatShowsTheFirstLetterWhenAsked() {
        // The saved state looks like a round in progress with two correct letters, which a new
        // game must wipe.
        Hubs.prefs().edit().putBoolean("newgame", false).putString("currWord", "CHAT").putInt("numCorr", 2).commit();
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();

        menu.findViewById(R.id.checkBox1).performClick();
        Intent game = Hubs.tap(menu, R.id.playBtn);
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        assertTrue(Hubs.prefs().getBoolean("newgame", false));
        assertTrue(Hubs.prefs().getBoolean("showfirstletter", false));
        assertEquals(0, Hubs.prefs().getInt("numCorr", -1));

        GameActivity play = Robolectric.buildActivity(GameActivity.class, game).setup().get();
        play.onWindowFocusChanged(true);
        LinearLayout word = play.findViewById(R.id.word);
        // A black first letter counts as revealed; hidden letters are drawn in another colour.
        assertEquals(Color.BLACK, ((TextView) word.getChildAt(0)).getCurrentTextColor());
        assertFalse(((TextView) word.getChildAt(0)).getText().toString().isEmpty());
        Hubs.assertMenuWorks(menu);
    }
}
