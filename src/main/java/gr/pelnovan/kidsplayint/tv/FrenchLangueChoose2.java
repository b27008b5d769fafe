/*
 * Runs a French quiz on où, d'où and par où, with the same round flow as the bien/bon quiz. Each
 * round shows a question with a gap and three answer buttons. makeround shuffles the 12 questions
 * at round 0, fills the gap text and the buttons, and records the right button's id in
 * correctanswer. onClick checks a click against that id, scores it through changescore and, on a
 * right answer, waits one second before the next round. The score lives in the shared preference
 * keys that FrenchLangueChoose1 also uses, so it continues across both screens.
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

public class FrenchLangueChoose2 extends Activity implements View.OnClickListener{
	//Array of questions.
	ArrayList <String[]> ouQuestions = new ArrayList <String[]> (12);
	
	//Round of play (current)
	int roundOfPlay=0;
	
	//Correct answer temp
	int correctanswer=0;
	
	
	//Data to store user's scores.
	int totalefforts=0;
	/**
	 * onResume replaces both counters with the saved totals, so the zeros here are never shown
	 * once the screen has resumed.
	 */
	int correctefforts=0;
	
	//Settings and Shared Prefs
	String PREFS_NAME="kidsplayintPrefsFile";
	/**
	 * The default of 1 turns sounds on; any other stored value switches the right answer to a
	 * short vibration and the wrong answer to silence.
	 */
	int mute =1;
	
	//toasty
	Toast toast;
	/**
	 * Every sound path stops and releases this player before creating a new one, ignoring the
	 * exception raised while it is still null.
	 */
	MediaPlayer mediaPlayer;
	
	private Vibrator localVibrator;
	// the wait after a right answer; answers are not taken until it has brought the next round
	CountDownTimer nextRound;
	
	
	/** Called when the activity is destroyed. */
	@Override
    protected void onDestroy() {
		super.onDestroy();
		// Without this, a round change still pending could run makeround after the views are torn
		// down.
		if (nextRound != null) nextRound.cancel();
		// Drops drawable callbacks and child views across the whole tree under the root layout.
		unbindDrawables(findViewById(R.id.RootView));
        System.gc();
    }
	
	@Override
	protected void onPause() {
		super.onPause();
		
		//Open preferences file
		SharedPreferences settings= getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		SharedPreferences.Editor settingsEdit= settings.edit();
		
		// commit writes synchronously, so the counts are stored before another screen reads them
		// in its own onResume.
		settingsEdit.putInt("tempcorrectefforts", correctefforts);
		settingsEdit.putInt("temptotalefforts", totalefforts);
		settingsEdit.commit();
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		
        //Load Previous (from preferences files) scores
		String playerScorePrefs;
		
		SharedPreferences settings= getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		// With nothing saved yet, both values fall back to 0 and the label reads 0/0.
		int tempcorrectefforts1 =settings.getInt("tempcorrectefforts", 0);
		int temptotalefforts1 = settings.getInt("temptotalefforts", 0);
		
		
		playerScorePrefs = (tempcorrectefforts1+"/"+temptotalefforts1);
		correctefforts=tempcorrectefforts1;
		totalefforts=temptotalefforts1;
		
		//Set score
		final TextView textViewScore = (TextView) findViewById(R.id.textViewScore);
		textViewScore.setText(this.getString(R.string.highscore)+" "+playerScorePrefs);
		
	}
	
	  
	   /**
	    * Each child is handled before its parent is emptied, since the loop bound is read from
	    * getChildCount on every pass.
	    */
	   private void unbindDrawables(View view) {

	      if (view.getBackground() != null) {
	         view.getBackground().setCallback(null);
	      }
	      if (view instanceof ViewGroup) {
	         for (int i = 0; i < ((ViewGroup)view).getChildCount(); i++) {
	            unbindDrawables(((ViewGroup)view).getChildAt(i));
	         }
	         ((ViewGroup)view).removeAllViews();
	      }

	   }
	   
	   
	   //Score Function
	   public void changescore (boolean rightAnswer){
		   // A correct answer turns, say, 2/4 into 3/5, while a wrong answer turns it into 2/5;
		   // the static totals on LearnEnglishActivity follow the same rule.
		   if (rightAnswer == true){ //Plus One...
				totalefforts=totalefforts+1;
				correctefforts=correctefforts+1;
				LearnEnglishActivity.total_answers+=1;
				LearnEnglishActivity.totalcorrectanswers+=1;
				//Set score
				final TextView textViewScore = (TextView) findViewById(R.id.textViewScore);
				textViewScore.setText(this.getString(R.string.highscore)+" "+correctefforts+"/"+totalefforts);
				
		   }
		   else{
			   totalefforts=totalefforts+1;
			   LearnEnglishActivity.total_answers+=1;
			   final TextView textViewScore = (TextView) findViewById(R.id.textViewScore);
				textViewScore.setText(this.getString(R.string.highscore)+" "+correctefforts+"/"+totalefforts);
		   }
	   }
	   
	   /** Called when the activity is first created. */
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Reuses the same layout as the bien/bon quiz, so the button and text ids below are
			// shared between the two screens.
			setContentView(R.layout.frenchlandscapelanguetv);
			
			//Load sharedPreferences  & settings
			SharedPreferences settings= getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
			mute =settings.getInt("mute", 1);
			
			
			//Permit Toasty Display....
			toast = new Toast(getApplicationContext());
			localVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
				
			 			
			Button textViewDict4_3 = (Button) findViewById(R.id.textViewDict4_3);
			Button textViewDict4_4 = (Button) findViewById(R.id.textViewDict4_4);
			Button textViewDict4_5 = (Button) findViewById(R.id.textViewDict4_5);
			
			textViewDict4_3.setOnClickListener(this);
			textViewDict4_4.setOnClickListener(this);
			textViewDict4_5.setOnClickListener(this);
			
			//make a lot of questions
			ouQuestions.clear();
			// Each entry is full sentence, gapped sentence, right answer, then two wrong answers;
			// the right answer must stay at index 2. When the gap is mid-sentence, the choices are
			// written in lower case.
			ouQuestions.add(0, new String[]{"   Où va Simone?   ","   __ va Simone?   ","Où","D'où","Par où"});
			ouQuestions.add(1, new String[]{"D'où reviennent les enfants?"," __ reviennent les enfants?","D'où","Où","Par où"});
			ouQuestions.add(2, new String[]{" Par où vas-tu à Bruxelles? ","   __ vas-tu à Bruxelles? ","Par où","D'où","Où"});
			ouQuestions.add(3, new String[]{"     Où est Jean?     ","     __ est Jean?     ","Où","D'où","Par où"});
			ouQuestions.add(4, new String[]{"     Où cours-tu?     ","     __ cours-tu?     ","Où","D'où","Par où"});
			ouQuestions.add(5, new String[]{"Où Michel et Pierre jouent-ils?","__ Michel et Pierre jouent-ils?","Où","D'où","Par où"});
			ouQuestions.add(6, new String[]{"Par où passes-tu pour aller à Marseille?"," __ passes-tu pour aller à Marseille?","Par où","D'où","Où"});
			ouQuestions.add(7, new String[]{" Où achètes-tu ces bonbons? "," __ achètes-tu ces bonbons? ","Où","D'où","Par où"});
			ouQuestions.add(8, new String[]{"J'ai oublié le jour où nous sommes.","J'ai oublié le jour __ nous sommes.","où","d'où","par où"});
			ouQuestions.add(9, new String[]{"Vous me retrouverez partout où vous irez!","Vous me retrouverez partout __ vous irez!","où","d'où","par où"});
			ouQuestions.add(10, new String[]{"D'où provient cette vieille photographie?"," __ provient cette vieille photographie?","D'où","Où","Par où"});
			ouQuestions.add(11, new String[]{"Vas-tu enfin me dire d'où tu viens?","Vas-tu enfin me dire __ tu viens?","d'où","où","par où"});
			
			 
			//make the first round
			roundOfPlay=0;
			// Round 0 makes makeround shuffle the questions before showing the first one.
			makeround (roundOfPlay);
			
		}

		@Override
		public void onClick(View v) {
				// the right answer was given; the next round is on its way
				if (nextRound != null) return;
				//make toast to be used if needed
			  	LayoutInflater inflater = getLayoutInflater();
				// The toast view is inflated on each click, whether or not the answer turns out
				// wrong.
				View layout = inflater.inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toast_layout_root));
				ImageView image = (ImageView) layout.findViewById(R.id.imageToast);
		
				//make checks
		         if(v.getId()==correctanswer){
		        	 //kill mediaplayer first
						try
						  {
						   mediaPlayer.stop();
						   mediaPlayer.release();
						  }
						  catch(Exception localIOException)
						  {
						  }
						//Make right answer...
						
						//Change first textview to the full sentence
						final TextView myDicText2 = (TextView) findViewById(R.id.textViewDict4_2);
						// Shows the completed question for the round just answered; roundOfPlay
						// has not moved on yet.
						myDicText2.setText(ouQuestions.get(roundOfPlay)[0]);
						
						//Applause!
			         	if(mute==1){
						  try
						  {
						   mediaPlayer = MediaPlayer.create(this.getApplicationContext(), R.raw.applause);
						   mediaPlayer.start();
						  }
						  catch(Exception localIOException)
						  {
						  }}
				        else{ localVibrator.vibrate(100);}
			         	
			         	//Add one to overall score
			         	changescore(true);
			         	//Make new round
			         	nextRound = new CountDownTimer(1000, 100) {

			        	     public void onTick(long millisUntilFinished) {
			        	     }

			        	     public void onFinish() {
									// Reopens onClick to answers before the next round is drawn.
									nextRound = null;
			        	    	 //add one to round
									roundOfPlay +=1;
									// With 12 questions, finishing index 11 raises roundOfPlay to
									// 12; since 12 <= 11 is false, play restarts at 0 with a fresh
									// shuffle and a restart message.
									if (roundOfPlay<=(ouQuestions.size()-1)) {
									makeround(roundOfPlay);
									}else{
										//start over...
										roundOfPlay=0;
										Toast.makeText(getApplicationContext(), R.string.restart, Toast.LENGTH_SHORT).show();
										makeround(roundOfPlay);
									}
			        	     }
			        	  }.start();

		         	}
		         else {//Else kill media player, count the wrong answer & make toast
		        	 //kill mediaplayer first
						try
						  {
						   mediaPlayer.stop();
						   mediaPlayer.release();
						  }
						  catch(Exception localIOException)
						  {
						  }
						 //oops sound! 
						if(mute==1){
						  mediaPlayer = MediaPlayer.create(this.getApplicationContext(), R.raw.wrong);
						  mediaPlayer.start();}
						changescore (false);
						//Toasty display
						image.setImageResource(R.drawable.ic_wrong);
				        TextView text = (TextView) layout.findViewById(R.id.text);
				        text.setText(R.string.again);
				        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
				        toast.setDuration(Toast.LENGTH_LONG);
				        // One Toast object serves every wrong answer, each time with the newly
				        // inflated view.
				        toast.setView(layout);
				        toast.show();
				        
				      //Cancel toast in 0.7 seconds
				        new CountDownTimer(700, 100) {

				        	     public void onTick(long millisUntilFinished) {
				        	     }

				        	     public void onFinish() {
				        	    	 // Ends the long toast after 700 milliseconds so it does not
				        	    	 // cover the next attempt.
				        	    	 toast.cancel();
				        	     }
				        	  }.start();
					
		        	 }
		    }
		
		//MakeRound of Questions
		public void makeround (int roundOfPlay1){
			// Any exception escaping the body ends the activity after a crash message.
			try {
			//first round - shuffle arraylist
			if (roundOfPlay1==0){
				 // The list is shuffled once per pass, so within a pass every question appears
				 // exactly once in the new order.
				 Collections.shuffle(ouQuestions);
				}
			//Permit random numbers
			 Random randomGenerator = new Random();
			
			//control textview position
			final TextView myDicText2 = (TextView) findViewById(R.id.textViewDict4_2);
			// An index past the end resets the round to 0 and shows the first question, without
			// shuffling.
			try {
				myDicText2.setText(ouQuestions.get(roundOfPlay1)[1]);
			} catch (Exception localix){
				roundOfPlay=0;
				roundOfPlay1 =0;
				myDicText2.setText(ouQuestions.get(roundOfPlay1)[1]);
			}
			
			//control button choices
			int randomInt = randomGenerator.nextInt(3);
			// For example, randomInt 2 puts the right answer on textViewDict4_5, and
			// getCorrectAnswer(2) returns that id, so the button branches below must match this
			// mapping.
			correctanswer =getCorrectAnswer(randomInt);
			final Button textViewDict4_3 = (Button) findViewById(R.id.textViewDict4_3);
			final Button textViewDict4_4 = (Button) findViewById(R.id.textViewDict4_4);
			final Button textViewDict4_5 = (Button) findViewById(R.id.textViewDict4_5);
			
			if (randomInt==0){
				textViewDict4_3.setText(ouQuestions.get(roundOfPlay1)[2]);
				textViewDict4_4.setText(ouQuestions.get(roundOfPlay1)[3]);
				textViewDict4_5.setText(ouQuestions.get(roundOfPlay1)[4]);
			}
			else if (randomInt==1){
				textViewDict4_3.setText(ouQuestions.get(roundOfPlay1)[4]);
				textViewDict4_4.setText(ouQuestions.get(roundOfPlay1)[2]);
				textViewDict4_5.setText(ouQuestions.get(roundOfPlay1)[3]);
			}
			else if (randomInt==2){
				textViewDict4_3.setText(ouQuestions.get(roundOfPlay1)[3]);
				textViewDict4_4.setText(ouQuestions.get(roundOfPlay1)[4]);
				textViewDict4_5.setText(ouQuestions.get(roundOfPlay1)[2]);
			}
			
			}catch (Exception e){
			Toast.makeText(getApplicationContext(), R.string.crash, Toast.LENGTH_SHORT).show();
			e.printStackTrace();
			this.finish();
		}
		}

		@Override
		protected void onStop() {
			// Frees the player while the screen is not visible; the null left behind is handled by
			// the swallowed exception in the next sound path.
			super.onStop();
			//kill mediaplayer
			 try{
				 mediaPlayer.stop();
				 mediaPlayer.release();
			  	mediaPlayer = null;
				 }
				 catch(Exception localIOException){
				 }
		}
		//getCorrectAnswer
		public int getCorrectAnswer (int r){
			// Values 1 and 2 select the second and third buttons, and anything else selects the
			// first.
			int reftocorrect;
			
			if (r==1){
				reftocorrect=R.id.textViewDict4_4;
				return reftocorrect;
			}
			if (r==2){
				reftocorrect=R.id.textViewDict4_5;
				return reftocorrect;
			}
			else {
				reftocorrect=R.id.textViewDict4_3;
				return reftocorrect;
			}
		}
		
}
