package android.game.tetris;

import android.graphics.Color;

public interface ITetrisConstants {

  // The playfield, in blocks.
  int COLUMNS = 12;
  /**
   * The board holds COLUMNS * ROWS cells, row after row.
   */
  int ROWS = 20;

  // Milliseconds between two steps of the falling piece.
  int DELAY = 500;

  /**
   * SHAPE_TABLE and SHAPE_COLORS hold one group per shape, both in this same shape order.
   */
  int SHAPES = 7;

  // A new piece enters in turn 1, at this place; turn 1 is the one TetrisHud shows as next.
  int START_TURN = 1;
  int START_COLUMN = 5;
  /**
   * Row 1 rather than 0 leaves room for a turn that reaches one row up (-12), as the I's turn 0
   * does.
   */
  int START_ROW = 1;

  // 12 entries per shape: its four turns, clockwise one after the other, three offsets each.
  // An offset places a block relative to the shape's first block on a 12 wide grid
  // (-1 left, 1 right, 12 down, -12 up, 11 down left, 13 down right ...).
  int[] SHAPE_TABLE = {
    -12, 12, 24,   -1, 1, 2,      -12, 12, 24,   -1, 1, 2,      // I
    1, 12, 13,     1, 12, 13,     1, 12, 13,     1, 12, 13,     // O
    12, -12, 1,    -1, 1, 12,     -12, 12, -1,   1, -1, -12,    // T
    12, -13, -1,   1, 11, 12,     12, -13, -1,   1, 11, 12,     // S
    -12, -1, 11,   -1, 12, 13,    -12, -1, 11,   -1, 12, 13,    // Z
    12, -12, 13,   -1, 1, 11,     -12, 12, -13,  1, -1, -11,    // L
    12, -12, -11,  -1, 1, 13,     -12, 12, 11,   1, -1, -13     // J
  };

  /**
   * Indexed by shape number, in the order of SHAPE_TABLE's rows.
   */
  int[] SHAPE_COLORS = {
    Color.CYAN, Color.YELLOW, Color.MAGENTA, Color.GREEN, Color.RED, 0xFFFF8800, 0xFF4488FF
  };

  // Points for clearing 0, 1, 2, 3 or 4 lines with one piece.
  int[] LINE_SCORES = {0, 40, 100, 300, 1200};
}
