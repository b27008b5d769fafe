package android.game.score;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds the score of the game being played and keeps the ten best finished games in SQLite.
 */
public class ScoreManager extends SQLiteOpenHelper {

  /**
   * The score of the game in progress; saveScore stores whatever value it holds when called.
   */
  public int currentScore = 0;

  public ScoreManager(Context context) {
    // Schema version 1, so onCreate builds the table only when the database file is new.
    super(context, "bricks_scores.db", null, 1);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    db.execSQL("CREATE TABLE scores (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, score INTEGER)");
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
  }

  // Lowest first: TetrisHud walks from the last row back, so the best score comes first there.
  public Cursor getTopScores() {
    // Equal scores sort newest first here, so read from the end the older of two equal scores
    // comes first.
    return getReadableDatabase().rawQuery("SELECT name, score FROM scores ORDER BY score, _id DESC", null);
  }

  // Stores the finished game's score under the name and keeps only the ten best.
  public void saveScore(String name) {
    SQLiteDatabase db = getWritableDatabase();
    ContentValues values = new ContentValues();
    values.put("name", name);
    values.put("score", currentScore);
    db.insert("scores", null, values);
    // Keeps the ten highest scores; on a tie the older row (smaller _id) stays, so a new score
    // equal to the tenth is dropped.
    db.execSQL("DELETE FROM scores WHERE _id NOT IN (SELECT _id FROM scores ORDER BY score DESC, _id LIMIT 10)");
  }
}
