/*
 * A falling-blocks game drawn in one view: the step Runnable moves the piece down one row every
 * DELAY ms, key presses shift, turn or drop it, and lock() settles it into board, clears full
 * rows, adds their points and spawns the next piece. fits() tests each block of a placement
 * against the walls and filled cells before move() commits it, and offset() turns SHAPE_TABLE
 * entries into block positions. When a new piece cannot enter, the game ends and ScoreManager
 * stores the score. step, the key handler and onDraw all share this state under the view's
 * monitor.
 */
package android.game.tetris;

import android.content.Context;
import android.game.score.ScoreManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import java.util.Arrays;
import java.util.Random;

import gr.pelnovan.kidsplayint.R;

/**
 * The falling blocks game. Keys: DPAD left/right move the piece, 2 turns it anticlockwise,
 * DPAD centre turns it clockwise and 8 drops it. Presses may come from other threads, so the
 * game state is only touched while holding the view's lock.
 */
public class TetrisView extends View implements ITetrisConstants {

  // Width of the HUD to the right of the board, in dp.
  static final int HUD_WIDTH = 110;

  // 0 is an empty cell, else the shape number + 1 of the block that lies there.
  int[] board = new int[COLUMNS * ROWS];
  /**
   * Board cell of the piece's first block, and which quarter of its SHAPE_TABLE row (0 to 3) is in
   * use.
   */
  int shape, turn, column, row;
  int nextShape;
  boolean gameOver = false;
  boolean focus = true;

  ScoreManager score;
  Random random = new Random();
  Paint paint = new Paint();
  String currentScoreText, nextShapeText, topScoresText, gameOverText, playerName;

  /**
   * Posted by schedule(); step() calls schedule() again, so the game advances once per DELAY while
   * it runs.
   */
  Runnable step = new Runnable() {
    public void run() {
      step();
    }
  };

  public TetrisView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setFocusable(true);
    setFocusableInTouchMode(true);
    requestFocus();
    paint.setAntiAlias(true);
    paint.setTextSize(12);
    currentScoreText = context.getString(R.string.highscore);
    nextShapeText = context.getString(R.string.bricks_next);
    topScoresText = context.getString(R.string.bricks_topscores);
    gameOverText = context.getString(R.string.bricks_gameover);
    playerName = context.getString(R.string.bricks_player);
    score = new ScoreManager(context);
    restartGame();
  }

  public synchronized void restartGame() {
    Arrays.fill(board, 0);
    score.currentScore = 0;
    gameOver = false;
    // nextShape must be set first, because newPiece() takes it as the current shape.
    nextShape = random.nextInt(SHAPES);
    newPiece();
    schedule();
  }

  // Pauses the game while the window has no focus and goes on when it comes back.
  public synchronized void setGameFocus(boolean hasFocus) {
    focus = hasFocus;
    schedule();
  }

  synchronized void schedule() {
    // Dropping the pending step first keeps at most one step queued, whichever caller reschedules.
    removeCallbacks(step);
    if (focus && !gameOver) {
      postDelayed(step, DELAY);
    }
    postInvalidate();
  }

  synchronized void step() {
    if (!move(0, 1, turn)) {
      lock();
    }
    schedule();
  }

  void newPiece() {
    shape = nextShape;
    nextShape = random.nextInt(SHAPES);
    turn = START_TURN;
    column = START_COLUMN;
    row = START_ROW;
    // The score is saved at this moment only, and schedule() posts no further steps once gameOver
    // is set.
    if (!fits(column, row, turn)) {
      gameOver = true;
      score.saveScore(playerName);
    }
  }

  // The column (i 0) or row (i 1) offset of block b (0 the first, 1..3 from the table).
  int offset(int turn, int b, int i) {
    if (b == 0) {
      return 0;
    }
    // Rounding splits an offset into row and column, e.g. 13 gives dy = round(1.08) = 1 and column
    // 1, 11 gives dy = 1 and column -1, and -13 gives dy = -1 and column -1.
    int o = SHAPE_TABLE[shape * 12 + turn * 3 + b - 1];
    int dy = Math.round(o / 12f);
    return i == 0 ? o - dy * 12 : dy;
  }

  boolean fits(int c, int r, int t) {
    for (int b = 0; b < 4; b++) {
      int x = c + offset(t, b, 0);
      int y = r + offset(t, b, 1);
      // Out-of-range x or y is refused before board is indexed, so a piece never wraps to the next
      // row.
      if (x < 0 || x >= COLUMNS || y < 0 || y >= ROWS || board[y * COLUMNS + x] != 0) {
        return false;
      }
    }
    return true;
  }

  boolean move(int dx, int dy, int t) {
    // A turn that does not fit is refused and the piece keeps its old turn.
    if (!fits(column + dx, row + dy, t)) {
      return false;
    }
    column += dx;
    row += dy;
    turn = t;
    return true;
  }

  // Lays the piece into the board, clears the full lines, scores them and brings the next piece.
  void lock() {
    for (int b = 0; b < 4; b++) {
      // shape + 1 keeps 0 free to mean an empty cell; the place is known to fit.
      board[(row + offset(turn, b, 1)) * COLUMNS + column + offset(turn, b, 0)] = shape + 1;
    }
    int lines = 0;
    for (int y = 0; y < ROWS; y++) {
      boolean full = true;
      for (int x = 0; x < COLUMNS; x++) {
        if (board[y * COLUMNS + x] == 0) {
          full = false;
        }
      }
      if (full) {
        // Rows 0 to y-1 shift down one row over row y, and the top row is emptied. Scanning top to
        // bottom still works for several full rows, since a shift only touches rows at or above y.
        System.arraycopy(board, 0, board, COLUMNS, y * COLUMNS);
        Arrays.fill(board, 0, COLUMNS, 0);
        lines++;
      }
    }
    score.currentScore += LINE_SCORES[lines];
    newPiece();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    synchronized (this) {
      boolean playing = focus && !gameOver;
      switch (keyCode) {
      case KeyEvent.KEYCODE_DPAD_LEFT:
        if (playing) move(-1, 0, turn);
        break;
      case KeyEvent.KEYCODE_DPAD_RIGHT:
        if (playing) move(1, 0, turn);
        break;
      case KeyEvent.KEYCODE_2:
        // Adding 3 steps back one turn, e.g. turn 0 becomes 3.
        if (playing) move(0, 0, (turn + 3) % 4);
        break;
      case KeyEvent.KEYCODE_DPAD_CENTER:
        if (playing) move(0, 0, (turn + 1) % 4);
        break;
      case KeyEvent.KEYCODE_8:
        if (playing) {
          while (move(0, 1, turn)) {
          }
          // The piece locks at once, and schedule() gives the next piece a full DELAY before it
          // falls.
          lock();
          schedule();
        }
        break;
      default:
        return super.onKeyDown(keyCode, event);
      }
    }
    postInvalidate();
    return true;
  }

  @Override
  protected synchronized void onDraw(Canvas canvas) {
    float density = getResources().getDisplayMetrics().density;
    int width = (int) (getWidth() / density);
    int height = (int) (getHeight() / density);
    // The canvas is scaled to dp. For example, 360 x 640 dp gives min((360 - 110) / 12, 640 / 20)
    // = min(20, 32), so each cell is 20 dp.
    int size = Math.min((width - HUD_WIDTH) / COLUMNS, height / ROWS);

    canvas.save();
    canvas.scale(density, density);
    canvas.drawColor(Color.BLACK);
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(Color.DKGRAY);
    canvas.drawRect(0, 0, size * COLUMNS, size * ROWS, paint);

    for (int i = 0; i < board.length; i++) {
      if (board[i] != 0) {
        drawBlock(canvas, i % COLUMNS, i / COLUMNS, board[i] - 1, size);
      }
    }
    if (!gameOver) {
      for (int b = 0; b < 4; b++) {
        drawBlock(canvas, column + offset(turn, b, 0), row + offset(turn, b, 1), shape, size);
      }
    }

    TetrisHud.paintRightHud(currentScoreText, nextShapeText, topScoresText, canvas, paint, width, 0, score, nextShape);

    if (gameOver) {
      paint.setColor(Color.BLACK);
      // A band is drawn around the board's middle. The text size and alignment are then reset for
      // later draws.
      canvas.drawRect(0, size * ROWS / 2 - 30, size * COLUMNS, size * ROWS / 2 + 14, paint);
      paint.setColor(Color.WHITE);
      paint.setTextAlign(Paint.Align.CENTER);
      paint.setTextSize(24);
      canvas.drawText(gameOverText, size * COLUMNS / 2, size * ROWS / 2, paint);
      paint.setTextSize(12);
      paint.setTextAlign(Paint.Align.LEFT);
    }
    canvas.restore();
  }

  void drawBlock(Canvas canvas, int x, int y, int shape, int size) {
    paint.setColor(SHAPE_COLORS[shape]);
    // The 1 dp inset leaves the dark grey background showing between blocks.
    canvas.drawRect(x * size + 1, y * size + 1, (x + 1) * size - 1, (y + 1) * size - 1, paint);
  }
}
