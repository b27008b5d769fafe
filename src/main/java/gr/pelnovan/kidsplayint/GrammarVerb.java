/*
 * Runs the same 18-round tapping quiz with its own sentences: each round spreads a sentence over
 * three text views, and the view picked by that round's alCorrect entry is the only right tap.
 * onCreate loads the four parallel lists and shows round 0 through makeround, which sets
 * correctanswer for onClick to compare against. A right tap gives applause or a vibration, adds to
 * the score and, after a one-second timer, moves on a round, going back to round 0 after round 17.
 * onPause saves the correct and total counts to shared preferences and onResume loads them, using
 * the same keys as GrammarNoun, so the two quizzes show one running score.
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

public class GrammarVerb extends Activity implements View.OnClickListener{

	/**
	 * This file name and the score keys below are the same ones GrammarNoun uses, so each screen
	 * picks up the other's saved counts.
	 */
	String PREFS_NAME = "kidsplayintPrefsFile";
	MediaPlayer mediaPlayer;
	Toast toast;
	/**
	 * Set from the "mute" preference. A value of 1 turns the sounds on; any other value makes a
	 * right answer vibrate and a wrong answer silent.
	 */
	int mute = 1;
	private Vibrator localVibrator;
	/**
	 * Entry i of each of the four lists belongs to round i. All four must stay at 18 entries,
	 * because onClick wraps after index 17 and makeround reads the same index from each list.
	 */
	ArrayList<String> leadPhrases = new ArrayList<String>(18);
	ArrayList<String> middlePhrases = new ArrayList<String>(18);
	ArrayList<String> endPhrases = new ArrayList<String>(18);
	/**
	 * Holds 0, 1 or 2 for each round to name the right view: first, middle or last.
	 */
	ArrayList<Integer> alCorrect = new ArrayList<Integer>(18);
	int roundOfPlay = 0;
	/**
	 * View id of the right text view for the round on screen, updated by makeround.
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
		// Stops a pending round change, whose onFinish would otherwise touch this activity's views
		// after it is destroyed.
		if (nextRound != null) nextRound.cancel();
		unbindDrawables(findViewById(R.id.RootView));
		System.gc();
	}

	@Override
	protected void onPause() {
		super.onPause();
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// Both counts are written under shared keys, so the totals survive leaving this screen and
		// are read by whichever quiz resumes next.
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
		// Loaded values overwrite the fields, so the score on screen continues from the last save
		// instead of starting at zero.
		correctefforts = tempcorrectefforts;
		totalefforts = temptotalefforts;
		TextView score = (TextView) findViewById(R.id.textViewScore);
		score.setText(getString(R.string.highscore) +" "+  highscore);		
	}

	/**
	 * Recursive: a background's callback is cleared before its group is emptied, and each child is
	 * visited before removeAllViews detaches it.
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
	 * A tap always raises the total by one, and only a right tap raises the correct count, both
	 * here and in the static counters of LearnEnglishActivity. For example, 5/6 becomes 6/7 after
	 * a right tap and 5/7 after a wrong one.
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
		setContentView(R.layout.grammarengverbs);
		
		//restore preferences
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		// Without a saved value this is 1, so sounds are on by default.
		mute = settings.getInt("mute", 1);
		
		// This single Toast is given a freshly inflated view on each wrong answer and then
		// cancelled by a short timer.
		toast = new Toast(getApplicationContext());
		localVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		
		TextView textViewLead = (TextView) findViewById(R.id.textViewGram1);
		TextView textViewMiddle = (TextView) findViewById(R.id.textViewGram2);
		TextView textViewEnd = (TextView) findViewById(R.id.textViewGram3);
		
		// Each sentence part acts as an answer button, and onClick compares only the tapped view's
		// id.
		textViewLead.setOnClickListener(this);		
		textViewMiddle.setOnClickListener(this);		
		textViewEnd.setOnClickListener(this);
		
		//Fill in the ArrayLists with all exercises
		leadPhrases.clear();
		leadPhrases.add("I");
		leadPhrases.add("I");
		leadPhrases.add(" Close ");
		leadPhrases.add("The car");
		leadPhrases.add("School");
		leadPhrases.add(" Catch ");
		leadPhrases.add("Let's");
		leadPhrases.add(" Open ");
		leadPhrases.add(" Jump ");
		leadPhrases.add(" Look ");
		leadPhrases.add(" Climb ");
		leadPhrases.add("I");
		leadPhrases.add(" Look ");
		leadPhrases.add("I ");
		leadPhrases.add(" Run ");
		leadPhrases.add(" Listen ");
		leadPhrases.add("He");
		leadPhrases.add(" Watch ");

		middlePhrases.clear();
		middlePhrases.add(" think ");
		middlePhrases.add(" eat ");
		middlePhrases.add("the");
		middlePhrases.add(" moved ");
		middlePhrases.add(" started ");
		middlePhrases.add("the");
		middlePhrases.add(" sing ");
		middlePhrases.add("the");
		middlePhrases.add("over the ");
		middlePhrases.add("at the");
		middlePhrases.add("to the ");
		middlePhrases.add(" sleep ");
		middlePhrases.add("out the ");
		middlePhrases.add("often");
		middlePhrases.add("fast");
		middlePhrases.add("carefully");
		middlePhrases.add(" gave ");
		middlePhrases.add("your ");
		
		endPhrases.clear();
		endPhrases.add("about it a lot.");
		endPhrases.add("3 meals a day.");		
		endPhrases.add(" gate.");		
		endPhrases.add("fast.");		
		endPhrases.add("early.");		
		endPhrases.add(" ball. ");		
		endPhrases.add("a song.");		
		endPhrases.add(" door. ");		
		endPhrases.add("fence.");		
		endPhrases.add(" moon. ");		
		endPhrases.add("top."); 		
		endPhrases.add("in my room. ");		
		endPhrases.add("window.");		
		endPhrases.add(" laugh. ");		
		endPhrases.add("!");			
		endPhrases.add(".");		
		endPhrases.add("me a book.");		
		endPhrases.add("step.");

		
		alCorrect.clear();
		alCorrect.add(1);
		alCorrect.add(1);
		alCorrect.add(0);
		alCorrect.add(1);
		alCorrect.add(1);
		alCorrect.add(0);
		alCorrect.add(1);
		alCorrect.add(0);
		alCorrect.add(0);
		alCorrect.add(0);
		alCorrect.add(0);
		alCorrect.add(1);
		alCorrect.add(0);
		// Traced for round 13: the parts are "I ", "often" and " laugh. " with index 2, so
		// getCorrectAnswer returns the third view's id.
		alCorrect.add(2);
		alCorrect.add(0);
		alCorrect.add(0);
		alCorrect.add(1);
		alCorrect.add(0);
		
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
				// The player is null on the first tap and after onStop, so the call can throw and
				// the catch ignores it. When a player exists, it is stopped and released before
				// the next sound replaces it.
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
			// While this timer is stored, onClick returns at once, so a right answer is counted
			// only once before the round moves on.
			nextRound = new CountDownTimer(1000, 100) {
				public void onTick(long millisUntilFinished) { }
				public void onFinish() 
				{
					// Reset before makeround so taps on the new round are accepted.
					nextRound = null;
					roundOfPlay++;
					// Rounds run from 0 to 17. The eighteenth right answer shows the restart
					// message and round 0 again, and the score is not reset.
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
			// A wrong tap keeps the same round; the toast shows the wrong icon and the retry text.
			image.setImageResource(R.drawable.ic_wrong);
			TextView text = (TextView) layout.findViewById(R.id.text);
			text.setText(R.string.again);
			toast.setGravity(Gravity.BOTTOM, 0, 10);
			toast.setDuration(Toast.LENGTH_LONG);
			toast.setView(layout);
			toast.show();
			// Hides the toast after about 700 ms instead of letting LENGTH_LONG run its full time.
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
	 * Sets the three texts from index round of the lists and maps that round's alCorrect entry to
	 * a view id. Any exception, such as an index past the lists' end, shows a crash message and
	 * finishes the activity.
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
			// Frees the player when the screen stops. The null left in the field makes the next
			// stop call in onClick throw into its catch instead of touching a released player.
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		catch(Exception e){}
	}

	/**
	 * Checks only for 0 and 1; every other value returns the third view's id.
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
