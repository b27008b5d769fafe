/*
 * Runs a two-choice "for"/"since" quiz. onCreate fills three parallel 30-entry lists (gapped
 * sentence, completed sentence, correct word) and calls makeround. makeround shows the gapped
 * sentence at roundOfPlay and puts the correct word on a randomly picked button, keeping that
 * button's id in correctanswer. onClick compares the tapped id with correctanswer: a right answer
 * shows the completed sentence, scores, and starts the one-second nextRound timer, whose onFinish
 * advances the round and wraps to 0 after the last entry; a wrong answer scores and shows a short
 * toast. onPause saves the score counters to shared preferences and onResume reads them back.
 */
package gr.pelnovan.kidsplayint.tv;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import java.util.Random;

/**
 * Dictation 7 - for,since
 */

public class Dictation7 extends Activity implements OnClickListener{
	
	 /**
	  * Used instead of a sound to signal a correct answer when mute is not 1.
	  */
	 private  Vibrator localVibrator;
	 
	 /**
	  * One player is reused: before each new sound, the previous one is stopped and released.
	  */
	 MediaPlayer mediaPlayer;
	 
	 /**
	  * Created once in onCreate and given a freshly inflated view on every wrong answer.
	  */
	 Toast toast; 
	 String PREFS_NAME = "kidsplayintPrefsFile";
	 /**
	  * Read from the "mute" preference in onCreate. With 1, answers play sounds; with any other
	  * value, a correct answer vibrates and a wrong one is silent.
	  */
	 int mute = 1;
		
		/**
		 * The three lists are read in parallel by roundOfPlay, so entry i of each belongs to the
		 * same question. Adding a question means adding to all three and raising the 29 limit in
		 * onFinish.
		 */
		ArrayList<String> sentences = new ArrayList<String>(30);
		ArrayList<String> correctSentences = new ArrayList<String>(30);
		ArrayList<String> correctWords = new ArrayList<String>(30);
		/**
		 * Index of the current question, 0 to 29.
		 */
		int roundOfPlay = 0;
		/**
		 * Resource id of the button that carries the right word this round; makeround sets it
		 * through getCorrectAnswer.
		 */
		int correctanswer=0;
		/**
		 * Score counters shown as correct/total. onResume overwrites them from preferences.
		 */
		int totalefforts = 0; 
		int correctefforts = 0; 
		// the wait after a right answer; answers are not taken until it has brought the next round
		CountDownTimer nextRound;


			//destroy the current activity and deallocate resources
		 protected void onDestroy() {
		   super.onDestroy();
		   // Stops a pending onFinish from advancing the round and touching views after the
		   // activity is gone.
		   if (nextRound != null) nextRound.cancel();
		   // Starts the recursive detach at the layout's root view.
		   this.unbindDrawables(findViewById(R.id.RootView));
		   System.gc();
		  }

		 protected void onPause(){
			 super.onPause();
			 
			 // Stores the counters under temp keys. Dictation8 reads and writes the same keys in
			 // the same preferences file, so the running score carries between these screens.
			 SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		     SharedPreferences.Editor editor = settings.edit();
			 
		     //change the temporal score as the game progress
			 editor.putInt("tempcorrectefforts", correctefforts);
	    	 editor.putInt("temptotalefforts",totalefforts);	  
	    	 
	    	 // commit writes synchronously, so the values are stored before the next onResume
	    	 // reads them.
	    	 editor.commit();
		 }
		 
		 protected void onResume(){
			 super.onResume();
			 
			 SharedPreferences  settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
				
			 //get the temporal score result
			 int t_correctefforts = settings.getInt("tempcorrectefforts",0);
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
		  // Clears the background drawable's callback so the drawable no longer refers back to
		  // this view.
		  if(view.getBackground()!=null)
		   view.getBackground().setCallback(null);
		  if(view instanceof ViewGroup){
		   // Children are visited before removeAllViews; removing first would make getChildCount 0
		   // and skip them.
		   for(int i=0;i<((ViewGroup)view).getChildCount();i++)
		    unbindDrawables(((ViewGroup)view).getChildAt(i));
		   ((ViewGroup)view).removeAllViews();
		   } 
		 }

	  /* change the score. If correct answer increase both correct and total efforts by 1,
	   * otherwise only the total efforts   */
	   public void changescore(boolean correct){

	   		// Example: at 3/4, a correct answer gives 4/5 and a wrong one gives 3/5.
	   		if(correct==true){  //correct answer 
	   			
	   			totalefforts++;		correctefforts++;	
	   			// Also bumps the app-wide static totals kept in LearnEnglishActivity; only the
	   			// correct branch raises totalcorrectanswers.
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
	        // The view ids used below (textViewDict2_*, imageView2, textViewScore) come from this
	        // layout.
	        setContentView(R.layout.dictation2tv);
	        
	         
	        //get the mode from the preferences if sound or vibrate true
	        SharedPreferences settings = getSharedPreferences(PREFS_NAME,MODE_PRIVATE);
			mute = settings.getInt("mute", 1);  
			
			toast=new Toast(getApplicationContext());
	        
			localVibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE); 
			
			//set the title of the activity
			((TextView)findViewById(R.id.textViewDict2_1)).setText(R.string.dictation7title);
			
			// The two answer buttons. makeround rewrites their labels each round, and onClick
			// tells them apart by id.
			Button btn1 = (Button) findViewById(R.id.textViewDict2_3);
			Button btn2 = (Button) findViewById(R.id.textViewDict2_4);
	        
	        btn1.setOnClickListener(this);
	        btn2.setOnClickListener(this);
	     
	        // Tapping this image opens the for/since explanation dialog, not an answer.
	        ImageView imageviewExplain = findViewById(R.id.imageView2);
	        imageviewExplain.setOnClickListener(this);
	        
	        
	        sentences.clear();
	        
	        //sentences
	        sentences.add("I have had this hat __ quite a few years.");
	        sentences.add("I haven't slept well __ last Monday.");
	        sentences.add("Samuel worked in the garden __ three hours.");
	        sentences.add("They've been in that meeting __ 8:00.");
	        sentences.add("It has been raining __ yesterday afternoon.");
	        sentences.add("He has played tennis __ a long time.");
	        sentences.add("Fred has been here __ less than an hour.");
	        sentences.add("Ken has been studying karate __ five years.");
	        sentences.add("I haven't played chess __ I was a student.");
	        sentences.add("I have been living here __ I was born.");
	        sentences.add("I've been working here __ almost a year.");
	        sentences.add("She's been studying English __ over six years.");
	        sentences.add("I've had a headache __ this morning.");
	        sentences.add("They have been cleaning their house __ hours.");
	        sentences.add("He has been working at that company __ a week.");
	        sentences.add("I played tennis __ two hours.");
	        sentences.add("He's been a policeman __ 1985.");
	        sentences.add("He has been playing the violin __ he was ten years old.");
	        sentences.add("She has been a nurse __ April.");
	        sentences.add("I will be on vacation __ three weeks.");
	        sentences.add("She has known him __ 1979.");
	        sentences.add("They have been in town __ Monday.");
	        sentences.add("They haven't been used __ many years.");
	        sentences.add("I haven't eaten __ hours.");
	        sentences.add("It has been raining __ ages.");
	        sentences.add("India has been independant __ 1947.");
	        sentences.add("We have been waiting __ twenty minutes.");
	        sentences.add("They have been married __ October.");
	        sentences.add("He's been in London __ five days.");
	        sentences.add("They have been in town __ Monday.");
	        

	        correctSentences.clear();
	        
	       // correct  sentences
	        correctSentences.add("I have had this hat for quite a few years.");
	        correctSentences.add("I haven't slept well since last Monday.");
	        correctSentences.add("Samuel worked in the garden for three hours.");
	        correctSentences.add("They've been in that meeting since 8:00.");
	        correctSentences.add("It has been raining since yesterday afternoon.");
	        correctSentences.add("He has played tennis for a long time.");
	        correctSentences.add("Fred has been here for less than an hour.");
	        correctSentences.add("Ken has been studying karate for five years.");
	        correctSentences.add("I haven't played chess since I was a student.");
	        correctSentences.add("I have been living here since I was born.");
	        correctSentences.add("I've been working here for almost a year.");
	        correctSentences.add("She's been studying English for over six years.");
	        correctSentences.add("I've had a headache since this morning.");
	        correctSentences.add("They have been cleaning their house for hours.");
	        correctSentences.add("He has been working at that company for a week.");
	        correctSentences.add("I played tennis for two hours.");
	        correctSentences.add("He's been a policeman since 1985.");
	        correctSentences.add("He has been playing the violin since he was ten years old.");
	        correctSentences.add("She has been a nurse since April.");
	        correctSentences.add("I will be on vacation for three weeks.");
	        correctSentences.add("She has known him since 1979.");
	        correctSentences.add("They have been in town since Monday.");
	        correctSentences.add("They haven't been used for many years.");
	        correctSentences.add("I haven't eaten for hours.");
	        correctSentences.add("It has been raining for ages.");
	        correctSentences.add("India has been independant since 1947.");
	        correctSentences.add("We have been waiting for twenty minutes.");
	        correctSentences.add("They have been married since October.");
	        correctSentences.add("He's been in London for five days.");
	        correctSentences.add("They have been in town since Monday.");
	        
	        correctWords.clear();
	        
	    // correct words  sentences
	        correctWords.add("for");
	        correctWords.add("since");
	        correctWords.add("for");
	        correctWords.add("since");
	        correctWords.add("since");
	        correctWords.add("for");
	        correctWords.add("for");
	        correctWords.add("for");
	        correctWords.add("since");
	        correctWords.add("since");
	        correctWords.add("for");
	        correctWords.add("for");
	        correctWords.add("since");
	        correctWords.add("for");
	        correctWords.add("for");
	        correctWords.add("for");
	        correctWords.add("since");
	        correctWords.add("since");
	        correctWords.add("since");
	        correctWords.add("for");
	        correctWords.add("since");
	        correctWords.add("since");
	        correctWords.add("for");
	        correctWords.add("for");
	        correctWords.add("for");
	        correctWords.add("since");
	        correctWords.add("for");
	        correctWords.add("since");
	        correctWords.add("for");
	        correctWords.add("since");

	        
	        
	       
	        // Builds round 0 once all three lists are filled.
	        makeround(roundOfPlay);
	    }

	 //click listener
		public void onClick(View v)    {	

			// The toast layout is inflated on every tap but is only shown by the wrong-answer
			// branch.
			LayoutInflater inflater = getLayoutInflater(); 
		     View layout = inflater.inflate(R.layout.toast_layout,(ViewGroup) findViewById(R.id.toast_layout_root)); 
		     ImageView image = (ImageView) layout.findViewById(R.id.imageToast);
		 
			// Checked before the nextRound test, so the explanation can still be opened during the
			// wait after a right answer.
			if(v.getId()==R.id.imageView2){	
				
				 AlertDialog.Builder builder = new AlertDialog.Builder(this);
				 builder.setMessage(getString(R.string.for_since_exp));
				 builder.setCancelable(true);
				 // The empty listener only lets the positive button close the dialog.
				 builder.setPositiveButton(getString(R.string.ok),	new DialogInterface.OnClickListener() {
					 public void onClick(DialogInterface dialog, int id) {
								}
							});

				 AlertDialog alert = builder.create();
				
				 alert.show();
			
			}
			else if (nextRound != null) {
				// the right answer was given; the next round is on its way
			}
			else if(v.getId() == correctanswer){    //correct answer
				
			
				// Stops any sound still playing. Exceptions are swallowed, such as the null player
				// before the first sound or a player already released.
				try {mediaPlayer.stop();mediaPlayer.release();}catch(Exception e) {};

				TextView sentenceView = findViewById(R.id.textViewDict2_2);
				// Replaces the gapped sentence with the completed one until onFinish brings the
				// next round.
				sentenceView.setText(correctSentences.get(roundOfPlay));		
				
				if (mute == 1){
					 try {  mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.applause); mediaPlayer.start();	} catch (Exception e) {}
				} else{
					localVibrator.vibrate(100);
				}

				// Scoring happens before the timer starts, so a right answer counts once even
				// though later taps are ignored.
				changescore(true);
				
				//delay for next sentence
				nextRound = new CountDownTimer(1000,100) {
						
					// onTick does nothing; the timer only supplies the one-second delay.
					@Override
					public void onTick(long millisUntilFinished) {		}
						
					@Override
					public void onFinish() {
							// Cleared first so that taps are accepted again as soon as the new
							// round is shown.
							nextRound = null;
							roundOfPlay++;
														
							// Example: after the 30th question (index 29), roundOfPlay becomes 30,
							// so it resets to 0, the restart toast shows, and round 0 is built
							// again.
							if (roundOfPlay <=29) {	makeround(roundOfPlay);	} 
							else{								
								roundOfPlay=0;						
								Toast.makeText(getApplicationContext(), R.string.restart, Toast.LENGTH_SHORT).show();
								makeround(roundOfPlay); 
							}
						}
				}.start();
			}
		
			else{   //wrong answer
				

			// As in the correct branch, the previous sound is stopped before a new one starts.
			try {mediaPlayer.stop();mediaPlayer.release();}catch(Exception e) {};				
				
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
			 
			// The toast is set to LENGTH_LONG, but this timer cancels it after 700 ms. Unlike a
			// right answer, a wrong one does not block further taps.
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
		


	


//makes each round of the game the string that should be completed is given
//the two multiple choice answers must be one "for" and the other "since" . one of these answers must be the correct one
	public void makeround(int roundNumber){
		// Any failure while building the round shows the crash toast and closes the activity.
		try{
				
		//get random number
		Random rand = new Random();
		
		 TextView sentenceView = findViewById(R.id.textViewDict2_2);
		
		 try{
				// An index past the end falls back to question 0 and resets roundOfPlay.
				sentenceView.setText(sentences.get(roundNumber)); }
		 		catch(Exception e){roundOfPlay = 0; sentenceView.setText(sentences.get(0));roundNumber=0;} 
		 	
		// 0 or 1: the button that gets the correct word.
		int choice =  rand.nextInt(2);		
		
		correctanswer = getCorrectAnswer(choice);
		
		Button btn1 = (Button) findViewById(R.id.textViewDict2_3);
		Button btn2 = (Button) findViewById(R.id.textViewDict2_4);
		
		
		
		
		// The wrong word is the other of the two. For example, if correctWords holds "since",
		// wrongWord becomes "for"; otherwise it stays "since".
		String wrongWord = "since";
		String correctWord = correctWords.get(roundNumber);
		
		if(correctWord.equals(wrongWord)){wrongWord = "for";}
		
		
			// With choice 0 the correct word is on btn1, which matches getCorrectAnswer(0)
			// returning textViewDict2_3; with choice 1 it is on btn2 (textViewDict2_4).
			if (choice==0){
				
				btn1.setText(" " + correctWord);
				btn2.setText(wrongWord + " "  );
				
				
			} else if (choice==1){
			
				btn1.setText( " " + wrongWord  );
				btn2.setText(correctWord + " ");
				

			} 
				
			
		}catch(Exception e) {
			
			   // Shown from the outer catch, just before finish ends the activity.
			   Toast.makeText(getApplicationContext(), R.string.crash ,Toast.LENGTH_SHORT).show();
			   e.printStackTrace();
			   finish();
			}
		
	}
	

	//when the activity is stopped stop the sound
	protected void onStop() {
		super.onStop();
		// Releases the player and clears the reference, so no sound continues after the activity
		// leaves the screen.
		try {mediaPlayer.stop();mediaPlayer.release();mediaPlayer = null;} catch (Exception e) {};
	}

	//the id of the correct button depending on the choice
	public int getCorrectAnswer(int answerPosition){
		// Must stay in step with the button placement in makeround: 1 selects the second button
		// and any other value the first.
		if(answerPosition==1){
			return R.id.textViewDict2_4;
		}else{
			return R.id.textViewDict2_3;
		}
	}
}
