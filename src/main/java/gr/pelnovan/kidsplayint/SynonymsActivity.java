package gr.pelnovan.kidsplayint;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import gr.pelnovan.kidsplayint.drawandmatch.Drawing;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Synonyms drill: two columns of five words; the child draws a line on the Drawing laid over them
 * from a word to the word that means the same. Drawing asks checkInBounds whether a line joins a
 * pair not yet matched, counts it in found and calls showToast at five.
 */
public class SynonymsActivity extends Activity implements View.OnClickListener {

	String PREFS_NAME = "kidsplayintPrefsFile";
	MediaPlayer mediaPlayer;
	/**
	 * Sounds play only while mute is 1. onCreate reads the value from the prefs, with 1 as the
	 * default.
	 */
	int mute = 1;
	int totalefforts = 0;
	int correctefforts = 0;

	public static int found = 0;
	/**
	 * The static methods reach the live activity through current. It must be set in onCreate
	 * before Drawing calls them.
	 */
	static SynonymsActivity current;
	static int[] leftIds = {R.id.wordLeft1, R.id.wordLeft2, R.id.wordLeft3, R.id.wordLeft4, R.id.wordLeft5};
	static int[] rightIds = {R.id.wordRight1, R.id.wordRight2, R.id.wordRight3, R.id.wordRight4, R.id.wordRight5};
	// The word views' bounds in the Drawing's coordinates, and the pair each view shows.
	static Rect[] leftBounds = new Rect[5];
	static Rect[] rightBounds = new Rect[5];
	static int[] leftPair = new int[5];
	static int[] rightPair = new int[5];
	static boolean[] matched = new boolean[5];

	String[][] pairs = {
			{"big", "large"}, {"small", "little"}, {"happy", "glad"}, {"fast", "quick"},
			{"start", "begin"}, {"end", "finish"}, {"shut", "close"}, {"sad", "unhappy"},
			{"smart", "clever"}, {"easy", "simple"}, {"shout", "yell"}, {"gift", "present"},
			{"hard", "difficult"}, {"look", "see"}, {"rich", "wealthy"}};
	ArrayList<Integer> order = new ArrayList<Integer>();

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared only if it still points here, so a newer instance that has already taken over is
		// not wiped.
		if (current == this) {
			current = null;
		}
		unbindDrawables(findViewById(R.id.RootView));
		System.gc();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The counts are saved under temp keys that onResume reads back. A new start of the
		// activity therefore continues the last saved score.
		SharedPreferences.Editor editor = getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit();
		editor.putInt("tempcorrectefforts", correctefforts);
		editor.putInt("temptotalefforts", totalefforts);
		editor.commit();
	}

	@Override
	protected void onResume() {
		super.onResume();
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		correctefforts = settings.getInt("tempcorrectefforts", 0);
		totalefforts = settings.getInt("temptotalefforts", 0);
		TextView score = findViewById(R.id.textViewScore);
		score.setText(getString(R.string.highscore) + " " + correctefforts + "/" + totalefforts);
	}

	/**
	 * Detaches background callbacks and empties every group, depth first, so the views drop their
	 * drawables and children.
	 */
	private void unbindDrawables(View view) {
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			}
			((ViewGroup) view).removeAllViews();
		}
	}

	public void changescore(boolean correct) {
		totalefforts++;
		// Also raises the app-wide counters that LearnEnglishActivityTv's savescore folds into the
		// saved totals.
		LearnEnglishActivity.total_answers++;
		if (correct) {
			correctefforts++;
			LearnEnglishActivity.totalcorrectanswers++;
		}
		TextView score = findViewById(R.id.textViewScore);
		score.setText(getString(R.string.highscore) + " " + correctefforts + "/" + totalefforts);
		// On the first answer mediaPlayer is still null. The empty catch lets that pass, while
		// later answers stop and release the previous sound first.
		try {
			mediaPlayer.stop();
			mediaPlayer.release();
		} catch (Exception e) {
		}
		mediaPlayer = null;
		if (mute == 1) {
			mediaPlayer = MediaPlayer.create(getApplicationContext(), correct ? R.raw.applause : R.raw.wrong);
			mediaPlayer.start();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.synonyms);
		mute = getSharedPreferences(PREFS_NAME, MODE_PRIVATE).getInt("mute", 1);
		current = this;
		findViewById(R.id.buttonNewRound).setOnClickListener(this);
		// order holds one index per pair, 0 to 14. Each round takes the first five after a
		// shuffle, so a round never shows the same pair twice.
		for (int i = 0; i < pairs.length; i++) {
			order.add(i);
		}
		makeround();
	}

	@Override
	public void onClick(View v) {
		makeround();
	}

	/**
	 * Five pairs at random: their first words down the left in that order, their second words down
	 * the right shuffled. found is reset before clearDrawing, whose touch reset would otherwise meet
	 * the last round's five.
	 */
	public void makeround() {
		Collections.shuffle(order);
		ArrayList<Integer> right = new ArrayList<Integer>();
		for (int i = 0; i < 5; i++) {
			// Left slot i shows pair leftPair[i] and right slot i shows pair rightPair[i]. A line
			// is right when the two numbers are equal.
			leftPair[i] = order.get(i);
			right.add(order.get(i));
			// matched is indexed by left slot, so each pair can count as found only once per
			// round.
			matched[i] = false;
		}
		Collections.shuffle(right);
		for (int i = 0; i < 5; i++) {
			rightPair[i] = right.get(i);
			((TextView) findViewById(leftIds[i])).setText(pairs[leftPair[i]][0]);
			((TextView) findViewById(rightIds[i])).setText(pairs[rightPair[i]][1]);
		}
		found = 0;
		((Drawing) findViewById(R.id.drawing)).clearDrawing();
	}

	/** Reads where the word views lie in the Drawing, which may change with every layout pass. */
	public static void initialize() {
		// Both rectangles use the Drawing's own coordinates, the same ones its touch points use.
		View drawing = current.findViewById(R.id.drawing);
		for (int i = 0; i < 5; i++) {
			leftBounds[i] = bounds(current.findViewById(leftIds[i]), drawing);
			rightBounds[i] = bounds(current.findViewById(rightIds[i]), drawing);
		}
	}

	/**
	 * Example: a word at window (120, 300) and the drawing at (20, 100) give Rect(100, 200, 100 +
	 * width, 200 + height).
	 */
	static Rect bounds(View word, View drawing) {
		int[] at = new int[2];
		int[] origin = new int[2];
		word.getLocationInWindow(at);
		drawing.getLocationInWindow(origin);
		int left = at[0] - origin[0];
		int top = at[1] - origin[1];
		return new Rect(left, top, left + word.getWidth(), top + word.getHeight());
	}

	static int slot(Rect[] column, float x, float y) {
		for (int i = 0; i < 5; i++) {
			// A slot left null because initialize has not run never matches. The float point is
			// cut toward zero before the test.
			if (column[i] != null && column[i].contains((int) x, (int) y)) {
				return i;
			}
		}
		// -1 means the point lies on no word in this column.
		return -1;
	}

	/**
	 * A line counts when it joins a left word and a right word (either way round) of a pair not yet
	 * matched. A line joining two words that do not match is a wrong attempt; any other stroke is
	 * ignored.
	 */
	public static boolean checkInBounds(float startX, float startY, float endX, float endY) {
		int left = slot(leftBounds, startX, startY);
		int right = slot(rightBounds, endX, endY);
		// The line may have been drawn from right to left, so the ends are tried the other way
		// round.
		if (left < 0 || right < 0) {
			left = slot(leftBounds, endX, endY);
			right = slot(rightBounds, startX, startY);
		}
		// A stroke that misses a column, or that starts from an already matched left word, scores
		// nothing.
		if (left < 0 || right < 0 || matched[left]) {
			return false;
		}
		boolean correct = leftPair[left] == rightPair[right];
		if (correct) {
			matched[left] = true;
		}
		// Every line joining a free left word to a right word counts as an attempt, right or
		// wrong.
		current.changescore(correct);
		return correct;
	}

	public static void showToast() {
		Toast.makeText(current.getApplicationContext(), R.string.synonyms_done, Toast.LENGTH_LONG).show();
	}
}
