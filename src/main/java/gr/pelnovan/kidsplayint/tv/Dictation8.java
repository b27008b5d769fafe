/*
 * Runs a three-choice "at"/"on"/"in" quiz over 24 String[] entries. Each entry holds the completed
 * sentence, the gapped sentence, and three words with the correct one first. makeround shuffles
 * the list whenever it starts at round 0, shows the gapped sentence, and rotates the words over
 * three buttons by a random choice, storing the correct button's id in correctanswer. onClick
 * ignores taps while the one-second nextRound timer is pending; otherwise it scores the tap, and
 * on a right answer shows the completed sentence and lets the timer move to the next round,
 * wrapping after the 24th. onPause saves the score and onResume restores it.
 */
package gr.pelnovan.kidsplayint.tv;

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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import gr.pelnovan.kidsplayint.LearnEnglishActivity;
import gr.pelnovan.kidsplayint.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * Dictation 8 - at,on,in
 */

public class Dictation8 extends Activity implements OnClickListener{
	
	 /**
	  * Signals a correct answer when mute is not 1.
	  */
	 private  Vibrator localVibrator;
	 
	 /**
	  * A single player is reused; each new sound first stops and releases the previous one.
	  */
	 MediaPlayer mediaPlayer;
	 
	 /**
	  * Reused for every wrong answer with a newly inflated view.
	  */
	 Toast toast; 
	 String PREFS_NAME = "kidsplayintPrefsFile";
	 /**
	  * 1 means sounds play; any other value vibrates on a correct answer and stays silent on a
	  * wrong one.
	  */
	 int mute = 1;
	 

		/**
		 * Per entry: [0] completed sentence, [1] gapped sentence, [2] correct word, [3] and [4]
		 * wrong words. roundOfPlay indexes the list in its shuffled order.
		 */
		ArrayList<String[]> sentences = new ArrayList<String[]>(24);
		int roundOfPlay = 0;
		int correctanswer=0;
		int totalefforts = 0; 
		/**
		 * Counters shown as correct/total and restored from preferences in onResume.
		 */
		int correctefforts = 0; 
		// the wait after a right answer; answers are not taken until it has brought the next round
		CountDownTimer nextRound;


			//destroy the current activity and deallocate resources
		 protected void onDestroy() {
		   super.onDestroy();
		   // Prevents a pending onFinish from calling makeround after destruction.
		   if (nextRound != null) nextRound.cancel();
		   this.unbindDrawables(findViewById(R.id.RootView));
		   System.gc();
		  }

		 protected void onPause(){
			 super.onPause();
			 
			 SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		     SharedPreferences.Editor editor = settings.edit();
			 
		     //change the temporal score as the game progress
			 editor.putInt("tempcorrectefforts", correctefforts);
	    	 editor.putInt("temptotalefforts",totalefforts);	  
	    	 
	    	 // Same temp keys and file as Dictation7, so the score carries across both quizzes.
	    	 editor.commit();
		 }
		 
		 protected void onResume(){
			 super.onResume();
			 
			 SharedPreferences  settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
				
			 //get the temporal score result
			 int t_correctefforts = settings.getInt("tempcorrectefforts",0);
			 // Missing keys read as 0. Because this runs after onCreate, these values replace the
			 // field defaults.
			 int t_totalefforts = settings.getInt("temptotalefforts",0);
			 String score=t_correctefforts+"/"+t_totalefforts;
			 
			 //set the score text view
			correctefforts =t_correctefforts;
			totalefforts= t_totalefforts; 
	   	    TextView scoreText = findViewById(R.id.textViewScore);
	   	    scoreText.setText(getString(R.string.highscore) +" "+ score) ;
		 }
		 
		 //traverse the view hierarchy uninstalling all of the callbacks between views and drawables
		 	// and then explicitly removing all views from the view hierarchy.
		 private void unbindDrawables(View view){
		  // Detaches the background drawable's callback from the view.
		  if(view.getBackground()!=null)
		   view.getBackground().setCallback(null);
		  if(view instanceof ViewGroup){
		   // Recurses into the children before removeAllViews empties the group.
		   for(int i=0;i<((ViewGroup)view).getChildCount();i++)
		    unbindDrawables(((ViewGroup)view).getChildAt(i));
		   ((ViewGroup)view).removeAllViews();
		   } 
		 }

	  /* change the score. If correct answer increase both correct and total efforts by 1,
	   * otherwise only the total efforts   */
	   public void changescore(boolean correct){

	   		// Example: at 5/7, a correct answer gives 6/8 and a wrong one gives 5/8.
	   		if(correct==true){  //correct answer 
	   			
	   			totalefforts++;		correctefforts++;	
	   			// The static totals in LearnEnglishActivity grow on every answer here as well.
	   			LearnEnglishActivity.total_answers++;
	   			LearnEnglishActivity.totalcorrectanswers++;
	   			
	   			TextView scoreText = findViewById(R.id.textViewScore);
	   			scoreText.setText(getString(R.string.highscore) +" "+ correctefforts + "/" + totalefforts);
	   			 
	   		
	   		}
	   		else{    //wrong answer

	   			totalefforts++;
	   			LearnEnglishActivity.total_answers++;
	   			
	   			TextView scoreText = findViewById(R.id.textViewScore);
	   			scoreText.setText(getString(R.string.highscore) +" "+ correctefforts + "/" + totalefforts);

	   		}
	   }
	 		
	
	
	/** Called when the activity is first created. */
	public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        // Supplies the textViewDict4_* ids and textViewScore used below.
	        setContentView(R.layout.dictation6tv);
	        
	         
	        //get the mode from the preferences if sound or vibrate true
	        SharedPreferences settings = getSharedPreferences(PREFS_NAME,MODE_PRIVATE);
			mute = settings.getInt("mute", 1);  
			
			toast=new Toast(getApplicationContext());
	        
			localVibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE); 
			
			
			//three multiple answers
			Button btn1 = (Button) findViewById(R.id.textViewDict4_3);
			Button btn2 = (Button) findViewById(R.id.textViewDict4_4);
	        Button btn3 = (Button) findViewById(R.id.textViewDict4_5);
	        
	        btn1.setOnClickListener(this);
	        btn2.setOnClickListener(this);
	        btn3.setOnClickListener(this);
	        
	        
	        sentences.clear();

	        //array for each sentences has the one instance of sentence (correct) and the same sentence but with gap
	        // and the 3 multiple answers, the first of them being the correct one
	        sentences.add(new String[]{"Last year he went to England in June.","Last year he went to England __ June.","in","at","on"});
	        sentences.add(new String[]{"Jim is living on the second floor","Jim is living __ the second floor","on","at","in"});
	        sentences.add(new String[]{"On Sundays she generally stays at home.","On Sundays she generally stays __ home.","at","on","in"});
	        sentences.add(new String[]{"He likes to lie in bed in the morning.","He likes to lie __ bed in the morning.","in","on","at"});
	        sentences.add(new String[]{"Wendy is not here, she is at work.","Wendy is not here, she is __ work.","at","on","in"});
	        sentences.add(new String[]{" He was born on May 31st. "," He was born __ May 31st. ","on","in","at"});
	        sentences.add(new String[]{"He came to London in summer a few years ago.","He came to London __ summer a few years ago.","in","on","at"});
	        sentences.add(new String[]{"He lives at 6 Market Street.","He lives __ 6 Market Street.","at","on","in"});
	        sentences.add(new String[]{"She started working in that firm in 2003.","She started working in that firm __ 2003.","in","at","on"});
	        sentences.add(new String[]{"I watched the stars in the sky at midnight.","I watched the stars in the sky __ midnight.","at","on","in"});
	        sentences.add(new String[]{"In the picture, I can see a woman.","__ the picture, I can see a woman.","in","on","at"});
	        sentences.add(new String[]{"She is sitting on a chair.","She is sitting __ a chair.","on","at","in"});
	        sentences.add(new String[]{"He is holding a cup in his hands.","He is holding a cup __ his hands.","in","on","at"});
	        sentences.add(new String[]{"There is a laptop on the table.","There is a laptop __ the table.","on","in","at"});
	        sentences.add(new String[]{"The woman is looking at her laptop.","The woman is looking __ her laptop.","at","on","in"});
	        sentences.add(new String[]{"Her wallet wasn't in her purse.","Her wallet wasn't __ her purse.","in","on","at"});
	        sentences.add(new String[]{"Tony had an ink stain on his coat.","Tony had an ink stain __ his coat.","on","at","in"});
	        sentences.add(new String[]{"The kids were sitting on the floor.","The kids were sitting __ the floor","on","in","at"});
	        sentences.add(new String[]{"Look at this painting.","Look __ this painting.","at","on","in"});
	        sentences.add(new String[]{"In the painting, you can see a girl.","__ the painting, you can see a girl.","in","at","on"});
	        sentences.add(new String[]{"When the bus arrives, you get on the bus.","When the bus arrives, you get __ the bus.","on","at","in"});
	        sentences.add(new String[]{"When you arrive at your destination,call me.","When you arrive __ your destination,call me.","at","on","in"});
	        sentences.add(new String[]{"The boy with the hat is on the right.","The boy with the hat is __ the right.","on","at","in"});
	        sentences.add(new String[]{"He has a game in his hands.","He has a game __ his hands.","in","on","at"});
	        
	        
	       
	        // The first call has roundNumber 0, so the list is shuffled before the first question.
	        makeround(roundOfPlay);
	    }

	 //click listener
		public void onClick(View v)    {	
			// the right answer was given; the next round is on its way
			if (nextRound != null) return;

			// Reached only when no round change is pending, so taps during the one-second wait
			// neither score nor play sounds.
			LayoutInflater inflater = getLayoutInflater(); 
		     View layout = inflater.inflate(R.layout.toast_layout,(ViewGroup) findViewById(R.id.toast_layout_root)); 
		     ImageView image = (ImageView) layout.findViewById(R.id.imageToast);

		
			if(v.getId() == correctanswer){    //correct answer
				
			
				// Stops the previous sound; errors, such as a null player before the first sound,
				// are swallowed.
				try {mediaPlayer.stop();mediaPlayer.release();}catch(Exception e) {};

				TextView sentenceView = findViewById(R.id.textViewDict4_2);
				// Shows the completed sentence ([0]) in place of the gapped one.
				sentenceView.setText(sentences.get(roundOfPlay)[0]);		
				
				if (mute == 1){
					 try {  mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.applause); mediaPlayer.start();	} catch (Exception e) {}
				} else{
					localVibrator.vibrate(100);
				}

				// Scoring before the timer starts means this answer is counted exactly once.
				changescore(true);
				
				//delay for next sentence
				nextRound = new CountDownTimer(1000,100) {
						
					// onTick is unused; the timer only delays the next round by one second.
					@Override
					public void onTick(long millisUntilFinished) {		}
						
					@Override
					public void onFinish() {
							// Cleared before advancing so taps are accepted again once the new
							// round is shown.
							nextRound = null;
							roundOfPlay++;
							// 23 is the last index of the 24 entries. After the 24th, roundOfPlay
							// becomes 24 and resets to 0, and makeround(0) reshuffles so the next
							// pass runs in a new order.
							if (roundOfPlay <=23) {	makeround(roundOfPlay);	} 
							else{								
								roundOfPlay=0;						
								Toast.makeText(getApplicationContext(), R.string.restart, Toast.LENGTH_SHORT).show();
								makeround(roundOfPlay); 
							}
						}
				}.start();
			}
		
			else{   //wrong answer
				

			try {mediaPlayer.stop();mediaPlayer.release();}catch(Exception e) {};				
				
			// Plays the wrong-answer sound only when mute is 1.
			if (mute == 1){ mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wrong); mediaPlayer.start();}			
			
			changescore(false);
			
			// Fills the inflated toast layout with the wrong icon and the "again" text.
			image.setImageResource(R.drawable.ic_wrong);
		    TextView text = (TextView) layout.findViewById(R.id.text);    
		    text.setText(R.string.again);  
		    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		    toast.setDuration(Toast.LENGTH_LONG);  
			
			toast.setView(layout); 	
			toast.show();
			 
			// Cancels the LENGTH_LONG toast after 700 ms. Wrong answers do not block further taps.
			new CountDownTimer(700,100) {
				
				@Override
				public void onTick(long millisUntilFinished) {
				}
				
				@Override
				public void onFinish() {
						toast.cancel();

					
					}
			}.start();
			
		
			}
			
			
			
		}


	


	//makes each round of the game
	public void makeround(int roundNumber){
		// Any failure while building the round shows the crash toast and finishes the activity.
		// The shuffle runs on the first call from onCreate and on each wrap.
		try{
				
		//when round == 0 means that the sentences have been completed and it begins again
		if(roundNumber==0){Collections.shuffle(sentences);}
		
		//get random number
		Random rand = new Random();
		
		 TextView sentenceView = findViewById(R.id.textViewDict4_2);
		
		 try{
				// Index [1] is the gapped sentence. An out-of-range index falls back to entry 0
				// without reshuffling.
				sentenceView.setText(sentences.get(roundNumber)[1]); }
		 		catch(Exception e){roundOfPlay = 0; sentenceView.setText(sentences.get(0)[1]);roundNumber=0;} 
		 	
		// 0, 1 or 2: the button that gets the correct word [2].
		int choice =  rand.nextInt(3);		
		
		correctanswer = getCorrectAnswer(choice);
		
		Button btn1 = (Button) findViewById(R.id.textViewDict4_3);
		Button btn2 = (Button) findViewById(R.id.textViewDict4_4);
		Button btn3 = (Button) findViewById(R.id.textViewDict4_5);
		
		
			// Rotations: choice 0 gives [2],[3],[4]; choice 1 gives [4],[2],[3]; choice 2 gives
			// [3],[4],[2]. The correct word therefore sits on the button numbered choice+1. For
			// example, an entry with "in","at","on" and choice 1 shows on, in, at, and the correct
			// button is btn2.
			if (choice==0){
				
				btn1.setText(sentences.get(roundNumber)[2] + " ");
				btn2.setText(" " + sentences.get(roundNumber)[3]);
				btn3.setText(sentences.get(roundNumber)[4]);
				
			} else if (choice==1){
			
				btn1.setText(sentences.get(roundNumber)[4] + " ");
				btn2.setText(" " + sentences.get(roundNumber)[2]);
				btn3.setText(sentences.get(roundNumber)[3]);
				
			} else if (choice ==2){
				
				btn1.setText(sentences.get(roundNumber)[3] + " ");
				btn2.setText(" " + sentences.get(roundNumber)[4]);
				btn3.setText(sentences.get(roundNumber)[2]);
				
			}
				
			
		}catch(Exception e) {
			
			   Toast.makeText(getApplicationContext(), R.string.crash ,Toast.LENGTH_SHORT).show();
			   e.printStackTrace();
			   finish();
			}
		
	}
	

	//when the activity is stopped stop the sound
	protected void onStop() {
		super.onStop();
		// Releases and clears the player so no sound outlives the visible activity.
		try {mediaPlayer.stop();mediaPlayer.release();mediaPlayer = null;} catch (Exception e) {};
	}

	//the id of the correct button depending on the choice
	public int getCorrectAnswer(int answerPosition){
		// Matches the rotation in makeround: 0 selects btn1 (textViewDict4_3), 1 selects btn2, and
		// 2 selects btn3.
		if(answerPosition==1){
			return R.id.textViewDict4_4;
		}else if (answerPosition==2){
			return R.id.textViewDict4_5;
		}
		else{
			return R.id.textViewDict4_3;
		}
	}
}
