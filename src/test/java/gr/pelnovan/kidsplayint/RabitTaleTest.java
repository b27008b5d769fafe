/*
 * Checks that the story screen loads its page from the app's bundled assets and that the asset
 * really exists and mentions a rabbit.
 */
package gr.pelnovan.kidsplayint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RabitTaleTest {

    @Test
    public void loadsTheBundledStory() throws Exception {
        RabitTale tale = Robolectric.buildActivity(RabitTale.class).setup().get();

        WebView page = tale.findViewById(R.id.webView1);
        // The URL points into the assets folder, so the asset is then opened directly to prove it
        // is bundled.
        assertEquals("file:///android_asset/www/rabbittale.html", shadowOf(page).getLastLoadedUrl());
        try (InputStream story = tale.getAssets().open("www/rabbittale.html")) {
            assertTrue(new String(story.readAllBytes(), StandardCharsets.UTF_8).contains("rabbit"));
        }
    }
}
