/*
 * Runs an 18-round tapping quiz in which each round splits a sentence across three text views, and
 * only the view named by that round's entry in alCorrect counts as right. onCreate fills four
 * parallel lists and shows round 0 through makeround, which also stores in correctanswer the view
 * id that onClick compares taps against. A right tap plays applause or vibrates, adds to the score
 * and starts a one-second timer that shows the next round, going back to round 0 after the last.
 * The correct and total counts are saved to shared preferences in onPause and read back in
 * onResume, under keys that GrammarVerb also uses, so the score shown carries on across both
 * quizzes.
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
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class GrammarNoun extends Activity implements View.OnClickListener{

	/**
	 * The settings and the running score are kept in this preferences file, and GrammarVerb uses
	 * the same file name and keys, so both screens read and write one score.
	 */
	String PREFS_NAME = "kidsplayintPrefsFile";
	MediaPlayer mediaPlayer;
	Toast toast;
	/**
	 * Read from the "mute" preference in onCreate. When it equals 1 the answer sounds play; for
	 * any other value a right answer vibrates instead and a wrong one is silent.
	 */
	int mute = 1;
	private Vibrator localVibrator;
	/**
	 * The four lists are parallel, so entry i of each describes round i. All four must hold the
	 * same count, 18, which is the count the round limit in onClick assumes.
	 */
	ArrayList<String> leadPhrases = new ArrayList<String>(18);
	ArrayList<String> middlePhrases = new ArrayList<String>(18);
	ArrayList<String> endPhrases = new ArrayList<String>(18);
	/**
	 * Each entry is 0, 1 or 2 and picks the view that holds the answer for that round;
	 * getCorrectAnswer turns it into a view id.
	 */
	ArrayList<Integer> alCorrect = new ArrayList<Integer>(18);
	/**
	 * Index into the four lists of the round now on screen, from 0 to 17.
	 */
	int roundOfPlay = 0;
	/**
	 * View id of the text view that counts as right in the current round, set by makeround; it is
	 * 0 until the first round is made.
	 */
	int correctanswer = 0;
	int totalefforts = 0;
	int correctefforts = 0;
	// the wait after a right answer; answers are not taken until it has brought the next round
	CountDownTimer nextRound;

	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		// Cancelled first so that a pending onFinish cannot call makeround on views that are about
		// to be torn down.
		if (nextRound != null) nextRound.cancel();
		// Drops the drawable callbacks and child views of the whole tree, so the destroyed
		// activity is not kept reachable through its views.
		unbindDrawables(findViewById(R.id.RootView));
		System.gc();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stores the running counts so that onResume, here or in GrammarVerb, can pick them up
		// again. commit writes them synchronously before the pause completes.
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("tempcorrectefforts", correctefforts);
		editor.putInt("temptotalefforts", totalefforts);
		editor.commit();
	}

	@Override
	protected void onResume() {
		super.onResume();
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		int tempcorrectefforts = settings.getInt("tempcorrectefforts", 0);
		int temptotalefforts = settings.getInt("temptotalefforts", 0);
		String highscore = String.valueOf(tempcorrectefforts) + "/" + String.valueOf(temptotalefforts);
		// The stored values replace the in-memory counts, so the zeros the fields start with last
		// only until the first onResume after onCreate.
		correctefforts = tempcorrectefforts;
		totalefforts = temptotalefforts;
		TextView score = (TextView) findViewById(R.id.textViewScore);
		score.setText(getString(R.string.highscore) +" "+  highscore);		
	}

	/**
	 * Walks the view tree depth first. Each background drawable loses its callback, and each
	 * group's children are handled before the group removes them all.
	 */
	private void unbindDrawables(View view) 
	{
		if (view.getBackground() != null) 
		{
			view.getBackground().setCallback(null);
		}
		if (view instanceof ViewGroup) 
		{
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) 
			{
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			}
			((ViewGroup) view).removeAllViews();
		}
	}
	/**
	 * Every answer adds one to the total, and only a right answer adds to the correct count, both
	 * here and in the static counters of LearnEnglishActivity. With 3/4 shown, a wrong tap shows
	 * 3/5 and a right tap shows 4/5.
	 */
	public void changescore(boolean correct)
	{

		if (correct)
		{
			totalefforts++;
			correctefforts++;
			LearnEnglishActivity.total_answers++;
			LearnEnglishActivity.totalcorrectanswers++;
			String highscore = String.valueOf(correctefforts) + "/" + String.valueOf(totalefforts);
			TextView score = (TextView) findViewById(R.id.textViewScore);
			score.setText(getString(R.string.highscore) +" "+  highscore);
		}
		else
		{
			totalefforts++;
			LearnEnglishActivity.total_answers++;
			String highscore = String.valueOf(correctefforts) + "/" + String.valueOf(totalefforts);
			TextView score = (TextView) findViewById(R.id.textViewScore);
			score.setText(getString(R.string.highscore) +" "+  highscore);
		}
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grammarengnouns);
		
		//restore preferences
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		// Defaults to 1, so sounds play until the preference holds some other value.
		mute = settings.getInt("mute", 1);
		
		// One Toast is reused for every wrong answer; onClick sets its view each time and cancels
		// it shortly after showing it.
		toast = new Toast(getApplicationContext());
		localVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		
		TextView textViewLead = (TextView) findViewById(R.id.textViewGram1);
		TextView textViewMiddle = (TextView) findViewById(R.id.textViewGram2);
		TextView textViewEnd = (TextView) findViewById(R.id.textViewGram3);
		
		// All three parts of the sentence are answer buttons, and onClick tells them apart only by
		// their view id.
		textViewLead.setOnClickListener(this);		
		textViewMiddle.setOnClickListener(this);		
		textViewEnd.setOnClickListener(this);
		
		//Fill in the ArrayLists with all exercises
		leadPhrases.clear();
		leadPhrases.add("Winter ");
		leadPhrases.add("The");
		leadPhrases.add("Close ");
		leadPhrases.add("The");
		leadPhrases.add("School ");
		leadPhrases.add("Catch ");
		leadPhrases.add("The");
		leadPhrases.add("Open ");
		leadPhrases.add("The");
		leadPhrases.add("Look ");
		leadPhrases.add("My");
		leadPhrases.add("I sleep ");
		leadPhrases.add("Where ");
		leadPhrases.add("This");
		leadPhrases.add("The");
		leadPhrases.add("How many");
		leadPhrases.add("These");
		leadPhrases.add("There are many ");

		middlePhrases.clear();
		middlePhrases.add("is very ");
		middlePhrases.add(" man ");
		middlePhrases.add("the");
		middlePhrases.add(" car ");
		middlePhrases.add("started ");
		middlePhrases.add("the");
		middlePhrases.add(" doctor ");
		middlePhrases.add("the");
		middlePhrases.add(" girl ");
		middlePhrases.add("at the");
		middlePhrases.add(" backpack ");
		middlePhrases.add("in my");
		middlePhrases.add("is the ");
		middlePhrases.add(" city ");
		middlePhrases.add(" flowers ");
		middlePhrases.add(" chairs ");
		middlePhrases.add(" pants ");
		middlePhrases.add(" animals ");
		
		endPhrases.clear();
		endPhrases.add("cold.");		
		endPhrases.add("was tall.");		
		endPhrases.add(" gate.");		
		endPhrases.add("moved fast.");		
		endPhrases.add("early.");		
		endPhrases.add(" ball. ");		
		endPhrases.add("worked fast.");		
		endPhrases.add(" door. ");		
		endPhrases.add("was happy.");		
		endPhrases.add(" moon. ");		
		endPhrases.add("is heavy.");		
		endPhrases.add(" room. ");		
		endPhrases.add("restaurant?");		
		endPhrases.add("is very big.");			
		endPhrases.add("are beautiful.");			
		endPhrases.add("do you have?");			
		endPhrases.add("are torn.");			
		endPhrases.add("here.");			

		
		alCorrect.clear();
		// Traced for round 0: the parts are "Winter ", "is very " and "cold." with index 0, so
		// only the first view counts as right.
		alCorrect.add(0);
		alCorrect.add(1);
		alCorrect.add(2);
		alCorrect.add(1);
		alCorrect.add(0);
		alCorrect.add(2);
		alCorrect.add(1);
		alCorrect.add(2);
		alCorrect.add(1);
		alCorrect.add(2);
		alCorrect.add(1);
		alCorrect.add(2);
		alCorrect.add(2);
		alCorrect.add(1);
		alCorrect.add(1);
		alCorrect.add(1);
		alCorrect.add(1);
		alCorrect.add(1);
		
		//Make the first round of the game
		makeround(roundOfPlay);


	}

	@Override
	public void onClick(View v) 
	{
		// the right answer was given; the next round is on its way
		if (nextRound != null) return;
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.toast_layout, (ViewGroup)findViewById(R.id.toast_layout_root));
		ImageView image = (ImageView) layout.findViewById(R.id.imageToast);
		if (v.getId() == correctanswer)
		{
			try
			{
				// mediaPlayer is null on the first tap and again after onStop, so this stop call
				// can throw and the catch swallows it. Otherwise the previous sound is stopped and
				// released before a new one is created.
				mediaPlayer.stop();
				mediaPlayer.release();
			}
			catch(Exception e){}

			if (mute == 1)
			{			
				try
				{
					mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.applause);
					mediaPlayer.start();
				}
				catch(Exception e){}
			}
			else
			{
				localVibrator.vibrate(100);			
			}
			changescore(true);
			// Keeping the timer in the field makes onClick ignore taps until it finishes, so one
			// right answer cannot score twice or skip a round.
			nextRound = new CountDownTimer(1000, 100) {
				public void onTick(long millisUntilFinished) { }
				public void onFinish() 
				{
					// Cleared before the round changes, so taps are accepted again for the round
					// about to be shown.
					nextRound = null;
					roundOfPlay++;
					// 17 is the last index of the 18-entry lists. After it the game shows a
					// restart message and starts again at round 0, and the score is kept.
					if (roundOfPlay <= 17)
					{		
						makeround(roundOfPlay);
					}
					else
					{
						roundOfPlay = 0;
						Toast.makeText(getApplicationContext(), R.string.restart, Toast.LENGTH_SHORT).show();
						makeround(roundOfPlay);
					}
				}
			}.start();

		}
		else
		{
			try
			{
				mediaPlayer.stop();
				mediaPlayer.release();
			}
			catch(Exception e){}

			if (mute == 1)
			{
				mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wrong);
				mediaPlayer.start();
			}
			changescore(false);
			// On a wrong answer the round stays the same, and the custom toast shows a wrong icon
			// with the retry text.
			image.setImageResource(R.drawable.ic_wrong);
			TextView text = (TextView) layout.findViewById(R.id.text);
			text.setText(R.string.again);
			toast.setGravity(Gravity.BOTTOM, 0, 10);
			toast.setDuration(Toast.LENGTH_LONG);
			toast.setView(layout);
			toast.show();
			// Cancels the LENGTH_LONG toast after about 700 ms, so the message stays up for less
			// than a second.
			new CountDownTimer(700, 100) {
				public void onTick(long millisUntilFinished) { }
				public void onFinish() 
				{
					toast.cancel();
				}
			}.start();
		}
	}

	/**
	 * Shows the three parts of round round and records which view is right. An index outside the
	 * lists lands in the catch, which shows a crash message and closes the activity.
	 */
	public void makeround(int round)
	{
		try
		{
			TextView textViewLead = (TextView) findViewById(R.id.textViewGram1);
			TextView textViewMiddle = (TextView) findViewById(R.id.textViewGram2);
			TextView textViewEnd = (TextView) findViewById(R.id.textViewGram3);
			
			textViewLead.setText(leadPhrases.get(round));
			textViewMiddle.setText(middlePhrases.get(round));
			textViewEnd.setText(endPhrases.get(round));

			correctanswer = getCorrectAnswer(alCorrect.get(round));
		}
		catch(Exception e)
		{
			Toast.makeText(getApplicationContext(), R.string.crash, Toast.LENGTH_SHORT).show();
			e.printStackTrace();
			finish();
		}	
	}

	@Override
	protected void onStop() {
		super.onStop();
		try
		{
			// Releases any sound still held once the screen is no longer visible. Setting the
			// field to null makes the next stop call in onClick fail into its catch, so the
			// released player is not used again.
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		catch(Exception e){}
	}

	/**
	 * Only 0 and 1 are tested, so any other value selects the third view.
	 */
	public int getCorrectAnswer(int index)
	{
		if (index == 0)
		{
			return R.id.textViewGram1;
		}
		else if (index == 1)
		{
			return R.id.textViewGram2;
		}
		else
		{
			return R.id.textViewGram3;
		}
	}
}
