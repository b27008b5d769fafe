/*
 * Runs an arithmetic quiz: a sum or difference of two digits is shown with three tappable options,
 * one of them right. makeTextViews builds each round and stores the right option's view id in
 * correctanswer. onClick compares the tapped view's id with it, plays a sound or vibrates, and
 * updates the score through changescore. A right answer starts a one-second timer that builds the
 * next round; a wrong one shows a short toast and leaves the question in place. The score pair is
 * saved to shared preferences on pause and read back on resume.
 */
package gr.pelnovan.kidsplayint;

import android.app.Service;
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

public class AddNumbers extends  AppCompatActivity implements View.OnClickListener {


	/**
	 * Name of the shared preferences file that holds the "mute" setting and the saved score pair.
	 */
	String PREFS_NAME="kidsplayintPrefsFile";
	/**
	 * Replaced in onCreate by the stored "mute" value; 1 gives sounds, any other value gives a
	 * vibration on a right answer and silence on a wrong one.
	 */
	int mute=1;
	int roundOfPlay=0;
	/**
	 * Holds a view id from getCorrectAnswer, not an option index, so onClick can compare it
	 * directly with the tapped view's id.
	 */
	int correctanswer=0;
	Toast toast;
	private android.os.Vibrator localVibrator;
	MediaPlayer mediaPlayer;
	/**
	 * Running counts shown as "correct/total"; each answer adds one to totalefforts, and only
	 * right answers add to correctefforts.
	 */
	int totalefforts=0,correctefforts=0;
	// the wait after a right answer; answers are not taken until it has brought the next round
	CountDownTimer nextRound;
	
	@Override
	protected void onPause() {
	    super.onPause();  // Always call the superclass method first

        // Writes under the temp keys so onResume can restore the score when the activity returns
        // to the front.
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);

        SharedPreferences.Editor editor = settings.edit();
        // save this total values
	    editor.putInt("tempcorrectefforts",correctefforts );
        editor.putInt("temptotalefforts",totalefforts );
        editor.commit();
    

	}
	
	@Override
	protected void onResume() {
	    super.onResume();  // Always call the superclass method first
	    
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);

        
        // Both default to 0 when nothing has been saved, so the first run shows "0/0".
        int scoresofar=  settings.getInt("tempcorrectefforts", 0);
	    int totalrounds= settings.getInt("temptotalefforts", 0);
	    
	    String scoreget=scoresofar+ "/"+totalrounds;

	    //update when i return 
	    correctefforts=scoresofar;
	    // Because these live in shared preferences, a new instance of the activity starts from the
	    // last saved counts rather than from zero.
	    totalefforts=totalrounds;
	    
	    ((TextView) findViewById(R.id.textViewScore)).setText(getString(R.string.highscore)+ " "+scoreget);

	}
	
	@Override
	protected void onDestroy() {
		
	    super.onDestroy();
	    // Cancelling keeps a pending timer from calling makeTextViews on a destroyed activity.
	    if (nextRound != null) nextRound.cancel();
        unbindDrawables(findViewById(R.id.relLayout1));
        System.gc();
	}
	
    /**
     * Walks the view tree depth first, detaching each background drawable's callback, then empties
     * every ViewGroup after its children are handled.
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
	 * Besides this screen's pair, it also raises the static counters on LearnEnglishActivity, so
	 * answers here count toward those totals too.
	 */
	public void changescore(boolean answer) {
		if(answer)
		{
			totalefforts++;
			correctefforts++;
			
			LearnEnglishActivity.total_answers++;
			LearnEnglishActivity.totalcorrectanswers++;
			String scoreget=correctefforts+ "/"+ totalefforts;
			((TextView) findViewById(R.id.textViewScore)).setText(getString(R.string.highscore)+ " "+scoreget);
		}
		else
		{
			totalefforts++;
			LearnEnglishActivity.total_answers++;
			String scoreget=correctefforts+ "/"+ totalefforts;
			((TextView) findViewById(R.id.textViewScore)).setText(getString(R.string.highscore)+ " "+scoreget);
			
		}
		
	}
	
	public void makeTextViews(int roundOfPlay)
	{
		 
		 try {
			final Random rand = new Random();
			 
			 int randomNum,optiona,optionb,randomTemp,answer=0,operation;
			 // Both operands are digits 0 to 9, and operation 0 picks addition, 1 subtraction.
			 randomNum = rand.nextInt(10);
			 optiona=randomNum;
			 randomNum = rand.nextInt(10);
			 optionb=randomNum;
			 operation = rand.nextInt(2);
			 answer=0;
			 //decide if it will be +
			 if(operation == 0){
				 answer = optiona + optionb;
				 ((TextView) findViewById(R.id.textView2)).setText(optiona+" + "+optionb+" =");
				 ((TextView) findViewById(R.id.TextView03)).setText(""+answer);
				 ((TextView) findViewById(R.id.TextView03)).setVisibility(View.INVISIBLE);
			 }else{
				 int maxx;
				 // Subtraction always takes the smaller operand from the larger, so the result
				 // stays in 0 to 9; for example 3 and 7 give "7 - 3 =" and answer 4. When both are
				 // equal, the first branch runs and the answer is 0.
				 maxx = Math.max(optiona, optionb);
				 if(maxx==optiona)
				 {
					 answer = maxx - optionb;
					 ((TextView) findViewById(R.id.textView2)).setText(maxx+" - "+optionb+" =");
					 ((TextView) findViewById(R.id.TextView03)).setText(""+answer);
					 ((TextView) findViewById(R.id.TextView03)).setVisibility(View.INVISIBLE);
				 }
				 else
				 {
					 answer = maxx - optiona;
					 ((TextView) findViewById(R.id.textView2)).setText(maxx+" - "+optiona+" =");
					 ((TextView) findViewById(R.id.TextView03)).setText(""+answer);
					 ((TextView) findViewById(R.id.TextView03)).setVisibility(View.INVISIBLE);
				 }
			 }
			 
			 //pick two wrong options, different from the answer and from each other
			 
			 randomTemp = rand.nextInt(20);
			 
			 // Wrong options come from 0 to 19, which covers every possible answer (at most 18),
			 // and are redrawn until they differ from the answer and from each other.
			 while(randomTemp == answer)
			 randomTemp = rand.nextInt(20);
			 
			 optiona=randomTemp;
			 randomTemp = rand.nextInt(20);
			 
			 while(randomTemp == answer || randomTemp==optiona)
			 randomTemp = rand.nextInt(20);
			 
			 optionb=randomTemp;

			 //choose a correct answer position
			 randomNum = rand.nextInt(3);
			 // randomNum 0, 1 or 2 picks which of the three option views shows the right answer,
			 // and getCorrectAnswer turns the same number into that view's id.
			 correctanswer= getCorrectAnswer(randomNum);
			 
	  		 TextView textViewa = ((TextView) findViewById(R.id.textView3));
	  		 TextView textViewb = ((TextView) findViewById(R.id.TextView01));
	  		 TextView textViewc = ((TextView) findViewById(R.id.TextView02));
	  		 

		

	  		 if(randomNum==0)
	  		 {
	  			textViewa.setText(""+answer);
	  			textViewb.setText(""+optiona);
	  			textViewc.setText(""+optionb);
	  			 
	  		 }
	  		 else if(randomNum==1)
	  		 {
	  			textViewa.setText(""+optiona);
		  		textViewb.setText(""+answer);
		  		textViewc.setText(""+optionb);
	  		 }
	  		 else if(randomNum==2)
	  		 {
	  			textViewa.setText(""+optiona);
		  		textViewb.setText(""+optionb);
		  		textViewc.setText(""+answer);
	  		 }
		

		} catch (Exception e) {
			// Any exception while building a round shows a crash message and closes the activity.
			Toast.makeText(getApplicationContext(),  R.string.crash,
	                 Toast.LENGTH_SHORT).show();
			e.printStackTrace();
			finish();
		}
	
	}
	
	 @Override
	  public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	        // Respond to the action bar's Up/Home button
	        case android.R.id.home:
	        	// Sends the Up/Home button to the parent activity.
	        	NavUtils.navigateUpFromSameTask(this);
	            return true;
	    }
	    return super.onOptionsItemSelected(item);
	  }
	  
 	@Override
 	public void onCreate(Bundle savedInstanceState) {
 		super.onCreate(savedInstanceState);
 		getSupportActionBar().setDisplayShowHomeEnabled(true);
 		setContentView(R.layout.addnumbers);
 		
 		// Restore preferences
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // Defaults to 1 when no setting has been stored.
        mute = settings.getInt("mute", 1);
 		// Created empty here; onClick gives it an inflated view before each show.
 		toast = new Toast(getApplicationContext());
 		localVibrator = (android.os.Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
 		
 		((TextView) findViewById(R.id.textView3)).setOnClickListener(this);
 		((TextView) findViewById(R.id.TextView01)).setOnClickListener(this);
 		((TextView) findViewById(R.id.TextView02)).setOnClickListener(this);

 		// Builds the first round; later rounds come only from the timer in onClick.
 		makeTextViews(roundOfPlay);
 		
 	}

 	
 	
 	@Override
 	protected void onStart() {
 		super.onStart();
 		
 	     
 	}
 	
 	@Override
 	protected void onStop() {
 		super.onStop();
 		
        
            try {
                // The catch absorbs the case where no player was ever created or it was already
                // released, and nulling makes the next stop call fail inside a catch too.
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer= null;
            }catch(Exception e){};
        
 		
 	}

 
 	@Override
 	public void onClick(View view) {
		// the right answer was given; the next round is on its way
		if (nextRound != null) return;


 		//check if correct
 		LayoutInflater inflater = getLayoutInflater();
 		   // The toast layout is inflated on every tap, though only the wrong-answer branch shows
 		   // it.
 		   View layout = inflater.inflate(R.layout.toast_layout,
 		     (ViewGroup) findViewById(R.id.toast_layout_root));

 		   ImageView image = (ImageView) layout.findViewById(R.id.imageToast);
		if (view.getId() == correctanswer) {
        
			// Stops any sound still playing before the next one; a null or already released player
			// throws here and is ignored.
			try{mediaPlayer.stop();mediaPlayer.release();}catch(Exception e){};
			((TextView) findViewById(R.id.TextView03)).setVisibility(View.VISIBLE);
			
 			if (mute==1)
 			{
 				try {
 					mediaPlayer = MediaPlayer.create(getApplicationContext(),
							R.raw.applause);
 					mediaPlayer.start();
				} catch (Exception e) {
				}
 				
 			}
 			else{
 				localVibrator.vibrate(100);
 			}
			// Counted before the timer starts, so one right answer is scored once even though the
			// question stays on screen for a second.
			changescore(true);

	  		// While this timer exists, the guard at the top of onClick ignores every tap. It is
	  		// cleared before makeTextViews so taps are accepted again as soon as the new round
	  		// appears.
	  		nextRound = new CountDownTimer(1000, 100) {
	  		     public void onTick(long millisUntilFinished) {
	  		    	//nothing here for now	  		    	 
	  		     }

	  		     public void onFinish() {
	  		    	nextRound = null;
	  		    	//here after 1000 milliseconds 	  		    	 
	  		         makeTextViews(roundOfPlay);
	  		         	  		    	 
	  		     }
	  		  }.start();                 
		    	  
		} else {
    
			try{
				mediaPlayer.stop();mediaPlayer.release();
			}catch(Exception e){};
			if (mute==1)
 			{
 				mediaPlayer = MediaPlayer.create(getApplicationContext(),
 						R.raw.wrong);
                mediaPlayer.start();
 				
 			}
			
			// No new round is built, so the child can try the same question again.
			changescore(false);
			
			  image.setImageResource(R.drawable.ic_wrong);
			  TextView text = (TextView) layout.findViewById(R.id.text);
			   text.setText(R.string.again);
			  toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
			  toast.setDuration(Toast.LENGTH_LONG);
			  toast.setView(layout);
			  toast.show();
	  		// Cuts the long toast short by cancelling it after 700 milliseconds.
	  		new CountDownTimer(700, 100) {
		  		     public void onTick(long millisUntilFinished) {
		  		    	//nothing here for now
		  		     }

		  		     public void onFinish() {
		  		    	//here after 700 milliseconds	  		    	 
		  		    	 toast.cancel();	  		    	 
		  		     }
		  		  }.start();                

		}
	
		}
 		

	

 	/**
 	 * Maps 1 to TextView01, 2 to TextView02 and any other value to textView3, matching the
 	 * positions makeTextViews fills.
 	 */
 	public int getCorrectAnswer(int correctAnswer) {
 	
 		if (correctAnswer == 1)
 			return R.id.TextView01;
 		if (correctAnswer == 2)
 			return R.id.TextView02;
 		return R.id.textView3;

 	} 

 
 }
