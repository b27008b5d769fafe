/*
 * Runs an article quiz on whole sentences, with "a", "an" and "the" as answers: each round shows a
 * sentence with a blank and two buttons. Three parallel lists hold the blanked sentence, the
 * completed sentence and the right article for each index. makeround lays out a round; onClick
 * grades a tap and, after a right answer, starts a one-second timer that advances roundOfPlay.
 * Only the score counts go to shared preferences, under the same keys Dictation uses, so the score
 * carries between the two screens while each new instance starts at round 0.
 */
package gr.pelnovan.kidsplayint.tv;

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
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import gr.pelnovan.kidsplayint.LearnEnglishActivity;
import gr.pelnovan.kidsplayint.R;

import java.util.ArrayList;
import java.util.Random;

public class Dictation2 extends Activity implements View.OnClickListener {
	private Vibrator localVibrator;
	MediaPlayer mediaPlayer;
	String PREFS_NAME = "kidsplayintPrefsFile";
	/**
	 * A value of 1 plays sound effects; any other value makes a right answer vibrate and a wrong
	 * answer silent.
	 */
	int mute = 1;
	/**
	 * Created once and reused, with a freshly inflated view, for each wrong-answer message.
	 */
	Toast toast;
	// ta listAll
	ArrayList<String> al = new ArrayList<>(26);
	/**
	 * Completed sentence for each round, shown after a right answer; index i matches al.
	 */
	ArrayList<String> alCorrect = new ArrayList<>(26);
	/**
	 * Right article per round; makeround picks the wrong button's text from it.
	 */
	ArrayList<String> alCorrectLetter = new ArrayList<>(26);
	/**
	 * Current round index, from 0 to 25; it starts at 0 and is never read from preferences.
	 */
	int roundOfPlay = 0;
	/**
	 * Id of the button holding the right article, set by makeround and compared in onClick.
	 */
	int correctanswer = 0;
	int totalefforts = 0;
	int correctefforts = 0;
	// the wait after a right answer; answers are not taken until it has brought the next round
	CountDownTimer nextRound;


	@Override
	protected void onPause() {
		super.onPause();
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// The round is not saved; only these counts are, so they survive a restart of the screen.
		editor.putInt("tempcorrectefforts", correctefforts);
		editor.putInt("temptotalefforts", totalefforts);
		editor.commit();
	}


	@Override
	protected void onResume() {
		super.onResume();
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		// Runs after onCreate, replacing the zero-initialised counts with the stored ones before
		// any tap is scored.
		int tempcorrectefforts = settings.getInt("tempcorrectefforts", 0);
		int temptotalefforts = settings.getInt("temptotalefforts", 0);
		String score = tempcorrectefforts + "/" + temptotalefforts;
		correctefforts = tempcorrectefforts;
		totalefforts = temptotalefforts;
		TextView textviewscore = findViewById(R.id.textViewScore);
		textviewscore.setText(getString(R.string.highscore) + " " + score);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels a pending round change so that makeround is not called on a destroyed screen.
		if (nextRound != null) nextRound.cancel();
		unbindDrawables(findViewById(R.id.RootView));
		System.gc();
	}


	/**
	 * @param view thn view pou na gemisoyme me null
	 */

	private void unbindDrawables(View view) {
		// Depth-first: backgrounds lose their callbacks, and children are visited before
		// removeAllViews empties their parent.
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
	 * Counts one answer here and in LearnEnglishActivity's static totals, then redraws the score;
	 * from 5/7, a right answer gives 6/8 and a wrong one 5/8.
	 */
	public void changescore(boolean correct) {
		if (correct) {
			totalefforts++;
			correctefforts++;
			LearnEnglishActivity.total_answers++;
			LearnEnglishActivity.totalcorrectanswers++;
			TextView textviewscore = findViewById(R.id.textViewScore);
			textviewscore.setText(getString(R.string.highscore) + " "
					+ correctefforts + "/" + totalefforts);
		} else {
			totalefforts++;
			LearnEnglishActivity.total_answers++;
			TextView textviewscore = findViewById(R.id.textViewScore);
			textviewscore.setText(getString(R.string.highscore) + " "
					+ correctefforts + "/" + totalefforts);
		}
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dictation2tv);
		final SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		// Defaults to 1, meaning sound on, when the key was never saved.
		mute = settings.getInt("mute", 1);

		toast = new Toast(getApplicationContext());
		localVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		// buttons object
		// setOnclicklisteners
		Button answer1 = findViewById(R.id.textViewDict2_3);
		Button answer2 = findViewById(R.id.textViewDict2_4);
		answer1.setOnClickListener(this);
		answer2.setOnClickListener(this);
		ImageView imageviewExplain = findViewById(R.id.imageView2);
		imageviewExplain.setOnClickListener(this);
		// Each of the three lists has 26 entries in the same order, matching the limit of 25
		// checked in onClick.
		al.clear();
		al.add(" _ blue car is mine.");
		al.add("John is _ doctor.");
		al.add("I eat breakfast in _ morning.");
		al.add("I live near _ Atlantic Ocean.");
		al.add("Is there _ bank near here?");
		al.add("Did you visit _ Louvre when you were in Paris?");
		al.add("I usually do my homework in _ afternoon");
		al.add("_ tiger can be an excellent swimmer.");
		al.add("There are many big cities in _ world.");
		al.add("_ adult cat has 30 teeth.");
		al.add("London is in _ United Kingdom.");
		al.add("There is _ dog in our garden.");
		al.add("Is this _ hat that you were looking for?");
		al.add("This is _ yellow hat.");
		al.add("She kept us awake all through _ night.");
		al.add("_ dinner we had was marvellous.");
		al.add("I've had _ terrible morning.");
		al.add("We're having _ dinner to welcome the new manager.");
		al.add("Tennis is _ very good game.");
		al.add("I went to _ sea during my summer vacation.");
		al.add("Is there _ public telephone here?");
		al.add("I have never seen _ UFO.");
		al.add("What is _ name of the next station?");
		al.add("This is _ easy question.");
		al.add("Please speak _ little louder.");
		al.add("David is _ best student in his class.");

		// listAllCorrect
		alCorrect.clear();
		alCorrect.add("The blue car is mine.");
		alCorrect.add("John is a doctor.");
		alCorrect.add("I eat breakfast in the morning.");
		alCorrect.add("I live near the Atlantic Ocean.");
		alCorrect.add("Is there a bank near here?");
		alCorrect.add("Did you visit the Louvre when you were in Paris?");
		alCorrect.add("I usually do my homework in the afternoon");
		alCorrect.add("A tiger can be an excellent swimmer.");
		alCorrect.add("There are many big cities in the world.");
		alCorrect.add("An adult cat has 30 teeth.");
		alCorrect.add("London is in the United Kingdom.");
		alCorrect.add("There is a dog in our garden.");
		alCorrect.add("Is this the hat that you were looking for?");
		alCorrect.add("This is a yellow hat.");
		alCorrect.add("She kept us awake all through the night.");
		alCorrect.add("The dinner we had was marvellous.");
		alCorrect.add("I've had a terrible morning.");
		alCorrect.add("We're having a dinner to welcome the new manager.");
		alCorrect.add("Tennis is a very good game.");
		alCorrect.add("I went to the sea during my summer vacation.");
		alCorrect.add("Is there a public telephone here?");
		alCorrect.add("I have never seen a UFO.");
		alCorrect.add("What is the name of the next station?");
		alCorrect.add("This is an easy question.");
		alCorrect.add("Please speak a little louder.");
		alCorrect.add("David is the best student in his class.");

		// listAllCorrectLetter
		alCorrectLetter.clear();
		alCorrectLetter.add("the");
		alCorrectLetter.add("a");
		alCorrectLetter.add("the");
		alCorrectLetter.add("the");
		alCorrectLetter.add("a");
		alCorrectLetter.add("the");
		alCorrectLetter.add("the");
		alCorrectLetter.add("a");
		alCorrectLetter.add("the");
		alCorrectLetter.add("an");
		alCorrectLetter.add("the");
		alCorrectLetter.add("a");
		alCorrectLetter.add("the");
		alCorrectLetter.add("a");
		alCorrectLetter.add("the");
		alCorrectLetter.add("the");

		alCorrectLetter.add("a");
		alCorrectLetter.add("a");
		alCorrectLetter.add("a");
		alCorrectLetter.add("the");
		alCorrectLetter.add("a");
		alCorrectLetter.add("a");
		alCorrectLetter.add("the");
		alCorrectLetter.add("an");
		alCorrectLetter.add("a");
		alCorrectLetter.add("the");

		// Always starts from round 0, since the field is not read from preferences.
		makeround(roundOfPlay);


	}

	@Override
	public void onClick(View v) {
		// Inflated on every tap, though only the wrong-answer toast uses it.
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toast_layout_root));
		ImageView imagetoast= layout.findViewById(R.id.imageToast);
		// The image only opens the explanation dialog, and taps on it are not scored.
		if (v.getId() == R.id.imageView2) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(getString(R.string.a_the_exp));
			builder.setCancelable(true);
			builder.setPositiveButton(getString(R.string.ok),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
						}
					});
			AlertDialog alert = builder.create();
			alert.show();
		} else {
			// the right answer was given; the next round is on its way
			if (nextRound != null) return;
			// Matches the tapped view's id against the button makeround chose for the right
			// article.
			if (v.getId() == correctanswer) {
				// The player may be null before the first sound or already released; either
				// exception is swallowed.
				try {
					mediaPlayer.stop();
					mediaPlayer.release();
				} catch (Exception e) {
				}
				TextView textviewcontent = findViewById(R.id.textViewDict2_2);
				// Shows the completed sentence for the same round while the timer runs.
				textviewcontent.setText(alCorrect.get(roundOfPlay));
				if (mute == 1) {
					try {
						mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.applause);
						mediaPlayer.start();
					}catch (Exception e) {}
				} else {
					localVibrator.vibrate(100L);
				}
				changescore(true);
				// A one-second delay during which the check above ignores answer taps.
				nextRound = new CountDownTimer(1000, 100) {
					public void onTick(long millisUntilFinished) {
					}

					public void onFinish() {
						// Cleared before makeround so that the next round accepts taps.
						nextRound = null;
						roundOfPlay = roundOfPlay + 1;
						// 25 is the last index of the 26 sentences; past it the quiz wraps to
						// round 0 with a restart message.
						if (roundOfPlay <= 25)
							makeround(roundOfPlay);
						else {
							roundOfPlay = 0;
                            Toast.makeText(Dictation2.this.getApplicationContext(),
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
				}catch (Exception e) {}
				if (mute == 1) {
					mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wrong);
					mediaPlayer.start();
				}
				changescore(false);
				// Reuses the shared toast with the wrong icon and the retry text, centred
				// vertically.
				imagetoast.setImageResource(R.drawable.ic_wrong);
				TextView textviewtoast = layout.findViewById(R.id.text);
				textviewtoast.setText(R.string.again);
				toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
				toast.setDuration(Toast.LENGTH_LONG);
				toast.setView(layout);
				toast.show();
				// Cancels the long toast after 700 ms.
				new CountDownTimer(700, 100) {
					public void onTick(long millisUntilFinished) {
					}

					public void onFinish() {
						toast.cancel();
					}
				}.start();
			}
		}
	}

	/**
	 * The parameter shadows the field, and an out-of-range index resets both to 0. The right
	 * article goes to the button at a random position, and the other button gets the alternative.
	 * Example: round 0 has "the", so the wrong text is "a"; with position 0 the first button reads
	 * " the", the second "a " and correctanswer is the first button's id.
	 */
	public void makeround(int roundOfPlay) {
		try {
			String badsolution = "a";
			Random rand = new Random();
			TextView textviewcontent = findViewById(R.id.textViewDict2_2);
			try {
				textviewcontent.setText(al.get(roundOfPlay));
			} catch (Exception e) {
				this.roundOfPlay = 0;
				roundOfPlay = 0;
				textviewcontent.setText(al.get(roundOfPlay));
			}

			// nextInt(2) gives 0 or 1, so exactly one branch below sets the texts.
			int position = rand.nextInt(2);
			correctanswer = getCorrectAnswer(position);
			Button answer1 = findViewById(R.id.textViewDict2_3);
			Button answer2 = findViewById(R.id.textViewDict2_4);
			// "a" and "an" are paired with "the" as the wrong choice; a right "the" keeps the
			// default "a".
			if (alCorrectLetter.get(roundOfPlay).equals("a") || alCorrectLetter.get(roundOfPlay).equals("an"))
				badsolution = "the";
			if (position == 0) {
				answer1.setText(" " + alCorrectLetter.get(roundOfPlay));
				answer2.setText(badsolution + " ");
			} else if (position == 1) {
				answer1.setText(" " + badsolution);
				answer2.setText(alCorrectLetter.get(roundOfPlay) + " ");
			}
		} catch (Exception e) {
            // Any failure while building a round shows an error message and closes the screen.
            Toast.makeText(getApplicationContext(), R.string.crash,
                    Toast.LENGTH_SHORT).show();
			e.printStackTrace();
			finish();
		}
	}
	protected void onStop() {
		super.onStop();
		// Frees the player when the screen is hidden; if none exists, the exception is swallowed.
		try {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		} catch (Exception e) {}
	}

	/**
	 * Position 1 maps to the second answer button, and any other value maps to the first.
	 */
	public int getCorrectAnswer(int index) {
		if (index == 1)
			return R.id.textViewDict2_4;
		else
			return R.id.textViewDict2_3;
	}
}
