/*
 * Runs a preposition quiz with in, on and at, in which each round shows a sentence with a blank
 * and three tappable words, the right one placed at random among them. Each entry of al holds the
 * completed sentence, the blanked sentence, the right word and two others, so reordering entries
 * keeps them together; makeround shuffles al whenever it starts round 0. onClick checks the tapped
 * view's id against correctanswer, and a right tap shows the full sentence and starts a one-second
 * timer to the next round, wrapping after the twenty-fourth. The score uses the same
 * shared-preference keys as Dictation7, saved on pause and loaded on resume.
 */
package gr.pelnovan.kidsplayint;

import android.app.Activity;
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
import java.util.Collections;
import java.util.Random;

public class Dictation8 extends Activity implements OnClickListener{

	MediaPlayer mediaPlayer;
	String PREFS_NAME = "kidsplayintPrefsFile";
	int mute=1;
	Toast toast;
    private Vibrator localVibrator;
    /**
     * Each array is {completed sentence, blanked sentence, right word, other word, other word};
     * makeround and onClick rely on these five positions.
     */
    ArrayList<String[]> al = new ArrayList<String[]>(24);
    /**
     * Index into al of the current round; only the next-round timer advances it, and makeround
     * resets it to 0 when it runs past the end.
     */
    int roundOfPlay=0;
	/**
	 * View id of the answer holding the right word, taken from getCorrectAnswer and compared with
	 * the tapped view's id.
	 */
	int correctanswer=0;
	
// ------------ SCORING -------------------------------------------------------------------------------------------------------------------
	int totalefforts=0;
	/**
	 * Loaded in onResume and saved in onPause under the keys Dictation7 also uses.
	 */
	int correctefforts=0;  
	// the wait after a right answer; answers are not taken until it has brought the next round
	CountDownTimer nextRound;
 @Override
	protected void onDestroy() {
	   super.onDestroy();
	   // Cancelling keeps onFinish from advancing rounds after the views are torn down.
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
 
   // Overwrites the same temp keys Dictation7 writes, so the score carries over between these two
   // activities.
   editor.putInt("tempcorrectefforts", correctefforts);
   editor.putInt("temptotalefforts", totalefforts);
   editor.commit();
   }
   
 @Override
   protected void onResume(){
	   super.onResume();
	   SharedPreferences settings = getSharedPreferences(PREFS_NAME,MODE_PRIVATE);
	   // A missing key yields 0, so a first visit shows 0/0.
	   int t_correctefforts = settings.getInt("tempcorrectefforts",0);
	   int t_totalefforts = settings.getInt("temptotalefforts",0);
	   String score = t_correctefforts + "/" + t_totalefforts;
	   correctefforts = t_correctefforts;
	   totalefforts = t_totalefforts;
	   TextView textViewScore = findViewById(R.id.textViewScore);
	   textViewScore.setText(getString(R.string.highscore) + " " + score);

   }   
     /**
      * Depth-first: clears each background's callback, recurses into the children, then removes
      * them from their group.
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
      * Each answer adds one effort and a right answer one correct, mirrored in the static totals
      * on LearnEnglishActivity; the label then reads correct/total, for example 7/9.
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
    	  // This layout supplies the sentence view, the three answer views and the score label.
    	  setContentView(R.layout.dictation6);
          SharedPreferences settings = getSharedPreferences(PREFS_NAME,MODE_PRIVATE);
          mute = settings.getInt("mute",1);
          toast = new Toast(getApplicationContext());
          localVibrator = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);      
          
          TextView answer1 = findViewById(R.id.textViewDict4_3);
          TextView answer2 = findViewById(R.id.textViewDict4_4);
          TextView answer3 = findViewById(R.id.textViewDict4_5);           
          answer1.setOnClickListener(this);
          answer2.setOnClickListener(this);
          answer3.setOnClickListener(this); 
          al.clear();
          // Entries are listed in a fixed order but played shuffled; the limit of 23 in onClick
          // assumes exactly 24 entries.
          al.add(new String[]{"Last year he went to England in June.","Last year he went to England __ June.","in","at","on"});
          al.add(new String[]{"Jim is living on the second floor","Jim is living __ the second floor","on","at","in"});
          al.add(new String[]{"On Sundays she generally stays at home.","On Sundays she generally stays __ home.","at","on","in"});
          al.add(new String[]{"He likes to lie in bed in the morning.","He likes to lie __ bed in the morning.","in","on","at"});
          al.add(new String[]{"Wendy is not here, she is at work.","Wendy is not here, she is __ work.","at","on","in"});
          al.add(new String[]{" He was born on May 31st. "," He was born __ May 31st. ","on","in","at"});
          al.add(new String[]{"He came to London in summer a few years ago.","He came to London __ summer a few years ago.","in","on","at"});
          al.add(new String[]{"He lives at 6 Market Street.","He lives __ 6 Market Street.","at","on","in"});
          al.add(new String[]{"She started working in that firm in 2003.","She started working in that firm __ 2003.","in","at","on"});
          al.add(new String[]{"I watched the stars in the sky at midnight.","I watched the stars in the sky __ midnight.","at","on","in"});
          al.add(new String[]{"In the picture, I can see a woman.","__ the picture, I can see a woman.","in","on","at"});
          al.add(new String[]{"She is sitting on a chair.","She is sitting __ a chair.","on","at","in"});
          al.add(new String[]{"He is holding a cup in his hands.","He is holding a cup __ his hands.","in","on","at"});
          al.add(new String[]{"There is a laptop on the table.","There is a laptop __ the table.","on","in","at"});
          al.add(new String[]{"The woman is looking at her laptop.","The woman is looking __ her laptop.","at","on","in"});
          al.add(new String[]{"Her wallet wasn't in her purse.","Her wallet wasn't __ her purse.","in","on","at"});
          al.add(new String[]{"Tony had an ink stain on his coat.","Tony had an ink stain __ his coat.","on","at","in"});
          al.add(new String[]{"The kids were sitting on the floor.","The kids were sitting __ the floor","on","in","at"});
          al.add(new String[]{"Look at this painting.","Look __ this painting.","at","on","in"});
          al.add(new String[]{"In the painting, you can see a girl.","__ the painting, you can see a girl.","in","at","on"});
          al.add(new String[]{"When the bus arrives, you get on the bus.","When the bus arrives, you get __ the bus.","on","at","in"});
          al.add(new String[]{"When you arrive at your destination,call me.","When you arrive __ your destination,call me.","at","on","in"});
          al.add(new String[]{"The boy with the hat is on the right.","The boy with the hat is __ the right.","on","at","in"});
          al.add(new String[]{"He has a game in his hands.","He has a game __ his hands.","in","on","at"});
          // Round 0 shuffles the list before the first sentence is shown.
          makeround(roundOfPlay);
          }
      
      public void onClick(View v){
          // the right answer was given; the next round is on its way
          if (nextRound != null) return;
    	  // Inflated on every accepted tap, though only a wrong answer uses it.
    	  LayoutInflater inflater = getLayoutInflater();
          View layout = inflater.inflate(R.layout.toast_layout,(ViewGroup) findViewById(R.id.toast_layout_root));
          ImageView image = (ImageView) layout.findViewById(R.id.imageToast);
                    
          
          // Either of the two other answer views goes to the wrong-answer branch.
          if (v.getId()==correctanswer){
        	  // No player exists on the first answer; the catch absorbs the resulting exception.
        	  try{ mediaPlayer.stop();
        	  	   mediaPlayer.release();
        	  	   }catch(Exception ex){}
        	  
        		TextView sentenceView = findViewById(R.id.textViewDict4_2);
                // [0] is the completed sentence, shown during the one-second wait.
                sentenceView.setText(al.get(roundOfPlay)[0]);
        		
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
        			nextRound = null;
        			roundOfPlay+=1;
        			// 23 is the last index of 24 entries: after round 23 the index becomes 24,
        			// play restarts at 0 with a restart toast, and makeround reshuffles.
        			if (roundOfPlay<=23){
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
        	  try{ mediaPlayer.stop();
        	  	   mediaPlayer.release();
        	  	   }catch(Exception ex){}
				if (mute==1){	
					mediaPlayer = MediaPlayer.create(getApplicationContext(),R.raw.wrong);
					mediaPlayer.start();
				}
				// The round is not advanced on a miss, so the same sentence stays up for another
				// try.
				changescore(false);
  				image.setImageResource(R.drawable.ic_wrong);
   				TextView text = (TextView) layout.findViewById(R.id.text);
    			text.setText(R.string.again);
    			// The shared toast is cancelled by the 700 ms timer below, so LENGTH_LONG never
    			// runs out.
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
      * Sets up the round at the given index, shuffling first when it is 0; any unexpected error
      * shows a crash toast and finishes the activity.
      */
     public void makeround(int round){
    	  try {    	  		 	 
    		     
         		 if (round==0){
         			 // Shuffling reorders whole arrays, so each sentence keeps its own words; it
         			 // runs on the first round and after each wrap.
         			 Collections.shuffle(al);
         		 }
         		 
    		 Random rand = new Random();
    		 int answerPosition=0;
    		         		 
    		 TextView sentenceView = findViewById(R.id.textViewDict4_2);            
             try{    				// IndexOutOfBoundsException     			 	 
    			 // An out-of-range index falls back to entry 0 and resets roundOfPlay and the
    			 // local round as well.
    			 sentenceView.setText(al.get(round)[1]);}catch (Exception e){
        			 roundOfPlay=0;
        			 sentenceView.setText(al.get(roundOfPlay)[1]);
        			 round=0;}
                 // answerPosition picks which view gets the right word, [2]: 0 puts it on the first, 1
                 // on the second and 2 on the third. This must match getCorrectAnswer.
                 answerPosition=rand.nextInt(3);
                 correctanswer=getCorrectAnswer(answerPosition);
                 
                 TextView answer1 = findViewById(R.id.textViewDict4_3);
                 TextView answer2 = findViewById(R.id.textViewDict4_4);
                 TextView answer3 = findViewById(R.id.textViewDict4_5);
                 
                // Each case puts [2] on the view getCorrectAnswer picked and the other two on the
                // rest: case 0 gives [2],[3],[4], case 1 gives [4],[2],[3], and case 2 gives
                // [3],[4],[2]. For {…,"in","at","on"} with answerPosition 2, the views read at,
                // on, in and correctanswer is textViewDict4_5.
                switch (answerPosition){
                  case 0: { 	

                      answer1.setText(al.get(round)[2] + " ");
                   	  answer2.setText(" " + al.get(round)[3]);
                   	  answer3.setText(al.get(round)[4]);
                      break;
                  }
                  case 1: {
                	   answer1.setText(al.get(round)[4] + " ");
                	   answer2.setText(" " + al.get(round)[2]);
                	   answer3.setText(al.get(round)[3]);
                      break;
                  }
                  case 2: {
                	   answer1.setText(al.get(round)[3] + " ");
                	   answer2.setText(" " + al.get(round)[4]);
                	   answer3.setText(al.get(round)[2]);
                      break;
                  }
              } 
    	 }catch (Exception e){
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
			// 1 maps to the second view, 2 to the third, and any other value to the first,
			// matching the cases in makeround.
			int answer=0; 
			if (answerPosition == 1){ 
				answer=R.id.textViewDict4_4;
			}			
            else if (answerPosition == 2){ 
				answer=R.id.textViewDict4_5;
			} 
			else{ 
				answer=R.id.textViewDict4_3;
			} 
			return answer; 
			} 
	}
