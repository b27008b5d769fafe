/*
 * Runs a fill-in-the-missing-number drill. Each round shows a four-number sequence with one blank
 * and two tappable choices, and only one choice is correct. onCreate builds a table of 77 rounds
 * and calls makeround, which shuffles the table at round 0, places the right and wrong answers at
 * random on the two choice views and stores the right view's id in correctanswer. onClick compares
 * the tapped view with that id and updates the score through changescore. After a right answer it
 * starts the nextRound timer, whose finish moves roundOfPlay on and wraps it to 0 after the last
 * entry. onPause writes the running score to preferences and onResume reads it back.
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class MultiplyMissing extends AppCompatActivity implements View.OnClickListener{
	
	/**
	 * Reused for the wrong-answer popup; each wrong tap gives it a freshly inflated view before
	 * showing it.
	 */
	Toast toast;
	/**
	 * Holds the sound now playing; it is null before the first sound and again after onStop. Every
	 * stop/release on it is wrapped in try, so the null case is skipped.
	 */
	MediaPlayer mediaPlayer;
	String PREFS_NAME = "kidsplayintPrefsFile";
	/**
	 * Read from the "mute" preference in onCreate. When it is 1 the answer sounds play; any other
	 * value makes a right answer vibrate and a wrong one silent.
	 */
	int mute=1;
	/**
	 * Each entry is a four-column record as laid out in onCreate, and roundOfPlay indexes into it.
	 */
	ArrayList<String[]> questions = new ArrayList<String[]>(77);
	
	/**
	 * Index of the round on screen; it runs 0..76 and the nextRound finish wraps it back to 0.
	 */
	int roundOfPlay=0;
	/**
	 * View id of the choice that holds the right answer for the current round; makeround sets it
	 * from getCorrectAnswer.
	 */
	int correctanswer=0;
    /**
     * Tap counts shown as correct/total. onResume replaces both with the stored values, so the
     * score carries over between visits to this screen.
     */
    int totalefforts=0;
	int correctefforts=0;
	// the wait after a right answer; answers are not taken until it has brought the next round
	CountDownTimer nextRound;
	private Vibrator localVibrator;
	
	@Override 
	protected void onPause() {
	   super.onPause();
	   // Stores both counters under temporary keys for onResume. commit writes synchronously, so
	   // the values are saved before the pause completes.
	   SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
	   SharedPreferences.Editor editor = settings.edit();
	   
	   
	   editor.putInt("tempcorrectefforts", correctefforts);
	   editor.putInt("temptotalefforts", totalefforts);
	   // Commit the edits!
	   editor.commit();
	   
	}
	
	@Override
    protected void onResume() {
		super.onResume(); 

	    SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		
	    // Missing keys default to 0, so a first visit shows 0/0. The label and the fields get the
	    // same stored values.
	    int savedcorrectefforts = settings.getInt("tempcorrectefforts", 0);
	    int savedtotalefforts = settings.getInt("temptotalefforts", 0);

	    String scoremessage = savedcorrectefforts +"/"+savedtotalefforts;

		TextView scorecount = (TextView) findViewById(R.id.textViewScore);
		scorecount.setText(getString(R.string.highscore)+" "+ scoremessage);
		
		
		this.correctefforts = savedcorrectefforts;
	    this.totalefforts = savedtotalefforts;

	   
	  }

	@Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending round change, so its onFinish cannot call makeround on a screen that is
        // being torn down.
        if (nextRound != null) nextRound.cancel();
        unbindDrawables(findViewById(R.id.RootView));
        System.gc();
    }
	
	
	
    /**
     * Walks the view tree depth-first. It unhooks each background drawable's callback to its view,
     * and it handles a group's children before emptying the group, so the child count stays valid
     * while the loop recurses.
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
	 * Adds one to totalefforts on every call and to correctefforts only when the answer is right;
	 * the shared static tallies on LearnEnglishActivity move the same way. The label then shows
	 * the highscore text plus correct/total, so 3 right and 1 wrong reads "3/4".
	 */
	public void changescore(boolean correct){
		if (correct ==true) {
			 totalefforts = (totalefforts+1);
			 correctefforts = (correctefforts+1);
			 
			 LearnEnglishActivity.total_answers = (LearnEnglishActivity.total_answers+1);
			 LearnEnglishActivity.totalcorrectanswers = (LearnEnglishActivity.totalcorrectanswers+1);
			 
				String scoremessage = correctefforts +"/"+totalefforts;
				TextView scorecount = (TextView) findViewById(R.id.textViewScore);
				scorecount.setText(getString(R.string.highscore)+" "+ scoremessage);
		} 
		else{
			 totalefforts = (totalefforts+1);
			 
			 LearnEnglishActivity.total_answers = (LearnEnglishActivity.total_answers+1);
	
				
				String scoremessage = correctefforts +"/"+totalefforts;
				TextView scorecount = (TextView) findViewById(R.id.textViewScore);
				scorecount.setText(getString(R.string.highscore)+" "+ scoremessage);
			
		}
	}
	   @Override
		public boolean onOptionsItemSelected(MenuItem item) {
			switch (item.getItemId()) {
			// The action bar's home button returns to this activity's declared parent screen.
			case android.R.id.home:
				 NavUtils.navigateUpFromSameTask(this);
				 return true;
				

			default:
				return super.onOptionsItemSelected(item);
		
	 
	  
		}
	   }

	
@Override
public void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState); 
// Shows the icon in the action bar; a press on it is handled in onOptionsItemSelected.
getSupportActionBar().setDisplayShowHomeEnabled(true);
setContentView(R.layout.multiplymissing);
	SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
	mute = settings.getInt("mute", 1);

	toast = new Toast(getApplicationContext());
	this.localVibrator = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);




	
	
	// set up all the texviews the user can press
	TextView textViewDict3_3 = (TextView) findViewById(R.id.textViewDict3_3);
	TextView textViewDict3_4 = (TextView) findViewById(R.id.textViewDict3_4);
	// Both choice views send their taps to onClick, which tells them apart by id.
	textViewDict3_3.setOnClickListener(this);
	textViewDict3_4.setOnClickListener(this);
	
		// DICTIONARY start
	    // each record has 4 columns: 1.) question 2.) completed sequence 3.) correct answer 4.) wrong answer
	    
		

		
		
		
	String[] item_77 = {"4 8 _ 16","4 8 12 16","12","14"};
	String[] item_76 = {"9 _ 27 36","9 18 27 36","18","16"};
	String[] item_75 = {"3 6 _ 12","3 6 9 12","9","8"};
	String[] item_74 = {"2 4 _ 8","2 4 6 8","6","7"};
	String[] item_73 = {"8 _ 12 14","8 10 12 14","10","6"};
	String[] item_72 = {"5 10 _ 20","5 10 15 20","15","25"};
	String[] item_71 = {"6 12 _ 24","6 12 18 24","18","16"};
	String[] item_70 = {"7 14 _ 28","7 14 21 28","21","23"};
	String[] item_69 = {"10 _ 30 40","10 20 30 40","20","15"};

	String[] item_68 = {"_ 4 6 8","2 4 6 8","2","3"};
	String[] item_67 = {"8 _ 12 14","8 10 12 14","10","9"};
	String[] item_66 = {"_ 14 16 18","12 14 16 18","12","10"};
	String[] item_65 = {"4 6 8 _","4 6 8 10","10","12"};
	String[] item_64 = {"_ 6 9 12","3 6 9 12","3","4"};
	String[] item_63 = {"6 9 12 _","6 9 12 15","15","16"};
	String[] item_62 = {"9 _ 15 18","9 12 15 18","12","11"};
	String[] item_61 = {"18 _ 24 27","18 21 24 27","21","22"};
	String[] item_60 = {"12 15 _ 21","12 15 18 21","18","17"};

	String[] item_59 = {"_ 8 12 16","4 8 12 16","4","5"};
	String[] item_58 = {"12 _ 20 24","12 16 20 24","16","18"};
	String[] item_57 = {"8 12 16 _","8 12 16 20","20","22"};
	String[] item_56 = {"16 20 _ 28","16 20 24 28","24","25"};
	String[] item_55 = {"15 20 _ 30","15 20 25 30","25","22"};
	String[] item_54 = {"_ 10 15 20","5 10 15 20","5","6"};
	String[] item_53 = {"10 _ 20 25","10 15 20 25","15","16"};
	String[] item_52 = {"20 25 _ 35","20 25 30 35","30","40"};
	String[] item_51 = {"30 35 40 _","30 35 40 45","45","50"};
	
	String[] item_50 = {"_ 40 45 50","35 40 45 50","35","30"};
	String[] item_49 = {"_ 12 18 24","6 12 18 24","6","8"};
	String[] item_48 = {"12 _ 24 30","12 18 24 30","18","16"};
	String[] item_47 = {"18 _ 30 36","18 24 30 36","24","26"};
	String[] item_46 = {"18 24 30 _","18 24 30 36","36","38"};
	String[] item_45 = {"30 36 _ 48","30 36 42 48","42","44"};
	String[] item_44 = {"_ 42 48 54","36 42 48 54","36","38"};

	String[] item_43 = {"_ 14 21 28","7 14 21 28","7","8"};
	String[] item_42 = {"7 14 _ 28","7 14 21 28","21","22"};
	String[] item_41 = {"14 21 _ 35","14 21 28 35","28","29"};
	String[] item_40 = {"28 _ 42 49","28 35 42 49","35","36"};
	String[] item_39 = {"42 49 56 _","42 49 56 63","63","64"};
	String[] item_38 = {"49 _ 63 70","49 56 63 70","56","58"};

	String[] item_37 = {"8 16 _ 32","8 16 24 32","24","25"};
	String[] item_36 = {"_ 16 24 32","8 16 24 32","8","7"};
	String[] item_35 = {"16 _ 32 40","16 24 32 40","24","26"};
	String[] item_34 = {"32 40 _ 56","32 40 48 56","48","50"};
	String[] item_33 = {"40 48 56 _","40 48 56 64","64","66"};
	String[] item_32 = {"48 56 64 _","48 56 64 72","72","70"};
	String[] item_31 = {"56 64 72 _","56 64 72 80","80","82"};

	String[] item_30 = {"_ 18 27 36","9 18 27 36","9","8"};
	String[] item_29 = {"9 18 27 _","9 18 27 36","36","34"};
	String[] item_28 = {"18 _ 36 45","18 27 36 45","27","28"};
	String[] item_27 = {"18 27 _ 45","18 27 36 45","36","35"};
	String[] item_26 = {"27 36 _ 54","27 36 45 54","45","46"};
	String[] item_25 = {"36 45 _ 63","36 45 54 63","54","55"};
	String[] item_24 = {"45 54 _ 72","45 54 63 72","63","64"};
	String[] item_23 = {"45 54 63 _","45 54 63 72","72","73"};
	String[] item_22 = {"54 _ 72 81","54 63 72 81","63","64"};
	String[] item_21 = {"_ 63 72 81","54 63 72 81","54","55"};
	String[] item_20 = {"63 72 _ 90","63 72 81 90","81","82"};
	String[] item_19 = {"63 72 81 _","63 72 81 90","90","91"};


	String[] item_18 = {"_ 20 30 40","10 20 30 40","10","15"};
	String[] item_17 = {"10 20 _ 40","10 20 30 40","30","25"};
	String[] item_16 = {"20 30 _ 50","20 30 40 50","40","42"};
	String[] item_15 = {"20 30 40 _","20 30 40 50","50","45"};
	String[] item_14 = {"30 40 50 _","30 40 50 60","60","65"};
	String[] item_13 = {"_ 40 50 60","30 40 50 60","30","35"};

	String[] item_12 = {"_ 50 60 70","40 50 60 70","40","42"};
	String[] item_11 = {"40 _ 60 70","40 50 60 70","50","45"};
	String[] item_10 = {"50 60 70 _","50 60 70 80","80","77"};
	String[] item_9 = {"50 _ 70 80","50 60 70 80","60","55"};
	String[] item_8 = {"60 _ 80 90","60 70 80 90","70","50"};
	String[] item_7 = {"60 70 80 _","60 70 80 90","90","95"};
	String[] item_6 = {"_ 80 90 100","70 80 90 100","70","60"};
	String[] item_5 = {"70 80 _ 100","70 80 90 100","90","60"};
	String[] item_4 = {"70 80 90 _","70 80 90 100","100","95"};
	

	String[] item_3 = {"15 18 21 _","15 18 21 24","24","25"};
	String[] item_2 = {"21 24 27 _","21 24 27 30","30","29"};
	String[] item_1 = {"21 24 _ 30","21 24 27 30","27","26"};

	
	questions.clear();
	
	// The list ends up with 77 entries at indices 0..76, the bound the nextRound finish checks
	// before it wraps. The order of adding does not matter because makeround shuffles at round 0.
	// In every record, column 3 must be the number missing from column 1's blank, since a tap on
	// the view showing it counts as right.
	questions.add(item_77);
	questions.add(item_76);
	questions.add(item_75);
	questions.add(item_74);
	questions.add(item_73);
	questions.add(item_72);
	questions.add(item_71);
	questions.add(item_70);
	questions.add(item_69);
	
	questions.add(item_68);
	questions.add(item_67);
	questions.add(item_66);
	questions.add(item_65);
	questions.add(item_64);
	questions.add(item_63);
	questions.add(item_62);
	questions.add(item_61);
	questions.add(item_60);
	
	questions.add(item_59);
	questions.add(item_58);
	questions.add(item_57);
	questions.add(item_56);
	questions.add(item_55);
	questions.add(item_54);
	questions.add(item_53);
	questions.add(item_52);
	questions.add(item_51);
	
	questions.add(item_50);
	questions.add(item_49);
	questions.add(item_48);
	questions.add(item_47);
	questions.add(item_46);
	questions.add(item_45);
	questions.add(item_44);
	
	questions.add(item_43);
	questions.add(item_42);
	questions.add(item_41);
	questions.add(item_40);
	questions.add(item_39);
	questions.add(item_38);
	
	questions.add(item_37);
	questions.add(item_36);
	questions.add(item_35);
	questions.add(item_34);
	questions.add(item_33);
	questions.add(item_32);
	questions.add(item_31);
	
	questions.add(item_30);
	questions.add(item_29);
	questions.add(item_28);
	questions.add(item_27);
	questions.add(item_26);
	questions.add(item_25);
	questions.add(item_24);
	questions.add(item_23);
	questions.add(item_22);
	questions.add(item_21);
	questions.add(item_20);
	questions.add(item_19);
	
	questions.add(item_18);
	questions.add(item_17);
	questions.add(item_16);
	questions.add(item_15);
	questions.add(item_14);
	questions.add(item_13);
	
	questions.add(item_12);
	questions.add(item_11);
	questions.add(item_10);
	questions.add(item_9);
	questions.add(item_8);
	questions.add(item_7);
	questions.add(item_6);
	questions.add(item_5);
	questions.add(item_4);
	
	questions.add(item_3);
	questions.add(item_2);
	questions.add(item_1);


	
	
	// Starts at round 0, which also shuffles the table.
	makeround(roundOfPlay);
}

public void onClick(View view) {
	// the right answer was given; the next round is on its way
	if (nextRound != null) return;
	// Inflated on every tap, but only the wrong-answer branch uses it.
	LayoutInflater inflater = getLayoutInflater();
	
	View layout = inflater.inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toast_layout_root));

	 ImageView image = (ImageView) layout.findViewById(R.id.imageToast);



	if(  view.getId() == correctanswer ){
		// Stops any earlier sound first. On the first tap mediaPlayer is still null, and the
		// exception is swallowed.
		try{
		mediaPlayer.stop();
		mediaPlayer.release();
		} catch (Exception e) {
			// silent - ignore
		}
		TextView textViewDict3_2 = (TextView) findViewById(R.id.textViewDict3_2);
		// Replaces the question with the complete sequence, so "3 6 _ 12" becomes "3 6 9 12".
		String fullsentence= questions.get(roundOfPlay)[1];
		textViewDict3_2.setText(fullsentence);

		
			if (mute==1) {
					try{
				    //play sound good
						mediaPlayer = MediaPlayer.create(this.getApplicationContext(), R.raw.applause);
					    mediaPlayer.start();
						} catch (Exception e) {
							// silent - ignore
						}
				} 
			else {
		           localVibrator.vibrate(100);
			} 
		  changescore(true);
		  
		
		 // One-second pause before the next round. While nextRound is non-null, onClick returns at
		 // once, so extra taps neither score nor start a second timer.
		 nextRound = new CountDownTimer(1000, 100) {

		     public void onTick(long millisUntilFinished) {
		    		 
		    	 
		     }

		     public void onFinish() {

		    		 // Cleared first so that taps are accepted again once the new round is drawn.
		    		 nextRound = null;
		    		 roundOfPlay += 1;

		    		     // Indices 0..76 cover the 77 entries. After index 76 the game returns to
		    		     // 0, announces the restart, and makeround reshuffles.
		    		     if (roundOfPlay	<= 76) {
		    		    	makeround(roundOfPlay);
		    	 	     } 
		    	 	     else {
		    			    roundOfPlay = 0;
		    			    Toast.makeText(getApplicationContext(), R.string.restart, Toast.LENGTH_SHORT).show();
		    	 	    	makeround(roundOfPlay);
		    	 	     }
		    

		     }
		  }.start();
		     
			
			
		

		}     
		else{
			// A wrong tap keeps the same round on screen, so the child can try again.
			try{
			mediaPlayer.stop();
	 		mediaPlayer.release();
			} catch (Exception e) {
				// silent - ignore
			}
			
			if (mute==1) {
					//play sound fail
					try{
						mediaPlayer = MediaPlayer.create(this.getApplicationContext(), R.raw.wrong);
			            mediaPlayer.start();
					} catch (Exception e) {
						// silent - ignore
					}
				} 
		    changescore(false);
			image.setImageResource(R.drawable.ic_wrong);
			TextView text = (TextView) layout.findViewById(R.id.text);
			text.setText(R.string.again);

			toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
			toast.setDuration(Toast.LENGTH_LONG);
			toast.setView(layout);
			toast.show();
			// Cuts the long toast short after 700 ms.
			new CountDownTimer(700, 100) {

			     public void onTick(long millisUntilFinished) {
			    		 
			    	 
			     }

			     public void onFinish() {
			    	 	toast.cancel();

			     }
			  }.start();
			

		}

	}

public void makeround(int round) {
	
	// Any failure inside this outer try shows the crash message and closes the screen.
	try {

	
		// Shuffles only when a pass starts, so each pass visits every entry once, in a new order.
		if (round==0){
	    	Collections.shuffle(questions);
	    }
	
	Random generator = new Random();
	TextView textViewDict3_2 = (TextView) findViewById(R.id.textViewDict3_2);
	// If round is past the end of the list, this falls back to index 0 and resets roundOfPlay to
	// match; this path does not reshuffle.
	try{
		
	textViewDict3_2.setText(questions.get(round)[0]);
	} catch (Exception e) {
		    // fall back to the first question
		    this.roundOfPlay = 0;
		    round=0;
		    textViewDict3_2.setText(questions.get(round)[0]);
			
	}


	
	// 0 or 1; it decides which choice view gets the right answer.
	int rnd = generator.nextInt(2);

	correctanswer = getCorrectAnswer(rnd);
	TextView textViewDict3_3 =  (TextView) findViewById(R.id.textViewDict3_3);
	TextView textViewDict3_4 =  (TextView) findViewById(R.id.textViewDict3_4);
	
	// The right answer goes on the view getCorrectAnswer chose. For example, entry {"3 6 _ 12", …,
	// "9", "8"} with rnd 1 puts "8 " on textViewDict3_3 and " 9" on textViewDict3_4, and
	// correctanswer becomes textViewDict3_4.
	if (rnd==0){
		textViewDict3_3.setText(questions.get(round)[2]+" ");
		textViewDict3_4.setText(" "+questions.get(round)[3]);	
	}
	else if(rnd==1){
		textViewDict3_3.setText(questions.get(round)[3]+" ");
		textViewDict3_4.setText(" "+questions.get(round)[2]);
	}

	
	} catch (Exception e) {
		Toast.makeText(getApplicationContext(), R.string.crash, Toast.LENGTH_SHORT).show();
		e.printStackTrace();
        finish();
		
	}
}
  
@Override
protected void onStop() {
    super.onStop();
		// Releases the player when the screen is hidden. Because it is nulled, the next tap's
		// stop/release hits null and is ignored.
		try{
        mediaPlayer.stop();
	    mediaPlayer.release();
	    mediaPlayer = null;
		} catch (Exception e) {
			// silent - ignore
		}                   
	    
}

/**
 * Maps rnd 1 to textViewDict3_4 and any other value to textViewDict3_3. makeround places the texts
 * by this same mapping.
 */
public int getCorrectAnswer(int rnd) {
	if (rnd == 1){
		return  R.id.textViewDict3_4;
	}
	else{
		return R.id.textViewDict3_3;
	}
}




}
