/*
 * Starts the launcher activity under Robolectric with native graphics and a fixed portrait screen
 * qualifier. It prints the action bar title and every visible button, marking disabled ones, then
 * lays out the whole window and saves it as a PNG picture.
 */
package gr.pelnovan.kidsplayint;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the program on this host: the launcher activity under Robolectric, as a phone starts it.
 * Prints the launcher's buttons and writes a picture of its screen to target/launcher.png.
 * Run with: mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port")
public class Start {

    @Test
    public void launcher() throws Exception {
        LearnEnglishActivity launcher = Robolectric.buildActivity(LearnEnglishActivity.class).setup().get();
        View screen = launcher.getWindow().getDecorView();
        System.out.println("Launcher: " + launcher.getSupportActionBar().getTitle());
        print(screen);

        // The decor view is measured and laid out at exactly 1080 by 2340 pixels, so that it has a
        // size when it is drawn into a bitmap of the same size.
        int width = 1080, height = 2340;
        screen.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, width, height);
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The path is relative to the working directory, so the target folder must already exist
        // or the stream throws.
        try (FileOutputStream out = new FileOutputStream("target/launcher.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the screen: target/launcher.png");
    }

    /**
     * Walks the view tree depth first. Visibility is checked on each button alone, not on its
     * parents.
     */
    private static void print(View view) {
        if (view instanceof Button && view.getVisibility() == View.VISIBLE) {
            System.out.println("  [" + ((Button) view).getText() + "]" + (view.isEnabled() ? "" : " (disabled)"));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
