/*
 * Runs a shape-pattern round: six image views show a repeating sequence built from six raw images,
 * and the player picks which of two buttons shows the image that comes next. onCreate loads the
 * images and calls makeIt, which draws a sequence and stores the right button's view id in
 * correctanswer. onClick compares the tapped button's id with it, scores through changescore, and
 * plays a sound or vibrates. After a right answer, nextRound draws the next sequence. The score
 * lives in correctefforts and totalefforts, is saved to shared preferences in onPause and read
 * back in onResume, and each answer also adds to the app-wide counters in LearnEnglishActivity.
 */
package gr.pelnovan.kidsplayint.tv;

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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import gr.pelnovan.kidsplayint.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class Patterns extends Activity implements OnClickListener {
	/**
	 * Holds six raw image ids and is shuffled at the start of every round. makeIt only indexes 0
	 * to 4, so the sixth image appears only after a shuffle moves it forward.
	 */
	ArrayList<Integer> imageIds = new ArrayList<Integer>(6);
	/**
	 * View id of the button holding the current right answer, set by makeIt through
	 * getCorrectAnswer and compared with the tapped view's id in onClick.
	 */
	int correctanswer = 0;
	/**
	 * Together with correctefforts this is the score shown as correct/total; onResume overwrites
	 * both from shared preferences.
	 */
	int totalefforts = 0;
	MediaPlayer mediaPlayer;
	int correctefforts = 0;
	// the wait after a right answer; answers are not taken until it has brought the next round
	CountDownTimer nextRound;
	Toast toast;
	private Vibrator localVibrator;
	String PREFS_NAME = "kidsplayintPrefsFile";
	/**
	 * A value of 1, which is also the default when the preference is missing, lets sounds play;
	 * any other value replaces them with a 100 ms vibration.
	 */
	int mute = 1;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling the pending timer keeps its onFinish from calling makeIt after the views have
		// been torn down.
		if (nextRound != null) nextRound.cancel();
		unbindDrawables(findViewById(R.id.RootView));
		System.gc();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Saves the score under the temp keys that onResume reads. Quiz uses the same file and
		// keys, so the score carries over between the two games.
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		SharedPreferences.Editor editor;
		editor = settings.edit();
		editor.putInt("tempcorrectefforts",correctefforts);
		editor.putInt("temptotalefforts",totalefforts);
		editor.commit();
	}

	@Override
	protected void onResume() {
		super.onResume();
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		// Missing keys give 0, so the first visit shows 0/0. onResume runs after onCreate, so
		// these values replace the zeros the first round started with.
		int firstcorrectefforts = settings.getInt("tempcorrectefforts", 0);
		int firsttotalefforts = settings.getInt("temptotalefforts", 0);
		String highscore = firstcorrectefforts + "/" + firsttotalefforts;
		correctefforts = firstcorrectefforts;
		totalefforts = firsttotalefforts;
		((TextView) findViewById(R.id.textViewScore)).setText(getString(R.string.highscore) + " " + highscore);
		((ImageButton) findViewById(R.id.imageView7)).requestFocus();
	}

	/**
	 * Walks the view tree depth first. It detaches each background drawable's callback from its
	 * view and empties each group only after all its children have been visited.
	 */
	private void unbindDrawables(View view) {
		if (view.getBackground() != null)
			view.getBackground().setCallback(null);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			((ViewGroup) view).removeAllViews();
		}
	}

	/**
	 * Every answer adds one to totalefforts and to LearnEnglishActivity.total_answers; a right one
	 * also adds to correctefforts and totalcorrectanswers. From 3/4, a wrong answer shows 3/5 and
	 * a right one 4/5.
	 */
	public void changescore(boolean correct) {
		if (correct == true) {
			totalefforts++;
			correctefforts++;
			gr.pelnovan.kidsplayint.LearnEnglishActivity.total_answers++;
			gr.pelnovan.kidsplayint.LearnEnglishActivity.totalcorrectanswers++;
			String highscore = correctefforts + "/" + totalefforts;
			((TextView) findViewById(R.id.textViewScore)).setText(getString(R.string.highscore) + " " + highscore);
		} else {
			totalefforts++;
			gr.pelnovan.kidsplayint.LearnEnglishActivity.total_answers++;
			String highscore = correctefforts + "/" + totalefforts;
			((TextView) findViewById(R.id.textViewScore)).setText(getString(R.string.highscore) + " " + highscore);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.patternstv);
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		mute = settings.getInt("mute",1);
		// One Toast is reused for every wrong answer; onClick sets a freshly inflated view on it
		// each time.
		toast = new Toast(getApplicationContext());
		localVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		// define pattern
		imageIds.add(R.raw.ic_geometry1small);
		imageIds.add(R.raw.ic_geometry2small);
		imageIds.add(R.raw.ic_geometry3small);
		imageIds.add(R.raw.ic_geometry4small);
		imageIds.add(R.raw.ic_geometry5small);
		imageIds.add(R.raw.ic_geometry6small);

		((ImageButton) findViewById(R.id.imageView7)).setOnClickListener(this);
		((ImageButton) findViewById(R.id.imageView8)).setOnClickListener(this);
		// Draws the first round; the score label is filled in afterwards by onResume.
		makeIt();
	}

	protected void onStop() {
		super.onStop();
		// mediaPlayer is null until the first sound plays, so stop() throws then; the empty catch
		// absorbs that as well as a player onClick has already released.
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
		// Inflated on every click but used only by the wrong-answer toast.
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toast_layout_root));
		ImageView image = (ImageView) layout.findViewById(R.id.imageToast);
		if (v.getId() == correctanswer) {
			// Stopping and freeing the previous clip first keeps sounds from overlapping; a null
			// or already-released player throws and is skipped.
			try {
				mediaPlayer.stop();
				mediaPlayer.release();
			} catch (Exception e) {
			}
			if (mute==1){
				try {
					mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.applause);
					mediaPlayer.start();
				} catch (Exception e) {
				}
			}
			else localVibrator.vibrate(100);

			changescore(true);
			// Wait 1 s, letting the applause play, then draw a fresh pattern.
			nextRound = new CountDownTimer(1000, 100) {
				public void onTick(long millisUntilFinished) {
				}

				public void onFinish() {
					// Cleared before makeIt, so clicks are taken again as soon as the new round is
					// on screen.
					nextRound = null;
					makeIt();
				}
			};
			nextRound.start();
		}

		else {
			try {
				mediaPlayer.stop();
				mediaPlayer.release();
			} catch (Exception e) {
			}
			if (mute==1){
				mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wrong);
				mediaPlayer.start();
			}
			changescore(false);
			image.setImageResource(R.drawable.ic_wrong);
			TextView text = (TextView) layout.findViewById(R.id.text);
			text.setText(R.string.again);
			// The toast is centred, and the 700 ms timer below cancels it before LENGTH_SHORT
			// would end.
			toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setView(layout);
			toast.show();
			new CountDownTimer(700, 100) {
				public void onTick(long millisUntilFinished) {
				}

				public void onFinish() {
					toast.cancel();
				}
			}.start();

		}

	}

	@SuppressWarnings("deprecation")
	private void makeIt() {
		try {
			// Shuffling first lets the fixed indices below pick different images each round.
			Collections.shuffle(imageIds);
			Random ran = new Random();
			int pattern = ran.nextInt(2);
			// Pattern 0 alternates two images as A B A B A B, and pattern 1 repeats three as A B C
			// A B C. In both, the right next image is A, the one at index one.
			if (pattern == 0) {
				int one = ran.nextInt(5);
				((ImageView) findViewById(R.id.imageView1)).setImageResource(imageIds.get(one));
				((ImageView) findViewById(R.id.imageView3)).setImageResource(imageIds.get(one));
				((ImageView) findViewById(R.id.imageView5)).setImageResource(imageIds.get(one));
				// Redrawn until it differs from one, so the two alternating images, and hence the
				// two answer buttons, never show the same image.
				int two = ran.nextInt(5);
				while (one == two)
					two = ran.nextInt(5);
				((ImageView) findViewById(R.id.imageView2)).setImageResource(imageIds.get(two));
				((ImageView) findViewById(R.id.imageView4)).setImageResource(imageIds.get(two));
				((ImageView) findViewById(R.id.imageView6)).setImageResource(imageIds.get(two));
				// right is 0, 1 or 2. 0 puts the answer on imageView7, while 1 and 2 both put it
				// on imageView8. The answer therefore lands on the right button two times in
				// three.
				int right = ran.nextInt(3);
				correctanswer = getCorrectAnswer(right);
				int value1 = imageIds.get(one);
				int value2 = imageIds.get(two);
				ImageView option1 = (ImageView) findViewById(R.id.imageView7);
				ImageView option2 = (ImageView) findViewById(R.id.imageView8);
				// value1 is the right answer. right 0 puts it on imageView7, matching
				// getCorrectAnswer(0).
				if (right == 0) {
					option1.setImageResource(value1);
					option2.setImageResource(value2);				
				} else if (right == 1) {
					option1.setImageResource(value2);								
					option2.setImageResource(value1);

				} else if (right == 2) {
					option1.setImageResource(value2);								
					option2.setImageResource(value1);

				}
			} else {
				int one = ran.nextInt(5);
				((ImageView) findViewById(R.id.imageView1)).setImageResource(imageIds.get(one));
				((ImageView) findViewById(R.id.imageView4)).setImageResource(imageIds.get(one));
				// two and three are drawn without checks, so the sequence can repeat an image:
				// one=2, two=2, three=4 shows A A C A A C.
				int two = ran.nextInt(5);
				((ImageView) findViewById(R.id.imageView2)).setImageResource(imageIds.get(two));
				((ImageView) findViewById(R.id.imageView5)).setImageResource(imageIds.get(two));

				int three = ran.nextInt(5);
				((ImageView) findViewById(R.id.imageView3)).setImageResource(imageIds.get(three));
				((ImageView) findViewById(R.id.imageView6)).setImageResource(imageIds.get(three));

				// four is a spare index that differs from one, used only when neither two nor
				// three differs from one.
				int four = ran.nextInt(5);
				while (four == one)
					four = ran.nextInt(5);
				// Only the wrong option changes here; the views above keep the first draws.
				// Example: one=1, two=1, three=1, four=3 puts image 3 on the wrong button while
				// all six views show image 1.
				if (two == one) {
					if (three != one)
						two = three;
					else
						two = four;
				}
				// Draws only 0 or 1, so each button holds the answer half the time.
				int right = ran.nextInt(2);
				correctanswer = getCorrectAnswer(right);

				int value1 = imageIds.get(one);
				int value2 = imageIds.get(two);
				ImageView option1 = (ImageView) findViewById(R.id.imageView7);
				ImageView option2 = (ImageView) findViewById(R.id.imageView8);
				if (right == 0) {
					option1.setImageResource(value1);
					option2.setImageResource(value2);
				} else if (right == 1) {
					option1.setImageResource(value2);					
					option2.setImageResource(value1);
				} else if (right == 2) {
					option1.setImageResource(value2);					
					option2.setImageResource(value1);
				}
			}
		} catch (Exception e) {
			// Any exception while drawing shows the crash message, logs the trace and closes the
			// activity.
			Toast.makeText(getApplicationContext(), R.string.crash, Toast.LENGTH_SHORT).show();
			e.printStackTrace();
			this.finish();
		}

	}

	/**
	 * Maps a draw to a button id: 0 gives imageView7, 1 and 2 give imageView8, and any other
	 * number falls back to imageView7.
	 */
	public int getCorrectAnswer(int number) {
		int id = R.id.imageView7;
		if (number == 0)
			id = R.id.imageView7;
		else if (number == 1)
			id = R.id.imageView8;
		else if (number == 2)
			id = R.id.imageView8;
		return id;
	}
}
