/*
 * A fill-in-the-blank quiz that shows sixteen French sentences, one per round, each with a gap to
 * be filled by either "bien" or "beaucoup" from two buttons. onCreate loads the sentence table and
 * starts round 0. makeround shows the gapped sentence, puts the two words on the buttons in random
 * order, and records which button id holds the right word. onClick checks the tapped id against
 * that record, updates the score through changescore, and on a right answer lets a one-second
 * timer bring the next round. The running score is written to SharedPreferences in onPause and
 * read back in onResume, so it outlasts pauses and restarts of the screen.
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

/**
 * Listens for taps on its own two answer buttons, which are registered in onCreate.
 */
public class FrenchLangueChooseTwoPlaces2 extends Activity implements View.OnClickListener {
	MediaPlayer mp;
    String PREFS_NAME = "kidsplayintPrefsFile";
    /**
     * A value of 1 means sounds are played. Any other value makes a right answer vibrate instead,
     * and a wrong answer play no sound.
     */
    int mute= 1;
	Toast toast;
	/**
	 * Each entry holds four strings: the full sentence, the same sentence with "__" in the gap,
	 * the correct word, and the wrong word; makeround and onClick read them by those indexes.
	 */
	ArrayList<String []> al = new ArrayList<String []>(16);
	private Vibrator localVibrator;
	/**
	 * The index into al of the round on screen, kept in 0..15 by the wrap in onClick.
	 */
	int roundOfPlay = 0;
	/**
	 * Holds a view id rather than a word, so onClick can compare it directly with the id of the
	 * tapped button.
	 */
	int correctanswer = 0;
	int totalefforts = 0;
	int correctefforts = 0;
	// the wait after a right answer; answers are not taken until it has brought the next round
	CountDownTimer nextRound;
@Override
protected void onDestroy() {
	super.onDestroy();
	// Stops a pending next-round timer, so its onFinish cannot call makeround on a screen that is
	// already gone.
	if (nextRound != null) nextRound.cancel();
	unbindDrawables(findViewById(R.id.RootView));
	System.gc();
}
@Override
protected void onPause() {
// The two counters are saved under temporary keys; onResume reads them back, and because onResume
// runs after onCreate, the saved values replace the zeros set in the fields.
super.onPause();
// We need an Editor object to make preference changes.
SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
SharedPreferences.Editor editor = settings.edit();

//save the current value
editor.putInt("tempcorrectefforts", correctefforts);
editor.putInt("temptotalefforts", totalefforts);

// Commit the edits!
editor.commit();
}
@Override
protected void onResume() {
super.onResume();
// keep the old values and restore them
SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
int tempcorrectefforts= settings.getInt("tempcorrectefforts",0);
int temptotalefforts= settings.getInt("temptotalefforts",0);
// For example, 3 right out of 5 tries gives the text "<highscore> 3/5".
String score= tempcorrectefforts+"/"+temptotalefforts;
correctefforts=tempcorrectefforts;
totalefforts=temptotalefforts;
//apply these to your views
TextView endScore= (TextView) findViewById(R.id.textViewScore);

endScore.setText(getString(R.string.highscore)+" "+score);
}


		/**
		 * Walks the view tree depth-first, detaching every background drawable from its view, and
		 * empties each group only after all its children have been handled.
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
		//method to change the score after a play
		public void changescore(boolean rightAnswer) {
		// A right answer adds 1 to both counters, a wrong one only to the total, so 2/3 followed
		// by a miss becomes 2/4. The same changes are made to the static totals in
		// LearnEnglishActivity, which are shared outside this screen.
		if (rightAnswer==true){
		 TextView endScore= (TextView) findViewById(R.id.textViewScore);
		 totalefforts=totalefforts+1;
		 correctefforts=correctefforts+1;
		 LearnEnglishActivity.total_answers=LearnEnglishActivity.total_answers+1;
		 LearnEnglishActivity.totalcorrectanswers=LearnEnglishActivity.totalcorrectanswers+1;
		 endScore.setText(getString(R.string.highscore)+ " "+correctefforts+"/"+totalefforts);
		}
		else {
		 TextView endScore= (TextView) findViewById(R.id.textViewScore);
		 totalefforts=totalefforts+1;
		 LearnEnglishActivity.total_answers=LearnEnglishActivity.total_answers+1;
		 endScore.setText(getString(R.string.highscore)+" "+correctefforts+"/"+totalefforts);
		}
		
		}
        @Override
        public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.frenchlandscapelanguetwoplacestv);
                // Restore preferences
                SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
    			 // Reads the sound setting saved under "mute", taking 1 (sound on) when none has
    			 // been saved.
    			 mute= settings.getInt("mute",1);
        		 //toast used for the wrong-answer feedback
        		 toast = new Toast(getApplicationContext());
        		 localVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
               Button A = (Button) findViewById(R.id.textViewDict4_3);
               Button B = (Button) findViewById(R.id.textViewDict4_4);
               A.setOnClickListener(this);
               B.setOnClickListener(this);
               //fill the sentences: full sentence, sentence with blank, correct word, wrong word
                 	    al.clear();
               	    al.add(new String [] {"Comment te sens-tu aujourd\u2019hui?"
               	    		+" Je me sens bien!", "Comment te sens-tu aujourd\u2019hui? Je me sens __!", "bien", "beaucoup"});
               	    al.add(new String [] {"Dans ma jeunesse j\u2019ai fait beaucoup de sport.", "Dans ma jeunesse j\u2019ai fait __ de sport.", "beaucoup", "bien"});
                        al.add(new String [] {"Non, \u00E7a ne suffit pas! Il m\u2019en faut bien davantage!", "Non, \u00E7a ne suffit pas! Il m\u2019en faut __ davantage!", "bien", "beaucoup"});
                        al.add(new String [] {"Depuis qu\u2019elle a maigri, Marie se sent bien dans sa peau.", "Depuis qu\u2019elle a maigri, Marie se sent __ dans sa peau.", "bien", "beaucoup"});
                        al.add(new String [] {"Le co\u00FBt de cet appartement est bien moindre que ce \u00E0 quoi je m\u2019attendais.", "Le co\u00FBt de cet appartement est __ moindre que ce \u00E0 quoi je m\u2019attendais.", "bien", "beaucoup"});
                        al.add(new String [] {"Si tu rajoutes beaucoup de beurre dans ta p\u00E2te, elle sera meilleure.", "Si tu rajoutes __ de beurre dans ta p\u00E2te, elle sera meilleure.", "beaucoup", "bien"});
                        al.add(new String [] {"Demain je re\u00E7ois beaucoup d'amis pour mon anniversaire.", "Demain je re\u00E7ois __ d'amis pour mon anniversaire.", "beaucoup", "bien"});
                        al.add(new String [] {"Votre devoir est bien meilleur que le pr\u00E9c\u00E9dent, continuez!", "Votre devoir est __ meilleur que le pr\u00E9c\u00E9dent, continuez!", "bien", "beaucoup"});
                        al.add(new String [] {"Je n\u2019ai plus beaucoup de bois, il faut que j\u2019en commande pour l\u2019hiver.", "Je n\u2019ai plus __ de bois, il faut que j\u2019en commande pour l\u2019hiver.", "beaucoup", "bien"});
                        al.add(new String [] {"Il a beaucoup plu toute la journ\u00E9e, j\u2019esp\u00E8re que demain il fera beau!", "Il a __ plu toute la journ\u00E9e, j\u2019esp\u00E8re que demain il fera beau!", "beaucoup", "bien"});
                        al.add(new String [] {"A 40 ans, il est beaucoup plus heureux qu'\u00E0 20 ans.", "A 40 ans, il est __ plus heureux qu'\u00E0 20 ans.", "beaucoup", "bien"});
                        al.add(new String [] {"Son p\u00E8re aime beaucoup la cuisine, c'est un tr\u00E8s bon cuisinier.", "Son p\u00E8re aime __ la cuisine, c'est un tr\u00E8s bon cuisinier.", "beaucoup", "bien"});
                        al.add(new String [] {"Dans le mus\u00E9e, il y avait beaucoup de monde.", "Dans le mus\u00E9e, il y avait __ de monde.", "beaucoup", "bien"});
                        al.add(new String [] {"Je me sens bien dans cette nouvelle tenue.", "Je me sens __ dans cette nouvelle tenue.", "bien", "beaucoup"});
                        al.add(new String [] {"Est-ce que tu as bien dormi?", "Est-ce que tu as __ dormi?", "bien", "beaucoup"});
                        al.add(new String [] {"Je prends ma voiture, la tienne ne roule pas bien.", "Je prends ma voiture, la tienne ne roule pas __.", "bien", "beaucoup"});
                        // Starting at round 0 makes makeround shuffle the table before the first
                        // question.
                        makeround(roundOfPlay);
        }
        public void onClick(View v) {
             // the right answer was given; the next round is on its way
             if (nextRound != null) return;
             LayoutInflater inflater = getLayoutInflater();
             // The toast layout is inflated on every tap, but only the wrong-answer branch fills
             // it in and shows it.
             View layout = inflater.inflate(R.layout.toast_layout,(ViewGroup) findViewById(R.id.toast_layout_root));
             ImageView image = (ImageView) layout.findViewById(R.id.imageToast);
             if (v.getId()==correctanswer) {
             try {
			    // Stops and frees the previous sound. On the first tap mp is still null, so the
			    // call throws and the empty catch absorbs it.
			    mp.stop();
				mp.release();
				}
				catch (Exception e) {
					
				}
				 TextView sentence1= (TextView) findViewById(R.id.textViewDict4_2);
				 // Replaces the gapped sentence with the complete one, so the answer stays visible
				 // while the timer runs.
				 sentence1.setText(al.get(roundOfPlay)[0]);
             //play the correct tone
          	  if (mute==1) {
 	            	try {
  					    mp= MediaPlayer.create(getApplicationContext(), R.raw.applause);
  					    mp.start();
  					 }
  					 catch (Exception e)
  					 {
  						
  					 }
             }
          	  else {
          		  localVibrator.vibrate(100);
          	  }
          	  changescore(true);
             //allow some time to show the full sentence before we go to the next round
          	  nextRound = new CountDownTimer(1000, 100) {

             	 public void onTick(long millisUntilFinished) {
             	  }

             	 public void onFinish() {
             		 // Cleared before makeround is called, so taps are accepted again as soon as
             		 // the new question appears.
             		 nextRound = null;
             		 roundOfPlay=roundOfPlay+1;
                 	 // Rounds 0 to 15 cover all sixteen entries. After the 16th right answer the
                 	 // index goes back to 0, and makeround then reshuffles the table for a new
                 	 // pass.
                 	 if (roundOfPlay<=15) {
                    	 makeround(roundOfPlay);
                     }
                 	 else {
                     	 roundOfPlay=0;
                     	 Toast.makeText(getApplicationContext(), R.string.restart, Toast.LENGTH_SHORT).show();
                     	 makeround(roundOfPlay);
                     }
                 }
              }.start();
             }
             else {
             try {
 			    mp.stop();
				mp.release();
 				}
 				catch (Exception e) {
 					
	    	    }
             // play the wrong tone
         	  if (mute==1) {
             	    mp= MediaPlayer.create(getApplicationContext(), R.raw.wrong);
             	    mp.start();
         	  }
         	  changescore(false);
               image.setImageResource(R.drawable.ic_wrong);
               TextView text = (TextView) layout.findViewById(R.id.text);
               text.setText(R.string.again);
               toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
               toast.setDuration(Toast.LENGTH_LONG);
               toast.setView(layout);              
               toast.show();
               // Hides the wrong-answer toast after 700 ms, well before the long duration it was
               // given would end on its own.
               new CountDownTimer(700, 100) {

         	 public void onTick(long millisUntilFinished) {
         	  }

         	 public void onFinish() {
         		toast.cancel();
                     }
                  }.start();
             }
             
                   
        }
        /**
         * Fills the question view and both buttons for the given round. Any failure shows the
         * crash message and closes the screen.
         */
        public void makeround(int round) {
        	try {
        		if (round==0) {
        	   // Shuffling only at round 0 means each pass shows all sixteen sentences once, each
        	   // time in a new order.
        	   Collections.shuffle(al);
        		}
        		Random r = new Random();
        		// Either 0 or 1, and it decides which button gets the correct word.
        		int order = r.nextInt(2);
        		//set question
        		TextView quest = (TextView) findViewById(R.id.textViewDict4_2);
        		try {
        			quest.setText(al.get(round)[1]); 
        		}
        		catch (Exception died) {
        			roundOfPlay=0;
        			quest.setText(al.get(roundOfPlay)[1]); 
        			round=roundOfPlay;
        		}
        		
        		//set order of multiple choice answers
        		correctanswer=getCorrectAnswer(order);
        		Button A = (Button) findViewById(R.id.textViewDict4_3);
                Button B = (Button) findViewById(R.id.textViewDict4_4);
        		
        		// For example, with order 1, A shows the wrong word and B the correct one, and
        		// correctanswer was already set to the id of textViewDict4_4.
        		if (order==0) {
        	        A.setText(al.get(round)[2]); 
                   	B.setText(al.get(round)[3]); 
        		}	
        		else if (order==1) {
        		    A.setText(al.get(round)[3]); 
        		    B.setText(al.get(round)[2]); 
        		}	        		
        	   }
               catch (Exception e) {
            	   Toast.makeText(getApplicationContext(), R.string.crash, Toast.LENGTH_SHORT).show();
            	   e.printStackTrace();
            	   finish();
               }
                   
        }
         @Override
         protected void onStop(){
            super.onStop();
            // Frees the player when the screen is no longer visible and sets mp to null. A later
            // stop call on null throws and is absorbed by that call's catch.
            try {
      		    mp.stop();
      			mp.release();
      			mp=null;
      			}
      			catch (Exception e) {
      				
      			}
         }
         /**
          * Maps 0 to button A's id and 1 to button B's id. Any other value keeps the default,
          * button A.
          */
         public int  getCorrectAnswer(int order) {
     		int correct=R.id.textViewDict4_3;
            if (order==0) {
            	correct=R.id.textViewDict4_3;
        	}	
            else if (order==1) {
            	correct=R.id.textViewDict4_4;	
            }
         return correct;
         }
}
