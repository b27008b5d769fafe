/*
 * Runs a quiz where the child picks the largest or the smallest of three numbers. The static kind
 * decides which: 0 asks for the largest, any other value for the smallest. Each round, makeIt
 * draws three distinct numbers below 100 and stores the view id of the right one in correctanswer.
 * onClick compares the tapped view with it, plays a sound or vibrates, and counts the effort
 * through changescore. A right answer starts nextRound, which blocks taps until it builds the next
 * round. The score pair is written to shared preferences in onPause and read back in onResume,
 * which also fills the score text after onCreate.
 */
package gr.pelnovan.kidsplayint;

import android.app.Activity;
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class LargerLower extends Activity implements OnClickListener {

	/**
	 * Single Toast reused for every wrong-answer message; its view is replaced on each miss.
	 */
	Toast toast;

	MediaPlayer mediaPlayer;
	String PREFS_NAME = "kidsplayintPrefsFile";
	/**
	 * Read from the "mute" preference in onCreate; when it is 1 sounds play, any other value
	 * vibrates on a right answer and stays silent on a wrong one.
	 */
	int mute = 1;
	// 0 = larger than, any other value = smaller than
	public static int kind;

	/**
	 * The current round's three numbers, sorted ascending, so index 0 is the smallest and index 2
	 * the largest.
	 */
	ArrayList<Integer> choices = new ArrayList<Integer>(3);
	/**
	 * Holds a view id, not a number; onClick compares it with the tapped view's id.
	 */
	int correctanswer = 0;
	private Vibrator localVibrator;

	int totalefforts = 0;
	int correctefforts = 0;
	// the wait after a right answer; answers are not taken until it has brought the next round
	CountDownTimer nextRound;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels a pending round so makeIt cannot run on views that are about to be torn down.
		if (nextRound != null) nextRound.cancel();
		unbindDrawables(findViewById(R.id.RootView));
		System.gc();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// We need an Editor object to make preference changes.
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// Stores the score under temp keys so onResume can restore it after the activity is
		// paused.
		editor.putInt("tempcorrectefforts", correctefforts);
		editor.putInt("temptotalefforts", totalefforts);
		// Commit the edits!
		editor.commit();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Restore preferences
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		int savedCorrect = settings.getInt("tempcorrectefforts", 0);
		int savedTotal = settings.getInt("temptotalefforts", 0);
		String score = savedCorrect + "/" + savedTotal;
		// The stored values overwrite the in-memory counters, so a resume continues the saved
		// score rather than the one kept in memory.
		correctefforts = savedCorrect;
		totalefforts = savedTotal;
		((TextView) findViewById(R.id.textViewScore)).setText(getString(R.string.highscore) + " " + score);
	}

	private void unbindDrawables(View view) {
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
		if (view instanceof ViewGroup) {
			// Children are visited before removeAllViews, because after it getChildCount returns
			// 0.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			}
			((ViewGroup) view).removeAllViews();
		}
	}

	/*
	 * Updates the effort counters and the score TextView.
	 */
	public void changescore(boolean isCorrectEffort) {
		// Both branches add one to totalefforts and to the shared LearnEnglishActivity total. Only
		// a right answer adds to the correct counts, so 3 right and 1 wrong show 3/4.
		if (isCorrectEffort == true) {
			totalefforts++;
			correctefforts++;
			LearnEnglishActivity.total_answers++;
			LearnEnglishActivity.totalcorrectanswers++;
			((TextView) findViewById(R.id.textViewScore)).setText(getString(R.string.highscore) + " "
					+ correctefforts + "/" + totalefforts);
		} else {
			totalefforts++;
			LearnEnglishActivity.total_answers++;
			((TextView) findViewById(R.id.textViewScore)).setText(getString(R.string.highscore) + " "
					+ correctefforts + "/" + totalefforts);
		}
	}

	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.largerlower);

		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);

		mute = settings.getInt("mute", 1);
		toast = new Toast(getApplicationContext());

		localVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

		((TextView) findViewById(R.id.textView3)).setOnClickListener(this);
		((TextView) findViewById(R.id.textView2)).setOnClickListener(this);
		((TextView) findViewById(R.id.textView4)).setOnClickListener(this);

		TextView instruction = (TextView) findViewById(R.id.textView1);
		if (kind == 0)
			instruction.setText(R.string.larger);
		else
			instruction.setText(R.string.smaller);

		// Builds the first round; the score text is set later, in onResume.
		makeIt();
	}

	@Override
	protected void onStop() {

		super.onStop();

		// mediaPlayer can be null if no sound was ever played; the exception is caught and
		// ignored.
		try {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		} catch (Exception e) {
		}
	}

	public void onClick(View v) {
		// the right answer was given; the next round is on its way
		if (nextRound != null) return;

		final LayoutInflater inflater = getLayoutInflater();
		// A fresh toast layout is inflated on every tap, though only the wrong-answer branch uses
		// it.
		final View toastlayout = inflater.inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toast_layout_root));
		ImageView image = (ImageView) toastlayout.findViewById(R.id.imageToast);

		if (v.getId() == correctanswer) {

			// On the first answer mediaPlayer is still null; the exception from stop is swallowed
			// here.
			try {
				mediaPlayer.stop();
				mediaPlayer.release();
			} catch (Exception e) {
			}
			if (mute == 1) {
				try {
					mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.applause);
					mediaPlayer.start();
				} catch (Exception e) {
				}
			} else
				localVibrator.vibrate(100);
			changescore(true);

			// The next round is built one second later, which leaves time for the applause. Taps
			// on the answers during that second are ignored.
			nextRound = new CountDownTimer(1000, 100) {

				public void onTick(long millisUntilFinished) {

				}

				public void onFinish() {
					nextRound = null;
					makeIt();
				}
			}.start();
		} else {

			try {
				mediaPlayer.stop();
				mediaPlayer.release();
			} catch (Exception e) {
			}
			if (mute == 1) {
				// Unlike the right-answer branch, there is no vibration here when sounds are off.
				mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wrong);
				mediaPlayer.start();
			}
			changescore(false);
			
			
			image.setImageResource(R.drawable.ic_wrong);
			TextView text = (TextView) toastlayout.findViewById(R.id.text);
			text.setText(R.string.again);
			toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
			toast.setDuration(Toast.LENGTH_LONG);
			toast.setView(toastlayout);
		 	toast.show();
				
			// Cancels the toast after 700 ms, well before LENGTH_LONG would end it.
			new CountDownTimer(700, 100) {

				public void onTick(long millisUntilFinished) {

				}

				public void onFinish() {
					toast.cancel();
				}
			}.start();
		}

	}

	private void makeIt() {

		int number1, number2, number3;
		
		try {

			Random r = new Random();
			// number1 is in 1..99; number2 and number3 are in 0..99 and may be 0. The loops redraw
			// until all three differ.
			number1 = r.nextInt(100);
			while (number1 == 0) {
				number1 = r.nextInt(100);
			}
			number2 = r.nextInt(100);
			while (number2 == number1) {
				number2 = r.nextInt(100);
			}

			number3 = r.nextInt(100);
			while (number3 == number1 || number3 == number2) {
				number3 = r.nextInt(100);
			}

			choices.clear();
			choices.add(number1);
			choices.add(number2);
			choices.add(number3);
			// Sorting lets both branches below find the largest and smallest by index.
			Collections.sort(choices);
			
			int seed = r.nextInt(3);
			// seed picks the answer's position: 0 is textView2, 1 is textView3, 2 is textView4.
			correctanswer = getCorrectAnswer(seed);

			TextView textView2 = (TextView) findViewById(R.id.textView2);
			TextView textView3 = (TextView) findViewById(R.id.textView3);
			TextView textView4 = (TextView) findViewById(R.id.textView4);

			// Example: 42, 7 and 88 sort to [7, 42, 88]. With kind 0 and seed 1, textView2 shows
			// 42, textView3 shows 88 and textView4 shows 7, and textView3 is the right answer.
			if (kind == 0) // larger than
			{
				if (seed == 0){
					textView2.setText(" " + String.valueOf(choices.get(2)));
					textView3.setText("" + String.valueOf(choices.get(1)));
					textView4.setText("" + String.valueOf(choices.get(0)));
				}
				else if (seed == 1){
					textView2.setText(" " + String.valueOf(choices.get(1)));
					textView3.setText("" + String.valueOf(choices.get(2)));
					textView4.setText("" + String.valueOf(choices.get(0)));
				}
				else if (seed == 2){
					textView2.setText(" " + String.valueOf(choices.get(0)));
					textView3.setText("" + String.valueOf(choices.get(1)));
					textView4.setText("" + String.valueOf(choices.get(2)));
				}
				
				
			} else {
				// Mirror of the branch above: the view chosen by seed always gets choices.get(0),
				// the smallest.
				if (seed == 0){
					textView2.setText(" " + String.valueOf(choices.get(0)));
					textView3.setText("" + String.valueOf(choices.get(1)));
					textView4.setText("" + String.valueOf(choices.get(2)));
				}
				else if (seed == 1){
					textView2.setText(" " + String.valueOf(choices.get(1)));
					textView3.setText("" + String.valueOf(choices.get(0)));
					textView4.setText("" + String.valueOf(choices.get(2)));
				}
				else if (seed == 2){
					
					textView2.setText(" " + String.valueOf(choices.get(1)));
					textView3.setText("" + String.valueOf(choices.get(2)));
					textView4.setText("" + String.valueOf(choices.get(0)));
				}
			}
			
		} catch (Exception e) {
			// Any failure while building the round shows a message and closes the screen.
			Toast.makeText(getApplicationContext(), R.string.crash, Toast.LENGTH_SHORT).show();
			e.printStackTrace();
			finish();
		}
	
	}

	/**
	 * Maps a seed to an answer view id. makeIt only passes 0 to 2; any other seed falls back to
	 * textView3.
	 */
	public int getCorrectAnswer(int seed) {

		if (seed == 0)

			return R.id.textView2;

		else if (seed == 1)

			return R.id.textView3;

		else if (seed == 2)

			return R.id.textView4;

		else

			return R.id.textView3;

	}

}
