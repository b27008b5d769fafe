/*
 * Draws a Tetris side panel onto an Android Canvas. paintRightHud writes the score label and
 * value, then calls displayNextShape for a four-block preview built from SHAPE_TABLE and
 * displayTopScores for up to ten cursor rows. All three methods share the caller's Paint;
 * alignment is reset to LEFT at the end, but colour and fill style are left changed.
 */
package android.game.tetris;

import android.database.Cursor;
import android.game.score.ScoreManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class TetrisHud  implements ITetrisConstants{


  /**
   * maxX is the right edge of every section and maxY is its vertical origin: the score text sits
   * at maxY+76 and +96, the preview label at maxY+116, and the top-score heading at maxY+166.
   */
  public static void paintRightHud (String currentScoreText,String nextShapeText,String topScoresText,Canvas canvas,Paint paint,int maxX,int maxY,ScoreManager score,int nextShape) {
    int y = 76;
    y += maxY;
    paint.setTextAlign(Paint.Align.RIGHT);
    paint.setColor(Color.WHITE);
    canvas.drawText(currentScoreText,maxX - 5,y,paint);
    paint.setColor(Color.YELLOW);
    canvas.drawText(""+score.currentScore,maxX - 5,y + 20,paint);
    TetrisHud.displayNextShape(nextShapeText,canvas,paint,maxX,maxY,Paint.Align.RIGHT,nextShape);
    TetrisHud.displayTopScores(topScoresText,canvas,paint,score.getTopScores(),maxX,maxY,Paint.Align.RIGHT);
    paint.setTextAlign(Paint.Align.LEFT);
  }

  public static void displayNextShape (String nextShapeText,Canvas canvas,Paint paint,int xStart,int yStart,Paint.Align align,int shape) {

    int y = 36 + yStart;
    paint.setTextAlign(align);

    paint.setColor(Color.WHITE);
    canvas.drawText(nextShapeText,xStart - 5,y + 80,paint);

    paint.setColor(Color.GRAY);
    paint.setStyle(Paint.Style.FILL);
    int originX = xStart - 20;
    int originY = y + 95;
    int x = originX;
    y = originY;

    // 12 table entries per shape; the block offsets start at index 3
    int base = 3+shape*12;

    int i = 0;
    while (true) {

      // Blocks are 5 px squares on an 8 px grid. The first sits at the origin, and each later one
      // goes where the offset read after the previous draw placed it.
      canvas.drawRect(x,y,x + 5,y + 5,paint);

      // each offset places the next block relative to the first block of the shape
      switch (SHAPE_TABLE[base + i]) {
      case -1:  // left
        x = originX - 8;
        y = originY;
        break;
      case 1:   // right
        x = originX + 8;
        y = originY;
        break;
      case 2:   // two left
        x = originX - 16;
        y = originY;
        break;
      case -12: // up
        x = originX;
        y = originY - 8;
        break;
      case 12:  // down
        x = originX;
        y = originY + 8;
        break;
      case 11:  // down left
        x = originX - 8;
        y = originY + 8;
        break;
      case 13:  // down right
        x = originX + 8;
        y = originY + 8;
        break;
      case -13: // up left
        x = originX - 8;
        y = originY - 8;
        break;
      case -11: // up right
        x = originX + 8;
        y = originY - 8;
        break;
      // Any other value keeps the last position, so the next block is drawn over it.
      default:
        break;
      }
      i++;
      if (i >= 4) {
        break;
      }
    }
  }

  public static void displayTopScores (String topScoresText, Canvas canvas, Paint paint, Cursor c, int xStart, int yStart, Paint.Align align) {
    int y = 166 + yStart;
    int iScore = c.getColumnIndex("score");
    int iName = c.getColumnIndex("name");
    // Rows are read from last to first, so the cursor's final row is listed as number 1.
    c.moveToLast();


    paint.setTextAlign(align);
    paint.setColor(Color.WHITE);
    canvas.drawText(topScoresText,xStart - 5,y,paint);
    y += 20;
    int i = 0;
    int score = 0;
    String name = null;
    // An empty cursor draws only the heading. At most ten rows are shown, 14 px apart.
    while (i < c.getCount() && i < 10) {
      score = c.getInt(iScore);
      name = c.getString(iName);
      i++;
      paint.setColor(Color.GREEN);
      canvas.drawText(i + ". " + name + ": " + score,xStart - 5,y,paint);
      c.moveToPrevious();
      y += 14;
    }
    // The cursor is closed here, so callers must not use it after this call.
    c.close();
  }
}
