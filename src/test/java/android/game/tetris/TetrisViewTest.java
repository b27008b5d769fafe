/*
 * Robolectric tests of the TetrisView held by MainAct, played through the activity's key events,
 * its on-screen arrow, window focus, accelerometer events and menu. Before each test, start builds
 * a fresh activity and keeps its controller, so focus and lifecycle changes can be driven. wait
 * moves the main looper's clock on by whole multiples of DELAY, and each multiple is one row of
 * fall. The tests cover falling, moving and turning, stopping at the wall, pausing while the
 * window has no focus, tilt moves filtered by a noise band, clearing a line and scoring it, game
 * over with the score listed, and restart.
 */
package android.game.tetris;

import static android.game.tetris.ITetrisConstants.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.game.MainAct;
import android.hardware.Sensor;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import gr.pelnovan.kidsplayint.Media;
import gr.pelnovan.kidsplayint.R;

@RunWith(RobolectricTestRunner.class)
public class TetrisViewTest {

  ActivityController<MainAct> controller;
  MainAct activity;
  TetrisView view;

  @Before
  public void start() {
    Media.known(R.raw.aint_got_no_home_sd);
    controller = Robolectric.buildActivity(MainAct.class).setup();
    activity = controller.get();
    view = activity.findViewById(R.id.view1);
  }

  void press(int keyCode) {
    // Keys go to the activity rather than the view, so the activity's routing of keys to the board
    // is tested as well.
    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
  }

  void wait(int steps) {
    // Running the looper for steps times DELAY lets that many timed falls happen. For example,
    // wait(2) moves the piece from START_ROW to START_ROW + 2.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(steps * DELAY));
  }

  @Test
  public void pieceFallsMovesAndTurnsOnTheKeys() {
    wait(2);
    assertEquals(START_ROW + 2, view.row);

    // The on-screen left arrow sends one press per tap.
    activity.findViewById(R.id.imageButton1).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    // A down and an up on the arrow button count as one tap, which must move the piece exactly one
    // column.
    activity.findViewById(R.id.imageButton1).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    assertEquals(START_COLUMN - 1, view.column);
    press(KeyEvent.KEYCODE_DPAD_RIGHT);
    press(KeyEvent.KEYCODE_DPAD_RIGHT);
    assertEquals(START_COLUMN + 1, view.column);

    // KEYCODE_2 turns the piece one way and DPAD_CENTER the other, so one press and then two
    // presses net one turn past the start.
    press(KeyEvent.KEYCODE_2);
    assertEquals(START_TURN - 1, view.turn);
    press(KeyEvent.KEYCODE_DPAD_CENTER);
    press(KeyEvent.KEYCODE_DPAD_CENTER);
    assertEquals(START_TURN + 1, view.turn);

    // The wall stops the piece: its leftmost block ends in column 0.
    for (int i = 0; i < COLUMNS; i++) {
      // COLUMNS presses are more than enough to reach the left wall from any starting column.
      // Presses made after that must not push the piece past the wall.
      press(KeyEvent.KEYCODE_DPAD_LEFT);
    }
    int left = COLUMNS;
    for (int b = 0; b < 4; b++) {
      // offset with 0 gives block b's column offset for the turn, so the smallest column plus
      // offset is the piece's leftmost occupied column.
      left = Math.min(left, view.column + view.offset(view.turn, b, 0));
    }
    assertEquals(0, left);
  }

  @Test
  public void losingWindowFocusPausesTheFall() {
    // While the window has no focus, neither the timed fall nor a key may move the piece.
    controller.windowFocusChanged(false);
    wait(3);
    assertEquals(START_ROW, view.row);
    press(KeyEvent.KEYCODE_DPAD_LEFT);
    assertEquals(START_COLUMN, view.column);

    controller.windowFocusChanged(true);
    wait(1);
    // Once focus returns, the fall starts again at one row per DELAY.
    assertEquals(START_ROW + 1, view.row);
  }

  @Test
  public void tiltMovesThePieceOnEveryFourthSampleAboveTheNoise() {
    // Pausing and then resuming makes the activity go through its resume path again after the
    // sensors preference has been switched on.
    activity.getSharedPreferences("kidsplayintPrefsFile", Context.MODE_PRIVATE).edit().putBoolean("sensors", true).commit();
    controller.pause().resume();
    Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    // A baseline, four samples inside the noise band, then four tilted right: one move.
    float[] x = {0, 0.5f, 0.5f, 0.5f, 0.5f, -3, -3, -3, -3};
    for (float tilt : x) {
      // Each sample sets only the x tilt, with about 9.8 on z. The 0.5 samples stay inside the
      // noise band, and the four samples at -3 move the piece one column to the right.
      activity.onSensorChanged(SensorEventBuilder.newBuilder(accelerometer, new float[] {tilt, 0, 9.8f}).build());
    }
    assertEquals(START_COLUMN + 1, view.column);
  }

  @Test
  public void fullLineClearsAndScoresThenTheStackEndsTheGameAndIsListed() {
    // Fill the bottom line but for the cells under the piece's lowest blocks.
    int bottom = (ROWS - 1) * COLUMNS;
    // offset with 1 gives a block's row offset, so the largest one marks the piece's bottom row.
    int lowest = 0;
    for (int b = 0; b < 4; b++) {
      lowest = Math.max(lowest, view.offset(view.turn, b, 1));
    }
    // The whole bottom row is filled. The cells that the piece's lowest blocks will land on are
    // then opened again.
    Arrays.fill(view.board, bottom, bottom + COLUMNS, 1);
    // upper starts at four blocks and drops by one for each block in the bottom row. For a piece
    // with two blocks at the bottom, upper ends at 2.
    int upper = 4;
    for (int b = 0; b < 4; b++) {
      if (view.offset(view.turn, b, 1) == lowest) {
        view.board[bottom + view.column + view.offset(view.turn, b, 0)] = 0;
        upper--;
      }
    }
    // The queued shape is expected to become the current one once the piece lands.
    int next = view.nextShape;
    // A single KEYCODE_8 press is expected to bring the piece all the way down, completing the
    // bottom line.
    press(KeyEvent.KEYCODE_8);
    // Clearing one line scores LINE_SCORES[1], and only the blocks above the bottom row stay,
    // shifted down a row.
    assertEquals(LINE_SCORES[1], view.score.currentScore);
    int left = 0;
    for (int cell : view.board) {
      left += cell == 0 ? 0 : 1;
    }
    // Only the piece's upper blocks stay, moved down.
    assertEquals(upper, left);
    assertEquals(next, view.shape);

    // The drops are capped at 2 * ROWS, so a game that never ends fails the assertion instead of
    // looping.
    for (int i = 0; i < 2 * ROWS && !view.gameOver; i++) {
      press(KeyEvent.KEYCODE_8);
    }
    assertTrue(view.gameOver);
    // The game that just ended must be the only stored score, saved under the default player name.
    Cursor c = view.score.getTopScores();
    assertEquals(1, c.getCount());
    c.moveToLast();
    assertEquals(LINE_SCORES[1], c.getInt(c.getColumnIndex("score")));
    assertEquals(activity.getString(R.string.bricks_player), c.getString(c.getColumnIndex("name")));
    c.close();

    // Restart must clear game over, the score and every board cell.
    shadowOf(activity).clickMenuItem(R.id.restart);
    assertFalse(view.gameOver);
    assertEquals(0, view.score.currentScore);
    assertEquals(0, Arrays.stream(view.board).sum());
  }
}
