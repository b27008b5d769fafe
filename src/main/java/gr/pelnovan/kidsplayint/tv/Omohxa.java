/*
 * Runs a homophone quiz in which each round shows a picture and two words, and the player taps the
 * word stored as correct for that entry. onCreate loads 30 entries and calls makeround, which
 * shuffles them when starting at round 0. makeround sets the picture from the entry's resource id,
 * places the two words on the buttons in random order and stores the right button's id in
 * correctanswer. onClick opens an explanation dialog for the info image and ignores answer taps
 * while the nextRound timer is pending. Any other tap is scored through changescore with sound or
 * vibration feedback.
 */
package gr.pelnovan.kidsplayint.tv;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import gr.pelnovan.kidsplayint.LearnEnglishActivity;
import gr.pelnovan.kidsplayint.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class Omohxa extends Activity implements OnClickListener {

	Toast toast;
	MediaPlayer mediaPlayer;
	private Vibrator localVibrator;
	String PREFS_NAME = "kidsplayintPrefsFile";
	int mute = 1;
	/**
	 * Holds the 30 entries added in onCreate; roundOfPlay runs from 0 to 29 over them.
	 */
	ArrayList<String[]> rounds = new ArrayList<String[]>(30);
	int roundOfPlay = 0;
	/**
	 * View id of the button with the right word, set by makeround.
	 */
	int correctanswer = 0;
	int totalefforts = 0;
	int correctefforts = 0;
	// the wait after a right answer; answers are not taken until it has brought the next round
	CountDownTimer nextRound;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops a pending round change from calling makeround after the activity is destroyed.
		if (nextRound != null) nextRound.cancel();
		unbindDrawables(findViewById(R.id.RootView));
		System.gc();
	}

	/**
	 * Clears background callbacks depth first and empties each ViewGroup once its children are
	 * handled.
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
	 * For example, a score of 5/7 becomes 6/8 after a right answer and 5/8 after a wrong one; the
	 * static totals in LearnEnglishActivity rise in the same way.
	 */
	public void changescore(boolean correct) {
		TextView highscore = findViewById(R.id.textViewScore);
		if (correct) {
			totalefforts++;
			correctefforts++;
			LearnEnglishActivity.total_answers++;
			LearnEnglishActivity.totalcorrectanswers++;
			highscore.setText(getString(R.string.highscore) + " " + correctefforts + "/" + totalefforts);
		} else {
			totalefforts++;
			LearnEnglishActivity.total_answers++;
			highscore.setText(getString(R.string.highscore) + " " + correctefforts + "/" + totalefforts);
		}
	}

	@SuppressLint({"ServiceCast", "InflateParams"})
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.omohxatv);

		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		// The default of 1 means sound is on unless a setting has been saved.
		mute = settings.getInt("mute", 1);

		toast = new Toast(getApplicationContext());
		localVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		// The info image shares the click listener with the answer buttons, and onClick checks for
		// it first.
		ImageView btninfo = findViewById(R.id.imageView2);
		btninfo.setOnClickListener(this);

		Button btn_answer1 = findViewById(R.id.textView2);
		Button btn_answer2 = findViewById(R.id.textView3);

		btn_answer1.setOnClickListener(this);
		btn_answer2.setOnClickListener(this);

		rounds.clear();

		// each entry: image resource id, unused id, correct word, other word
		rounds.add(new String[]{"2131165454", "2131165454", "two", "too"});
		rounds.add(new String[]{"2131165465", "2131165465", "four", "for"});
		rounds.add(new String[]{"2131165476", "2131165454", "eye", "I"});
		rounds.add(new String[]{"2131165478", "2131165454", "air", "heir"});
		rounds.add(new String[]{"2131165479", "2131165454", "flower", "flour"});
		rounds.add(new String[]{"2131165480", "2131165454", "wrap", "rap"});
		rounds.add(new String[]{"2131165481", "2131165454", "want", "won't"});
		rounds.add(new String[]{"2131165482", "2131165454", "knot", "not"});
		rounds.add(new String[]{"2131165483", "2131165454", "birth", "berth"});
		rounds.add(new String[]{"2131165455", "2131165454", "sun", "son"});
		rounds.add(new String[]{"2131165456", "2131165454", "rain", "reign"});
		rounds.add(new String[]{"2131165457", "2131165454", "tail", "tale"});
		rounds.add(new String[]{"2131165458", "2131165454", "witch", "which"});
		rounds.add(new String[]{"2131165459", "2131165454", "pear", "pair"});
		rounds.add(new String[]{"2131165460", "2131165454", "ant", "aunt"});
		rounds.add(new String[]{"2131165461", "2131165454", "wood", "would"});
		rounds.add(new String[]{"2131165462", "2131165454", "hear", "here"});
		rounds.add(new String[]{"2131165463", "2131165454", "hare", "hair"});
		rounds.add(new String[]{"2131165464", "2131165454", "weight", "wait"});
		rounds.add(new String[]{"2131165466", "2131165454", "find", "fined"});
		rounds.add(new String[]{"2131165467", "2131165454", "peace", "piece"});
		rounds.add(new String[]{"2131165468", "2131165454", "paws", "pause"});
		rounds.add(new String[]{"2131165469", "2131165454", "board", "bored"});
		rounds.add(new String[]{"2131165470", "2131165454", "rose", "rows"});
		rounds.add(new String[]{"2131165471", "2131165454", "eight", "ate"});
		rounds.add(new String[]{"2131165472", "2131165454", "deer", "dear"});
		rounds.add(new String[]{"2131165473", "2131165454", "sea", "see"});
		rounds.add(new String[]{"2131165474", "2131165454", "steel", "steal"});
		rounds.add(new String[]{"2131165475", "2131165454", "knight", "night"});
		// This is the thirtieth entry, matching the wrap after index 29 in onClick.
		rounds.add(new String[]{"2131165477", "2131165454", "sweet", "suite"});

		makeround(roundOfPlay);
	}

	@SuppressLint({"InflateParams", "ShowToast", "NewApi"})
	@Override
	public void onClick(View v) {
		@SuppressWarnings("deprecation") LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toast_layout_root));

		ImageView image = layout.findViewById(R.id.imageToast);

		// The info check comes before the timer check, so the explanation can be opened even while
		// the next round is pending.
		if (v.getId() == R.id.imageView2) {

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(
					"A homophone is a word that is pronounced the same as another word but differs in meaning, and may differ in spelling.")
					.setCancelable(true).setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
						}
					});
			// The dialog can be cancelled, and its OK button only dismisses it.
			AlertDialog alert = builder.create();
			alert.show();

		} else if (nextRound != null) {
			// the right answer was given; the next round is on its way
		} else if (v.getId() == correctanswer) {

			// RIGHT ANSWER BRANCH
			try {
				// Stops the previous sound; a null or released player throws, and the empty catch
				// ignores it.
				mediaPlayer.stop();
				mediaPlayer.release();
			} catch (Exception e2) {
			}
			;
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

			// After one second it clears nextRound, so answers are accepted again, and moves to
			// the next round.
			nextRound = new CountDownTimer(1000, 100) {

				public void onTick(long millisUntilFinished) {
				}

				public void onFinish() {
					nextRound = null;
					roundOfPlay++;
					// Indices 0 to 29 cover the 30 entries; at 30 play wraps to 0, a restart
					// message appears and makeround reshuffles.
					if (roundOfPlay <= 29) {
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
			if (mute == 1) {
				mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wrong);
				mediaPlayer.start();
			}
			// The round stays on screen after a wrong answer, so the player can try again.
			changescore(false);

			image.setImageResource(R.drawable.ic_wrong);
			TextView text = layout.findViewById(R.id.text);
			text.setText(R.string.again);
			toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
			toast.setDuration(Toast.LENGTH_LONG);
			toast.setView(layout);
			toast.show();

			// Cancels the toast after 700 ms, well before its long duration ends.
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
	 * The parameter shadows the field; only the wrong-answer id stored in correctanswer and the
	 * picture change between rounds.
	 */
	public void makeround(int roundOfPlay) {

		try {

			// shuffle the rounds whenever play starts over from the first round
			if (roundOfPlay == 0) {
				Collections.shuffle(rounds);
			}

			Random random = new Random();

			// The first field holds a resource id as decimal text; a non-numeric value throws
			// NumberFormatException, which the catch turns into a crash message and finish().
			int imageResource = Integer.parseInt(rounds.get(roundOfPlay)[0]);
			ImageView image = findViewById(R.id.imageView1);
			image.setImageResource(imageResource);

			// This is the left-right switch
			// 0 for left, 1 for right
			// Based on the number from Random, the layout toggles
			int numInRandom = random.nextInt(2);

			// Also we must change the value of the correctAnswer variable
			// so the onClick (following) will be adjusted accordingly
			correctanswer = getCorrectAnswer(numInRandom);

			Button answer1 = findViewById(R.id.textView2);
			Button answer2 = findViewById(R.id.textView3);

			// Order 0 puts the right word on the first button, and order 1 puts it on the second,
			// in line with the id from getCorrectAnswer.
			if (numInRandom == 0) {
				answer1.setText(rounds.get(roundOfPlay)[2]);
				answer2.setText(rounds.get(roundOfPlay)[3]);
			} else if (numInRandom == 1) {
				answer1.setText(rounds.get(roundOfPlay)[3]);
				answer2.setText(rounds.get(roundOfPlay)[2]);
			}

		} catch (NumberFormatException e) {
			Toast.makeText(getApplicationContext(), R.string.crash, Toast.LENGTH_SHORT).show();
			e.printStackTrace();
			finish();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Frees the sound when the activity stops; the null field then makes the next stop call
		// throw, and the catches in onClick absorb it.
		try {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		} catch (Exception e) {
		}
		;
	}

	/**
	 * Returns the second button's id for 1 and the first button's id for any other value.
	 */
	public int getCorrectAnswer(int random) {
		int correctanswer = R.id.textView2;

		if (random == 1) {
			correctanswer = R.id.textView3;
		}

		return correctanswer;
	}

}
