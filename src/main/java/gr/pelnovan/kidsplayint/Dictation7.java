/*
 * Runs a for/since quiz in which each round shows a sentence with a blank and two tappable words:
 * the right word and the other one, placed left or right at random. onCreate fills three parallel
 * lists indexed by roundOfPlay (the blanked sentence, the completed sentence and the right word)
 * and calls makeround. makeround sets the texts and stores the id of the right view in
 * correctanswer. onClick compares the tapped view's id with correctanswer: a right tap shows the
 * full sentence, scores it and starts a one-second timer to the next round, wrapping after the
 * thirtieth, while a wrong tap scores a miss and flashes a toast.
 */
package gr.pelnovan.kidsplayint;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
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

public class Dictation7 extends Activity implements OnClickListener{

	/**
	 * Holds the player for the applause or wrong sound; it is null until the first answer, so each
	 * stop and release sits inside a try.
	 */
	MediaPlayer mediaPlayer;
	String PREFS_NAME = "kidsplayintPrefsFile";
	/**
	 * Read from the "mute" preference in onCreate; sounds play only when it is 1, otherwise a
	 * right answer vibrates instead.
	 */
	int mute=1;
	/**
	 * One toast is reused for every wrong answer; its view is replaced each time and a 700 ms
	 * timer cancels it.
	 */
	Toast toast;
    private Vibrator localVibrator;
    /**
     * al, alCorrect and alCorrectLetter are parallel: index i of each holds the blanked sentence,
     * the completed sentence and the right word of round i, so all three must keep the same order
     * and length of 30.
     */
    ArrayList<String> al = new ArrayList<String>(30);
    ArrayList<String> alCorrect = new ArrayList<String>(30);
    ArrayList<String> alCorrectLetter = new ArrayList<String>(30);
    /**
     * Index of the current round into the three lists; makeround resets it to 0 on an out-of-range
     * index, and otherwise only the next-round timer changes it.
     */
    int roundOfPlay=0;
	/**
	 * View id of the answer view holding the right word, set by makeround through getCorrectAnswer
	 * and compared with the tapped view's id in onClick.
	 */
	int correctanswer=0;
	
// ------------ SCORING -------------------------------------------------------------------------------------------------------------------
	int totalefforts=0;
	/**
	 * Both counters are loaded from shared preferences in onResume and written back in onPause, so
	 * the score outlives leaving the activity.
	 */
	int correctefforts=0;  
	// the wait after a right answer; answers are not taken until it has brought the next round
	CountDownTimer nextRound;
 @Override
	protected void onDestroy() {
	   super.onDestroy();
	   // Cancelling keeps a pending onFinish from calling makeround on views that are being torn
	   // down.
	   if (nextRound != null) nextRound.cancel();
	   // Detaches drawable callbacks and empties the view tree from the root down.
	   unbindDrawables(findViewById(R.id.RootView));
	   System.gc();
	}
 
 @Override
   protected void onPause(){
   super.onPause();
   SharedPreferences settings = getSharedPreferences(PREFS_NAME,MODE_PRIVATE);
   Editor editor = settings.edit();
 
   // These temp keys are overwritten on each pause; onResume reads the same keys back, so the
   // displayed score continues from these values.
   editor.putInt("tempcorrectefforts", correctefforts);
   editor.putInt("temptotalefforts", totalefforts);
   editor.commit();
   }
   
 @Override
   protected void onResume(){
	   super.onResume();
	   SharedPreferences settings = getSharedPreferences(PREFS_NAME,MODE_PRIVATE);
	   // A missing key yields 0, so a first visit shows 0/0; the loaded values replace whatever
	   // the fields held.
	   int t_correctefforts = settings.getInt("tempcorrectefforts",0);
	   int t_totalefforts = settings.getInt("temptotalefforts",0);
	   String score = t_correctefforts + "/" + t_totalefforts;
	   correctefforts = t_correctefforts;
	   totalefforts = t_totalefforts;
	   TextView textViewScore = findViewById(R.id.textViewScore);
	   textViewScore.setText(getString(R.string.highscore) + " " + score);

   }   
     /**
      * Walks the tree depth-first: clears the background's callback, recurses into every child,
      * then removes all children from the group.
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
      * Every answer adds one effort and a right answer also one correct, mirrored in the static
      * totals on LearnEnglishActivity; the label then reads correct/total, so 3 right out of 5
      * shows the highscore text followed by 3/5.
      */
     public void changescore(boolean correct){        	
       	if (correct){
       		totalefforts+=1;
       		correctefforts+=1;
       		LearnEnglishActivity.total_answers+=1;
       		LearnEnglishActivity.totalcorrectanswers+=1;
       		TextView textViewScore = findViewById(R.id.textViewScore);
       		textViewScore.setText(getString(R.string.highscore) + " " + correctefforts + "/" + totalefforts);
       	}else{
       		totalefforts+=1;
       		LearnEnglishActivity.total_answers+=1;
       		TextView textViewScore = findViewById(R.id.textViewScore);
       		textViewScore.setText(getString(R.string.highscore) + " " + correctefforts +"/"+ totalefforts);
       		}
       	
       }
     
      @Override
      public void onCreate(Bundle savedinstancestate){
    	  super.onCreate(savedinstancestate);
    	  // This layout supplies the sentence view, the two answer views, the explanation image
    	  // and the score label found below.
    	  setContentView(R.layout.dictation2);
          SharedPreferences settings = getSharedPreferences(PREFS_NAME,MODE_PRIVATE);
          mute = settings.getInt("mute",1);
          toast = new Toast(getApplicationContext());
          localVibrator = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);      
          
          TextView header = (TextView) findViewById(R.id.textViewDict2_1);
          header.setText(R.string.dictation7title);
          TextView answer1 = findViewById(R.id.textViewDict2_3);
          TextView answer2 = findViewById(R.id.textViewDict2_4);
          answer1.setOnClickListener(this);
          answer2.setOnClickListener(this);
          // Tapping this image opens the for/since explanation rather than counting as an answer.
          ImageView imageviewExplain = findViewById(R.id.imageView2);  
          imageviewExplain.setOnClickListener(this); 
          // Entry order here must match alCorrect and alCorrectLetter; the limit of 29 in onClick
          // assumes exactly 30 entries.
          al.clear();
             al.add("I have had this hat __ quite a few years.");
             al.add("I haven't slept well __ last Monday.");
             al.add("Samuel worked in the garden __ three hours.");
             al.add("They've been in that meeting __ 8:00.");
             al.add("It has been raining __ yesterday afternoon.");
             al.add("He has played tennis __ a long time.");
             al.add("Fred has been here __ less than an hour.");
             al.add("Ken has been studying karate __ five years.");
             al.add("I haven't played chess __ I was a student.");
             al.add("I have been living here __ I was born.");
             al.add("I've been working here __ almost a year.");
             al.add("She's been studying English __ over six years.");
             al.add("I've had a headache __ this morning.");
             al.add("They have been cleaning their house __ hours.");
             al.add("He has been working at that company __ a week.");
             al.add("I played tennis __ two hours.");
             al.add("He's been a policeman __ 1985.");
             al.add("He has been playing the violin __ he was ten years old.");
             al.add("She has been a nurse __ April.");
             al.add("I will be on vacation __ three weeks.");
             al.add("She has known him __ 1979.");
             al.add("They have been in town __ Monday.");
             al.add("They haven't been used __ many years.");
             al.add("I haven't eaten __ hours.");
             al.add("It has been raining __ ages.");
             al.add("India has been independant __ 1947.");
             al.add("We have been waiting __ twenty minutes.");
             al.add("They have been married __ October.");
             al.add("He's been in London __ five days.");
             al.add("They have been in town __ Monday.");
             
             alCorrect.clear();
             alCorrect.add("I have had this hat for quite a few years.");
             alCorrect.add("I haven't slept well since last Monday.");
             alCorrect.add("Samuel worked in the garden for three hours.");
             alCorrect.add("They've been in that meeting since 8:00.");
             alCorrect.add("It has been raining since yesterday afternoon.");
             alCorrect.add("He has played tennis for a long time.");
             alCorrect.add("Fred has been here for less than an hour.");
             alCorrect.add("Ken has been studying karate for five years.");
             alCorrect.add("I haven't played chess since I was a student.");
             alCorrect.add("I have been living here since I was born.");
             alCorrect.add("I've been working here for almost a year.");
             alCorrect.add("She's been studying English for over six years.");
             alCorrect.add("I've had a headache since this morning.");
             alCorrect.add("They have been cleaning their house for hours.");
             alCorrect.add("He has been working at that company for a week.");
             alCorrect.add("I played tennis for two hours.");
             alCorrect.add("He's been a policeman since 1985.");
             alCorrect.add("He has been playing the violin since he was ten years old.");
             alCorrect.add("She has been a nurse since April.");
             alCorrect.add("I will be on vacation for three weeks.");
             alCorrect.add("She has known him since 1979.");
             alCorrect.add("They have been in town since Monday.");
             alCorrect.add("They haven't been used for many years.");
             alCorrect.add("I haven't eaten for hours.");
             alCorrect.add("It has been raining for ages.");
             alCorrect.add("India has been independant since 1947.");
             alCorrect.add("We have been waiting for twenty minutes.");
             alCorrect.add("They have been married since October.");
             alCorrect.add("He's been in London for five days.");
             alCorrect.add("They have been in town since Monday.");
             
            // Each word fills the blank of the same index in al; makeround only tests for "since",
            // so any other value makes "since" the wrong choice.
            alCorrectLetter.clear();
            alCorrectLetter.add("for");
    		alCorrectLetter.add("since");
    		alCorrectLetter.add("for");
    		alCorrectLetter.add("since");
    		alCorrectLetter.add("since");
    		alCorrectLetter.add("for");
    		alCorrectLetter.add("for");
    		alCorrectLetter.add("for");
    		alCorrectLetter.add("since");
    		alCorrectLetter.add("since");
    		alCorrectLetter.add("for");
    		alCorrectLetter.add("for");
    		alCorrectLetter.add("since");
    		alCorrectLetter.add("for");
    		alCorrectLetter.add("for");
    		alCorrectLetter.add("for");
    		alCorrectLetter.add("since");
    		alCorrectLetter.add("since");
    		alCorrectLetter.add("since");
    		alCorrectLetter.add("for");
    		alCorrectLetter.add("since");
    		alCorrectLetter.add("since");
    		alCorrectLetter.add("for");
    		alCorrectLetter.add("for");
    		alCorrectLetter.add("for");
    		alCorrectLetter.add("since");
    		alCorrectLetter.add("for");
    		alCorrectLetter.add("since");
    		alCorrectLetter.add("for");
    		alCorrectLetter.add("since");
          
          // Builds round 0; the score label is filled afterwards by onResume.
          makeround(roundOfPlay);
          }
      
      public void onClick(View v){
    	  // The toast layout is inflated on every click, including the explanation tap, but only
    	  // the wrong-answer branch uses it.
    	  LayoutInflater inflater = getLayoutInflater();
          View layout = inflater.inflate(R.layout.toast_layout,(ViewGroup) findViewById(R.id.toast_layout_root));
          ImageView image = (ImageView) layout.findViewById(R.id.imageToast);
          
          // This check runs before the nextRound guard, so the help dialog still opens during the
          // wait after a right answer and never counts as an attempt.
          if (v.getId()==R.id.imageView2){                   
              AlertDialog.Builder builder = new AlertDialog.Builder(this);
              builder.setMessage(getString(R.string.for_since_exp));
              builder.setCancelable(true);
              // The empty handler only lets the positive button dismiss the dialog.
              builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {                 	  
           }
       });
                  AlertDialog alert1 = builder.create();
                  alert1.show();	  
        	  
        	  return;
          }
          
          // the right answer was given; the next round is on its way
          if (nextRound != null) return;

          // A tap on the other answer view falls through to the wrong-answer branch.
          if (v.getId()==correctanswer){
        	  // Stops any sound still playing from the previous answer; on the first answer
        	  // mediaPlayer is null and the catch absorbs the exception.
        	  try{ mediaPlayer.stop();
        	  	   mediaPlayer.release();
        	  	   }catch(Exception ex){}
        	  
        		TextView sentenceView = findViewById(R.id.textViewDict2_2);
                // Replaces the blanked sentence with the completed one while the timer waits.
                sentenceView.setText(alCorrect.get(roundOfPlay));
        		
				if (mute==1){ 
				try{
					mediaPlayer = MediaPlayer.create(getApplicationContext(),R.raw.applause);
					mediaPlayer.start();
					}catch(Exception ex){}; //just shut up and go on..
					}else{
						   localVibrator.vibrate(100);}
        		changescore(true);
        		//delay, then next round
        		nextRound = new CountDownTimer(1000, 100){
        			public void onFinish() {           
        			// Cleared first so taps are accepted again once the new round is drawn.
        			nextRound = null;
        			roundOfPlay+=1;
        			// 29 is the last index of the 30-entry lists: after round 29 roundOfPlay
        			// becomes 30, fails this test, and play restarts at 0 with a restart toast.
        			if (roundOfPlay<=29){
        				makeround(roundOfPlay);
        			}else{
        				roundOfPlay=0;
        				Toast.makeText(getApplicationContext(), R.string.restart, Toast.LENGTH_SHORT).show(); 
        				makeround(roundOfPlay);
        			}
        			}
        				public void onTick(long millisUntilFinished) {                               
    				}    							                         
        		}.start();  
          }else{         	  
        	  // Cuts off any sound still playing before the wrong sound starts.
        	  try{ mediaPlayer.stop();
        	  	   mediaPlayer.release();
        	  	   }catch(Exception ex){}
				if (mute==1){	
					mediaPlayer = MediaPlayer.create(getApplicationContext(),R.raw.wrong);
					mediaPlayer.start();
				}
				// The round is not advanced on a miss, so the same sentence stays up for another
				// try while the total still grows by one.
				changescore(false);
  				image.setImageResource(R.drawable.ic_wrong);
   				TextView text = (TextView) layout.findViewById(R.id.text);
    			text.setText(R.string.again);
    			// The shared toast gets the freshly inflated layout; the 700 ms timer below
    			// cancels it long before LENGTH_LONG would run out.
    			toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		        toast.setDuration(Toast.LENGTH_LONG);
		        toast.setView(layout);
				toast.show(); 
				// delay and dismiss
        		new CountDownTimer(700, 100){
        		//dismiss toast
        			public void onFinish() {           
        				toast.cancel();			    	     
        			}    				
        			public void onTick(long millisUntilFinished) {                               
    				}    							                         
        		}.start();        
          }          
      }
      
     /**
      * Fills the sentence and the two answer views for the given index and records which view is
      * right; any failure outside the inner index fallback shows a crash toast and closes the
      * activity.
      */
     public void makeround(int round){
    	  try {    	  		 	 
    		 Random rand = new Random();
    		 int answerPosition=0;
    		         		 
    		 TextView sentenceView = findViewById(R.id.textViewDict2_2);          
             try{    				// IndexOutOfBoundsException     			 	 
    			 // An index past the end resets both roundOfPlay and the local round to 0, so the
    			 // rest of the method uses the first sentence.
    			 sentenceView.setText(al.get(round));}catch (Exception e){
        			 roundOfPlay=0;
        			 sentenceView.setText(al.get(roundOfPlay));
        			 round=0;}
                 // answerPosition 0 puts the right word on the left view and 1 on the right.
                 // getCorrectAnswer maps the same value to the matching view id.
                 answerPosition=rand.nextInt(2);
                 correctanswer=getCorrectAnswer(answerPosition);
                 
                 // wrongWord becomes the other word. For example, when the answer is "since", wrongWord
                 // is "for".
                 String wrongWord="since";
                 TextView answer1 = findViewById(R.id.textViewDict2_3);
                 TextView answer2 = findViewById(R.id.textViewDict2_4);

    			 if (alCorrectLetter.get(round).equals("since")){
    				 wrongWord="for";
    			 }
    			 
                // Case 0 puts the right word on answer1 and case 1 on answer2, agreeing with the
                // id getCorrectAnswer returned; for round 1 with answerPosition 1, answer1 shows
                // "for", answer2 "since", and correctanswer is textViewDict2_4.
                switch (answerPosition){
                  case 0: { 	
                      answer1.setText(" " + alCorrectLetter.get(round));
                   	   answer2.setText(wrongWord + " ");
                      break;
                  }
                  case 1: {

                	   answer1.setText(" " + wrongWord);
                	   answer2.setText(alCorrectLetter.get(round) + " ");
                      break;
                  }
              } 
    	 }catch (Exception e){
 			// Showing the crash message and finishing closes the activity instead of leaving a
 			// half-built round on screen.
 			Toast.makeText(getApplicationContext(), R.string.crash, Toast.LENGTH_SHORT).show();
 			e.printStackTrace();
 			finish();
 		}
    	 
     }
   
    
     /**
      * Releases the sound player and drops the reference; the try covers the case where no player
      * exists.
      */
     protected void onStop(){
        	super.onStop();
        	try {
        	   mediaPlayer.stop();
        	   mediaPlayer.release();
        	   mediaPlayer = null;
        	   } catch (Exception e) {}
        	   } 

//----------------------Other Functions-----------------------------------------------------------------------------------------------------

     public int getCorrectAnswer(int answerPosition){ 
			// 1 maps to the right-hand view and every other value, including 0, to the left-hand
			// one; this must mirror the switch in makeround.
			int answer=0; 
			if (answerPosition == 1){ 
				answer=R.id.textViewDict2_4;
			}			
			else{ 
				answer=R.id.textViewDict2_3;
			} 
			return answer; 
			} 
	}
