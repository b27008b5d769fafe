/*
 * Runs a fill-in-the-gap quiz on "is" and "are" over 32 sentences, with a running score. makeround
 * shows the sentence for the current round and puts the right verb in one of two option views at
 * random. It stores that view's id in correctanswer, which onClick compares against the tapped
 * view. A right answer shows the completed sentence and moves on to the next round after a
 * one-second timer. A wrong answer shows a short toast. The score counters are written to shared
 * preferences in onPause and read back in onResume.
 */
package gr.pelnovan.kidsplayint;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Random;

public class Dictation5 extends Activity implements View.OnClickListener {
	
	/**
	 * The same preferences file holds the mute flag read in onCreate and the score keys used by
	 * onPause and onResume.
	 */
	String PREFS_NAME = "kidsplayintPrefsFile";
	MediaPlayer mediaPlayer;
	/**
	 * 1 plays sounds. Any other value vibrates on a right answer and stays silent on a wrong one.
	 */
	int mute = 1;
	Toast toast;
	private Vibrator localVibrator;
	/**
	 * al, alCorrect and alCorrectLetter are parallel lists. Index i gives the gapped sentence, the
	 * completed sentence and its verb, so all three must keep the same order and length, since the
	 * round logic assumes indices 0 to 31.
	 */
	ArrayList<String> al = new ArrayList<String>(32);
	ArrayList<String> alCorrect = new ArrayList<String>(32);
	ArrayList<String> alCorrectLetter = new ArrayList<String>(32);
	int roundOfPlay = 0;
	/**
	 * Holds a view id (R.id value), not a list index, so it can be compared directly with
	 * v.getId().
	 */
	int correctanswer = 0;
	int totalefforts = 0;
	int correctefforts = 0;
	// the wait after a right answer; answers are not taken until it has brought the next round
	CountDownTimer nextRound;
	
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling the pending round timer keeps onFinish from calling makeround after the
		// activity is gone.
		if (nextRound != null) nextRound.cancel();
	        unbindDrawables(this.findViewById(R.id.RootView));
	        System.gc();
	    }
	 
	@Override
	protected void onPause() {
	    super.onPause();

	    
	 // We need an Editor object to make preference changes.
	    SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
	    SharedPreferences.Editor editor = settings.edit();
	    // The counters are saved under temp keys that nothing here resets, so the score carries
	    // over to the next time this activity resumes.
	    editor.putInt("tempcorrectefforts", correctefforts);
	    editor.putInt("temptotalefforts", totalefforts);	  
	    // Commit the edits!
	    editor.commit();
	}
	
	@Override
	protected void onResume() {
	    super.onResume();

	    SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // Both default to 0, so the first run shows "0/0".
        int tempcorrectefforts = settings.getInt("tempcorrectefforts", 0);
        int temptotalefforts = settings.getInt("temptotalefforts", 0);
        String score = "" + tempcorrectefforts + "/" + temptotalefforts;
        // Copying the stored values into the fields lets changescore continue from them. For
        // example, a stored 3/5 followed by a right answer shows 4/6.
        correctefforts = tempcorrectefforts;
	    totalefforts = temptotalefforts;
	    
	    TextView textViewScore = findViewById(R.id.textViewScore);
	    textViewScore.setText(getString(R.string.highscore)+" "+score);
	}


	/**
	 * Walks the view tree depth first, detaching background drawable callbacks, and empties each
	 * group only after its children have been visited.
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
	 * Every answer counts toward totalefforts and the static total on LearnEnglishActivity, while
	 * only a right one also raises the correct counts. The label is then rebuilt as the highscore
	 * text followed by correct/total.
	 */
	public void changescore(boolean result) {
		if(result) {
		totalefforts++;
		correctefforts++;
		LearnEnglishActivity.total_answers++;
		LearnEnglishActivity.totalcorrectanswers++;
		TextView textViewScore = (TextView)findViewById(R.id.textViewScore);
		textViewScore.setText(getString(R.string.highscore)+" "+correctefforts+"/"+totalefforts);
		} else {
			totalefforts++;
			LearnEnglishActivity.total_answers++;
			TextView textViewScore = (TextView)findViewById(R.id.textViewScore);
			textViewScore.setText(getString(R.string.highscore)+" "+correctefforts+"/"+totalefforts);
		}
	}
	
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dictation2);
		
		//*** Get mute value from preferences ***//
		SharedPreferences settings;
		settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		mute=settings.getInt("mute", 1);
		//****************************************//
		
		toast = new Toast(getApplicationContext());
		
        // Get instance of the Vibrator object
        localVibrator = (Vibrator)this.getSystemService(VIBRATOR_SERVICE);
		
		TextView textViewTitle=(TextView)findViewById(R.id.textViewDict2_1);		
		textViewTitle.setText(R.string.dictation5title);
		
	
		TextView textViewOption1=(TextView)findViewById(R.id.textViewDict2_3);		
		TextView textViewOption2=(TextView)findViewById(R.id.textViewDict2_4);		
		
		textViewOption1.setOnClickListener(this);
		textViewOption2.setOnClickListener(this);
		
		ImageView whichRightIV = (ImageView)findViewById(R.id.imageView2);
		
		// Tapping the image opens the explanation dialog and is never counted as an answer.
		whichRightIV.setOnClickListener(this);

		al.clear();
		
		al.add("Here __ a present for you.");
		al.add("John __ a doctor.");
		al.add("You __ silly");
		al.add("She __ angry.");
		al.add("__ you a singer?");
		al.add("Tom and Anna __ students.");
		al.add("This __ a big car.");
		al.add("Julie __ twenty-two.");
		al.add("There __ many big cities in the world.");
		al.add("Pablo __ from Spain.");
		al.add("London __ in the United Kingdom.");
		al.add("There __ a dog in our garden.");
		al.add("Julie and Simon __ from England.");
		al.add("__ this the hat that you were looking for?");
		al.add("These __ my shoes.");
		al.add("Look! That __ a crocodile!");
		al.add("John and Tom __ policemen.");
		al.add("He __ driving fast.");
		al.add("__ he a pilot?");
		al.add("__ they eating jam?");
		al.add("There __ two sofas in the living room.");
		al.add("The weather ___ nice today.");
		al.add("These bags ___ heavy.");
		al.add("Look! There ___ Marouane.");
		al.add("My sister ___ a nurse.");
		al.add("My brother and I ___ good tennis players.");
		al.add("Her children ___ at school.");
		al.add("This house ___ not very big.");
		al.add("Your shoes ___ very dirty.");
		al.add("My grandmothers ___ very old.");
		al.add("My father ___ a taxi driver.");
		al.add("The apples ___ red.");
		
		alCorrect.clear();
		
		alCorrect.add("Here is a present for you.");
		alCorrect.add("John is a doctor.");
		alCorrect.add("You are silly");
		alCorrect.add("She is angry.");
		alCorrect.add("Are you a singer?");
		alCorrect.add("Tom and Anna are students.");
		alCorrect.add("This is a big car.");
		alCorrect.add("Julie is twenty-two.");
		alCorrect.add("There are many big cities in the world.");
		alCorrect.add("Pablo is from Spain.");
		alCorrect.add("London is in the United Kingdom.");
		alCorrect.add("There is a dog in our garden.");
		alCorrect.add("Julie and Simon are from England.");
		alCorrect.add("Is this the hat that you were looking for?");
		alCorrect.add("These are my shoes.");
		alCorrect.add("Look! That is a crocodile!");
		alCorrect.add("John and Tom are policemen.");
		alCorrect.add("He is driving fast.");
		alCorrect.add("Is he a pilot?");
		alCorrect.add("Are they eating jam?");
		alCorrect.add("There are two sofas in the living room.");
		alCorrect.add("The weather is nice today.");
		alCorrect.add("These bags are heavy.");
		alCorrect.add("Look! There is Marouane.");
		alCorrect.add("My sister is a nurse.");
		alCorrect.add("My brother and I are good tennis players.");
		alCorrect.add("Her children are at school.");
		alCorrect.add("This house is not very big.");
		alCorrect.add("Your shoes are very dirty.");
		alCorrect.add("My grandmothers are very old.");
		alCorrect.add("My father is a taxi driver.");
		alCorrect.add("The apples are red.");
		
		alCorrectLetter.clear();

		alCorrectLetter.add("is");
		alCorrectLetter.add("is");
		alCorrectLetter.add("are");
		alCorrectLetter.add("is");
		alCorrectLetter.add("are");
		alCorrectLetter.add("are");
		alCorrectLetter.add("is");
		alCorrectLetter.add("is");
		alCorrectLetter.add("are");
		alCorrectLetter.add("is");
		alCorrectLetter.add("is");
		alCorrectLetter.add("is");
		alCorrectLetter.add("are");
		alCorrectLetter.add("is");
		alCorrectLetter.add("are");
		alCorrectLetter.add("is");
		alCorrectLetter.add("are");
		alCorrectLetter.add("is");
		alCorrectLetter.add("is");
		alCorrectLetter.add("are");
		alCorrectLetter.add("are");
		alCorrectLetter.add("is");
		alCorrectLetter.add("are");
		alCorrectLetter.add("is");
		alCorrectLetter.add("is");
		alCorrectLetter.add("are");
		alCorrectLetter.add("are");
		alCorrectLetter.add("is");
		alCorrectLetter.add("are");
		alCorrectLetter.add("are");
		alCorrectLetter.add("is");
		alCorrectLetter.add("are");

		// The first round always uses index 0, since roundOfPlay starts at 0.
		makeround(roundOfPlay);
	}

	public void onClick(View v) {
		
		// The toast layout is inflated on every click, but only the wrong-answer branch uses it.
		LayoutInflater inflater = getLayoutInflater();  
		View layout = inflater.inflate(R.layout.toast_layout,  
		                               (ViewGroup) findViewById(R.id.toast_layout_root));  
		  
		ImageView imageToast = (ImageView) layout.findViewById(R.id.imageToast); 
		
		              
			 if (v.getId()==R.id.imageView2) {
				 
				 	AlertDialog.Builder dialogbuilder = new AlertDialog.Builder(this);
					dialogbuilder.setMessage(getString(R.string.is_are_exp));
					dialogbuilder.setCancelable(true);
					// The OK button's handler is empty, so tapping it only dismisses the dialog.
					dialogbuilder.setPositiveButton(getString(R.string.ok),
					  new DialogInterface.OnClickListener() {
					  public void onClick(DialogInterface dialog, int id) {
					   
						  
					  }
					 });
					AlertDialog alertmessage = dialogbuilder.create();
					alertmessage.show();
					 
			 return;
			 }
			 
			// the right answer was given; the next round is on its way
			if (nextRound != null) return;

			if (v.getId()==correctanswer) {
							
				//Stop sound
				  try {
					  // Stops any clip still playing. If mediaPlayer is null or already released,
					  // the exception is caught and ignored.
					  mediaPlayer.stop();
					  mediaPlayer.release();	
				  } catch (Exception e) { 
					  // nothing to stop
				  }			
				
				TextView correctView = (TextView)findViewById(R.id.textViewDict2_2);
				// The gapped sentence is replaced in the same view by its completed form, and it
				// stays there until makeround writes the next question.
				correctView.setText(alCorrect.get(roundOfPlay));				

				//Play appropriate sound	
				
				if (mute==1) {
					  try {
							mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.applause);
							  
							  mediaPlayer.start(); 
					  } catch (Exception ex) { }
				} else {
					localVibrator.vibrate(100);
				}
			
				changescore(true);			
				
				  // The ticks are unused, and only onFinish matters, one second later. It clears
				  // nextRound first, so clicks are accepted again, then advances the round. For
				  // example, at round 31 the index becomes 32, which is over 31, so it resets to
				  // 0, shows the restart toast and starts over.
				  nextRound = new CountDownTimer(1000, 100) {

						@Override
						public void onTick(long arg0) {
							
						}

						@Override
						public void onFinish() {

							nextRound = null;
							roundOfPlay++;
															
							if (roundOfPlay<=31) {
								makeround(roundOfPlay);
								}
								else {
									roundOfPlay = 0;
									Toast.makeText(getApplicationContext(), R.string.restart, Toast.LENGTH_SHORT).show();
									makeround(roundOfPlay);
								}							
						}
					  };
				
				nextRound.start();
			} else { 

				//Stop sound
				  try {
					  // As in the right branch, this stops the previous clip before a new one is
					  // created.
					  mediaPlayer.stop();
					  mediaPlayer.release();
				  } catch (Exception e) { 
					  // nothing to stop
				  }			
				  
					//Play appropriate sound	  
					if (mute==1) {
					    mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wrong);
					    mediaPlayer.start();
					}
				  
				  changescore(false);
				  
				  	imageToast.setImageResource(R.drawable.ic_wrong);
					TextView textViewToast = (TextView) layout.findViewById(R.id.text);  
					textViewToast.setText(R.string.again);	
					
					
					// The toast is centered vertically and given the freshly inflated layout with
					// the wrong icon and the "again" text.
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.setDuration(Toast.LENGTH_LONG);
					toast.setView(layout);
					toast.show();
					  // The toast is set to LENGTH_LONG, but this timer cancels it after 700 ms,
					  // so it shows only briefly.
					  new CountDownTimer(700, 100) {

							@Override
							public void onTick(long arg0) {
								
							}

							@Override
							public void onFinish() { toast.cancel(); }
						  }.start();
	
			}	
	}
	
	
	/**
	 * The parameter shadows the field, so the catch below resets both. For example, if "She __
	 * angry." has answerPosition 1, option 2 shows "is ", option 1 shows " are", and correctanswer
	 * becomes textViewDict2_4.
	 */
	public void makeround (int roundOfPlay) {
		try {
		Random generator = new Random();
		
		String oppositeLetter="";
		String letter0="";
		String letter1="";
		
		TextView question=(TextView)findViewById(R.id.textViewDict2_2);
		
		// An index beyond the list falls back to the first sentence.
		try {
			question.setText(al.get(roundOfPlay));
		} catch (Exception e) {
			// out of range: start again from the first question
			this.roundOfPlay = 0;
			question.setText(al.get(0));
			roundOfPlay = 0;
		}
		
		// nextInt(2) gives 0 or 1, which picks the option view that receives the right verb.
		int answerPosition=generator.nextInt(2);
		
		correctanswer = getCorrectAnswer(answerPosition); //correctanswer is now the id of the right option
			
		TextView textViewOption1=(TextView)findViewById(R.id.textViewDict2_3);		
		TextView textViewOption2=(TextView)findViewById(R.id.textViewDict2_4);	
		
		// Any verb other than "are" gets "are" as its wrong option, so each round offers exactly
		// one "is" and one "are".
		if (alCorrectLetter.get(roundOfPlay).equals("are")) {
			oppositeLetter = "is";
		} else {
			oppositeLetter = "are";
		}
		
		if(answerPosition == 0) {
			    letter0 = alCorrectLetter.get(roundOfPlay);
				letter1 = oppositeLetter;				
			} else if(answerPosition == 1) {
			    letter0 = oppositeLetter;
				letter1 = alCorrectLetter.get(roundOfPlay);						
			}
		 
		// The leading and trailing spaces pad the two options on opposite sides of the layout.
		textViewOption1.setText(" "+letter0);
		textViewOption2.setText(letter1+" ");
		
		}
		catch (Exception ex) {
			Toast.makeText(this.getApplicationContext(), R.string.crash, Toast.LENGTH_SHORT).show();
			ex.printStackTrace();
			this.finish();
		}
		
	}

    protected void onStop() { 
     super.onStop(); 
    try {
	  // Releasing and nulling the player here means the next answer's stop call throws, and that
	  // exception is caught there.
	  mediaPlayer.stop();
	  mediaPlayer.release();
	  mediaPlayer = null;
	  } catch (Exception e) { 
		  // nothing to stop
	  }
   }
    
	/**
	 * Maps position 0 to the first option view and any other value to the second.
	 */
	public int getCorrectAnswer(int answerPosition) {
		int answer = 0;
		if (answerPosition==1) { 
			answer = R.id.textViewDict2_4;
		} else {
			answer = R.id.textViewDict2_3;
		}
		return answer;
		}
	
	
}
