/*
 * Runs a two-choice multiplication quiz: each round shows a product and two factor pairs on
 * buttons, and the child taps the pair that makes it. onCreate fills a fixed table of rounds and
 * starts round 0. makeround shuffles the table at round 0 and places the right and wrong pairs on
 * randomly chosen buttons, and onClick checks the tapped button's id against correctanswer. A
 * right tap scores, plays applause or vibrates, then a one-second timer advances roundOfPlay and
 * wraps after the last row; a wrong tap scores a miss and flashes a toast. The running
 * correct/total counts are saved in shared preferences on pause and read back on resume.
 */
package gr.pelnovan.kidsplayint.tv;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;

import gr.pelnovan.kidsplayint.LearnEnglishActivity;
import gr.pelnovan.kidsplayint.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * Registered as the click listener for both answer buttons, so one onClick handles every answer.
 */
public class MultiplyMatch extends AppCompatActivity implements View.OnClickListener {
	String PREFS_NAME = "kidsplayintPrefsFile";
	/**
	 * A value of 1 lets sounds play; any other value, read from the "mute" preference, replaces
	 * the applause with a short vibration and silences the wrong-answer sound.
	 */
	int mute = 1;
	private Vibrator localVibrator;
	Toast toast;
	MediaPlayer mediaPlayer;
	/**
	 * Each row holds the product twice (index 0 is shown after a right answer, index 1 at the
	 * start of the round), then the right factor pair at index 2 and a wrong one at index 3;
	 * onCreate adds 77 rows, indices 0 to 76.
	 */
	ArrayList<String[]> rounds = new ArrayList<String[]>(77);
	/**
	 * Index into rounds for the current question; it goes back to 0 after the last row, and
	 * makeround reshuffles the table whenever it is asked for row 0.
	 */
	int roundOfPlay = 0;
	/**
	 * Holds the view id of the button that carries the right pair; onClick compares it with the
	 * clicked view's id.
	 */
	int correctanswer = 0;
	/**
	 * Counts every answer, right or wrong, while correctefforts counts only the right ones; both
	 * are saved on pause under temporary keys.
	 */
	int totalefforts = 0;
	int correctefforts = 0;
	// the wait after a right answer; answers are not taken until it has brought the next round
	CountDownTimer nextRound;
	
	@Override
	protected void onPause() {
		super.onPause();
		// Storing the counts here lets onResume restore them, so the score survives the activity
		// going to the background; commit writes them before the method returns.
		SharedPreferences settings = getSharedPreferences(PREFS_NAME,
				MODE_PRIVATE);
		// We need an Editor object to make preference changes.
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("tempcorrectefforts", correctefforts);
		editor.putInt("temptotalefforts", totalefforts);
		editor.commit();
	}// end onPause

	@Override
	protected void onResume() {
		super.onResume();
		SharedPreferences settings = getSharedPreferences(PREFS_NAME,
				MODE_PRIVATE);
		// Defaults of 0 make a first run start at 0/0; otherwise the fields take whatever onPause
		// saved last and the game continues from those counts.
		int tempcorrectefforts = settings.getInt("tempcorrectefforts", 0);
		int temptotalefforts = settings.getInt("temptotalefforts", 0);
		String scorenumbers = tempcorrectefforts + "/" + temptotalefforts;
		correctefforts = tempcorrectefforts;
		totalefforts = temptotalefforts;
		TextView scoretext = (TextView) findViewById(R.id.textViewScore);
		scoretext.setText(getString(R.string.highscore) + " " + scorenumbers);
	}// end onResume
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels a pending round change so its onFinish does not run after the activity is
		// destroyed.
		if (nextRound != null) nextRound.cancel();
		unbindDrawables(findViewById(R.id.RootView));
		System.gc();
	}

	/**
	 * Walks the view tree depth first, clearing each background drawable's callback so the
	 * drawable no longer points back to its view.
	 */
	private void unbindDrawables(View view) {
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
		if (view instanceof ViewGroup) {
			// Children are visited before removeAllViews, because after removal getChildCount
			// would return 0 and the subtree would be skipped.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			}
			((ViewGroup) view).removeAllViews();
		}
	}

	/**
	 * Counts one answer and redraws the score as correct/total; both branches also raise the
	 * app-wide totals in LearnEnglishActivity. Example: at 3/4, a right answer gives 4/5 and a
	 * wrong one 3/5.
	 */
	public void changescore(boolean correct) {
		if (correct) {
			/* Increase Score */
			totalefforts++;
			correctefforts++;
			// overall statistics
			LearnEnglishActivity.total_answers++;
			LearnEnglishActivity.totalcorrectanswers++;
			// end of overall statistics
			String scorenumbers = correctefforts + "/" + totalefforts;
			TextView scoretext = (TextView) findViewById(R.id.textViewScore);
			scoretext.setText(getString(R.string.highscore) + " "
					+ scorenumbers);
		} else {
			/* Increase Score */
			totalefforts++;
			// overall statistics
			LearnEnglishActivity.total_answers++;
			// end of overall statistics
			String showedscore = (correctefforts) + "/" + totalefforts;
			TextView scoretext = (TextView) findViewById(R.id.textViewScore);
			scoretext.setText(getString(R.string.highscore) + " "
					+ showedscore);
			/* End Increase Score */
		}
	}//end change score

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case android.R.id.home:
			// The toolbar's home button navigates up to the parent activity within the same task.
			NavUtils.navigateUpFromSameTask(this);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dictation3tv);
		SharedPreferences settings = getSharedPreferences(PREFS_NAME,MODE_PRIVATE);//Get Settings
		mute = settings.getInt("mute", 1);
		// A single Toast is reused for every wrong-answer message; its view, gravity and duration
		// are set again before each show.
		toast = new Toast(getApplicationContext());
		localVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		// Assigning this activity as onClickListener to the answer buttons
		final Button buttonbutton1= (Button)findViewById(R.id.textViewDict3_3);
		final Button buttonbutton2= (Button)findViewById(R.id.textViewDict3_4);
		buttonbutton1.setOnClickListener(this);
		buttonbutton2.setOnClickListener(this);
		rounds.clear();
		// In each row the right pair multiplies to the product, while the pair at index 3 does
		// not; for example, in the row for 12 the right pair is "3x4", and the distractor "4x4"
		// gives 16.
		rounds.add(new String[] { "16", "16", "4x4", "3x4" });
		rounds.add(new String[] { "9", "9", "3x3", "3x4" });
		rounds.add(new String[] { "2", "2", "1x2", "2x2" });
		rounds.add(new String[] { "3", "3", "1x3", "2x3" });
		rounds.add(new String[] { "4", "4", "1x4", "1x3" });
		rounds.add(new String[] { "4", "4", "4x1", "4x2" });
		rounds.add(new String[] { "4", "4", "2x2", "2x3" });
		rounds.add(new String[] { "5", "5", "1x5", "2x5" });
		rounds.add(new String[] { "5", "5", "5x1", "5x2" });
		rounds.add(new String[] { "6", "6", "2x3", "2x4" });
		rounds.add(new String[] { "6", "6", "1x6", "1x5" });
		rounds.add(new String[] { "7", "7", "1x7", "2x7" });
		rounds.add(new String[] { "7", "7", "7x1", "7x2" });
		rounds.add(new String[] { "8", "8", "2x4", "3x4" });
		rounds.add(new String[] { "8", "8", "1x8", "2x8" });
		rounds.add(new String[] { "10", "10", "2x5", "2x4" });
		rounds.add(new String[] { "10", "10", "1x10", "1x9" });
		rounds.add(new String[] { "10", "10", "5x2", "4x2" });
		rounds.add(new String[] { "12", "12", "3x4", "4x4" });
		rounds.add(new String[] { "12", "12", "4x3", "4x4" });
		rounds.add(new String[] { "14", "14", "2x7", "3x7" });
		rounds.add(new String[] { "14", "14", "7x2", "7x3" });
		rounds.add(new String[] { "15", "15", "3x5", "3x6" });
		rounds.add(new String[] { "15", "15", "5x3", "6x3" });
		rounds.add(new String[] { "18", "18", "2x9", "3x9" });
		rounds.add(new String[] { "18", "18", "3x6", "3x7" });
		rounds.add(new String[] { "18", "18", "6x3", "7x3" });
		rounds.add(new String[] { "20", "20", "4x5", "4x6" });
		rounds.add(new String[] { "20", "20", "5x4", "6x4" });
		rounds.add(new String[] { "21", "21", "3x7", "3x6" });
		rounds.add(new String[] { "21", "21", "7x3", "6x3" });
		rounds.add(new String[] { "24", "24", "4x6", "3x6" });
		rounds.add(new String[] { "24", "24", "6x4", "6x3" });
		rounds.add(new String[] { "24", "24", "3x8", "3x9" });
		rounds.add(new String[] { "25", "25", "5x5", "4x5" });
		rounds.add(new String[] { "27", "27", "3x9", "4x9" });
		rounds.add(new String[] { "27", "27", "9x3", "9x4" });
		rounds.add(new String[] { "28", "28", "4x7", "5x7" });
		rounds.add(new String[] { "28", "28", "7x4", "7x5" });
		rounds.add(new String[] { "30", "30", "10x3", "9x3" });
		rounds.add(new String[] { "30", "30", "3x10", "3x9" });
		rounds.add(new String[] { "30", "30", "5x6", "5x7" });
		rounds.add(new String[] { "32", "32", "4x8", "4x9" });
		rounds.add(new String[] { "32", "32", "8x4", "9x4" });
		rounds.add(new String[] { "35", "35", "5x7", "5x8" });
		rounds.add(new String[] { "35", "35", "7x5", "8x5" });
		rounds.add(new String[] { "36", "36", "4x9", "5x9" });
		rounds.add(new String[] { "36", "36", "9x4", "9x5" });
		rounds.add(new String[] { "36", "36", "6x6", "6x7" });
		rounds.add(new String[] { "40", "40", "4x10", "5x10" });
		rounds.add(new String[] { "40", "40", "10x4", "10x5" });
		rounds.add(new String[] { "42", "42", "6x7", "6x8" });
		rounds.add(new String[] { "42", "42", "7x6", "8x6" });
		rounds.add(new String[] { "45", "45", "5x9", "4x9" });
		rounds.add(new String[] { "45", "45", "9x5", "9x4" });
		rounds.add(new String[] { "48", "48", "6x8", "6x9" });
		rounds.add(new String[] { "48", "48", "8x6", "9x6" });
		rounds.add(new String[] { "49", "49", "7x7", "7x8" });
		rounds.add(new String[] { "50", "50", "5x10", "4x10" });
		rounds.add(new String[] { "50", "50", "10x5", "10x6" });
		rounds.add(new String[] { "54", "54", "6x9", "6x8" });
		rounds.add(new String[] { "54", "54", "9x6", "8x6" });
		rounds.add(new String[] { "56", "56", "7x8", "7x9" });
		rounds.add(new String[] { "56", "56", "8x7", "8x8" });
		rounds.add(new String[] { "60", "60", "6x10", "5x10" });
		rounds.add(new String[] { "60", "60", "10x6", "10x7" });
		rounds.add(new String[] { "63", "63", "7x9", "6x9" });
		rounds.add(new String[] { "63", "63", "9x7", "9x6" });
		rounds.add(new String[] { "64", "64", "8x8", "8x7" });
		rounds.add(new String[] { "72", "72", "8x9", "8x8" });
		rounds.add(new String[] { "72", "72", "9x8", "8x8" });
		rounds.add(new String[] { "80", "80", "8x10", "9x10" });
		rounds.add(new String[] { "80", "80", "10x8", "10x9" });
		rounds.add(new String[] { "81", "81", "9x9", "9x10" });
		rounds.add(new String[] { "90", "90", "9x10", "8x10" });
		rounds.add(new String[] { "90", "90", "10x9", "10x8" });
		rounds.add(new String[] { "100", "100", "10x10", "10x9" });
		//Execute first round
		makeround(roundOfPlay);
	}

	@Override
	public void onClick(View view) {
		// the right answer was given; the next round is on its way
		if (nextRound != null) return;
		// The custom toast view is inflated on every click, but only the wrong-answer branch puts
		// it on screen.
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.toast_layout,
				(ViewGroup) findViewById(R.id.toast_layout_root));
		ImageView imageToast = (ImageView) layout.findViewById(R.id.imageToast);
		//correct answer
		if (view.getId() == correctanswer) {
			// Any earlier sound is stopped and released first; if no player exists yet, the
			// exception is caught and ignored and the click is still handled.
			try {
			mediaPlayer.stop();
			mediaPlayer.release();
			} catch (Exception e) {
			}
			final TextView textViewDict3_2 = (TextView)findViewById(R.id.textViewDict3_2);
			// Writes index 0 of the current row into the product field; it holds the same number
			// as index 1, which was shown when the round began.
			textViewDict3_2.setText(rounds.get(roundOfPlay)[0]);//show the product
			if (MultiplyMatch.this.mute == 1) {
				try {
				mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.applause);
				mediaPlayer.start();
				} catch (Exception e) {
				}
			} else {
				localVibrator.vibrate(100);
			}
			changescore(true);
			// Waits one second so the applause and the revealed product stay visible before the
			// next round replaces the texts.
			nextRound = new CountDownTimer(1000,100) {
				@Override
				public void onFinish() {
					// Clearing the field first means onClick takes answers again as soon as the
					// next round is drawn.
					nextRound = null;
					roundOfPlay++;
					// With 77 rows the last index is 76; one more right answer makes roundOfPlay
					// 77, which is reset to 0 with a restart message, and makeround(0) reshuffles
					// for a fresh pass.
					if (roundOfPlay <= 76) {
						makeround(roundOfPlay);
					} else {
						roundOfPlay = 0;
						Toast.makeText(getApplicationContext(), R.string.restart, Toast.LENGTH_SHORT).show();
						makeround(roundOfPlay);
					}
				}
				@Override
				public void onTick(long arg0) {/*NO METHOD BODY*/}//end onTick
			}.start();
		} else {//wrong answer
			try {
			mediaPlayer.stop();
			mediaPlayer.release();
			} catch (Exception e) {
			}
			if (MultiplyMatch.this.mute == 1) {
				try {
				mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wrong);
				mediaPlayer.start();
				} catch (Exception e) {
				}
			}
			// A miss raises only totalefforts and leaves the round unchanged, so the child can tap
			// again.
			changescore(false);
			imageToast.setImageResource(R.drawable.ic_wrong);
			TextView text = (TextView) layout.findViewById(R.id.text);
			text.setText(R.string.again);
			toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
			toast.setDuration(Toast.LENGTH_LONG);
			toast.setView(layout);
			toast.show();
			// The toast is set to LENGTH_LONG, but this timer cancels it after 700 ms, so the
			// message shows only briefly.
			new CountDownTimer(700,100) {
				@Override
				public void onFinish() {
					toast.cancel();
				}
				@Override
				public void onTick(long arg0) {/*NO METHOD BODY*/}//end onTick
			}.start();
		}//end wronganswer
	}//end onClick
	
	/**
	 * Draws round roundOfPlay on screen: it shuffles rounds when the index is 0, shows the
	 * product, picks 0 or 1 at random, puts the right pair on the first button for 0 or the second
	 * for 1, and records that button's id in correctanswer. Any failure outside the inner catch
	 * shows a crash message and closes the activity.
	 */
	public void makeround(int roundOfPlay) {
		try {
			if (roundOfPlay == 0) {
				Collections.shuffle(rounds);
			}
		Random random = new Random();
		int randomappearance = 0;
		final TextView textViewDict3_2 = (TextView)findViewById(R.id.textViewDict3_2);
		// An index past the table falls back to row 0; both the field and the parameter are reset,
		// so the button texts below are read from the same row.
		try {
			textViewDict3_2.setText(rounds.get(roundOfPlay)[1]);
		} catch (Exception e) {
			this.roundOfPlay = 0;
			textViewDict3_2.setText(rounds.get(0)[1]);
			roundOfPlay = 0;
		}
		final int randommath=1;
		// randommath is 1, so nextInt(2) returns 0 or 1, giving either button an equal chance of
		// carrying the right pair.
		randomappearance = random.nextInt(randommath + 1);
		correctanswer = getCorrectAnswer(randomappearance);
		final Button buttonbutton1= (Button)findViewById(R.id.textViewDict3_3);
		final Button buttonbutton2= (Button)findViewById(R.id.textViewDict3_4);
				/*Set numbers depending on the path chosen*/
				if (randomappearance == 0) {
					buttonbutton1.setText(rounds.get(roundOfPlay)[2]);
					buttonbutton2.setText(rounds.get(roundOfPlay)[3]);
				} else if (randomappearance == 1) {
					// Example: the row {"6","6","2x3","2x4"} with randomappearance 1 puts "2x4" on
					// the first button and "2x3" on the second, and getCorrectAnswer returns
					// textViewDict3_4.
					buttonbutton1.setText(rounds.get(roundOfPlay)[3]);
					buttonbutton2.setText(rounds.get(roundOfPlay)[2]);
				}
				/*end set numbers depending on the path chosen*/
		} catch (Exception ex) {
			Toast.makeText(getApplicationContext(), R.string.crash, Toast.LENGTH_SHORT).show();
			ex.printStackTrace();
			finish();
		}
	}
	
	@Override
    protected void onStop() {
        super.onStop();
		// Releases the player once the activity is no longer visible and sets it to null; the
		// catch covers the case where no sound was ever created.
		try {
		mediaPlayer.stop();
		mediaPlayer.release();
		mediaPlayer = null;
		} catch (Exception e) {
		}
    }//end onStop
	
	/**
	 * Maps the random placement to a button id: 1 means the second button (textViewDict3_4) holds
	 * the right pair, and any other value means the first (textViewDict3_3), matching the texts
	 * makeround sets.
	 */
	public int getCorrectAnswer(int randomappearance) {
		if (randomappearance == 1) {
			return R.id.textViewDict3_4;
		} else {
			return R.id.textViewDict3_3;
		}
	}//end getCorrectAnswer
}
