/*
 * Runs an addition quiz in which one operand of "a + b = sum" is blanked and the player taps the
 * right number among three choices. makeTextViews builds each round and records in correctanswer
 * the view id holding the hidden value; onClick compares the tapped view with it. changescore
 * updates both the session score and the static counters on LearnEnglishActivity. After a right
 * answer the full equation shows, a one-second timer builds the next round, and nextRound blocks
 * taps until that round is built. The session score is saved under temporary keys on pause and
 * read back on resume.
 */
package gr.pelnovan.kidsplayint;

import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;

import java.util.Random;

public class MissingNumbers extends AppCompatActivity implements View.OnClickListener 
{ 
	
    String PREFS_NAME = "kidsplayintPrefsFile";
    /**
     * Read in onCreate; 1 plays sounds, and any other value vibrates on a right answer and stays
     * silent on a wrong one.
     */
    int mute=1;
    int roundOfPlay=0; // hold round number of the game.
    /**
     * View id of the choice showing the hidden operand; it is set by makeTextViews and compared in
     * onClick.
     */
    int correctanswer = 0;
    private Vibrator localVibrator;
    MediaPlayer mediaPlayer;
    /**
     * The complete equation, shown in place of the blanked one once answered right.
     */
    String correctResult="";
    /**
     * One toast reused for every wrong-answer popup; its view is set just before each show.
     */
    Toast toast;
	/**
	 * Session score, shown as correct/total.
	 */
	int totalefforts = 0;
	int correctefforts = 0;
	// the wait after a right answer; answers are not taken until it has brought the next round
	CountDownTimer nextRound;
	
	  
      @Override
      protected void onPause() 
	  {
      	super.onPause();
      	// Saving under temporary keys lets the session score outlive the activity being recreated;
      	// onResume reads the values back.
      	SharedPreferences settings2 = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		
	    		
	   	  // We need an Editor object later
	   	  SharedPreferences.Editor editor = settings2.edit();
	   	          
	   	  editor.putInt("tempcorrectefforts",correctefforts);
	   	  editor.putInt("temptotalefforts",totalefforts);
	   	  editor.commit();
      }
      
      @Override
      protected void onResume() 
	  {
    	super.onResume();
    	SharedPreferences settings2 = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		
	   	int tempcorrectefforts=settings2.getInt("tempcorrectefforts",0);
		int temptotalefforts=settings2.getInt("temptotalefforts",0);
		
		String scores=tempcorrectefforts+"/"+temptotalefforts;
		
		// Overwrites the fields, so the values saved in onPause take over; with nothing saved yet
		// both become 0.
		correctefforts=tempcorrectefforts;
		totalefforts=temptotalefforts;
		
     	 /************************setting score**********************/
     	TextView textViewScore= (TextView)findViewById(R.id.textViewScore);
     	textViewScore.setText(getString(R.string.highscore)+" "+scores);
     	 /************************setting score**********************/
    }
      
      @Override
    protected void onDestroy() 
	  {
      	super.onDestroy();
      	// Cancels a pending round timer so its onFinish does not fill views after they are
      	// detached below.
      	if (nextRound != null) nextRound.cancel();

      	unbindDrawables(findViewById(R.id.relLayout1));
      	System.gc(); 
      }
      
  	/**
  	 * Same depth-first teardown as the menu screen: clears background callbacks, then removes
  	 * children after visiting them.
  	 */
  	private void unbindDrawables(View view) 
  	{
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
	 * Each call adds 1 to the total and adds 1 to the correct count only when answer is true. The
	 * static counters get the same additions, ready for MemoryMain.savescore. For example, 3/4
	 * followed by a wrong answer shows 3/5.
	 */
	public void changescore(boolean answer)
	{
		if (answer)
	  	{	
			  totalefforts++;
			  correctefforts++;
			  LearnEnglishActivity.total_answers++;
			  LearnEnglishActivity.totalcorrectanswers++;
			  		/************************setting score**********************/
		      	TextView textViewScore= (TextView)findViewById(R.id.textViewScore);
		      	String scores=correctefforts+"/"+totalefforts;
		      	textViewScore.setText(getString(R.string.highscore)+" "+scores);
		      	 /************************setting score**********************/
	  	 }		
		  
		else
		{
				totalefforts++;
				LearnEnglishActivity.total_answers++;
				/************************setting score**********************/
		     	TextView textViewScore= (TextView)findViewById(R.id.textViewScore);
		      	String scores=correctefforts+"/"+totalefforts;
		      	textViewScore.setText(getString(R.string.highscore)+" "+scores);
		     	 /************************setting score**********************/
		}
	}
	

	
	 /**
	  * Maps slot 1 to TextView01, slot 2 to TextView02 and every other value, slot 0 included, to
	  * textView3. This matches how makeTextViews places the hidden value.
	  */
	 public int getCorrectAnswer(int i) 
	 {	
		 if (i==1) return R.id.TextView01;
		 else if (i==2) return R.id.TextView02;
		 else return R.id.textView3;
	 }
	
	
	public void makeTextViews(int roundno) 
	{	try{
			Random r = new Random();
			int a,b,distractor,distractor2=0;
			// Operands run from 0 to 9, so the hidden value and both wrong choices all come from
			// the same range.
			a = r.nextInt(10);
			b = r.nextInt(10);
					int hiddenOperand;
					int missing=-1;
					// 0 blanks a and 1 blanks b. With a=3, b=5 and 1, the screen shows "3 + _ ="
					// and 8, and the hidden value is 5.
					hiddenOperand=r.nextInt(2);
					if (hiddenOperand==0)
					{
						TextView equation= (TextView) findViewById(R.id.textView2);
						correctResult=a+" + "+b+" =";
						equation.setText("_"+" + "+b+" =");
						TextView finalnumber= (TextView) findViewById(R.id.TextView03);
						int result = a+b;
						finalnumber.setText(""+result);
						missing=a;
					}
					else
					{
						TextView equation= (TextView) findViewById(R.id.textView2);
						correctResult=a+" + "+b+" =";
						equation.setText(a+" + "+"_ =");
						TextView finalnumber= (TextView) findViewById(R.id.TextView03);
						int result=a+b;
						finalnumber.setText(""+result);
						missing=b;
					}
					
					// two wrong choices, different from the missing number and from each other
					distractor = r.nextInt(10);
					while (distractor==missing) distractor=r.nextInt(10);
					distractor2 = r.nextInt(10);
					while (distractor2==missing || distractor2==distractor) distractor2=r.nextInt(10);
					
					// Slot 0 puts the answer in textView3, slot 1 in TextView01 and slot 2 in
					// TextView02.
					int randcorrectplace=r.nextInt(3);
					correctanswer = getCorrectAnswer(randcorrectplace);
					TextView answer1= (TextView) findViewById(R.id.textView3);	
					TextView answer2=(TextView) findViewById(R.id.TextView01);
					TextView answer3= (TextView) findViewById(R.id.TextView02);	
					if(randcorrectplace==0) 
					{
						answer1.setText(""+missing);
						answer2.setText(distractor+"");
						answer3.setText(distractor2+"");
					}	
					else if (randcorrectplace==1) 
					{
						answer1.setText(""+distractor);
						answer2.setText(missing+"");
						answer3.setText(distractor2+"");
					}
					else if (randcorrectplace==2)
					{
						answer1.setText(""+distractor);
						answer2.setText(distractor2+"");
						answer3.setText(missing+"");
					}
		}
		catch (Exception e)
        {	
         // Any failure while building a round shows a message and closes the screen.
         Toast.makeText(getApplicationContext(),R.string.crash,Toast.LENGTH_SHORT).show();
         e.printStackTrace();
         finish();
        }
	}
	 
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
	 switch (item.getItemId()) 
	 {
		case android.R.id.home:
			NavUtils.navigateUpFromSameTask(this);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	/** Called when the activity is first created. */
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		setContentView(R.layout.missingnumbers);
		
		  SharedPreferences sharedpref = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		  mute=sharedpref.getInt("mute",1);
		  
		  // Created without a view; onClick sets one before each show.
		  toast = new Toast(getApplicationContext());
		  localVibrator = ((Vibrator)getSystemService(VIBRATOR_SERVICE));
		  
		  TextView answer1= (TextView) findViewById(R.id.textView3);	
		  answer1.setOnClickListener(this);
		  TextView answer2=(TextView) findViewById(R.id.TextView01);
		  answer2.setOnClickListener(this);
		  TextView answer3= (TextView) findViewById(R.id.TextView02);
		  answer3.setOnClickListener(this);
		
		  // Builds the first round.
		  makeTextViews(roundOfPlay);
	}
	
	protected void onStart()
	{
		super.onStart();
	}

	protected void onStop()
	{
		super.onStop();
		try{
        	// Releases the player so a sound does not keep playing after the screen stops;
        	// failures are ignored.
        	mediaPlayer.stop();
	    	mediaPlayer.release();
	    	mediaPlayer=null;
	    	}
	    	catch (Exception ex)
			{
				
			}
		
	}
	
	public void onClick(View v) 
	{
		// the right answer was given; the next round is on its way
		if (nextRound != null) return;
		boolean answer=false; 
		LayoutInflater inflater = getLayoutInflater();
		// Inflated on every tap, but it is only used for the wrong-answer toast.
		View layout = inflater.inflate(R.layout.toast_layout,
		                               (ViewGroup) findViewById(R.id.toast_layout_root));
	
		ImageView image= (ImageView) layout.findViewById(R.id.imageToast);
		
		if (v.getId() == correctanswer)
	       {
			answer=true;
			try{
	        	// Stops any sound still playing before a new one starts.
	        	mediaPlayer.stop();
		    	mediaPlayer.release();
		    	}
		    	catch (Exception ex)
				{
					
				}
			TextView textView2=(TextView) findViewById(R.id.textView2);
			textView2.setText(correctResult);
			
			// With mute 1 applause plays; otherwise the device vibrates for 100 ms.
			if (mute==1)
			{
				try{
				mediaPlayer=MediaPlayer.create(getApplicationContext(),R.raw.applause);  
				mediaPlayer.start();
				 }
				 catch (Exception ex)
				 {
					
				 }
			}
			else
			{
				localVibrator.vibrate(100);
			}
			
			changescore(answer);
			
			// Waits one second and ignores the ticks. onFinish clears nextRound before building
			// the round, so taps count again from then on.
			nextRound = new CountDownTimer(1000, 100) 
	    	 {

	     		 public void onTick(long millisUntilFinished) 
	       		 {
		  		 // not used
	       		 }
	
	      		 public void onFinish() 
	      		 {
	      			nextRound = null;
	      			makeTextViews(roundOfPlay);
	      		 }
	      		 
	    	 }.start();
		   }
	       else
	       {
	    	  answer=false;
	    	  try{
	        	mediaPlayer.stop();
		    	mediaPlayer.release();
		    	}
		    	catch (Exception ex)
				{
					
				}
	    	   
	    	  // The wrong-answer sound plays only when mute is 1; there is no vibration in the
	    	  // other case.
	    	  if (mute==1)
	    	  {
				mediaPlayer=MediaPlayer.create(getApplicationContext(),R.raw.wrong);
				mediaPlayer.start();
			  }
		    	  
	    	  changescore(answer);
	    	  
		    	  image.setImageResource(R.drawable.ic_wrong);
					
		    	  TextView text = (TextView) layout.findViewById(R.id.text);
		    	  text.setText(R.string.again);
					
		    	  toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		    	  toast.setDuration(Toast.LENGTH_LONG);			
		    	  toast.setView(layout);
		    	  toast.show();
			   
		    	  // Cancels the toast after 0.7 s, sooner than LENGTH_LONG would. A wrong answer
		    	  // does not lock the choices, so the player can tap again at once.
		    	  new CountDownTimer(700, 100) 
		    	  {
		     		 	

		     		 	public void onTick(long millisUntilFinished) 
		     		 	{
		  		 		// not used
		     		 	}
		
				     	public void onFinish() 
				    	{
				     		toast.cancel();
				    	}
		    	  }.start();
	       }
	 }

}
