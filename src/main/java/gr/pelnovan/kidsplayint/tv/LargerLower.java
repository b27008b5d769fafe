/*
 * Runs a number-choice game: makeIt draws three distinct numbers from 0 to 99, sorts them, and
 * puts the largest (kind 0) or the smallest (any other kind) on one of three buttons chosen at
 * random, storing that button's id in correctanswer. onClick compares the tapped id with it, plays
 * a sound or vibrates, and updates the score through changescore. After a right answer a
 * one-second timer brings the next round, and taps are ignored until it finishes. The score is
 * saved to the temporary preference keys in onPause and restored in onResume, and each answer also
 * increments the static counters in LearnEnglishActivity.
 */
package gr.pelnovan.kidsplayint.tv;

import android.app.Activity;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import gr.pelnovan.kidsplayint.LearnEnglishActivity;
import gr.pelnovan.kidsplayint.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class LargerLower extends Activity implements View.OnClickListener {
    /**
     * Static, so it must be set before the activity is created: 0 asks for the larger number, any
     * other value asks for the smaller one, and both onCreate and makeIt read it.
     */
    public static int kind=0;
    Toast toast;
    private Vibrator localVibrator;
    String PREFS_NAME="kidsplayintPrefsFile";
    /**
     * 1 means sounds play; onCreate replaces it with the stored "mute" value, which defaults to 1.
     */
    int mute=1;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the pending timer stops its onFinish from calling makeIt after the views have
        // been torn down.
        if (nextRound != null) nextRound.cancel();
        unbindDrawables(findViewById(R.id.RootView));
        System.gc();

    }
    @Override
    protected void onPause()
    {
        super.onPause();
        // Persisting the running score lets it survive a pause; FrenchMain writes zeros to these
        // keys before launching any game.
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("tempcorrectefforts", correctefforts);
        editor.putInt("temptotalefforts", totalefforts);
        editor.commit();
    }
    @Override
    protected void onResume()
    {
        super.onResume();
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        int tempcorrectefforts = settings.getInt("tempcorrectefforts", 0);
        int temptotalefforts = settings.getInt("temptotalefforts", 0);
        String score=tempcorrectefforts+"/"+temptotalefforts;
        // Restores the fields as well as the text, so changescore continues from the saved counts.
        correctefforts=tempcorrectefforts;
        totalefforts=temptotalefforts;
        TextView scoreTextView= (TextView) findViewById(R.id.textViewScore);
		scoreTextView.setText (getString(R.string.highscore)+" "+score);
        
    }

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
     * Holds a view id (textView2, textView3 or textView4), not a number; onClick compares it with
     * the tapped view's id.
     */
    int correctanswer=0;
    ArrayList<Integer> numbers= new ArrayList<Integer>(3);
    /**
     * Maps a position from 0 to 2 onto the three buttons from left to right; any other value falls
     * back to textView3, although makeIt only passes 0, 1 or 2.
     */
    public int getCorrectAnswer(int random)
    {
    	if (random==0)
    		return R.id.textView2;
    	if (random==1)
    		return R.id.textView3;
    	if (random==2)
    		return R.id.textView4;
    	else
    		return R.id.textView3;

    }
    int totalefforts = 0;
	int correctefforts = 0;
	// the wait after a right answer; answers are not taken until it has brought the next round
	CountDownTimer nextRound;

    /**
     * Example: at 3/4 a right answer shows 4/5 and a wrong one shows 3/5; the static totals rise
     * in step and are folded into preferences later by FrenchMain.savescore.
     */
    public void changescore(boolean correct) {
  	  
  	  if (correct)
  	  {
  		  totalefforts++;
  		  correctefforts++;
  		  LearnEnglishActivity.total_answers++;
		  LearnEnglishActivity.totalcorrectanswers++;
		  TextView scoreTextView= (TextView) findViewById(R.id.textViewScore);
  		  scoreTextView.setText(getString(R.string.highscore) + " "+correctefforts + "/" + totalefforts);
  	  }
  	  else if (!correct)
  	  {
  		  totalefforts++;
  		  LearnEnglishActivity.total_answers++;
  		  TextView scoreTextView= (TextView) findViewById(R.id.textViewScore);
  		  scoreTextView.setText(getString(R.string.highscore) + " "+correctefforts + "/" + totalefforts);
  	  }

       }
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.largerlowertv);
      SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
      mute = settings.getInt("mute", 1);
        Button button = (Button) findViewById(R.id.textView3);
        // Register the onClick listener with the implementation above
        button.setOnClickListener(this);
        button = (Button) findViewById(R.id.textView2);
        // Register the onClick listener with the implementation above
        button.setOnClickListener(this);
        button = (Button) findViewById(R.id.textView4);
        // Register the onClick listener with the implementation above
        button.setOnClickListener(this);
        
        TextView instruction=(TextView) findViewById(R.id.textView1);
        if (kind==0)
        	instruction.setText(R.string.larger);
        else
        	instruction.setText(R.string.smaller);
     			// A single Toast is created here and reused for every wrong-answer popup, so
     			// cancelling it in onClick always refers to the one on screen.
     			toast = new Toast(getApplicationContext());
     			localVibrator =(Vibrator) getSystemService(VIBRATOR_SERVICE);
        makeIt();
    }
    @Override
    protected void onStop() {
      super.onStop();
        try
        {
			// The player may be null or already released, so the exception is swallowed.
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer=null;
        }
        catch (Exception e) {
		}
    }
    MediaPlayer mediaPlayer;
	@Override
	public void onClick(View v) {
		// the right answer was given; the next round is on its way
		if (nextRound != null) return;
		// Inflate the layout from /res/layout/toast_layout.xml
		View layout = getLayoutInflater().inflate(R.layout.toast_layout,
				(ViewGroup) findViewById(R.id.toast_layout_root));
		ImageView myImage = (ImageView) layout.findViewById(R.id.imageToast);
		if (v.getId()==correctanswer)
		{
			try
			{
				// Stops any sound still playing before a new one starts; the catch covers a null
				// or released player.
				mediaPlayer.stop();
				mediaPlayer.release();
			}
			catch (Exception e) {
			}
			if (mute==1)
			{
					try
					{
					mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.applause);
					   mediaPlayer.start();
					}
					catch (Exception e) {
					}
			}
				else
				localVibrator.vibrate(100);
			changescore(true);
			// One second with 100 ms ticks that do nothing; only onFinish matters.
			nextRound = new CountDownTimer(1000, 100) {

  		     public void onTick(long millisUntilFinished) {
           
  		     }

  		     public void onFinish() {
  		    	// Cleared before makeIt so taps are accepted again for the new round.
  		    	nextRound = null;
  		    	makeIt(); 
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
			catch (Exception e) {
			}
			if (mute==1)
			{
					// Unlike the applause branch, this create and start are not wrapped in a try.
					mediaPlayer=MediaPlayer.create(getApplicationContext(), R.raw.wrong);
						mediaPlayer.start();
			}
			changescore(false);
			myImage.setImageResource(R.drawable.ic_wrong);
			TextView text= (TextView) layout.findViewById(R.id.text);
			text.setText(R.string.again);
			toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
			 toast.setDuration(Toast.LENGTH_LONG);
			toast.setView(layout);
			toast.show();
			// Cancels the LENGTH_LONG toast after 700 ms, so the wrong-answer popup stays up for a
			// short time only.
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
		try
		{
			Random rand = new Random();

      		int number1=0;
      		// number1 is redrawn until it is nonzero, so it lies in 1 to 99, while the other two
      		// can be 0; the loops below make all three distinct.
      		while (number1==0)
      			number1 = rand.nextInt(100);
      		int number2 = rand.nextInt(100);
      		while (number2==number1)
      			number2 = rand.nextInt(100);
      		int number3 = rand.nextInt(100);
      		while (number3==number1 || number3==number2) 
      			number3 = rand.nextInt(100);
      		numbers.clear();
      		numbers.add(number1);
      		numbers.add(number2);
      		numbers.add(number3);
      		// Ascending order puts the smallest number at index 0 and the largest at index 2, so
      		// the branches below can place the required value by index.
      		Collections.sort(numbers);
      		// This position both selects the button through getCorrectAnswer and decides where the
      		// branches below write the required value.
      		int randomPosition = rand.nextInt(3);
      		correctanswer=getCorrectAnswer(randomPosition);
      		Button textView2=(Button) findViewById(R.id.textView2);
      		Button textView3=(Button) findViewById(R.id.textView3);
      		Button textView4=(Button) findViewById(R.id.textView4);
      		// Example for kind 0 with sorted [12, 40, 87] and position 1: textView2 shows 40,
      		// textView3 shows 87 and textView4 shows 12, so textView3 is correct.
      		if (kind==0)
      		{
      		if (randomPosition==0)
      		{
      		textView2.setText(" "+String.valueOf(numbers.get(2)));
      		textView3.setText(""+String.valueOf(numbers.get(1)));
      		textView4.setText(""+String.valueOf(numbers.get(0)));
      		}
      		else if (randomPosition==1)
      		{
      		textView2.setText(" "+String.valueOf(numbers.get(1)));
      		textView3.setText(""+String.valueOf(numbers.get(2)));
      		textView4.setText(""+String.valueOf(numbers.get(0)));
      		}
      		else if (randomPosition==2)
      		{
      		textView2.setText(" "+String.valueOf(numbers.get(0)));
      		textView3.setText(""+String.valueOf(numbers.get(1)));
      		textView4.setText(""+String.valueOf(numbers.get(2)));
      		}
      		}
      		else
      		{
      			// Mirror case: the smallest value goes to the chosen button. Example with [12, 40,
      			// 87] and position 2: textView4 shows 12 and is correct.
      			if (randomPosition==0)
          		{
          		textView2.setText(" "+String.valueOf(numbers.get(0)));
          		textView3.setText(""+String.valueOf(numbers.get(1)));
          		textView4.setText(""+String.valueOf(numbers.get(2)));
          		}
      			else if (randomPosition==1)
              		{
              		textView2.setText(" "+String.valueOf(numbers.get(1)));
              		textView3.setText(""+String.valueOf(numbers.get(0)));
              		textView4.setText(""+String.valueOf(numbers.get(2)));
              		}
      			else if (randomPosition==2)
              		{
              		textView2.setText(" "+String.valueOf(numbers.get(1)));
              		textView3.setText(""+String.valueOf(numbers.get(2)));
              		textView4.setText(""+String.valueOf(numbers.get(0)));
              		}
      		}
      		
      		
		}
		catch (Exception e) {
			// Any error while building the round shows the crash message and closes the screen
			// rather than leaving a round without valid answers.
			Toast.makeText(getApplicationContext(), R.string.crash, Toast.LENGTH_SHORT).show();
			   e.printStackTrace();
			   finish();
		}
		
	}
}
