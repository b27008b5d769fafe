/*
 * Runs a general-knowledge quiz of 49 built-in questions, each with one right and two wrong
 * answers spread over three buttons. onCreate fills rounds and calls makeround, which shows the
 * question at roundOfPlay, places the answers in random order and stores the right button's id in
 * correctanswer. onClick checks the tapped id and updates the score through changescore. After a
 * right answer, nextRound advances roundOfPlay and calls makeround again. Once all 49 are
 * answered, the index wraps to 0 and makeround reshuffles the list. The score is saved in onPause,
 * read back in onResume, and each answer also adds to LearnEnglishActivity's totals.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import gr.pelnovan.kidsplayint.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class Quiz extends Activity implements OnClickListener {
	/**
	 * Each entry is a String[5]: indexes 0 and 1 hold the question, 2 the right answer, and 3 and
	 * 4 the wrong ones. The capacity of 49 matches the number of entries onCreate adds.
	 */
	ArrayList<String[]> rounds = new ArrayList<String[]>(49);
	/**
	 * roundOfPlay is the index into rounds of the question now shown, from 0 to 48; correctanswer
	 * is the view id of the button holding its right answer.
	 */
	int roundOfPlay = 0, correctanswer = 0;
	/**
	 * Together with correctefforts this is the score shown as correct/total; both are replaced
	 * from shared preferences in onResume.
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
	 * A value of 1, which is also the default when the preference is missing, plays sounds; any
	 * other value vibrates instead.
	 */
	int mute = 1;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling the pending timer keeps its onFinish from calling makeround once the activity
		// is gone.
		if (nextRound != null) nextRound.cancel();
		unbindDrawables(findViewById(R.id.RootView));
		System.gc();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Saves the score under the same file and keys that Patterns uses, so a score carries over
		// between the two games.
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		SharedPreferences.Editor editor;
		editor = settings.edit();
		editor.putInt("tempcorrectefforts", correctefforts);
		editor.putInt("temptotalefforts", totalefforts);
		editor.commit();
	}

	@Override
	protected void onResume() {
		super.onResume();
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		// Missing keys give 0. onResume runs after onCreate, so the restored score replaces the
		// zeros the first question started with.
		int firstcorrectefforts = settings.getInt("tempcorrectefforts", 0);
		int firsttotalefforts = settings.getInt("temptotalefforts", 0);
		String highscore = firstcorrectefforts + "/" + firsttotalefforts;
		correctefforts = firstcorrectefforts;
		totalefforts = firsttotalefforts;
		((TextView) findViewById(R.id.textViewScore)).setText(getString(R.string.highscore) + " " + highscore);
	}

	/**
	 * Depth-first walk: it detaches each background drawable's callback from its view and empties
	 * each group after its children have been visited.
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
	 * Every answer adds one to totalefforts and LearnEnglishActivity.total_answers; a right one
	 * also adds to correctefforts and totalcorrectanswers. From 5/7, a right answer shows 6/8 and
	 * a wrong one 5/8.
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
		setContentView(R.layout.quiztv);
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		mute = settings.getInt("mute", 1);
		// One Toast is reused for every wrong answer; onClick gives it a newly inflated view each
		// time.
		toast = new Toast(getApplicationContext());
		localVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		// The three answer buttons. makeround fills them in this order, and getCorrectAnswer maps
		// placements 0, 1 and 2 to the same three ids.
		Button option1 = (Button) findViewById(R.id.textViewDict4_3);
		Button option2 = (Button) findViewById(R.id.textViewDict4_4);
		Button option3 = (Button) findViewById(R.id.textViewDict4_5);
		option1.setOnClickListener(this);
		option2.setOnClickListener(this);
		option3.setOnClickListener(this);
		// Empties the list so it holds exactly the 49 entries added below.
		rounds.clear();
		String question = "What does your heart pump?";
		String answer = "blood";
		String option2s = "water";
		String option3s = "wine";

		// makeround shows index 1 and onClick writes index 0 back after a right answer; every
		// entry here puts the same question in both.
		String a[] = new String[5];
		a[0] = question;
		a[1] = question;
		a[2] = answer;
		a[3] = option2s;
		a[4] = option3s;
		rounds.add(a);

		question = "Which is the nearest star?";
		answer = "Sun";
		option2s = "Sirius";
		option3s = "Procyon";
		a = new String[5];
		a[0] = question;
		a[1] = question;
		a[2] = answer;
		a[3] = option2s;
		a[4] = option3s;
		rounds.add(a);

		question = "Which is heavier, gold or silver?";
		answer = "gold";
		option2s = "silver";
		option3s = "the same";
		a = new String[5];
		a[0] = question;
		a[1] = question;
		a[2] = answer;
		a[3] = option2s;
		a[4] = option3s;
		rounds.add(a);

		question = "How many sides does a triangle have?";
		answer = "three";
		option2s = "two";
		option3s = "four";
		a = new String[5];
		a[0] = question;
		a[1] = question;
		a[2] = answer;
		a[3] = option2s;
		a[4] = option3s;
		rounds.add(a);

		// The padding spaces in some questions are part of the text and are shown as written.
		question = "         What is H2O?     ";
		answer = "water";
		option2s = "air";
		option3s = "oil";
		a = new String[5];
		a[0] = question;
		a[1] = question;
		a[2] = answer;
		a[3] = option2s;
		a[4] = option3s;
		rounds.add(a);

		question = "How many legs does a butterfly have?";
		answer = "six";
		option2s = "seven";
		option3s = "four";
		a = new String[5];
		a[0] = question;
		a[1] = question;
		a[2] = answer;
		a[3] = option2s;
		a[4] = option3s;
		rounds.add(a);

		question = "      Which is bigger?    ";
		answer = "ocean";
		option2s = "sea";
		option3s = "lake";
		a = new String[5];
		a[0] = question;
		a[1] = question;
		a[2] = answer;
		a[3] = option2s;
		a[4] = option3s;
		rounds.add(a);

		question = "Which country has the most people?";
		answer = "China";
		option2s = "India";
		option3s = "Brazil";
		a = new String[5];
		a[0] = question;
		a[1] = question;
		a[2] = answer;
		a[3] = option2s;
		a[4] = option3s;
		rounds.add(a);

		question = "What is the capital of Norway?";
		answer = "Oslo";
		option2s = "Athens";
		option3s = "Stockholm";
		a = new String[5];
		a[0] = question;
		a[1] = question;
		a[2] = answer;
		a[3] = option2s;
		a[4] = option3s;
		rounds.add(a);

		question = "Which country has the biggest land area?";
		answer = "Russia";
		option2s = "China";
		option3s = "India";
		a = new String[5];
		a[0] = question;
		a[1] = question;
		a[2] = answer;
		a[3] = option2s;
		a[4] = option3s;
		rounds.add(a);

		question = " In which ocean is Hawaii? ";
		answer = "Pacific";
		option2s = "Atlantic";
		option3s = "Indian";
		a = new String[5];
		a[0] = question;
		a[1] = question;
		a[2] = answer;
		a[3] = option2s;
		a[4] = option3s;
		rounds.add(a);

		question = "What sport is played at Wimbledon?";
		answer = "Tennis";
		option2s = "Football";
		option3s = "Golf";
		a = new String[5];
		a[0] = question;
		a[1] = question;
		a[2] = answer;
		a[3] = option2s;
		a[4] = option3s;
		rounds.add(a);

		question = "The 2004 Olympic Games were held in...";
		answer = "Greece";
		option2s = "China";
		option3s = "Russia";
		a = new String[5];
		a[0] = question;
		a[1] = question;
		a[2] = answer;
		a[3] = option2s;
		a[4] = option3s;
		rounds.add(a);

		question = "Muhammad Ali was the world champion in...";
		answer = "boxing";
		option2s = "taekwondo";
		option3s = "kick boxing";
		a = new String[5];
		a[0] = question;
		a[1] = question;
		a[2] = answer;
		a[3] = option2s;
		a[4] = option3s;
		rounds.add(a);

		question = "Who developed the theory of relativity?";
		answer = "Einstein";
		option2s = "Neels Bohr";
		option3s = "Franklin";
		a = new String[5];
		a[0] = question;
		a[1] = question;
		a[2] = answer;
		a[3] = option2s;
		a[4] = option3s;
		rounds.add(a);

		question = "In which country is Mount Everest?";
		answer = "Nepal";
		option2s = "China";
		option3s = "India";
		a = new String[5];
		a[0] = question;
		a[1] = question;
		a[2] = answer;
		a[3] = option2s;
		a[4] = option3s;
		rounds.add(a);

		question = " The Sahara desert is in...";
		answer = "Africa";
		option2s = "Asia";
		option3s = "Europe";
		a = new String[5];
		a[0] = question;
		a[1] = question;
		a[2] = answer;
		a[3] = option2s;
		a[4] = option3s;
		rounds.add(a);

		question = "The longest river in the world";
		answer = "Nile";
		option2s = "Amazon";
		option3s = "Volga";
		a = new String[5];
		a[0] = question;
		a[1] = question;
		a[2] = answer;
		a[3] = option2s;
		a[4] = option3s;
		rounds.add(a);

		question = "Which ocean is to the east of Africa?";
		answer = "Indian";
		option2s = "Atlantic";
		option3s = "Pacific";
		a = new String[5];
		a[0] = question;
		a[1] = question;
		a[2] = answer;
		a[3] = option2s;
		a[4] = option3s;
		rounds.add(a);

		question = "The longest running race in the Olympics";
		answer = "marathon";
		option2s = "pentathlon";
		option3s = "triathlon";
		a = new String[5];
		a[0] = question;
		a[1] = question;
		a[2] = answer;
		a[3] = option2s;
		a[4] = option3s;
		rounds.add(a);

		question = "Ferrari cars are built in...";
		answer = "Italy";
		option2s = "Germany";
		option3s = "France";
		a = new String[5];
		a[0] = question;
		a[1] = question;
		a[2] = answer;
		a[3] = option2s;
		a[4] = option3s;
		rounds.add(a);

		question = "What is the capital of the USA?";
		answer = "Washington";
		option2s = "New York";
		option3s = "Los Angeles";
		a = new String[5];
		a[0] = question;
		a[1] = question;
		a[2] = answer;
		a[3] = option2s;
		a[4] = option3s;
		rounds.add(a);

		question = "How many continents are there?";
		answer = "seven";
		option2s = "three";
		option3s = "eight";
		a = new String[5];
		a[0] = question;
		a[1] = question;
		a[2] = answer;
		a[3] = option2s;
		a[4] = option3s;
		rounds.add(a);

		question = " How many oceans are there? ";
		answer = "five";
		option2s = "six";
		option3s = "seven";
		a = new String[5];
		a[0] = question;
		a[1] = question;
		a[2] = answer;
		a[3] = option2s;
		a[4] = option3s;
		rounds.add(a);

		question = "Which is the smallest continent?";
		answer = "Australia";
		option2s = "Europe";
		option3s = "Asia";
		a = new String[5];
		a[0] = question;
		a[1] = question;
		a[2] = answer;
		a[3] = option2s;
		a[4] = option3s;
		rounds.add(a);

		question = "Which country has used nuclear weapons?";
		answer = "USA";
		option2s = "Japan";
		option3s = "Germany";
		a = new String[5];
		a[0] = question;
		a[1] = question;
		a[2] = answer;
		a[3] = option2s;
		a[4] = option3s;
		rounds.add(a);

		question = "The most populous country in the world";
		answer = "China";
		option2s = "India";
		option3s = "Russia";
		a = new String[5];
		a[0] = question;
		a[1] = question;
		a[2] = answer;
		a[3] = option2s;
		a[4] = option3s;
		rounds.add(a);

		question = "It is known as the 'Roof of the World'";
		answer = "Tibet";
		option2s = "Arctic";
		option3s = "China";
		a = new String[5];
		a[0] = question;
		a[1] = question;
		a[2] = answer;
		a[3] = option2s;
		a[4] = option3s;
		rounds.add(a);

		question = " Where is the Effel Tower? ";
		answer = "Paris";
		option2s = "Rome";
		option3s = "London";
		a = new String[5];
		a[0] = question;
		a[1] = question;
		a[2] = answer;
		a[3] = option2s;
		a[4] = option3s;
		rounds.add(a);

		question = "If you add red to blue you get";
		answer = "purple";
		option2s = "green";
		option3s = "yellow";
		a = new String[5];
		a[0] = question;
		a[1] = question;
		a[2] = answer;
		a[3] = option2s;
		a[4] = option3s;
		rounds.add(a);

		question = "The author of Romeo and Juliet ";
		answer = "Shakespeare";
		option2s = "Dickens";
		option3s = "Twain";
		a = new String[5];
		a[0] = question;
		a[1] = question;
		a[2] = answer;
		a[3] = option2s;
		a[4] = option3s;
		rounds.add(a);

		question = "What is the capital of Greece?";
		answer = "Athens";
		option2s = "Patras";
		option3s = "Volos";
		a = new String[5];
		a[0] = question;
		a[1] = question;
		a[2] = answer;
		a[3] = option2s;
		a[4] = option3s;
		rounds.add(a);

		question = "  The tallest land animal  ";
		answer = "Giraffe";
		option2s = "Elephant";
		option3s = "Rhino";
		a = new String[5];
		a[0] = question;
		a[1] = question;
		a[2] = answer;
		a[3] = option2s;
		a[4] = option3s;
		rounds.add(a);

		question = "Who invented the electric Lamp?";
		answer = "Edison";
		option2s = "Franklin";
		option3s = "Nobel";
		a = new String[5];
		a[0] = question;
		a[1] = question;
		a[2] = answer;
		a[3] = option2s;
		a[4] = option3s;
		rounds.add(a);

		question = "Who invented the safety Razor? ";
		answer = "Gillette";
		option2s = "Franklin";
		option3s = "Diesel";
		a = new String[5];
		a[0] = question;
		a[1] = question;
		a[2] = answer;
		a[3] = option2s;
		a[4] = option3s;
		rounds.add(a);

		question = "Who invented the Pasteurization?";
		answer = "Pasteur";
		option2s = "Bohr";
		option3s = "Curie";
		a = new String[5];
		a[0] = question;
		a[1] = question;
		a[2] = answer;
		a[3] = option2s;
		a[4] = option3s;
		rounds.add(a);

		question = "Who wrote the book 'Thumbelina'?";
		answer = "Andersen";
		option2s = "Dickens";
		option3s = "Verne";
		a = new String[5];
		a[0] = question;
		a[1] = question;
		a[2] = answer;
		a[3] = option2s;
		a[4] = option3s;
		rounds.add(a);

		question = "Who wrote the book 'Peter Pan'?";
		answer = "Barrie";
		option2s = "Twain";
		option3s = "Dickens";
		a = new String[5];
		a[0] = question;
		a[1] = question;
		a[2] = answer;
		a[3] = option2s;
		a[4] = option3s;
		rounds.add(a);

		question = "Who wrote the book 'Don Quixote'?";
		answer = "Cervantes";
		option2s = "Verne";
		option3s = "El Greco";
		a = new String[5];
		a[0] = question;
		a[1] = question;
		a[2] = answer;
		a[3] = option2s;
		a[4] = option3s;
		rounds.add(a);

		question = " What is the largest mammal? ";
		answer = "Blue Whale";
		option2s = "Elephant";
		option3s = "Camel";
		a = new String[5];
		a[0] = question;
		a[1] = question;
		a[2] = answer;
		a[3] = option2s;
		a[4] = option3s;
		rounds.add(a);

		question = "The biggest desert in the world";
		answer = "Sahara";
		option2s = "Safari";
		option3s = "Thar";
		a = new String[5];
		a[0] = question;
		a[1] = question;
		a[2] = answer;
		a[3] = option2s;
		a[4] = option3s;
		rounds.add(a);

		question = " The capital of Italy is...";
		answer = "Rome";
		option2s = "Paris";
		option3s = "London";
		a = new String[5];
		a[0] = question;
		a[1] = question;
		a[2] = answer;
		a[3] = option2s;
		a[4] = option3s;
		rounds.add(a);

		question = "It is called the Red Planet";
		answer = "Mars";
		option2s = "Jupiter";
		option3s = "Venus";
		a = new String[5];
		a[0] = question;
		a[1] = question;
		a[2] = answer;
		a[3] = option2s;
		a[4] = option3s;
		rounds.add(a);

		question = "The first man to walk on the Moon";
		answer = "Armstrong";
		option2s = "Aldrin";
		option3s = "Gagarin";
		a = new String[5];
		a[0] = question;
		a[1] = question;
		a[2] = answer;
		a[3] = option2s;
		a[4] = option3s;
		rounds.add(a);

		question = "    Zebras live in...    ";
		answer = "Africa";
		option2s = "Asia";
		option3s = "Europe";
		a = new String[5];
		a[0] = question;
		a[1] = question;
		a[2] = answer;
		a[3] = option2s;
		a[4] = option3s;
		rounds.add(a);

		question = " Who invented Typography? ";
		answer = "Gutenberg";
		option2s = "Galileo";
		option3s = "Kepler";
		a = new String[5];
		a[0] = question;
		a[1] = question;
		a[2] = answer;
		a[3] = option2s;
		a[4] = option3s;
		rounds.add(a);

		question = "The Gods of Olympus were...";
		answer = "twelve";
		option2s = "ten";
		option3s = "eleven";
		a = new String[5];
		a[0] = question;
		a[1] = question;
		a[2] = answer;
		a[3] = option2s;
		a[4] = option3s;
		rounds.add(a);

		question = "He was known as the 'Dessert Fox'";
		answer = "Rommel";
		option2s = "Patton";
		option3s = "Bradley";
		a = new String[5];
		a[0] = question;
		a[1] = question;
		a[2] = answer;
		a[3] = option2s;
		a[4] = option3s;
		rounds.add(a);

		question = " The capital of China is...";
		answer = "Beijing";
		option2s = " Shanghai";
		option3s = "Tokyo";
		a = new String[5];
		a[0] = question;
		a[1] = question;
		a[2] = answer;
		a[3] = option2s;
		a[4] = option3s;
		rounds.add(a);

		// roundOfPlay is still 0 here, so makeround shuffles the list before showing the first
		// question.
		makeround(roundOfPlay);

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
			// player before the first sound, or one already released, throws and is skipped.
			try {
				mediaPlayer.stop();
				mediaPlayer.release();
			} catch (Exception e) {
			}
			((TextView) findViewById(R.id.textViewDict4_2)).setText(rounds.get(roundOfPlay)[0]);
			// With mute at 1 the applause plays; otherwise the device vibrates for 100 ms.
			if (mute == 1) {
				try {
					mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.applause);
					mediaPlayer.start();
				} catch (Exception e) {
				}
			} else
				localVibrator.vibrate(100);

			// This counts before the timer starts; the nextRound guard then blocks further clicks,
			// so one question cannot be scored as right twice.
			changescore(true);
			// After 1 s move to the next question.
			nextRound = new CountDownTimer(1000, 100) {
				public void onTick(long millisUntilFinished) {
				}

				public void onFinish() {
					// Cleared before makeround runs, so clicks are accepted again once the next
					// question is shown.
					nextRound = null;
					roundOfPlay++;
					// Indexes 0 to 48 cover the 49 questions. After the 49th right answer
					// roundOfPlay reaches 49, is reset to 0 with a restart message, and
					// makeround(0) reshuffles for a new pass.
					if (roundOfPlay <= 48)
						makeround(roundOfPlay);
					else {
						roundOfPlay = 0;
						Toast.makeText(getApplicationContext(), R.string.restart, Toast.LENGTH_SHORT).show();
						makeround(roundOfPlay);
					}
				}
			};
			nextRound.start();
		}

		else {
			// Same release step as the right-answer branch; a missing or released player throws
			// and the catch skips it.
			try {
				mediaPlayer.stop();
				mediaPlayer.release();
			} catch (Exception e) {
			}
			// Unlike the right-answer branch, this creation is not wrapped in a try.
			if (mute == 1) {
				mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wrong);
				mediaPlayer.start();
			}
			// The question stays on screen for another try, and each miss still raises the total.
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

	/**
	 * The parameter shadows the field of the same name, so the fallback below resets both to keep
	 * them in step.
	 */
	public void makeround(int roundOfPlay) {
		try {
			// Shuffles only at index 0, which happens on the first call and at the start of each
			// new pass, so the order holds fixed within a pass.
			if (roundOfPlay == 0)
				Collections.shuffle(rounds);
			Random ran = new Random();
			String question[];
			TextView questionView = (TextView) findViewById(R.id.textViewDict4_2);
			// An index outside the list lands in this catch, which falls back to round 0 without
			// reshuffling.
			try {
				question = rounds.get(roundOfPlay);
				questionView.setText(question[1]);
			} catch (Exception e) {
				this.roundOfPlay = 0;
				roundOfPlay = 0;
				question = rounds.get(roundOfPlay);
				questionView.setText(question[1]);
			}
			// rand chooses which of the three buttons gets the right answer, each with odds of one
			// in three.
			int rand = ran.nextInt(3);
			correctanswer = getCorrectAnswer(rand);
			Button option1 = (Button) findViewById(R.id.textViewDict4_3);
			Button option2 = (Button) findViewById(R.id.textViewDict4_4);
			Button option3 = (Button) findViewById(R.id.textViewDict4_5);
			// The right answer, index 2, goes to button rand: the first for 0, the second for 1,
			// the third for 2, as getCorrectAnswer maps them. The wrong answers rotate through the
			// other two buttons.
			if (rand == 0) {
				option1.setText(rounds.get(roundOfPlay)[2]);
				option2.setText(rounds.get(roundOfPlay)[3]);
				option3.setText(rounds.get(roundOfPlay)[4]);
			} else if (rand == 1) {
				option1.setText(rounds.get(roundOfPlay)[4]);
				option2.setText(rounds.get(roundOfPlay)[2]);
				option3.setText(rounds.get(roundOfPlay)[3]);
			} else if (rand == 2) {
				option1.setText(rounds.get(roundOfPlay)[3]);
				option2.setText(rounds.get(roundOfPlay)[4]);
				option3.setText(rounds.get(roundOfPlay)[2]);
			}
		} catch (Exception e) {
			// Any other failure shows the crash message, logs the trace and closes the activity.
			Toast.makeText(getApplicationContext(), R.string.crash, Toast.LENGTH_SHORT).show();
			e.printStackTrace();
			this.finish();
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
		// mediaPlayer is null until a sound has played, so stop() can throw here; the empty catch
		// absorbs that.
		try {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		} catch (Exception e) {
		}
	}

	/**
	 * The local correctanswer shadows the field, which only the caller sets from the return value.
	 * Placement 0 gives textViewDict4_3, 1 gives textViewDict4_4, 2 gives textViewDict4_5, and any
	 * other number falls back to the first button.
	 */
	public int getCorrectAnswer(int placement) {
		int correctanswer = R.id.textViewDict4_3;
		if (placement == 0)
			correctanswer = R.id.textViewDict4_3;
		else if (placement == 1)
			correctanswer = R.id.textViewDict4_4;
		else if (placement == 2)
			correctanswer = R.id.textViewDict4_5;
		return correctanswer;
	}
}
