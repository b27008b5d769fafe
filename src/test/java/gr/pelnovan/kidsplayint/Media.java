package gr.pelnovan.kidsplayint;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Lets Robolectric's MediaPlayer open the app's raw sounds, as MediaPlayer.create(context, id) names them. */
public final class Media {
    private Media() {
    }

    public static void known(int... rawIds) {
        for (int id : rawIds) {
            ShadowMediaPlayer.addMediaInfo(
                    DataSource.toDataSource("android.resource://"
                            + RuntimeEnvironment.getApplication().getPackageName() + "/" + id),
                    new ShadowMediaPlayer.MediaInfo(300, 0));
        }
    }
}
