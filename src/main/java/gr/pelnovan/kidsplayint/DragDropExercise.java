package gr.pelnovan.kidsplayint;

import android.content.ClipData;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

/**
 * Drag the shuffled tiles into the empty places in the right order. Each subclass supplies the
 * tiles of a new round, in their right order; the order is checked once every place is filled.
 */
public abstract class DragDropExercise extends AppCompatActivity implements View.OnTouchListener, View.OnDragListener {

	String PREFS_NAME = "kidsplayintPrefsFile";
	/**
	 * 1 plays sounds; any other value vibrates on a right answer and stays silent on a wrong one.
	 */
	int mute = 1;
	Toast toast;
	MediaPlayer mediaPlayer;
	private Vibrator localVibrator;
	int totalefforts = 0;
	int correctefforts = 0;
	/** The tiles of this round in their right order, and how many are placed so far. */
	String[] answer;
	/**
	 * Counts filled places; check runs when it reaches answer.length.
	 */
	int placed = 0;

	/** The tiles of a new round, in their right order. */
	abstract String[] items();

	/** One sentence of the string-array, picked at random, cut into its words. */
	String[] sentence(int arrayId) {
		String[] sentences = getResources().getStringArray(arrayId);
		// An empty array makes nextInt throw.
		return sentences[new Random().nextInt(sentences.length)].split(" ");
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Every exercise subclass uses the same keys, so the counts carry over from one exercise
		// to the next.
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
		((TextView) findViewById(R.id.textViewScore)).setText(getString(R.string.highscore) + " " + correctefforts + "/" + totalefforts);
	}

	public void changescore(boolean correct) {
		totalefforts++;
		// Also adds to LearnEnglishActivity's static totals, kept apart from this screen's own
		// counts.
		LearnEnglishActivity.total_answers++;
		if (correct) {
			correctefforts++;
			LearnEnglishActivity.totalcorrectanswers++;
		}
		((TextView) findViewById(R.id.textViewScore)).setText(getString(R.string.highscore) + " " + correctefforts + "/" + totalefforts);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			NavUtils.navigateUpFromSameTask(this);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		setContentView(R.layout.dragdrop);
		// The default of 1 means sound stays on unless the preference says otherwise.
		mute = getSharedPreferences(PREFS_NAME, MODE_PRIVATE).getInt("mute", 1);
		toast = new Toast(getApplicationContext());
		localVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		// The first round is built here; onResume then only refreshes the score text.
		makeround(items());
	}

	@Override
	protected void onStop() {
		super.onStop();
		// mediaPlayer stays null until a sound has played, which the catch absorbs.
		try {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		} catch (Exception e) {
		}
	}

	/** Shows one empty place and one tile for each item, the tiles shuffled. */
	void makeround(String[] item) {
		answer = item;
		placed = 0;
		// The tiles are a shuffled copy, so answer keeps the right order.
		ArrayList<String> tiles = new ArrayList<String>(Arrays.asList(item));
		Collections.shuffle(tiles);
		LinearLayout slotRow = findViewById(R.id.dragSlots);
		LinearLayout tileRow = findViewById(R.id.dragTiles);
		slotRow.removeAllViews();
		tileRow.removeAllViews();
		// One place per tile, so places and tiles always match in number.
		for (String tile : tiles) {
			TextView slot = (TextView) getLayoutInflater().inflate(R.layout.dragdrop_tile, slotRow, false);
			// A place starts with empty text, and onDrag treats empty text as free.
			slot.setBackgroundColor(0xFFE0E0E0);
			slot.setOnDragListener(this);
			slotRow.addView(slot);
			TextView view = (TextView) getLayoutInflater().inflate(R.layout.dragdrop_tile, tileRow, false);
			view.setText(tile);
			view.setOnTouchListener(this);
			tileRow.addView(view);
		}
	}

	/** A touched tile starts dragging; the tile itself travels as the drag's local state. */
	@Override
	public boolean onTouch(View tile, MotionEvent event) {
		// Only ACTION_DOWN starts a drag; the system handles the drag from then on.
		if (event.getAction() != MotionEvent.ACTION_DOWN)
			return false;
		// The tile view itself travels as the local state, and onDrag reads it back.
		tile.startDrag(ClipData.newPlainText("tile", ((TextView) tile).getText()), new View.DragShadowBuilder(tile), tile, 0);
		return true;
	}

	/** A tile dropped on an empty place fills it and leaves the tile row. */
	@Override
	public boolean onDrag(View slot, DragEvent event) {
		// A filled place ignores drops, so one tile cannot replace another.
		if (event.getAction() == DragEvent.ACTION_DROP && ((TextView) slot).length() == 0) {
			TextView tile = (TextView) event.getLocalState();
			((TextView) slot).setText(tile.getText());
			// INVISIBLE keeps the tile's space, so the other tiles do not shift.
			tile.setVisibility(View.INVISIBLE);
			placed++;
			if (placed == answer.length)
				check();
		}
		// true for every event, ACTION_DRAG_STARTED included, which a view must answer with true
		// to receive the drop.
		return true;
	}

	void check() {
		LinearLayout slotRow = findViewById(R.id.dragSlots);
		boolean correct = true;
		// Compares place by place with answer; every place has to match.
		for (int i = 0; i < answer.length; i++)
			correct &= ((TextView) slotRow.getChildAt(i)).getText().toString().equals(answer[i]);
		// The last sound stops before a new one can start.
		try {
			mediaPlayer.stop();
			mediaPlayer.release();
		} catch (Exception e) {
		}
		if (correct) {
			if (mute == 1) {
				try {
					mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.applause);
					mediaPlayer.start();
				} catch (Exception e) {
				}
			} else
				localVibrator.vibrate(100);
			changescore(true);
			// the right order stays on screen for a second, then a new round
			new CountDownTimer(1000, 100) {
				public void onTick(long millisUntilFinished) {
				}

				public void onFinish() {
					// items() gives a new round, and makeround replaces answer with it.
					makeround(items());
				}
			}.start();
		} else {
			if (mute == 1) {
				try {
					mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wrong);
					mediaPlayer.start();
				} catch (Exception e) {
				}
			}
			changescore(false);
			View layout = getLayoutInflater().inflate(R.layout.toast_layout, findViewById(R.id.toast_layout_root));
			((ImageView) layout.findViewById(R.id.imageToast)).setImageResource(R.drawable.ic_wrong);
			((TextView) layout.findViewById(R.id.text)).setText(R.string.again);
			toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
			toast.setDuration(Toast.LENGTH_LONG);
			toast.setView(layout);
			toast.show();
			// the toast goes after 700 ms and the same tiles come back for another try
			new CountDownTimer(700, 100) {
				public void onTick(long millisUntilFinished) {
				}

				public void onFinish() {
					toast.cancel();
					// The same answer, reshuffled; the wrong try has already been counted.
					makeround(answer);
				}
			}.start();
		}
	}
}
