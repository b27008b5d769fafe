/*
 * Runs a twelve-round fill-in exercise: each prompt from al has a blank, and the player taps one
 * of two article choices, "της" or "τις". onCreate fills three parallel lists and calls makeround.
 * makeround shows the prompt, puts the correct article from alCorrectLetter in a random one of the
 * two views, and stores that view's id in correctanswer. onClick compares the tapped id with
 * correctanswer: a match shows the completed phrase, gives applause or a vibration, scores, and
 * starts nextRound to advance; a miss plays a sound, scores and flashes a toast. Nothing is saved,
 * so each new instance starts at round 0 with a zero score.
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
import java.util.Random;

public class Dictation3 extends Activity implements OnClickListener
{
	/**
	 * Holds at most the last sound started; each new sound stops and releases the previous one
	 * first, and onStop releases and clears it.
	 */
	MediaPlayer mediaPlayer;
	String PREFS_NAME = "kidsplayintPrefsFile";
	/**
	 * 1, the default from preferences, means sound on; any other value means silent, where a right
	 * answer vibrates instead and a wrong one gives no feedback but the toast.
	 */
	int mute = 1;
	Toast toast;
	/**
	 * al, alCorrect and alCorrectLetter are parallel: index i of each belongs to the same round,
	 * so all three must keep the same order and twelve entries, matching the wrap limit of 11 in
	 * onClick.
	 */
	ArrayList<String> al = new ArrayList<String>(12);
	ArrayList<String> alCorrect = new ArrayList<String>(12);
	ArrayList<String> alCorrectLetter = new ArrayList<String>(12);
	int roundOfPlay = 0;
	private Vibrator localVibrator;
	/**
	 * Holds a view id, not a position: getCorrectAnswer turns the random slot into textViewDict3_3
	 * or textViewDict3_4, and onClick compares it with the tapped view's getId().
	 */
	int correctanswer = 0;
	int totalefforts = 0, correctefforts = 0;
	// the wait after a right answer; answers are not taken until it has brought the next round
	CountDownTimer nextRound;
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Cancelling keeps a pending onFinish from calling makeround after the view tree below has
		// been emptied.
		if (nextRound != null) nextRound.cancel();
		unbindDrawables(findViewById(R.id.RootView));
		System.gc();
	}
	
	/**
	 * Walks the view tree depth first, detaching each background drawable's callback and removing
	 * a group's children only after each child has been visited.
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
	 * true counts a correct answer and false a wrong one. Both update the per-screen tally
	 * and the shared totals in LearnEnglishActivity, then redraw the score as correct/total, e.g.
	 * 3/5.
	 */
	public void changescore(boolean correct)
	{
		if(correct)
		{
			totalefforts++;
			correctefforts++;
			LearnEnglishActivity.total_answers++;;
			LearnEnglishActivity.totalcorrectanswers++;
			TextView textViewScore = findViewById(R.id.textViewScore);
			textViewScore.setText(getString(R.string.highscore) + " " + correctefforts + "/"+ totalefforts);
		}
		else
		{
			totalefforts++;
			LearnEnglishActivity.total_answers++;;
			TextView textViewScore = findViewById(R.id.textViewScore);
			textViewScore.setText(getString(R.string.highscore) + " " + correctefforts + "/"+ totalefforts);
		}
	}
	
	
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.dictation3);
		
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		mute = settings.getInt("mute", 1);
		
		toast = new Toast(getApplicationContext());
		localVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			
		TextView tv3 = (TextView)findViewById(R.id.textViewDict3_3);
		TextView tv4 = (TextView)findViewById(R.id.textViewDict3_4);
		
		tv3.setOnClickListener(this);
		tv4.setOnClickListener(this);
	
		
		al.clear();
		al.add("  _ ώρας ");
		al.add(" _ καμπάνες");
		al.add(" _ σκάλες");
		al.add(" _ εκκλησίας");
		al.add(" _ απαντήσεις");
		al.add(" _ συντροφιάς");
		al.add(" _ βροχής");
		al.add("  _ ώρες ");
		al.add(" _ ορχήστρας");
		al.add(" _ τάξης ");
		al.add(" _ ζωγραφιές");
		al.add(" _ σκιές ");
		
		
		
		alCorrect.clear();
		alCorrect.add("της ώρας");
		alCorrect.add("τις καμπάνες");
		alCorrect.add("τις σκάλες");
		alCorrect.add("της εκκλησίας");
		alCorrect.add("τις απαντήσεις");
		alCorrect.add("της συντροφιάς");
		alCorrect.add("της βροχής");
		alCorrect.add("τις ώρες");
		alCorrect.add("της ορχήστρας");
		alCorrect.add("της τάξης");
		alCorrect.add("τις ζωγραφιές");
		alCorrect.add("τις σκιές");
		
		
		
		alCorrectLetter.clear();
		alCorrectLetter.add("της");
		alCorrectLetter.add("τις");
		alCorrectLetter.add("τις");
		alCorrectLetter.add("της");
		alCorrectLetter.add("τις");
		alCorrectLetter.add("της");
		alCorrectLetter.add("της");
		alCorrectLetter.add("τις");
		alCorrectLetter.add("της");
		alCorrectLetter.add("της");
		alCorrectLetter.add("τις");
		alCorrectLetter.add("τις");
		
		
		// roundOfPlay is still 0 here, so every new instance begins with the first prompt.
		makeround(roundOfPlay);
		
	}
	
	public void onClick(View v)  
	{ 
		// the right answer was given; the next round is on its way
		if (nextRound != null) return;
		LayoutInflater inflater = getLayoutInflater();

		View layout = inflater.inflate(R.layout.toast_layout, 
		                               (ViewGroup) findViewById(R.id.toast_layout_root));
		ImageView image = (ImageView) layout.findViewById(R.id.imageToast);
		
		if (v.getId() == correctanswer)
		{
			try
			{
				// mediaPlayer is null before the first sound and after onStop; the exception that
				// stop() then throws is caught here, so the answer is still handled.
				mediaPlayer.stop();
				mediaPlayer.release();
			} catch (Exception e) {}
			
			TextView fillverse = (TextView)findViewById(R.id.textViewDict3_2);
			// Replaces the blank prompt with the completed phrase for the same index; for example,
			// round 1 shows "τις καμπάνες".
			fillverse.setText(alCorrect.get(roundOfPlay));
			
			if(mute == 1)
			{
				try
				{
					mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.applause);
					mediaPlayer.start();
				} catch (Exception e) {}
			}
			else
			{
				localVibrator.vibrate(100);
			}
			
			changescore(true);
			
			nextRound = new CountDownTimer(1000, 100)
			{
				public void onTick(long millisUntilFinished) {}

				public void onFinish()
				{
					nextRound = null;
					roundOfPlay++;
					// Indexes 0 to 11 are the twelve prompts; reaching 12 wraps to 0 with a
					// restart notice.
					if ((roundOfPlay) <= 11)
					{
						makeround(roundOfPlay);
					} else {
						roundOfPlay = 0;
						Toast.makeText(getApplicationContext(),
								R.string.restart,
								Toast.LENGTH_SHORT).show();
						makeround(roundOfPlay);
					}
				}
			};
			nextRound.start();
		}
		else 
		{
			try
			{
				mediaPlayer.stop();
				mediaPlayer.release();
			} catch (Exception e) {}
			
			if(mute == 1)
			{
				mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wrong);
				mediaPlayer.start();
			}
			
			changescore(false);
			
			image.setImageResource(R.drawable.ic_wrong);
			TextView text = (TextView) layout.findViewById(R.id.text);
			text.setText(R.string.again);
			
			toast.setGravity (Gravity.CENTER_VERTICAL, 0, 0);
			toast.setDuration (Toast.LENGTH_LONG);
			toast.setView (layout);
			toast.show(); 
			
			// Cancels the LENGTH_LONG toast after 700 ms so it only flashes; taps are still taken
			// meanwhile because nextRound stays null on a miss.
			new CountDownTimer(700, 100)
			{
			
				public void onTick(long millisUntilFinished) {}
			
				public void onFinish()
				{
					toast.cancel();
				}
			
			}.start();
		}
	}
	
	
	/**
	 * An index out of range for al resets play to round 0 rather than
	 * failing; any other exception ends the activity after a crash notice.
	 */
	public void makeround(int round)
	{
		try
		{
			TextView fillverse, answer1, answer2;
			String badsolution= "της";
			
			Random generator = new Random();		
			
			fillverse = (TextView)findViewById(R.id.textViewDict3_2);
			try
			{
				fillverse.setText(al.get(round));
			} catch (Exception e)
			{
				round = 0;
				roundOfPlay = 0;
				fillverse.setText(al.get(round));
			}
			
			// 0 puts the correct article in the first view and 1 puts it in the second.
			int randomanswers= generator.nextInt(2);
			
			correctanswer = getCorrectAnswer(randomanswers);
		
			answer1 = (TextView)findViewById(R.id.textViewDict3_3);
			answer2 = (TextView)findViewById(R.id.textViewDict3_4);
			
			// badsolution is always the other of the two articles. For "τις" it keeps its initial value
			// "της".
			if(alCorrectLetter.get(round).equals("της"))
			{
				badsolution = "τις";
			}
			
			if (randomanswers == 0)
			{
				// Example: round 1 has "τις", so badsolution keeps "της"; with randomanswers 0 the
				// first view reads " τις " and the second "της ", and correctanswer is
				// textViewDict3_3.
				answer1.setText(" " + alCorrectLetter.get(round) + " ");
				answer2.setText(badsolution + " ");
			}
			else if (randomanswers == 1)
			{
				answer1.setText(" " + badsolution + " ");
				answer2.setText(alCorrectLetter.get(round) + " ");
			}
			
		} catch (Exception e)
		{
			Toast.makeText(getApplicationContext(), R.string.crash, Toast.LENGTH_SHORT).show();
			e.printStackTrace();
			finish();
		}
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
		
		try
		{
			// After release the field is set to null, so the next stop() call in onClick throws
			// into its catch instead of reaching a released player.
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		} catch (Exception e) {}
	}
	
	
	public int getCorrectAnswer(int answerPosition )
	{
		// Any position other than 1, including 0, maps to the first answer view.
		int answer = R.id.textViewDict3_3;
		
		if (answerPosition == 1)
		{
			answer = R.id.textViewDict3_4;
		}
		return answer;
	}
	
}
