/*
 * Runs a twenty-round exercise: a word from al is shown, and the player taps which of three
 * pronouns, he, she or it, fits it. makeround places the right pronoun from alCorrectLetter in a
 * random one of three views and the other two pronouns in the rest, storing the winning view id in
 * correctanswer. onClick scores the tap, and a right one starts nextRound, which advances and
 * wraps after the twentieth word. onPause writes the round and both counts to shared preferences;
 * onCreate reads the round back and onResume the counts. The round restarts at 0 after the
 * activity finishes, while the counts carry over.
 */
package gr.pelnovan.kidsplayint;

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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;

import java.util.ArrayList;
import java.util.Random;

public class Dictation4 extends AppCompatActivity implements
		OnClickListener {
	MediaPlayer mediaPlayer;
	String PREFS_NAME = "kidsplayintPrefsFile";
	/**
	 * 1, the default, means sound on; any other value silences the sounds, and a right answer
	 * vibrates instead.
	 */
	int mute = 1;
	Toast toast;
	/**
	 * al, alCorrect and alCorrectLetter are parallel by index and must keep twenty entries in the
	 * same order, matching the wrap limit of 19 in onClick.
	 */
	ArrayList<String> al = new ArrayList<String>(20);
	ArrayList<String> alCorrect = new ArrayList<String>(20);
	ArrayList<String> alCorrectLetter = new ArrayList<String>(20);
	int roundOfPlay = 0;
	private Vibrator localVibrator;
	/**
	 * Stores the id of the view holding the right pronoun, set by makeround through
	 * getCorrectAnswer and compared with the tapped view's getId().
	 */
	int correctanswer = 0;
	int totalefforts = 0, correctefforts = 0;
	// the wait after a right answer; answers are not taken until it has brought the next round
	CountDownTimer nextRound;
	
	@Override
	protected void onPause() {
		super.onPause();
		// Writes to the same preferences file that holds "mute".
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// preserve preferences
		
		if(isFinishing())
		{	
			// A finishing activity stores round 0, so the next visit starts at the first word, but
			// the counts below are written in both cases.
			editor.putInt("roundOfPlay", 0);
		}
		else
		{
			editor.putInt("roundOfPlay", roundOfPlay);
		}
		editor.putInt("tempcorrectefforts", correctefforts);
		editor.putInt("temptotalefforts", totalefforts);

		// Commit edits!
		editor.commit();
	}
	

	/**
	 * Runs after onCreate and after every return to the screen, so it is what first sets the
	 * counters and the label; for example, saved values of 7 and 10 show 7/10, and the next right
	 * answer makes it 8/11.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		// Restore preferences
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		int temp_correctefforts = settings.getInt("tempcorrectefforts", 0);
		int temp_totalefforts = settings.getInt("temptotalefforts", 0);
		
		String score = temp_correctefforts + "/" + temp_totalefforts;
		
		correctefforts = temp_correctefforts;
		totalefforts = temp_totalefforts;
		
		TextView textViewScore = findViewById(R.id.textViewScore);
		textViewScore.setText(getString(R.string.highscore) + " " + score);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling keeps a pending onFinish from calling makeround after the view tree below has
		// been emptied.
		if (nextRound != null) nextRound.cancel();
		unbindDrawables(findViewById(R.id.RootView));
		System.gc();
	}

	/**
	 * Walks the view tree depth first, detaching each background drawable's callback and removing
	 * a group's children after each child has been visited.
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
	 * correct: true records a correct answer and false a wrong one. Totals are mirrored into
	 * LearnEnglishActivity, and the label shows correct/total, e.g. 7/10.
	 */
	public void changescore(boolean correct) {
		if (correct) {
			totalefforts++;
			correctefforts++;
			LearnEnglishActivity.total_answers++;
			;
			LearnEnglishActivity.totalcorrectanswers++;
			TextView textViewScore = findViewById(R.id.textViewScore);
			textViewScore.setText(getString(R.string.highscore) + " " + correctefforts
					+ "/" + totalefforts);
		} else {
			totalefforts++;
			LearnEnglishActivity.total_answers++;
			;
			TextView textViewScore = findViewById(R.id.textViewScore);
			textViewScore.setText(getString(R.string.highscore) + " " + correctefforts
					+ "/" + totalefforts);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the Up button is handled here, through NavUtils; any other item goes to the
		// superclass.
		switch (item.getItemId()) {
		case android.R.id.home:
			// This is called when the Home (Up) button is pressed
			// in the Action Bar.
			NavUtils.navigateUpFromSameTask(this);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowHomeEnabled(true);
		setContentView(R.layout.dictation4);

		// Restore preferences
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		mute = settings.getInt("mute", 1);

		// One Toast is reused for every wrong-answer notice, so a new one replaces the view of the
		// last.
		toast = new Toast(getApplicationContext());
		localVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		TextView tv3 = (TextView) findViewById(R.id.textViewDict4_3);
		TextView tv4 = (TextView) findViewById(R.id.textViewDict4_4);
		TextView tv5 = (TextView) findViewById(R.id.textViewDict4_5);

		tv3.setOnClickListener(this);
		tv4.setOnClickListener(this);
		tv5.setOnClickListener(this);

		al.clear();
		al.add("    man    ");
		al.add("    bird   ");
		al.add("    boy    ");
		al.add("   woman   ");
		al.add("   chair   ");
		al.add("   Sarah   ");
		al.add("   John    ");
		al.add("   mouse   ");
		al.add("   ball    ");
		al.add("   girl    ");
		al.add("   Peter   ");
		al.add("    hat    ");
		al.add("   apple   ");
		al.add(" policeman ");
		al.add("   horse   ");
		al.add("   Sally   ");
		al.add("   queen   ");
		al.add("   book   ");
		al.add("   car   ");
		al.add("   dad   ");

		alCorrectLetter.clear();
		alCorrectLetter.add("he");
		alCorrectLetter.add("it");
		alCorrectLetter.add("he");
		alCorrectLetter.add("she");
		alCorrectLetter.add("it");
		alCorrectLetter.add("she");
		alCorrectLetter.add("he");
		alCorrectLetter.add("it");
		alCorrectLetter.add("it");
		alCorrectLetter.add("she");
		alCorrectLetter.add("he");
		alCorrectLetter.add("it");
		alCorrectLetter.add("it");
		alCorrectLetter.add("he");
		alCorrectLetter.add("it");
		alCorrectLetter.add("she");
		alCorrectLetter.add("she");
		alCorrectLetter.add("it");
		alCorrectLetter.add("it");
		alCorrectLetter.add("he");

		alCorrect.clear();
		// Each entry matches al at the same index, so a right answer rewrites the prompt with the
		// same word.
		alCorrect.add("    man    ");
		alCorrect.add("    bird   ");
		alCorrect.add("    boy    ");
		alCorrect.add("   woman   ");
		alCorrect.add("   chair   ");
		alCorrect.add("   Sarah   ");
		alCorrect.add("   John    ");
		alCorrect.add("   mouse   ");
		alCorrect.add("   ball    ");
		alCorrect.add("   girl    ");
		alCorrect.add("   Peter   ");
		alCorrect.add("    hat    ");
		alCorrect.add("   apple   ");
		alCorrect.add(" policeman ");
		alCorrect.add("   horse   ");
		alCorrect.add("   Sally   ");
		alCorrect.add("   queen   ");
		alCorrect.add("   book   ");
		alCorrect.add("   car   ");
		alCorrect.add("   dad   ");

		// Restore preferences
		SharedPreferences gamePrefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		// Written by onPause; it is 0 on a first visit or after the activity last finished, and a
		// stored value outside 0 to 19 is reset to 0 inside makeround.
		roundOfPlay = gamePrefs.getInt("roundOfPlay", 0);
		makeround(roundOfPlay);
	}


	public void onClick(View v) {
		// the right answer was given; the next round is on its way
		if (nextRound != null) return;
		LayoutInflater inflater = getLayoutInflater();

		View layout = inflater.inflate(R.layout.toast_layout,
				(ViewGroup) findViewById(R.id.toast_layout_root));
		ImageView image = (ImageView) layout.findViewById(R.id.imageToast);

		if (v.getId() == correctanswer) {
			try {
				// mediaPlayer is null before the first sound and after onStop; the exception that
				// stop() then throws is caught here, so the answer is still handled.
				mediaPlayer.stop();
				mediaPlayer.release();
			} catch (Exception e) {
			}

			TextView fillverse = (TextView) findViewById(R.id.textViewDict4_2);
			fillverse.setText(alCorrect.get(roundOfPlay));

			if (mute == 1) {
				try {
					mediaPlayer = MediaPlayer.create(getApplicationContext(),
							R.raw.applause);
					mediaPlayer.start();
				} catch (Exception e) {
				}
			} else {
				localVibrator.vibrate(100);
			}

			changescore(true);

			// After a one-second pause the field is cleared, which reopens onClick, and the next
			// word is shown.
			nextRound = new CountDownTimer(1000, 100) {
				public void onTick(long millisUntilFinished) {
				}

				public void onFinish() {
					nextRound = null;
					roundOfPlay++;
					// Indexes 0 to 19 are the twenty words; reaching 20 wraps to 0 with a restart
					// notice.
					if ((roundOfPlay) <= 19) {
						makeround(roundOfPlay);
					} else {
						roundOfPlay = 0;
						Toast.makeText(getApplicationContext(),
								R.string.restart, Toast.LENGTH_SHORT).show();
						makeround(roundOfPlay);
					}
				}
			};
			nextRound.start();
		} else {
			try {
				mediaPlayer.stop();
				mediaPlayer.release();
			} catch (Exception e) {
			}

			if (mute == 1) {
				mediaPlayer = MediaPlayer.create(getApplicationContext(),
						R.raw.wrong);
				mediaPlayer.start();
			}

			changescore(false);

			image.setImageResource(R.drawable.ic_wrong);
			TextView text = (TextView) layout.findViewById(R.id.text);
			text.setText(R.string.again);

			toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
			toast.setDuration(Toast.LENGTH_LONG);
			toast.setView(layout);
			toast.show();

			// Cancels the LENGTH_LONG toast after 700 ms so it only flashes; taps are still taken
			// meanwhile because nextRound stays null on a miss.
			new CountDownTimer(700, 100) {

				public void onTick(long millisUntilFinished) {
				}

				public void onFinish() {
					toast.cancel();
				}

			}.start();
		}
	}


	public void makeround(int round) {
		try {

			TextView fillverse, answer1, answer2, answer3;
			String wrongWord1 = "it";
			String wrongWord2 = "she";

			Random generator = new Random();

			fillverse = (TextView) findViewById(R.id.textViewDict4_2);
			try {
				// A round outside al's range throws here, and the catch resets both round and
				// roundOfPlay to 0 so the rest of the method uses index 0.
				fillverse.setText(al.get(round));
			} catch (Exception e) {
				round = 0;
				roundOfPlay = 0;
				fillverse.setText(al.get(round));
			}

			// 0, 1 or 2 chooses which of the three views gets the right pronoun.
			int randomanswers = generator.nextInt(3);

			correctanswer = getCorrectAnswer(randomanswers);

			answer1 = (TextView) findViewById(R.id.textViewDict4_3);
			answer2 = (TextView) findViewById(R.id.textViewDict4_4);
			answer3 = (TextView) findViewById(R.id.textViewDict4_5);

			// wrongWord1 and wrongWord2 are always the two pronouns other than the correct one. For it they
			// are he and she, for he they are she and it, and for anything else they are it and
			// he.
			if (alCorrectLetter.get(round).equals("it")) {
				wrongWord1 = "he";
			} else if (alCorrectLetter.get(round).equals("he")) {
				wrongWord1 = "she";
				wrongWord2 = "it";
			} else {
				wrongWord2 = "he";
			}

			// Example: "Sarah" has "she", so wrongWord1 is "it" and wrongWord2 is "he"; with
			// randomanswers 2 the views read "it ", "he " and " she", and correctanswer is
			// textViewDict4_5.
			if (randomanswers == 0) {
				answer1.setText(alCorrectLetter.get(round) + " ");
				answer2.setText(wrongWord1 + " ");
				answer3.setText(" " + wrongWord2);
			} else if (randomanswers == 1) {
				answer1.setText(wrongWord1 + " ");
				answer2.setText(alCorrectLetter.get(round) + " ");
				answer3.setText(" " + wrongWord2);
			} else if (randomanswers == 2) {
				answer1.setText(wrongWord1 + " ");
				answer2.setText(wrongWord2 + " ");
				answer3.setText(" " + alCorrectLetter.get(round));
			}

		} catch (Exception e) {
			// Any other failure ends the activity after a crash notice; onPause then stores round
			// 0.
			Toast.makeText(getApplicationContext(), R.string.crash,
					Toast.LENGTH_SHORT).show();
			e.printStackTrace();
			finish();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();

		try {
			// After release the field is set to null, so the next stop() call in onClick throws
			// into its catch instead of reaching a released player.
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		} catch (Exception e) {
		}
	}

	public int getCorrectAnswer(int answerPosition) {
		// 1 and 2 pick the second and third views; 0 or any other value maps to the first.
		int answer = R.id.textViewDict4_3;

		if (answerPosition == 1) {
			answer = R.id.textViewDict4_4;
		} else if (answerPosition == 2) {
			answer = R.id.textViewDict4_5;
		}
		return answer;
	}

}
