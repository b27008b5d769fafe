/*
 * Checks that the tv animal screen gives focus to the first animal for remote use and that tapping
 * an animal plays its sound.
 */
package gr.pelnovan.kidsplayint.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import gr.pelnovan.kidsplayint.Media;
import gr.pelnovan.kidsplayint.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnimalSoundsTest {

    @Test
    public void remoteStartsOnTheFirstAnimalAndATapPlaysItsSound() {
        // Registers the hippo sound, so Robolectric's media player can open it when the tap
        // creates a player.
        Media.known(R.raw.hippo);
        AnimalSounds screen = Robolectric.buildActivity(AnimalSounds.class).setup().get();

        assertTrue(screen.findViewById(R.id.imageView1).isFocused());
        screen.findViewById(R.id.imageView10).performClick();
        // The tenth image is expected to play the hippo sound, read from the screen's own player.
        assertEquals(R.raw.hippo, shadowOf(screen.mediaPlayer).getSourceResId());
        assertTrue(screen.mediaPlayer.isPlaying());
    }
}
