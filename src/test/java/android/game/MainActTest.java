/*
 * Robolectric tests that build MainAct and drive its menu, settings dialog and arrow button the
 * way a player would, then check the activity's fields, saved preferences and media player. The
 * settings test checks that the dialog's seek bars and checkboxes turn into the activity's values
 * and are reloaded on a later start. The mute test checks that the mute item stops and restarts
 * the music, saves a mute flag, and that destroying the activity drops the player. The last two
 * check that holding an arrow repeats moves through a background thread, and that the about item
 * opens a dialog.
 */
package android.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import gr.pelnovan.kidsplayint.Media;
import gr.pelnovan.kidsplayint.R;

@RunWith(RobolectricTestRunner.class)
public class MainActTest {

  @Before
  public void music() {
    // Runs before each test, so this raw track is handed to Media before any activity is built.
    Media.known(R.raw.aint_got_no_home_sd);
  }

  MainAct start() {
    // setup() takes the activity through create, start and resume, so menus and views can be used
    // at once.
    return Robolectric.buildActivity(MainAct.class).setup().get();
  }

  Dialog openSettings(MainAct activity) {
    // The click goes through the activity's menu handling, and the dialog that handling opens is
    // then taken as the most recently shown dialog.
    shadowOf(activity).clickMenuItem(R.id.settings);
    return ShadowDialog.getLatestDialog();
  }

  @Test
  public void settingsDialogSavesAndReloadsItsValues() {
    MainAct activity = start();
    Dialog dialog = openSettings(activity);
    SeekBar repeat = dialog.findViewById(R.id.seekBar1);
    SeekBar noise = dialog.findViewById(R.id.seekBar2);
    // With nothing saved, the bars start at 50 and 100 and stay disabled until their checkboxes
    // are ticked.
    assertEquals(50, repeat.getProgress());
    assertEquals(100, noise.getProgress());
    assertFalse(repeat.isEnabled());
    assertFalse(noise.isEnabled());

    dialog.findViewById(R.id.checkBox1).performClick();
    dialog.findViewById(R.id.checkBox2).performClick();
    assertTrue(repeat.isEnabled());
    assertTrue(noise.isEnabled());
    repeat.setProgress(80);
    noise.setProgress(150);
    dialog.findViewById(R.id.buttonOK).performClick();
    assertFalse(dialog.isShowing());
    // After OK, a repeat bar at 80 is read back as clicksense 20 and a noise bar at 150 as NOISE
    // 0.5. Ticking checkBox1 leaves singleclicks false, and ticking checkBox2 sets sensors.
    assertEquals(20, activity.clicksense);
    assertEquals(0.5f, activity.NOISE, 1e-6);
    assertFalse(activity.singleclicks);
    assertTrue(activity.sensors);

    // Cancel keeps what was saved; a new start shows it again.
    dialog = openSettings(activity);
    ((SeekBar) dialog.findViewById(R.id.seekBar1)).setProgress(10);
    dialog.findViewById(R.id.buttonCancel).performClick();
    // A freshly started activity must show the values saved by OK (80 and 150), not the 10 that
    // Cancel threw away.
    dialog = openSettings(start());
    assertEquals(80, ((SeekBar) dialog.findViewById(R.id.seekBar1)).getProgress());
    assertEquals(150, ((SeekBar) dialog.findViewById(R.id.seekBar2)).getProgress());
    assertFalse(((CheckBox) dialog.findViewById(R.id.checkBox1)).isChecked());
    assertTrue(((CheckBox) dialog.findViewById(R.id.checkBox2)).isChecked());
  }

  @Test
  public void muteStopsTheMusicSoundStartsItAgainAndLeavingStopsIt() {
    // The controller is kept so the test can take the activity through pause, stop and destroy at
    // the end.
    ActivityController<MainAct> controller = Robolectric.buildActivity(MainAct.class).setup();
    MainAct activity = controller.get();
    assertTrue(activity.mediaPlayer.isPlaying());

    shadowOf(activity).clickMenuItem(R.id.mute);
    // Idling the main looper runs any work the menu click posted, before the player and the
    // preference are checked.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(0, activity.getSharedPreferences(activity.PREFS_NAME, Context.MODE_PRIVATE).getInt("mute", 1));
    assertFalse(activity.mediaPlayer.isPlaying());

    shadowOf(activity).clickMenuItem(R.id.mute);
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(activity.mediaPlayer.isPlaying());

    controller.pause().stop().destroy();
    // Destroying the activity must leave no player behind.
    assertNull(activity.mediaPlayer);
  }

  @Test
  public void aHeldArrowRepeatsThroughTheMainThreadUntilTheTouchIsCancelled() throws InterruptedException {
    MainAct activity = start();
    // Turning singleclicks off makes a held arrow repeat, and the idle clears anything queued from
    // start-up.
    activity.singleclicks = false;
    shadowOf(Looper.getMainLooper()).idle();
    View left = activity.findViewById(R.id.imageButton1);
    left.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    // The fake clock and real time both move on because the repeating runs on a real thread,
    // leftKeyThread. A main looper that is still busy afterwards shows that the thread has posted
    // moves to it.
    ShadowSystemClock.advanceBy(Duration.ofMillis(200));
    Thread.sleep(200);
    assertFalse(shadowOf(Looper.getMainLooper()).isIdle());

    left.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));
    // The join is limited to one second, so a thread that never stops fails the test instead of
    // hanging it.
    activity.leftKeyThread.join(1000);
    assertFalse(activity.leftKeyThread.isAlive());
  }

  @Test
  public void aboutShowsHowToPlay() {
    MainAct activity = start();
    shadowOf(activity).clickMenuItem(R.id.about);
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertTrue(dialog.isShowing());
  }
}
