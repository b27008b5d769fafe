/*
 * Runs a French fill-in-the-blank quiz on bien, bon and bonne. Each round shows a sentence with a
 * gap and three buttons, and one button holds the right word. onCreate builds the question list
 * and calls makeround, which shuffles the list at round 0, writes the gapped sentence, spreads the
 * three words over the buttons at a random offset and stores the winning button's id in
 * correctanswer through getCorrectAnswer. onClick compares the clicked id with that field; a right
 * answer shows the full sentence, scores through changescore and, after a one-second
 * CountDownTimer, moves to the next round, wrapping and reshuffling after the last one. The
 * running score is saved to shared preferences in onPause and read back in onResume.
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

public class FrenchLangueChoose1 extends Activity implements View.OnClickListener{
	
	//A collection of questions
	ArrayList <String[]> bienBonQuestions = new ArrayList <String[]> (18);
	
	//Round of play (current)
	int roundOfPlay=0;
	
	//Correct answer temp
	int correctanswer=0;
	
	
	//Data to store user's scores.
	int totalefforts=0;
	/**
	 * Both counters are overwritten from shared preferences in onResume, so their starting zeros
	 * only last until the activity first resumes.
	 */
	int correctefforts=0;
	
	//Settings and Shared Prefs
	String PREFS_NAME="kidsplayintPrefsFile";
	/**
	 * Read from the "mute" preference with a default of 1; only the value 1 plays sounds, and any
	 * other value makes a right answer vibrate and a wrong answer silent.
	 */
	int mute =1;
	
	//toasty
	Toast toast;
	/**
	 * Only one sound is held at a time: each path that plays a sound first stops and releases the
	 * previous player, and the exception thrown when none exists yet is swallowed.
	 */
	MediaPlayer mediaPlayer;
	
	private Vibrator localVibrator;
	// the wait after a right answer; answers are not taken until it has brought the next round
	CountDownTimer nextRound;
	
	
	/** Called when the activity is destroyed. */
	@Override
    protected void onDestroy() {
		super.onDestroy();
		// Cancelling the pending timer keeps its onFinish from calling makeround on views that are
		// about to be removed.
		if (nextRound != null) nextRound.cancel();
		// Walks the whole view tree from the root layout, detaching background drawables and
		// emptying every view group.
		unbindDrawables(findViewById(R.id.RootView));
        System.gc();
    }
	
	@Override
	protected void onPause() {
		super.onPause();
		
		//Open preferences file
		SharedPreferences settings= getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		SharedPreferences.Editor settingsEdit= settings.edit();
		
		// Writes the score under the same two keys that FrenchLangueChoose2 reads, so the count
		// carries over between the two screens; commit writes synchronously before returning.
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
		// Both defaults are 0, so a first visit shows 0/0 after the high-score label.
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
	    * The children are visited before removeAllViews runs on their parent, because emptying the
	    * group first would make getChildCount return 0 and skip them.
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
		   // A right answer raises both the attempts and the correct count, and a wrong one raises
		   // only the attempts; for example, 3/5 becomes 4/6 or 3/6. The static totals on
		   // LearnEnglishActivity grow in the same way.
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
			// The layout must be set before any findViewById call below, which would otherwise
			// find no views.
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
			bienBonQuestions.clear();
		    // Each entry holds the full sentence, the same sentence with "__" as the gap, the
		    // right word, then two wrong words; makeround and onClick read them by index 0 to 4,
		    // so every entry must keep that order.
		    bienBonQuestions.add(0, new String[]{"Je me sens bien dans cette nouvelle tenue.","Je me sens __ dans cette nouvelle tenue.","bien","bon","bonne"});
		    bienBonQuestions.add(1, new String[]{"Il fait bon ici. Tu as allumé le chauffage?","Il fait __ ici. Tu as allumé le chauffage?","bon","bonne","bien"});
		    bienBonQuestions.add(2, new String[]{"Est-ce que tu as bien dormi?","Est-ce que tu as __ dormi?","bien","bon","bonne"});
		    bienBonQuestions.add(3, new String[]{"Je prends ma voiture, la tienne ne roule pas bien.","Je prends ma voiture, la tienne ne roule pas __.","bien","bonne","bon"});
		    bienBonQuestions.add(4, new String[]{"Il faut essayer. On verra bien ce que ça donnera.","Il faut essayer. On verra __ ce que ça donnera.","bien","bonne","bon"});
		    bienBonQuestions.add(5, new String[]{"Cet artisan fait vraiment du bon travail.","Cet artisan fait vraiment du __ travail.","bon","bonne","bien"});
		    bienBonQuestions.add(6, new String[]{"Elle a bonne mine quand elle revient de vacances.","Elle a __ mine quand elle revient de vacances.","bonne","bon","bien"});
		    bienBonQuestions.add(7, new String[]{"Ce n'est pas bien de parler comme ça.","Ce n'est pas __ de parler comme ça.","bien","bon","bonne"});
		    bienBonQuestions.add(8, new String[]{"Elle n'a pas un bon sommeil et se réveille fatiguée.","Elle n'a pas un __ sommeil et se réveille fatiguée.","bon","bonne","bien"});
		    bienBonQuestions.add(9, new String[]{"Elle ne dort pas bien depuis son opération.","Elle ne dort pas __ depuis son opération.","bien","bonne","bon"});
		    bienBonQuestions.add(10, new String[]{"Elle est bonne en français, elle pourra t'aider.","Elle est __ en français, elle pourra t'aider.","bonne","bon","bien"});
		    bienBonQuestions.add(11, new String[]{" À bientôt et bon voyage!","  À bientôt et __ voyage! ","bon","bonne","bien"});
		    bienBonQuestions.add(12, new String[]{"Je trouve ta dissertation bien écrite, bravo.","Je trouve ta dissertation __ écrite, bravo.","bien","bonne","bon"});
		    bienBonQuestions.add(13, new String[]{"Il y a du bon et du mauvais dans chaque situation.","Il y a du __ et du mauvais dans chaque situation.","bon","bonne","bien"});
		    bienBonQuestions.add(14, new String[]{"Je vais prendre une bonne douche.","Je vais prendre une __ douche.","bonne","bon","bien"});
		    bienBonQuestions.add(15, new String[]{"Je trouve que ça sent bon dans cette cuisine!","Je trouve que ça sent __ dans cette cuisine!","bon","bonne","bien"});
		    bienBonQuestions.add(16, new String[]{"La grammaire est bien expliquée dans ce livre.","La grammaire est __ expliquée dans ce livre.","bien","bonne","bon"});
		    bienBonQuestions.add(17, new String[]{"Gérard Depardieu est un très bon acteur.","Gérard Depardieu est un très __ acteur. ","bon","bonne","bien"});
		    
			//make the first round
			roundOfPlay=0;
			// Starting at round 0 also makes makeround shuffle the list before the first question
			// is shown.
			makeround (roundOfPlay);
			
		}

		/**
		 * Every click on one of the three answer buttons arrives here, and the clicked view's id
		 * is the only input used.
		 */
		@Override
		public void onClick(View v) {
				// the right answer was given; the next round is on its way
				if (nextRound != null) return;
				//make toast to be used if needed
			  	LayoutInflater inflater = getLayoutInflater();
				// A fresh toast view is inflated on every click, though only the wrong-answer
				// branch shows it.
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
						// roundOfPlay still points at the question just answered, because it only
						// advances when the timer finishes.
						myDicText2.setText(bienBonQuestions.get(roundOfPlay)[0]);
						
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
				        else{ 
				        	// Vibrates for 100 milliseconds in place of the applause when mute is
				        	// not 1.
				        	localVibrator.vibrate(100);
				        	}
			         	
			         	//Add one to overall score
			         	changescore(true);
			         	//Make new round
			         	nextRound = new CountDownTimer(1000, 100) {

			        	     public void onTick(long millisUntilFinished) {
			        	     }

			        	     public void onFinish() {
									// Clearing the field lets onClick accept answers again once
									// this round change is done.
									nextRound = null;
			        	    	//add one to round
									roundOfPlay +=1;
									// With the 18 questions, after the answer at index 17,
									// roundOfPlay becomes 18, the test 18 <= 17 fails, and play
									// restarts at 0, where makeround reshuffles the list so the
									// next pass comes in a new order.
									if (roundOfPlay<=(bienBonQuestions.size()-1)) {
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
				        // The same Toast object is reused for each wrong answer and is given the
				        // newly inflated view each time.
				        toast.setView(layout);
				        toast.show();
				        
				      //Cancel toast in 0.7 seconds
				        new CountDownTimer(700, 100) {

				        	     public void onTick(long millisUntilFinished) {
				        	     }

				        	     public void onFinish() {
				        	    	 // The toast is set to LENGTH_LONG, but this timer cancels it
				        	    	 // after 700 milliseconds; another wrong answer before then
				        	    	 // starts a second timer on the same toast.
				        	    	 toast.cancel();
				        	     }
				        	  }.start();
					
		        	 }
		    }
		
		//MakeRound of Questions
		public void makeround (int roundOfPlay1){
			// Any exception not caught inside the body shows the crash message and closes the
			// activity.
			try {
			//first round - shuffle arraylist
			if (roundOfPlay1==0){
				 // Shuffling only at round 0 keeps the order fixed for the rest of the pass, so
				 // each question comes up once per pass.
				 Collections.shuffle(bienBonQuestions);
				}
			//Permit random numbers
			 Random randomGenerator = new Random();
			
			//control textview position
			final TextView myDicText2 = (TextView) findViewById(R.id.textViewDict4_2);
			// If the index is past the end of the list, both the field and the parameter go back
			// to 0 and the first question is shown without a reshuffle.
			try {
				myDicText2.setText(bienBonQuestions.get(roundOfPlay1)[1]);
			} catch (Exception localix){
				roundOfPlay=0;
				roundOfPlay1 =0;
				myDicText2.setText(bienBonQuestions.get(roundOfPlay1)[1]);
			}
			
			//control button choices
			int randomInt = randomGenerator.nextInt(3);
			// For example, randomInt 1 puts the right word (index 2) on textViewDict4_4, and
			// getCorrectAnswer(1) returns that button's id; the three branches below must stay
			// paired with getCorrectAnswer's mapping.
			correctanswer =getCorrectAnswer(randomInt);
			final Button textViewDict4_3 = (Button) findViewById(R.id.textViewDict4_3);
			final Button textViewDict4_4 = (Button) findViewById(R.id.textViewDict4_4);
			final Button textViewDict4_5 = (Button) findViewById(R.id.textViewDict4_5);
			
			if (randomInt==0){
				textViewDict4_3.setText(bienBonQuestions.get(roundOfPlay1)[2]);
				textViewDict4_4.setText(bienBonQuestions.get(roundOfPlay1)[3]);
				textViewDict4_5.setText(bienBonQuestions.get(roundOfPlay1)[4]);
			}
			else if (randomInt==1){
				textViewDict4_3.setText(bienBonQuestions.get(roundOfPlay1)[4]);
				textViewDict4_4.setText(bienBonQuestions.get(roundOfPlay1)[2]);
				textViewDict4_5.setText(bienBonQuestions.get(roundOfPlay1)[3]);
			}
			else if (randomInt==2){
				textViewDict4_3.setText(bienBonQuestions.get(roundOfPlay1)[3]);
				textViewDict4_4.setText(bienBonQuestions.get(roundOfPlay1)[4]);
				textViewDict4_5.setText(bienBonQuestions.get(roundOfPlay1)[2]);
			}
			
			}catch (Exception e){
			Toast.makeText(getApplicationContext(), R.string.crash, Toast.LENGTH_SHORT).show();
			e.printStackTrace();
			this.finish();
		}
		}

		@Override
		protected void onStop() {
			// Releasing here frees the player while the screen is hidden; once it is null, the
			// next stop call in onClick throws and is swallowed.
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
			// Maps 1 and 2 to the second and third answer buttons, and every other value,
			// including 0, to the first.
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
