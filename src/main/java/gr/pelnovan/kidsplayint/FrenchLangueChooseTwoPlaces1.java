/*
 * Runs a two-choice French quiz in which each round shows a sentence with a gap and the words
 * "aussi" and "autant" in random order, and the player taps the one that fits. onCreate loads
 * sixteen sentences and calls makeround, which fills the two word views and stores in
 * correctanswer the id of the one holding the right word. onClick compares the tapped id with it:
 * a right tap shows the full sentence, scores it and starts the one-second nextRound timer that
 * brings the next round, while a wrong tap scores and flashes a short message. The score is kept
 * across pauses through shared preferences.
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

public class FrenchLangueChooseTwoPlaces1 extends Activity implements OnClickListener {
	MediaPlayer mediaPlayer;
	Toast toast;
	String PREFS_NAME = "kidsplayintPrefsFile";
	/**
	 * Set from the "mute" preference in onCreate; 1, the default, plays sounds, and any other
	 * value gives a 100 ms vibration on a right answer and no feedback sound on a wrong one.
	 */
	int mute = 1;
	private Vibrator localVibrator;
	/**
	 * Each entry holds the full sentence, the sentence with "__" in the gap, the right word, then
	 * the wrong word; makeround and onClick read it at index roundOfPlay.
	 */
	ArrayList<String[]> sentences = new ArrayList<String[]>(16);
	int roundOfPlay = 0;
	/**
	 * Id of the word view holding the right answer this round; onClick treats a tap on any other
	 * registered view as wrong.
	 */
	int correctanswer = 0;
	int totalefforts = 0;
	/**
	 * Both counts are replaced from preferences in onResume, which follows onCreate, so a new
	 * instance continues the saved score.
	 */
	int correctefforts = 0;
	// the wait after a right answer; answers are not taken until it has brought the next round
	CountDownTimer nextRound;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A round change still pending would otherwise call makeround after the views below are
		// unbound.
		if (nextRound != null) nextRound.cancel();
		unbindDrawables(findViewById(R.id.RootView));
		System.gc();
	}

	// keeps score when exiting app and returning
	@Override
	protected void onPause() {
		super.onPause();
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// The same keys and file are used by FrenchLangueChoose3, so both activities add to one
		// running score; commit writes synchronously before the activity goes to the background.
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
		// Example: 7 right of 10 attempts displays "7/10" after the highscore label.
		String score = tempcorrecteffortsforthescore + "/" + temptotaleffortsforthescore;
		correctefforts = tempcorrecteffortsforthescore;
		totalefforts = temptotaleffortsforthescore;
		TextView textViewScore = (TextView) findViewById(R.id.textViewScore);
		textViewScore.setText(getString(R.string.highscore) + " " + score);
	}

	/**********************************************************';****
	 *****************unbindDrawables method*******************************
	 *******************************************************************************************/
	private void unbindDrawables(View view) {
		if (view.getBackground() != null)
			view.getBackground().setCallback(null);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			((ViewGroup) view).removeAllViews();
		}
	}/******************************************************************
	 * unbindDrawables ends here**************
	 ******************************************************************/

	/*******************************************************************************************
	 * changescore method updates score*
	 ******************************************************************************************/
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
	}/***********************************************************************************
	 * end of changescore method*************
	 **********************************************************************************/

	/**********************************************************';****
	 *****************make OnCreate lifecycle for the activity******************************
	 *******************************************************************************************/
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.frenchlandscapelanguetwoplaces);
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		// Read once per creation, so a change to the preference takes effect the next time the
		// activity is created.
		mute = settings.getInt("mute", 1);
		// Created without a view; each wrong answer gives it the freshly inflated layout before
		// showing it.
		toast = new Toast(getApplicationContext());
		localVibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);

		TextView textViewDict4_3 = findViewById(R.id.textViewDict4_3);
		TextView textViewDict4_4 = findViewById(R.id.textViewDict4_4);
		textViewDict4_3.setOnClickListener(this);
		textViewDict4_4.setOnClickListener(this);
		sentences.clear();

		// full sentence - text with __ - correct - incorrect
		sentences.add(new String[] { "Ils ont gagné autant d'argent en quelques jours que moi en 5 ans!",
				"Ils ont gagné __ d'argent en quelques jours que moi en 5 ans!", "autant", "aussi" });
		sentences.add(new String[] { "Tes cadeaux sont aussi beaux que les miens.",
				"Tes cadeaux sont __ beaux que les miens.", "aussi", "autant" }); // aussi
		sentences.add(new String[] { "Elle a eu autant d'enfants que sa soeur.",
				"Elle a eu __ d'enfants que sa soeur.", "autant", "aussi" }); // autant
		sentences.add(new String[] { "Le football est un sport aussi violent que le rugby.",
				"Le football est un sport __ violent que le rugby.", "aussi", "autant" });
		sentences.add(new String[] { "Ces derniers temps tu dors aussi peu que moi.",
				"Ces derniers temps tu dors __ peu que moi.", "aussi", "autant" });
		sentences.add(new String[] { "Je comprends aussi bien que toi.", "Je comprends __ bien que toi.", "aussi",
				"autant" });
		sentences.add(new String[] { "Elle a autant de jouets que Chloé.", "Elle a __ de jouets que Chloé.", "autant",
				"aussi" });
		sentences.add(new String[] { "Les élèves de 4ème ont autant de travail que ceux de 3ème.",
				"Les élèves de 4ème ont __ de travail que ceux de 3ème.", "autant", "aussi" });
		sentences.add(new String[] { "Faut-il aussi que je vienne avec toi?", "Faut-il __ que je vienne avec toi?",
				"aussi", "autant" });
		sentences.add(new String[] { "Ces derniers jours il a plu autant qu'en un mois.",
				"Ces derniers jours il a plu __ qu'en un mois.", "autant", "aussi" });
		sentences.add(new String[] { "Ces deux livres sont aussi intéressants l'un que l'autre.",
				"Ces deux livres sont __ intéressants l'un que l'autre.", "aussi", "autant" });
		sentences.add(new String[] { " Marc sort autant que Luc. ", "  Marc sort __ que Luc.  ", "autant", "aussi" });
		sentences.add(new String[] { "Mon ordinateur fonctionne aussi bien que le tien.",
				"Mon ordinateur fonctionne __ bien que le tien.", "aussi", "autant" });
		sentences.add(new String[] { "Il court aussi vite qu'il peut pour attraper le bus.",
				"Il court __ vite qu'il peut pour attraper le bus.", "aussi", "autant" });
		sentences.add(new String[] { "Marc mange autant de fruits que Luc.", "Marc mange __ de fruits que Luc.", "autant",
				"aussi" });
		sentences.add(new String[] { "Il n'y a pas autant de neige que l'année dernière.",
				"Il n'y a pas __ de neige que l'année dernière.", "autant", "aussi" });

		// The first call passes 0, so the list is shuffled before any sentence appears.
		makeround(roundOfPlay);
	}

	/*******************************************************************************************
	 * OnCreate ENDS here *
	 *******************************************************************************************/

	/**************************************************************************************;
	 * OnClick reaction method is called when the user clicks one of the candidate words*
	 *************************************************************************************/
	/***********************************************************************************************************************;
	 * when user clicks, checks if the word is the right or wrong one* *plays
	 * the apropriate sound and updates the score
	 ***********************************************************************************************************************/
	public void onClick(View v) {
		// the right answer was given; the next round is on its way
		if (nextRound != null) return;
		// layout inflation for the toast message
		LayoutInflater inflater = getLayoutInflater();
		// A new layout is inflated on every accepted tap; only the wrong-answer branch puts it
		// into the toast.
		View layout = inflater.inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toast_layout_root));
		ImageView image = (ImageView) layout.findViewById(R.id.imageToast);

		if (v.getId() == correctanswer) {
			// mediaPlayer is null before the first sound and after onStop, so stop throws here and
			// the empty catch lets the code continue.
			try {
				mediaPlayer.stop();
				mediaPlayer.release();
			} catch (Exception e) {
			}
			;
			TextView textViewDict4_2 = (TextView) findViewById(R.id.textViewDict4_2);
			// The complete sentence stays on screen for the one-second wait before makeround shows
			// the next gapped one.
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
					// 15 is the last index of the 16 entries: a right answer on round 15 makes
					// roundOfPlay 16, which resets it to 0, and makeround(0) reshuffles for a new
					// pass.
					if (roundOfPlay <= 15)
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
			// Muted players get no sound and no vibration on a wrong answer, only the toast.
			if (mute == 1) {
				mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wrong);
				mediaPlayer.start();
			}
			changescore(false); // update score
			image.setImageResource(R.drawable.ic_wrong);

			TextView text = (TextView) layout.findViewById(R.id.text);
			text.setText(R.string.again);
			toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
			// LENGTH_LONG is cut short by the 700 ms timer that cancels the toast.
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
	}/*************************************************************************************
	 * onClick reaction ends here*
	 *************************************************************************************/

	/*********************************************************************************;
	 * makeround method makes a new round of the game*
	 *********************************************************************************/
	public void makeround(int roundOfPlay) {
		try {
			// Shuffling only when starting a pass keeps the order fixed while roundOfPlay walks
			// through it, so each position of the list is shown once per pass.
			if( roundOfPlay==0)
				Collections.shuffle(sentences);
			Random placeofword = new Random();
			TextView textViewDict4_2 = (TextView) findViewById(R.id.textViewDict4_2);
			// The parameter hides the field, so an out-of-range index resets both to keep onClick
			// and the timer on the sentence now shown; this path reuses the current order without
			// shuffling.
			try {
				textViewDict4_2.setText(sentences.get(roundOfPlay)[1]);
			} catch (Exception e) {
				// if index out of bounds exception 
				this.roundOfPlay=0;
				roundOfPlay=0;
				textViewDict4_2.setText(sentences.get(roundOfPlay)[1]);
			}

			// nextInt(2) gives 0 or 1, the slot for the right word. Example: 1 sets correctanswer
			// to the id of textViewDict4_4 and places the right word (index 2) there, with the
			// wrong word (index 3) in textViewDict4_3.
			int thecorrectwordinsentence = placeofword.nextInt(2);
			correctanswer = getCorrectAnswer(thecorrectwordinsentence);
			TextView textViewDict4_3 = findViewById(R.id.textViewDict4_3);
			TextView textViewDict4_4 = findViewById(R.id.textViewDict4_4);

			if (thecorrectwordinsentence == 0) {
				textViewDict4_3.setText(sentences.get(roundOfPlay)[2]);
				textViewDict4_4.setText(sentences.get(roundOfPlay)[3]);
			} else if (thecorrectwordinsentence == 1) {
				// each time the textviews keep changing the text/word here
				textViewDict4_3.setText(sentences.get(roundOfPlay)[3]);
				textViewDict4_4.setText(sentences.get(roundOfPlay)[2]);
			}
		} catch (Exception e) {
			// Any other failure while building the round shows a short message and closes the
			// activity rather than leaving an unplayable round.
			Toast.makeText(getApplicationContext(), R.string.crash, Toast.LENGTH_SHORT).show();
			e.printStackTrace();
			finish();
		}
	}/*******************************************************************************************;
	 * makeround method makes a new round*
	 *******************************************************************************************/

	/*******************************************************************************************;
	 * onStop lifecycle method releases any music that was playing and sets to
	 * null any objects*
	 *******************************************************************************************/
	protected void onStop() {
		super.onStop();
		try {
			// When mediaPlayer is null or stop throws, the remaining lines are skipped and the
			// field is left as it was.
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		} catch (Exception e) {
		}
		;
	}/*******************************************************************************************;
	 * onStop lifecycle method *
	 *******************************************************************************************/

	/*******************************************************************************************;
	 * getCorrectAnswer method gets the number of word to be selected as correct
	 * and returns the id of the textview that has the correct word*
	 * *******************************************************************************************/

	public int getCorrectAnswer(int thecorrectwordinsentence2) {
		// Returns the id of textViewDict4_4 for 1 and of textViewDict4_3 for 0 or any other value.
		int correctanswer2 = R.id.textViewDict4_3;
		if (thecorrectwordinsentence2 == 1)
			correctanswer2 = R.id.textViewDict4_4;
		return correctanswer2;
	}/******************************************************************************************;
	 * getCorrectAnswer method ENDS here*
	 *****************************************************************************************/
}
