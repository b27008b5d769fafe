/*
 * Robolectric tests of the AnimalSounds screen. A click on an animal image must leave the
 * activity's mediaPlayer built from that animal's raw sound and playing. When the "mute"
 * preference is 0, a click must leave no player at all. Robolectric's shadow of the player reports
 * which resource it was built from.
 */
package gr.pelnovan.kidsplayint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnimalSoundsTest {

    @Test
    public void tappingAnAnimalPlaysItsSound() {
        // Media.known gets the sounds this test later reads back from the player, and it is called
        // before the screen is built.
        Media.known(R.raw.lion, R.raw.penguin);
        AnimalSounds screen = Robolectric.buildActivity(AnimalSounds.class).setup().get();

        screen.findViewById(R.id.imageView12).performClick();
        assertEquals(R.raw.penguin, shadowOf(screen.mediaPlayer).getSourceResId());
        assertTrue(screen.mediaPlayer.isPlaying());

        // The second tap is read through the same mediaPlayer field, so each check sees whatever
        // player the field holds after that tap.
        screen.findViewById(R.id.imageView1).performClick();
        assertEquals(R.raw.lion, shadowOf(screen.mediaPlayer).getSourceResId());
        assertTrue(screen.mediaPlayer.isPlaying());
    }

    @Test
    public void nothingPlaysWhenMuted() {
        // commit() writes the preference before the activity is built, so setup already sees mute
        // set to 0.
        RuntimeEnvironment.getApplication().getSharedPreferences("kidsplayintPrefsFile", Context.MODE_PRIVATE)
                .edit().putInt("mute", 0).commit();
        Media.known(R.raw.lion);
        AnimalSounds screen = Robolectric.buildActivity(AnimalSounds.class).setup().get();

        screen.findViewById(R.id.imageView1).performClick();
        assertNull(screen.mediaPlayer);
    }
}
