package gr.pelnovan.kidsplayint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The steps the menu screens share: tap a button and see what starts, use the options menu. */
public final class Hubs {
    private Hubs() {
    }

    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("kidsplayintPrefsFile", Context.MODE_PRIVATE);
    }

    /** Taps a button and returns the activity it started. */
    public static Intent tap(Activity hub, int button) {
        hub.findViewById(button).performClick();
        return shadowOf(hub).getNextStartedActivity();
    }

    public static void assertStarts(Activity hub, int button, Class<?> screen) {
        assertEquals(screen.getName(), tap(hub, button).getComponent().getClassName());
    }

    /**
     * The score item folds this session's counters into the saved totals and shows them (0% before
     * any answer); the mute item flips the stored setting and the menu follows it; with neither a
     * store nor a browser, rating says there is no store.
     */
    public static void assertMenuWorks(Activity hub) {
        prefs().edit().putInt("total_answers", 0).putInt("totalcorrectanswers", 0).commit();
        LearnEnglishActivity.total_answers = 0;
        LearnEnglishActivity.totalcorrectanswers = 0;
        assertTrue(shadowOf(hub).clickMenuItem(R.id.highscore));
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().endsWith(" 0%"));

        prefs().edit().putInt("total_answers", 5).putInt("totalcorrectanswers", 4).putInt("mute", 1).commit();
        LearnEnglishActivity.total_answers = 3;
        LearnEnglishActivity.totalcorrectanswers = 2;

        assertTrue(shadowOf(hub).clickMenuItem(R.id.highscore));
        String shown = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(shown, shown.contains(hub.getString(R.string.correctanswers) + " 6"));
        assertTrue(shown, shown.contains(hub.getString(R.string.totalanswers) + " 8"));
        assertTrue(shown, shown.contains("75%"));
        assertEquals(0, LearnEnglishActivity.total_answers);
        assertEquals(8, prefs().getInt("total_answers", 0));

        RoboMenu menu = new RoboMenu(hub);
        hub.onPrepareOptionsMenu(menu);
        assertEquals(hub.getString(R.string.mute), menu.findItem(R.id.mute).getTitle().toString());
        assertTrue(shadowOf(hub).clickMenuItem(R.id.mute));
        assertEquals(0, prefs().getInt("mute", 1));
        hub.onPrepareOptionsMenu(menu);
        assertEquals(hub.getString(R.string.sound), menu.findItem(R.id.mute).getTitle().toString());

        assertTrue(shadowOf(hub).clickMenuItem(R.id.otherapps));
        assertEquals(OtherAppsActivity.class.getName(),
                shadowOf(hub).getNextStartedActivity().getComponent().getClassName());

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(hub).clickMenuItem(R.id.rate);
        assertEquals(hub.getString(R.string.title_error), ShadowToast.getTextOfLatestToast());
    }
}
