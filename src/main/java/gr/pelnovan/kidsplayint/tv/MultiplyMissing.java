/*
 * Runs a number-sequence quiz in which each round shows a four-number sequence with one term
 * replaced by an underscore, and the player picks the missing value from two buttons. onCreate
 * loads the round table and calls makeround. makeround shuffles the table when starting at round
 * 0, fills in the question and puts the right and wrong values on randomly chosen buttons, storing
 * the right button's id in correctanswer. onClick compares the tapped button's id with
 * correctanswer and scores the tap through changescore. After a right answer it starts the
 * nextRound timer, which moves to the next round and blocks answers until it fires. The running
 * score is written to shared preferences in onPause and read back in onResume.
 */
package gr.pelnovan.kidsplayint.tv;

import android.annotation.SuppressLint;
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
import android.view.View.OnClickListener;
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

public class MultiplyMissing extends AppCompatActivity implements OnClickListener {

	/**
	 * A single toast reused for every wrong-answer message; onClick gives it a new view on each
	 * wrong tap, and a short timer cancels it.
	 */
	Toast toast;
	/**
	 * Player for the current feedback sound; it is released and recreated for each answer and in
	 * onStop, and it is null before the first sound and after onStop.
	 */
	MediaPlayer mediaPlayer;
	private Vibrator localVibrator;
	/**
	 * Name of the preferences file that holds the mute setting and the saved score.
	 */
	String PREFS_NAME = "kidsplayintPrefsFile";
	/**
	 * A value of 1 plays sounds; any other value swaps the applause for a 100 ms vibration and
	 * drops the wrong-answer sound.
	 */
	int mute = 1;
	/**
	 * Each entry holds the question with an underscore, the full sequence shown after a right
	 * answer, the right value and the wrong value.
	 */
	ArrayList<String[]> rounds = new ArrayList<String[]>(77);
	/**
	 * Index into rounds of the round on screen; onClick sets it back to 0 after index 76, the last
	 * of the 77 entries.
	 */
	int roundOfPlay = 0;
	/**
	 * View id of the button that carries the right value; makeround sets it through
	 * getCorrectAnswer.
	 */
	int correctanswer = 0;
	/**
	 * The score is shown as correctefforts/totalefforts.
	 */
	int totalefforts = 0;
	int correctefforts = 0;
	// the wait after a right answer; answers are not taken until it has brought the next round
	CountDownTimer nextRound;

	@Override
	protected void onPause() {
		super.onPause();
		// Saves the score so that onResume can restore it; commit writes synchronously before
		// onPause returns.
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		// now save it in shared preferences
		editor.putInt("tempcorrectefforts", correctefforts);
		editor.putInt("temptotalefforts", totalefforts);

		editor.commit();
	}

	@Override
	protected void onResume() {
		super.onResume();
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);

		// Missing keys read as 0, so a first start shows 0/0.
		int temp_correctefforts = settings.getInt("tempcorrectefforts", 0);

		int temp_totalefforts = settings.getInt("temptotalefforts", 0);

		String temp_high_score = temp_correctefforts + "" + "/" + temp_totalefforts + "";

		// onResume replaces the counters with the saved values, so the score carries across pauses
		// only through the onPause save.
		correctefforts = temp_correctefforts;
		totalefforts = temp_totalefforts;

		TextView scoreTextView = findViewById(R.id.textViewScore);
		scoreTextView.setText(getString(R.string.highscore) + " " + temp_high_score);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels a pending round change so that its onFinish does not call makeround on a
		// destroyed activity.
		if (nextRound != null) nextRound.cancel();
		unbindDrawables(findViewById(R.id.RootView));
		System.gc();
	}

	/**
	 * Walks the view tree depth first, clearing each background drawable's callback and emptying
	 * each ViewGroup once its children are done; the view passed in must not be null.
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

	/**
	 * Counts one attempt and, if correct, one right answer, both in this activity and in the
	 * static totals of LearnEnglishActivity, then rewrites the score text. For example, 3/4
	 * becomes 4/5 after a right answer and 3/5 after a wrong one.
	 */
	public void changescore(boolean correct) {
		TextView scoreTextView = findViewById(R.id.textViewScore);
		if (correct) {
			totalefforts++;
			correctefforts++;
			LearnEnglishActivity.total_answers++;
			LearnEnglishActivity.totalcorrectanswers++;
			scoreTextView.setText(getString(R.string.highscore) + " " + correctefforts + "/" + totalefforts);
		} else {
			totalefforts++;
			LearnEnglishActivity.total_answers++;
			scoreTextView.setText(getString(R.string.highscore) + " " + correctefforts + "/" + totalefforts);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The action bar's up arrow returns to the parent activity; any other item goes to the
		// default handling.
		switch (item.getItemId()) {
			case android.R.id.home:
				NavUtils.navigateUpFromSameTask(this);
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@SuppressLint({"InflateParams", "ServiceCast"})
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.multiplymissingtv);

		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		// The default of 1 keeps sound on when no setting has been saved.
		mute = settings.getInt("mute", 1);

		toast = new Toast(getApplicationContext());
		localVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		// Both answer buttons share this activity as their listener, and onClick tells them apart
		// by view id.
		Button btn_answer1 = findViewById(R.id.textViewDict3_3);
		Button btn_answer2 = findViewById(R.id.textViewDict3_4);

		btn_answer1.setOnClickListener(this);
		btn_answer2.setOnClickListener(this);

		rounds.clear();

		// In this first entry the step is 4, so the gap between 8 and 16 is 12, and 14 is the
		// decoy; the table has 77 entries, matching the wrap after index 76 in onClick.
		rounds.add(new String[]{"4 8 _ 16", "4 8 12 16", "12", "14"});
		rounds.add(new String[]{"9 _ 27 36", "9 18 27 36", "18", "16"});
		rounds.add(new String[]{"3 6 _ 12", "3 6 9 12", "9", "8"});
		rounds.add(new String[]{"2 4 _ 8", "2 4 6 8", "6", "7"});
		rounds.add(new String[]{"8 _ 12 14", "8 10 12 14", "10", "6"});
		rounds.add(new String[]{"5 10 _ 20", "5 10 15 20", "15", "25"});
		rounds.add(new String[]{"6 12 _ 24", "6 12 18 24", "18", "16"});
		rounds.add(new String[]{"7 14 _ 28", "7 14 21 28", "21", "23"});
		rounds.add(new String[]{"10 _ 30 40", "10 20 30 40", "20", "15"});
		rounds.add(new String[]{"_ 4 6 8", "2 4 6 8", "2", "3"});
		rounds.add(new String[]{"8 _ 12 14", "8 10 12 14", "10", "9"});
		rounds.add(new String[]{"_ 14 16 18", "12 14 16 18", "12", "10"});
		rounds.add(new String[]{"4 6 8 _", "4 6 8 10", "10", "12"});
		rounds.add(new String[]{"_ 6 9 12", "3 6 9 12", "3", "4"});
		rounds.add(new String[]{"6 9 12 _", "6 9 12 15", "15", "16"});
		rounds.add(new String[]{"9 _ 15 18", "9 12 15 18", "12", "11"});
		rounds.add(new String[]{"18 _ 24 27", "18 21 24 27", "21", "22"});
		rounds.add(new String[]{"12 15 _ 21", "12 15 18 21", "18", "17"});
		rounds.add(new String[]{"_ 8 12 16", "4 8 12 16", "4", "5"});
		rounds.add(new String[]{"12 _ 20 24", "12 16 20 24", "16", "18"});
		rounds.add(new String[]{"8 12 16 _", "8 12 16 20", "20", "22"});
		rounds.add(new String[]{"16 20 _ 28", "16 20 24 28", "24", "25"});
		rounds.add(new String[]{"15 20 _ 30", "15 20 25 30", "25", "22"});
		rounds.add(new String[]{"_ 10 15 20", "5 10 15 20", "5", "6"});
		rounds.add(new String[]{"10 _ 20 25", "10 15 20 25", "15", "16"});
		rounds.add(new String[]{"20 25 _ 35", "20 25 30 35", "30", "40"});
		rounds.add(new String[]{"30 35 40 _", "30 35 40 45", "45", "50"});
		rounds.add(new String[]{"_ 40 45 50", "35 40 45 50", "35", "30"});
		rounds.add(new String[]{"_ 12 18 24", "6 12 18 24", "6", "8"});
		rounds.add(new String[]{"12 _ 24 30", "12 18 24 30", "18", "16"});
		rounds.add(new String[]{"18 _ 30 36", "18 24 30 36", "24", "26"});
		rounds.add(new String[]{"18 24 30 _", "18 24 30 36", "36", "38"});
		rounds.add(new String[]{"30 36 _ 48", "30 36 42 48", "42", "44"});
		rounds.add(new String[]{"_ 42 48 54", "36 42 48 54", "36", "38"});
		rounds.add(new String[]{"_ 14 21 28", "7 14 21 28", "7", "8"});
		rounds.add(new String[]{"7 14 _ 28", "7 14 21 28", "21", "22"});
		rounds.add(new String[]{"14 21 _ 35", "14 21 28 35", "28", "29"});
		rounds.add(new String[]{"28 _ 42 49", "28 35 42 49", "35", "36"});
		rounds.add(new String[]{"42 49 56 _", "42 49 56 63", "63", "64"});
		rounds.add(new String[]{"49 _ 63 70", "49 56 63 70", "56", "58"});
		rounds.add(new String[]{"8 16 _ 32", "8 16 24 32", "24", "25"});
		rounds.add(new String[]{"_ 16 24 32", "8 16 24 32", "8", "7"});
		rounds.add(new String[]{"16 _ 32 40", "16 24 32 40", "24", "26"});
		rounds.add(new String[]{"32 40 _ 56", "32 40 48 56", "48", "50"});
		rounds.add(new String[]{"40 48 56 _", "40 48 56 64", "64", "66"});
		rounds.add(new String[]{"48 56 64 _", "48 56 64 72", "72", "70"});
		rounds.add(new String[]{"56 64 72 _", "56 64 72 80", "80", "82"});
		rounds.add(new String[]{"_ 18 27 36", "9 18 27 36", "9", "8"});
		rounds.add(new String[]{"9 18 27 _", "9 18 27 36", "36", "34"});
		rounds.add(new String[]{"18 _ 36 45", "18 27 36 45", "27", "28"});
		rounds.add(new String[]{"18 27 _ 45", "18 27 36 45", "36", "35"});
		rounds.add(new String[]{"27 36 _ 54", "27 36 45 54", "45", "46"});
		rounds.add(new String[]{"36 45 _ 63", "36 45 54 63", "54", "55"});
		rounds.add(new String[]{"45 54 _ 72", "45 54 63 72", "63", "64"});
		rounds.add(new String[]{"45 54 63 _", "45 54 63 72", "72", "73"});
		rounds.add(new String[]{"54 _ 72 81", "54 63 72 81", "63", "64"});
		rounds.add(new String[]{"_ 63 72 81", "54 63 72 81", "54", "55"});
		rounds.add(new String[]{"63 72 _ 90", "63 72 81 90", "81", "82"});
		rounds.add(new String[]{"63 72 81 _", "63 72 81 90", "90", "91"});
		rounds.add(new String[]{"_ 20 30 40", "10 20 30 40", "10", "15"});
		rounds.add(new String[]{"10 20 _ 40", "10 20 30 40", "30", "25"});
		rounds.add(new String[]{"20 30 _ 50", "20 30 40 50", "40", "42"});
		rounds.add(new String[]{"20 30 40 _", "20 30 40 50", "50", "45"});
		rounds.add(new String[]{"30 40 50 _", "30 40 50 60", "60", "65"});
		rounds.add(new String[]{"_ 40 50 60", "30 40 50 60", "30", "35"});
		rounds.add(new String[]{"_ 50 60 70", "40 50 60 70", "40", "42"});
		rounds.add(new String[]{"40 _ 60 70", "40 50 60 70", "50", "45"});
		rounds.add(new String[]{"50 60 70 _", "50 60 70 80", "80", "77"});
		rounds.add(new String[]{"50 _ 70 80", "50 60 70 80", "60", "55"});
		rounds.add(new String[]{"60 _ 80 90", "60 70 80 90", "70", "50"});
		rounds.add(new String[]{"60 70 80 _", "60 70 80 90", "90", "95"});
		rounds.add(new String[]{"_ 80 90 100", "70 80 90 100", "70", "60"});
		rounds.add(new String[]{"70 80 _ 100", "70 80 90 100", "90", "60"});
		rounds.add(new String[]{"70 80 90 _", "70 80 90 100", "100", "95"});
		rounds.add(new String[]{"15 18 21 _", "15 18 21 24", "24", "25"});
		rounds.add(new String[]{"21 24 27 _", "21 24 27 30", "30", "29"});
		rounds.add(new String[]{"21 24 _ 30", "21 24 27 30", "27", "26"});

		// Starting at round 0 makes makeround shuffle the table before the first question.
		makeround(roundOfPlay);
	}

	@SuppressLint({"InflateParams", "ShowToast", "NewApi"})
	@Override
	public void onClick(View v) {
		// the right answer was given; the next round is on its way
		if (nextRound != null) return;
		@SuppressWarnings("deprecation") LayoutInflater inflater = getLayoutInflater();
		// Inflates the toast view that the wrong-answer branch fills and shows.
		View layout = inflater.inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toast_layout_root));

		ImageView image = layout.findViewById(R.id.imageToast);

		// correctanswer holds a view id, so the tapped button's id decides the branch.
		if (v.getId() == correctanswer) {
			// RIGHT ANSWER BRANCH
			try {
				// Stops the previous sound; when mediaPlayer is null or already released this
				// throws, and the empty catch lets the new sound start anyway.
				mediaPlayer.stop();
				mediaPlayer.release();
			} catch (Exception e2) {
			}

			TextView textViewQuestion = findViewById(R.id.textViewDict3_2);
			// Replaces the question with the completed sequence for the one-second wait.
			textViewQuestion.setText(rounds.get(roundOfPlay)[1]);

			if (mute == 1) {
				try {
					mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.applause);
					mediaPlayer.start();
				} catch (Exception e) {
				}
			} else {
				localVibrator.vibrate(100);
			}

			changescore(true);

			// After one second it clears nextRound, so answers are accepted again, and advances to
			// the next round.
			nextRound = new CountDownTimer(1000, 100) {

				public void onTick(long millisUntilFinished) {
				}

				public void onFinish() {
					nextRound = null;
					roundOfPlay++;
					// Indices 0 to 76 cover the 77 entries; at 77 the index wraps to 0, a restart
					// message appears and makeround reshuffles the table.
					if (roundOfPlay <= 76) {
						makeround(roundOfPlay);
					} else {
						roundOfPlay = 0;
						Toast.makeText(getApplicationContext(), R.string.restart, Toast.LENGTH_SHORT).show();
						makeround(roundOfPlay);
					}
				}
			}.start();

		} else {
			// WRONG ANSWER BRANCH
			try {
				mediaPlayer.stop();
				mediaPlayer.release();
			} catch (Exception e) {
			}
			// With sound muted, a wrong answer gives no sound and, unlike a right answer, no
			// vibration.
			if (mute == 1) {
				try {
					mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wrong);
					mediaPlayer.start();
				} catch (Exception e) {
				}
			}
			// The round stays on screen after a wrong answer, so the player can tap again, and
			// each wrong tap adds one attempt.
			changescore(false);

			image.setImageResource(R.drawable.ic_wrong);
			TextView text = layout.findViewById(R.id.text);
			text.setText(R.string.again);
			toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
			toast.setDuration(Toast.LENGTH_LONG);
			toast.setView(layout);
			toast.show();

			// Cancels the toast after 700 ms, long before the long duration set above would end
			// it.
			new CountDownTimer(700, 100) {

				public void onTick(long millisUntilFinished) {
					// not used
				}

				public void onFinish() {
					toast.cancel();
				}
			}.start();

		}
	}

	/**
	 * The parameter shadows the field of the same name; each caller passes the field's current
	 * value.
	 */
	public void makeround(int roundOfPlay) {

		try {

			// shuffle the rounds whenever play starts over from the first round
			if (roundOfPlay == 0) {
				Collections.shuffle(rounds);
			}

			Random random = new Random();
			TextView textViewQuestion = findViewById(R.id.textViewDict3_2);

			try {
				textViewQuestion.setText(rounds.get(roundOfPlay)[0]);
			} catch (Exception e) {
				// If the index is out of range, both the field and the parameter fall back to
				// round 0, so the question and both buttons come from the same entry.
				this.roundOfPlay = 0;
				roundOfPlay = 0;
				textViewQuestion.setText(rounds.get(roundOfPlay)[0]);
			}

			// This is the left-right switch
			// 0 for left, 1 for right
			// Based on the number from Random, the layout toggles
			int side = random.nextInt(2);

			// Also we must change the value of the correctAnswer variable
			// so the onClick (following) will be adjusted accordingly
			correctanswer = getCorrectAnswer(side);

			Button answer1 = findViewById(R.id.textViewDict3_3);
			Button answer2 = findViewById(R.id.textViewDict3_4);

			// On side 0 the first button gets the right value; on side 1 the second button does,
			// which matches the id that getCorrectAnswer returned.
			if (side == 0) {
				answer1.setText(rounds.get(roundOfPlay)[2] + " ");
				answer2.setText(" " + rounds.get(roundOfPlay)[3]);
			} else if (side == 1) {
				answer1.setText(rounds.get(roundOfPlay)[3] + " ");
				answer2.setText(" " + rounds.get(roundOfPlay)[2]);
			}

		} catch (Exception e) {
			// Any failure while building the round shows a crash message and closes the activity.
			Toast.makeText(getApplicationContext(), R.string.crash, Toast.LENGTH_SHORT).show();
			e.printStackTrace();
			finish();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Frees the sound once the activity is no longer visible; the field is then null, so the
		// next stop call in onClick throws and its catch absorbs it.
		try {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		} catch (Exception e) {
		}
	}

	/**
	 * Maps side 1 to the second button's id; 0, or any other value, gives the first button's id.
	 */
	public int getCorrectAnswer(int side) {
		int correctanswer = R.id.textViewDict3_3;

		if (side == 1) {
			correctanswer = R.id.textViewDict3_4;
		}

		return correctanswer;
	}

}
