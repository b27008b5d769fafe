/*
 * An arithmetic quiz activity that shows a random sum or difference of two digits and puts the
 * answer on one of three buttons, with two distinct wrong numbers on the others. onClick compares
 * the clicked view's id with correctanswer, which holds a button resource id rather than a number.
 * A right answer reveals the result, plays applause or vibrates, scores it, and starts a
 * one-second timer that builds the next round; while that timer is pending, clicks are dropped. A
 * wrong answer scores a miss and flashes a toast. The correct and total counts are saved to shared
 * preferences in onPause and restored in onResume, and every answer also feeds the static totals
 * in LearnEnglishActivity.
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

import java.util.Random;

public class AddNumbers extends AppCompatActivity implements View.OnClickListener {
	/**
	 * Holds the sound being played; it is stopped and released before a new one and in onStop, and
	 * failures are swallowed when none exists.
	 */
	MediaPlayer mediaPlayer;
	String PREFS_NAME = "kidsplayintPrefsFile";
	/**
	 * 1 means sound on; any other value vibrates on a right answer and stays silent on a wrong
	 * one.
	 */
	int mute = 1;
	int roundOfPlay = 0;
	/**
	 * The resource id of the button that carries the right answer, as set by getCorrectAnswer.
	 */
	int correctanswer = 0;
	Toast toast;
	private Vibrator localVibrator;
	int totalefforts = 0;
	int correctefforts = 0;
	// the wait after a right answer; answers are not taken until it has brought the next round
	CountDownTimer nextRound;

	@Override
	protected void onPause() {
		super.onPause();
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// Saved under temp keys, which onResume reads back into the counters.
		editor.putInt("tempcorrectefforts", correctefforts);
		editor.putInt("temptotalefforts", totalefforts);
		editor.commit();
	}

	@Override
	protected void onResume() {
		super.onResume();
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		// Both default to 0, so a first run shows "0/0"; saved values of 3 and 5 show "3/5".
		int savedCorrect = settings.getInt("tempcorrectefforts", 0);
		int savedTotal = settings.getInt("temptotalefforts", 0);
		String score = savedCorrect + "/" + savedTotal;
		correctefforts = savedCorrect;
		totalefforts = savedTotal;
		TextView scoreTextView = (TextView) findViewById(R.id.textViewScore);
		scoreTextView.setText(this.getString(R.string.highscore) + " " + score);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling keeps a pending timer from calling makeTextViews on a destroyed activity.
		if (nextRound != null) nextRound.cancel();
		unbindDrawables(findViewById(R.id.relLayout1));
		System.gc();

	}

	/**
	 * Walks the tree depth first, detaching each background's callback before the group's children
	 * are removed.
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
	 * A right answer raises both counts, so 4/6 becomes 5/7; a wrong one raises only the total, so
	 * 4/6 becomes 4/7.
	 */
	public void changescore(boolean correct) {
		TextView scoreTextView = (TextView) findViewById(R.id.textViewScore);
		if (correct) {
			totalefforts = totalefforts + 1;
			correctefforts = correctefforts + 1;
			LearnEnglishActivity.total_answers = LearnEnglishActivity.total_answers + 1;
			LearnEnglishActivity.totalcorrectanswers = LearnEnglishActivity.totalcorrectanswers + 1;
			scoreTextView.setText(this.getString(R.string.highscore) + " " + correctefforts + "/" + totalefforts);
		} else {
			totalefforts = totalefforts + 1;
			LearnEnglishActivity.total_answers = LearnEnglishActivity.total_answers + 1;
			scoreTextView.setText(this.getString(R.string.highscore) + " " + correctefforts + "/" + totalefforts);
		}
	}

	public void makeTextViews(int round) {
		int num1 = 0;
		int num2 = 0;
		int answer = 0;
		try {
			int correctAnswerPlace;
			Random rnd = new Random();
			// Each operand lies in 0..9.
			num1 = rnd.nextInt(10);
			num2 = rnd.nextInt(10);
			// A coin flip picks addition, whose result lies in 0..18.
			if (rnd.nextInt(2) == 0) {
				answer = num1 + num2;
				TextView textView = (TextView) findViewById(R.id.textView2);
				textView.setText(num1 + " + " + num2 + " =");
				TextView textView3 = (TextView) findViewById(R.id.TextView03);
				textView3.setText(answer + "");
				// The result is placed in advance but hidden until onClick reveals it on a right
				// answer.
				textView3.setVisibility(View.INVISIBLE);
			} else {
				// Subtraction always takes the larger minus the smaller, so the result is never
				// negative. For num1=3 and num2=7 it shows "7 - 3 =" with answer 4, and equal
				// operands give 0.
				int max = Math.max(num1, num2);
				if (max == num1) {
					answer = max - num2;
					TextView textView = (TextView) findViewById(R.id.textView2);
					textView.setText(max + " - " + num2 + " =");
					TextView textView3 = (TextView) findViewById(R.id.TextView03);
					textView3.setText(answer + "");
					textView3.setVisibility(View.INVISIBLE);
				} else {
					answer = max - num1;
					TextView textView = (TextView) findViewById(R.id.textView2);
					textView.setText(max + " - " + num1 + " =");
					TextView textView3 = (TextView) findViewById(R.id.TextView03);
					textView3.setText(answer + "");
					textView3.setVisibility(View.INVISIBLE);
				}
			}

			// Wrong choices come from 0..19 and are redrawn until they differ from the answer and
			// from each other, so the three buttons always show three different numbers.
			int choice1 = rnd.nextInt(20);
			while (choice1 == answer) {
				choice1 = rnd.nextInt(20);
			}
			int choice2 = rnd.nextInt(20);

			while (choice2 == answer || choice2 == choice1) {
				choice2 = rnd.nextInt(20);
			}

			// Places 0, 1 and 2 map to the buttons textView3, TextView01 and TextView02, in the
			// same order getCorrectAnswer uses.
			correctAnswerPlace = rnd.nextInt(3);

			correctanswer = getCorrectAnswer(correctAnswerPlace);
			Button btn1 = (Button) findViewById(R.id.textView3);
			Button btn2 = (Button) findViewById(R.id.TextView01);
			Button btn3 = (Button) findViewById(R.id.TextView02);
			if (correctAnswerPlace == 0) {
				btn1.setText(answer + "");
				btn2.setText(choice1 + "");
				btn3.setText(choice2 + "");
			} else if (correctAnswerPlace == 1) {
				btn1.setText(choice1 + "");
				btn2.setText(answer + "");
				btn3.setText(choice2 + "");

			} else if (correctAnswerPlace == 2) {
				btn1.setText(choice1 + "");
				btn2.setText(choice2 + "");
				btn3.setText(answer + "");
			}

		} catch (Exception e) {
			// Any failure while building a round shows a crash toast and closes the activity.
			Toast.makeText(getApplicationContext(), R.string.crash, Toast.LENGTH_SHORT).show();
			e.printStackTrace();
			this.finish();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Respond to the action bar's Up/Home button
		case android.R.id.home:
			NavUtils.navigateUpFromSameTask(this);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addnumberstv);
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		mute = settings.getInt("mute", 1);
		// One Toast is reused for every wrong-answer popup.
		toast = new Toast(getApplicationContext());
		localVibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
		Button btn = (Button) findViewById(R.id.textView3);
		btn.setOnClickListener(this);
		btn = (Button) findViewById(R.id.TextView01);
		btn.setOnClickListener(this);
		btn = (Button) findViewById(R.id.TextView02);
		btn.setOnClickListener(this);
		// Builds the first round once the three buttons are listening.
		makeTextViews(0);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		try {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		} catch (Exception e) {

		}
	}

	@Override
	public void onClick(View v) {
		// the right answer was given; the next round is on its way
		if (nextRound != null) return;
		LayoutInflater inflater = getLayoutInflater();
		// Inflated on every click, but only the wrong-answer branch shows it.
		View layout = inflater.inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toast_layout_root));
		ImageView img = (ImageView) layout.findViewById(R.id.imageToast);

		if (v.getId() == correctanswer) {
			try {
				mediaPlayer.stop();
				mediaPlayer.release();
			} catch (Exception ex) {

			}
			// Reveals the hidden result under the question.
			TextView textView3 = (TextView) findViewById(R.id.TextView03);
			textView3.setVisibility(View.VISIBLE);
			if (mute == 1) {
				try {
					mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.applause);
					mediaPlayer.start();
				} catch (Exception ex) {

				}
			} else {
				localVibrator.vibrate(100);
			}
			changescore(true);
			// onFinish clears nextRound before building the round, so clicks are accepted again as
			// soon as the new numbers appear.
			nextRound = new CountDownTimer(1000, 100) {
				public void onTick(long millisUntilFinished) {

				}

				public void onFinish() {
					nextRound = null;

					makeTextViews(roundOfPlay);

				}
			}.start();
		} else {
			try {
				mediaPlayer.stop();
				mediaPlayer.release();
			} catch (Exception ex) {

			}
			if (mute == 1) {
				mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wrong);
				mediaPlayer.start();
			}
			changescore(false);
			img.setImageResource(R.drawable.ic_wrong);
			TextView text = (TextView) layout.findViewById(R.id.text);
			text.setText(R.string.again);
			toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
			toast.setDuration(Toast.LENGTH_LONG);
			toast.setView(layout);
			toast.show();
			// The toast is set to the long duration but is cancelled after 700 ms.
			new CountDownTimer(700, 100) {
				public void onTick(long millisUntilFinished) {

				}

				public void onFinish() {
					toast.cancel();
				}
			}.start();
		}
	}

	/**
	 * 1 maps to TextView01 and 2 to TextView02; any other value, including 0, maps to textView3.
	 */
	public int getCorrectAnswer(int correctAnswerPlace) {
		if (correctAnswerPlace == 1) {
			return R.id.TextView01;
		} else if (correctAnswerPlace == 2) {
			return R.id.TextView02;
		} else {
			return R.id.textView3;
		}
	}
}
