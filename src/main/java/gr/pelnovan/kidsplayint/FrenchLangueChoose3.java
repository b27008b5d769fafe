/*
 * Runs a French fill-in-the-blank quiz. Each round shows a sentence with a gap and three candidate
 * words in random order, and the player taps the word that fits. onCreate loads the sentence table
 * and calls makeround, which places the words and stores in correctanswer the id of the view
 * holding the right one; onClick compares the tapped view's id with it. A right tap reveals the
 * full sentence, scores it and starts the nextRound timer, which moves roundOfPlay on after a
 * second; a wrong tap only scores and flashes a short message. The running score is saved to
 * shared preferences in onPause and read back in onResume.
 */
package gr.pelnovan.kidsplayint;

import android.app.Activity;
import android.content.Context;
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

public class FrenchLangueChoose3 extends Activity implements OnClickListener {
	MediaPlayer mediaPlayer;
	Toast toast;
	String PREFS_NAME = "kidsplayintPrefsFile";
	/**
	 * Read from the "mute" preference in onCreate; 1, the default, plays sounds, while any other
	 * value replaces the applause with a 100 ms vibration and silences the wrong-answer sound.
	 */
	int mute = 1;
	private Vibrator localVibrator;
	ArrayList<String[]> sentences = new ArrayList<String[]>(14);
	int roundOfPlay = 0;
	/**
	 * View id of the TextView that carries the right word this round, set by makeround through
	 * getCorrectAnswer and matched against tapped ids in onClick.
	 */
	int correctanswer = 0;
	/**
	 * Counts for the score line; onResume runs after onCreate and overwrites both from
	 * preferences, so they continue from the last saved values rather than from zero.
	 */
	int totalefforts = 0;
	int correctefforts = 0;
	// the wait after a right answer; answers are not taken until it has brought the next round
	CountDownTimer nextRound;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops a pending round change so that its onFinish does not call makeround on views that
		// are being torn down.
		if (nextRound != null) nextRound.cancel();
		unbindDrawables(findViewById(R.id.RootView));
		System.gc();
	}

	@Override
	protected void onPause() {
		super.onPause();

		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		// FrenchLangueChooseTwoPlaces1 writes the same two keys in the same preferences file, so
		// the score carries over between the two activities.
		editor.putInt("tempcorrectefforts", correctefforts);
		editor.putInt("temptotalefforts", totalefforts);
		editor.commit();
	}

	@Override
	protected void onResume() {
		super.onResume();

		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		int tempcorrecteffortsforthescore = settings.getInt("tempcorrectefforts", 0);
		int temptotaleffortsforthescore = settings.getInt("temptotalefforts", 0);

		// Example: 3 right out of 5 attempts gives "3/5" after the highscore label.
		String score = tempcorrecteffortsforthescore + "/" + temptotaleffortsforthescore;

		correctefforts = tempcorrecteffortsforthescore;
		totalefforts = temptotaleffortsforthescore;

		TextView textViewScore = (TextView) findViewById(R.id.textViewScore);
		textViewScore.setText(getString(R.string.highscore) + " " + score);
	}

	/**
	 * Walks the view tree depth first, clearing each background drawable's callback so it no
	 * longer points back at its view; each ViewGroup is emptied only after all its children are
	 * visited, since removing them inside the loop would shift the indices being read.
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
	 * Every call adds one attempt to both the local and the static LearnEnglishActivity totals,
	 * and only a right answer also adds to the correct counts. Example: from 3/5 a right answer
	 * shows 4/6, a wrong one 3/6.
	 */
	public void changescore(boolean rightAnswer) {
		if (rightAnswer) {
			totalefforts++;
			correctefforts++;
			LearnEnglishActivity.total_answers++;
			LearnEnglishActivity.totalcorrectanswers++;
			TextView textViewScore = (TextView) findViewById(R.id.textViewScore);
			textViewScore.setText(getString(R.string.highscore) + " " + correctefforts + "/" + totalefforts);
		} else {
			totalefforts++;
			LearnEnglishActivity.total_answers++;
			TextView textViewScore = (TextView) findViewById(R.id.textViewScore);
			textViewScore.setText(getString(R.string.highscore) + " " + correctefforts + "/" + totalefforts);
		}

	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frenchlandscapelangue);

		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		mute = settings.getInt("mute", 1);
		toast = new Toast(getApplicationContext());
		localVibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);

		TextView textViewDict4_3 = findViewById(R.id.textViewDict4_3);
		TextView textViewDict4_4 = findViewById(R.id.textViewDict4_4);
		TextView textViewDict4_5 = findViewById(R.id.textViewDict4_5);

		textViewDict4_3.setOnClickListener(this);
		textViewDict4_4.setOnClickListener(this);
		textViewDict4_5.setOnClickListener(this);

		sentences.clear();

		// full sentence - text with __ - correct - incorrect1 - incorrect2
		sentences.add(new String[] { "Ils sont devenus des jeunes gens raisonnables maintenant.",
				"Ils sont devenus __ jeunes gens raisonnables maintenant.", "des", "de", "d'" });
		sentences.add(new String[] { "Je ne connais pas de jeunes aussi raisonnables qu'eux.",
				"Je ne connais pas __ jeunes aussi raisonnables qu'eux.", "de", "des", "d'" });
		sentences.add(new String[] { "Il n'y a plus de cerises dans le réfrigérateur.",
				"Il n'y a plus __ cerises dans le réfrigérateur.", "de", "des", "d'" });

		sentences.add(new String[] { "Je ne veux pas que tu fasses de mauvaises rencontres.",
				"Je ne veux pas que tu fasses __ mauvaises rencontres.", "de", "des", "d'" });
		sentences.add(new String[] { "Je ne veux pas que tu fasses de mauvaises rencontres.",
				"Je ne veux pas que tu fasses __ mauvaises rencontres.", "de", "des", "d'" });
		sentences.add(new String[] { "Il y a de beaux spécimens dans cette collection.",
				"Il y a __ beaux spécimens dans cette collection.", "de", "des", "d'" });
		sentences.add(new String[] { "Il n'a pas fait de commentaires sur le sujet.",
				"Il n'a pas fait __ commentaires sur le sujet.", "de", "des", "d'" });
		sentences.add(new String[] { "Il a fourni suffisamment d' explications pour qu'on le comprenne.",
				"Il a fourni suffisamment __ explications pour qu'on le comprenne. ", "d'", "des", "de" });
		sentences.add(new String[] { "Je pense que des explications seraient utiles.",
				"Je pense que __ explications seraient utiles.", "des", "de", "d'" });
		sentences.add(new String[] { "Je n'ai pas d' explications à te donner.",
				"Je n'ai pas __ explications à te donner.", "d'", "des", "de" });
		sentences.add(new String[] { "Je n'ai pas de plus amples explications à te fournir.",
				"Je n'ai pas __ plus amples explications à te fournir.", "de", "des", "d'" });
		sentences.add(new String[] { "Cette école ne prend pas d' élèves étrangers.",
				"Cette école ne prend pas __ élèves étrangers.", "d'", "des", "de" });
		sentences.add(new String[] { " Il y a des fourmis sur la tartine.", " Il y a __ fourmis sur la tartine.", "des", "de", "d'" });
		sentences.add(new String[] { "Il y a plein de fourmis sur la tartine.",
				"Il y a plein __ fourmis sur la tartine.", "de", "des", "d'" });

		// roundOfPlay is still 0 here, so makeround shuffles the list before showing the first
		// sentence.
		makeround(roundOfPlay);

	}

	public void onClick(View v) {
		// the right answer was given; the next round is on its way
		if (nextRound != null) return;
		// layout inflation for the toast message
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toast_layout_root));
		ImageView image = (ImageView) layout.findViewById(R.id.imageToast);

		if (v.getId() == correctanswer) {
			// On the first answer, or after onStop has set it to null, mediaPlayer is null and
			// stop throws; the empty catch absorbs that and the code goes on.
			try {
				mediaPlayer.stop();
				mediaPlayer.release();
			} catch (Exception e) {
			}
			;
			TextView textViewDict4_2 = (TextView) findViewById(R.id.textViewDict4_2);
			// Replaces the gapped sentence with the complete one so the answer is seen in context
			// during the one-second wait.
			textViewDict4_2.setText(sentences.get(roundOfPlay)[0]);

			if (mute == 1) {
				try {
					mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.applause);
					mediaPlayer.start();
				} catch (Exception e) {
				}
			} else
				// muted: vibrate instead of sound
				localVibrator.vibrate(100);
			changescore(true);

			// ending of countdown timer for the game; it waits a second
			// and makes a new round
			nextRound = new CountDownTimer(1000, 100) {
				public void onTick(long millisUntilFinished) {
				}

				public void onFinish() {
					nextRound = null;
					roundOfPlay++;
					// 13 is the last index of the 14 entries: after the right answer on round 13,
					// roundOfPlay becomes 14, is reset to 0, and makeround(0) reshuffles the list
					// for a new pass.
					if (roundOfPlay <= 13)
						makeround(roundOfPlay);
					else {
						// if the play has complete no more rounds then start
						// all over again
						roundOfPlay = 0;
						Toast.makeText(getApplicationContext(), R.string.restart, Toast.LENGTH_SHORT).show();
						makeround(roundOfPlay);
					}
				}
			}.start();

		} else {
			try {
				mediaPlayer.stop();
				mediaPlayer.release();
			} catch (Exception e) {
			}
			;
			if (mute == 1) {
				mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wrong);
				mediaPlayer.start();
			}
			changescore(false); // update score

			image.setImageResource(R.drawable.ic_wrong);

			TextView text = (TextView) layout.findViewById(R.id.text);
			text.setText(R.string.again);
			toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
			// The 700 ms timer below cancels the toast well before LENGTH_LONG would end it.
			toast.setDuration(Toast.LENGTH_LONG);
			toast.setView(layout);
			toast.show();
			// shows a small "try again" message
			// cancels the toast message after 0.7 sec
			new CountDownTimer(700, 100) {
				public void onTick(long millisUntilFinished) {
				}

				public void onFinish() {
					toast.cancel();
				}
			}.start();
		}
	}

	/*********************************************************
	 * onClick reaction ends here*
	 *********************************************************/

	/*******************************************************************************************
	 * makeround method makes a new round - the sentence in french with a blank
	 * and the candidate words in shuffled places*
	 * *******************************************************************************************/
	public void makeround(int roundOfPlay) {
		try {
			// Shuffling only at round 0 keeps the order fixed within one pass, so each position of
			// the list is shown once before the next shuffle.
			if (roundOfPlay == 0)
				Collections.shuffle(sentences);
			Random placeofword = new Random();
			TextView textViewDict4_2 = (TextView) findViewById(R.id.textViewDict4_2);
			// The parameter shadows the field; when the index is out of range both are reset to 0
			// so the field used by onClick and the timer matches the sentence shown. This path
			// does not reshuffle.
			try {
				textViewDict4_2.setText(sentences.get(roundOfPlay)[1]);
			} catch (Exception e) {
				// if index out of bounds exception
				this.roundOfPlay = 0;
				roundOfPlay = 0;
				textViewDict4_2.setText(sentences.get(roundOfPlay)[1]);
			}

			// nextInt(3) yields 0, 1 or 2, the slot for the right word. Example: 1 puts the right
			// word (index 2) in textViewDict4_4 and sets correctanswer to its id, with index 4 in
			// textViewDict4_3 and index 3 in textViewDict4_5.
			int thecorrectwordinsentence = placeofword.nextInt(3);
			correctanswer = getCorrectAnswer(thecorrectwordinsentence);
			TextView textViewDict4_3 = findViewById(R.id.textViewDict4_3);
			TextView textViewDict4_4 = findViewById(R.id.textViewDict4_4);
			TextView textViewDict4_5 = findViewById(R.id.textViewDict4_5);
			if (thecorrectwordinsentence == 0) {
				textViewDict4_3.setText(sentences.get(roundOfPlay)[2]);
				textViewDict4_4.setText(sentences.get(roundOfPlay)[3]);
				textViewDict4_5.setText(sentences.get(roundOfPlay)[4]);

			} else if (thecorrectwordinsentence == 1) {
				// each time the textviews keep changing the text/word here
				textViewDict4_3.setText(sentences.get(roundOfPlay)[4]);
				textViewDict4_4.setText(sentences.get(roundOfPlay)[2]);
				textViewDict4_5.setText(sentences.get(roundOfPlay)[3]);
			} else if (thecorrectwordinsentence == 2) {
				textViewDict4_3.setText(sentences.get(roundOfPlay)[3]);
				textViewDict4_4.setText(sentences.get(roundOfPlay)[4]);
				textViewDict4_5.setText(sentences.get(roundOfPlay)[2]);
			}

		} catch (Exception e) {
			// Any other failure while building the round shows a short message and closes the
			// activity instead of leaving a half-filled round.
			Toast.makeText(getApplicationContext(), R.string.crash, Toast.LENGTH_SHORT).show();
			e.printStackTrace();
			finish();
		}
		return;
	}

	/*******************************************************************************************
	 * onStop lifecycle method releases any music that was playing and sets to
	 * null any objects*
	 *******************************************************************************************/
	protected void onStop() {
		super.onStop();
		try {
			// If mediaPlayer is null or stop throws, the rest of the block is skipped and the
			// field keeps its value.
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		} catch (Exception e) {
		}
		;
	}

	/*******************************************************************************************
	 * getCorrectAnswer method gets the number of word to be selected as correct
	 * and returns the id of the textview that has the correct word*
	 * *******************************************************************************************/
	public int getCorrectAnswer(int thecorrectwordinsentence2) {
		// Maps 0 to textViewDict4_3, 1 to textViewDict4_4 and 2 to textViewDict4_5; any other
		// value falls back to textViewDict4_3.
		int correctanswer2 = R.id.textViewDict4_3;
		if (thecorrectwordinsentence2 == 1)
			correctanswer2 = R.id.textViewDict4_4;
		else if (thecorrectwordinsentence2 == 2)
			correctanswer2 = R.id.textViewDict4_5;
		return correctanswer2;
	}
}
