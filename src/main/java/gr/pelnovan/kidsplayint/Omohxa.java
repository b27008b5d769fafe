/*
 * Runs a homophone picture quiz: each round shows an image and two words that sound alike, and the
 * child taps the word the picture shows. onCreate builds a 30-entry table and calls makeround.
 * makeround shuffles at round 0, loads the entry's image, places the correct word and its
 * homophone at random on the upper and lower text views, and records the right view's id. onClick
 * first handles the info icon, then ignores taps while the nextRound timer runs, and otherwise
 * scores the tap through changescore. The counters start at 0 in each new instance and are not
 * stored.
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
import java.util.Collections;
import java.util.Random;

public class Omohxa extends Activity implements View.OnClickListener{
	
	
	/**
	 * Reused for the wrong-answer popup; each wrong tap gives it a new inflated view.
	 */
	Toast toast;
	MediaPlayer mediaPlayer;
	String PREFS_NAME = "kidsplayintPrefsFile";
	/**
	 * Read from the "mute" preference. At 1 the sounds play; otherwise a right answer vibrates and
	 * a wrong one is silent.
	 */
	int mute=1;
	/**
	 * The capacity matches the 30 entries that onCreate adds.
	 */
	ArrayList<String[]> questions = new ArrayList<String[]>(30);
	
	/**
	 * Index of the current entry, 0..29; it wraps after the last entry.
	 */
	int roundOfPlay=0;
	int correctanswer=0;
    int totalefforts=0;
	int correctefforts=0;
	// the wait after a right answer; answers are not taken until it has brought the next round
	CountDownTimer nextRound;
	private Vibrator localVibrator;
	


	
	@Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending round change so its onFinish cannot call makeround after teardown.
        if (nextRound != null) nextRound.cancel();
        unbindDrawables(findViewById(R.id.RootView));
        System.gc();
    }
	
	
	
    /**
     * Depth-first: it unhooks each background drawable's callback, recurses into the children, and
     * then empties the group.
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
	 * Adds one to totalefforts on every call and to correctefforts only when the answer is right,
	 * along with the static tallies on LearnEnglishActivity. The label then shows correct/total,
	 * so 2 right and 1 wrong reads "2/3".
	 */
	public void changescore(boolean status){
		if (status ==true) {
			 totalefforts = (totalefforts+1);
			 correctefforts = (correctefforts+1);

			 LearnEnglishActivity.total_answers = (LearnEnglishActivity.total_answers+1);
			 LearnEnglishActivity.totalcorrectanswers = (LearnEnglishActivity.totalcorrectanswers+1);
				String scoremessage = correctefforts +"/"+totalefforts;
				TextView scorecount = findViewById(R.id.textViewScore);
				scorecount.setText(getString(R.string.highscore)+" "+ scoremessage);		} 
			 
			 
		else{
			 totalefforts = (totalefforts+1);
			 LearnEnglishActivity.total_answers = (LearnEnglishActivity.total_answers+1);
				String scoremessage = correctefforts +"/"+totalefforts;
				TextView scorecount = findViewById(R.id.textViewScore);
				scorecount.setText(getString(R.string.highscore)+" "+ scoremessage);
		}
	}

	
@Override
public void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState); 
setContentView(R.layout.omohxa);
	SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
	mute = settings.getInt("mute", 1);

	toast = new Toast(getApplicationContext());
	this.localVibrator = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);



	 // The info icon shares onClick with the answer views, and onClick checks its id first.
	 ImageView info = this.findViewById(R.id.imageView2);
	 info.setOnClickListener(this);
	
	
	// set up all the texviews the user can press
	TextView Homophone_above = findViewById(R.id.textView2);
	TextView Homophone_below = findViewById(R.id.textView3);
	// Both word views send taps to onClick; correctanswer decides which tap counts.
	Homophone_above.setOnClickListener(this);
	Homophone_below.setOnClickListener(this);
	
		// DICTIONARY start
	    // each record has 4 columns: 1.) image resource 2.) second resource 3.) correct word 4.) homophone
	    String[] item1 = {Integer.toString(R.drawable.two) , Integer.toString(R.drawable.two) ,"two", "too"};
		String[] item2 = {Integer.toString(R.drawable.four) , Integer.toString(R.drawable.four) ,"four", "for"};
		String[] item3 = {Integer.toString(R.drawable.eye) , Integer.toString(R.drawable.two) ,"eye", "I"};
		String[] item4 = {Integer.toString(R.drawable.air) , Integer.toString(R.drawable.two) ,"air", "heir"};
		String[] item5 = {Integer.toString(R.drawable.bouquet) , Integer.toString(R.drawable.two) ,"flower", "flour"};
		String[] item6 = {Integer.toString(R.drawable.challah) , Integer.toString(R.drawable.two) ,"wrap", "rap"};
		String[] item7 = {Integer.toString(R.drawable.crown) , Integer.toString(R.drawable.two) ,"want", "won't"};
		String[] item8 = {Integer.toString(R.drawable.engagement) , Integer.toString(R.drawable.two) ,"knot", "not"};
		String[] item9 = {Integer.toString(R.drawable.birth) , Integer.toString(R.drawable.two) ,"birth", "berth"};

		String[] item10 = {Integer.toString(R.drawable.sun) , Integer.toString(R.drawable.two) ,"sun", "son"};
		String[] item11 = {Integer.toString(R.drawable.rain) , Integer.toString(R.drawable.two) ,"rain", "reign"};
		String[] item12 = {Integer.toString(R.drawable.tail) , Integer.toString(R.drawable.two) ,"tail", "tale"};
		String[] item13 = {Integer.toString(R.drawable.witch) , Integer.toString(R.drawable.two) ,"witch", "which"};
		String[] item14 = {Integer.toString(R.drawable.pear) , Integer.toString(R.drawable.two) ,"pear", "pair"};
		String[] item15 = {Integer.toString(R.drawable.ant) , Integer.toString(R.drawable.two) ,"ant", "aunt"};
		String[] item16 = {Integer.toString(R.drawable.wood) , Integer.toString(R.drawable.two) ,"wood", "would"};
		String[] item17 = {Integer.toString(R.drawable.hear) , Integer.toString(R.drawable.two) ,"hear", "here"};
		String[] item18 = {Integer.toString(R.drawable.hare) , Integer.toString(R.drawable.two) ,"hare", "hair"};
		String[] item19 = {Integer.toString(R.drawable.weight) , Integer.toString(R.drawable.two) ,"weight", "wait"};


		String[] item21 = {Integer.toString(R.drawable.find) , Integer.toString(R.drawable.two) ,"find", "fined"};
		String[] item22 = {Integer.toString(R.drawable.peace) , Integer.toString(R.drawable.two) ,"peace", "piece"};
		String[] item23 = {Integer.toString(R.drawable.paws) , Integer.toString(R.drawable.two) ,"paws", "pause"};
		String[] item24 = {Integer.toString(R.drawable.board) , Integer.toString(R.drawable.two) ,"board", "bored"};
		String[] item25 = {Integer.toString(R.drawable.rose) , Integer.toString(R.drawable.two) ,"rose", "rows"};
		String[] item26 = {Integer.toString(R.drawable.eight) , Integer.toString(R.drawable.two) ,"eight", "ate"};
		String[] item27 = {Integer.toString(R.drawable.deer) , Integer.toString(R.drawable.two) ,"deer", "dear"};
		String[] item28 = {Integer.toString(R.drawable.sea) , Integer.toString(R.drawable.two) ,"sea", "see"};
		String[] item29 = {Integer.toString(R.drawable.steel) , Integer.toString(R.drawable.two) ,"steel", "steal"};

		String[] item30 = {Integer.toString(R.drawable.knight) , Integer.toString(R.drawable.two) ,"knight", "night"};
		String[] item32 = {Integer.toString(R.drawable.sweet) , Integer.toString(R.drawable.two) ,"sweet", "suite"};
		
	questions.clear();
	
	// Thirty entries at indices 0..29, matching the bound in the nextRound finish; the item names
	// skip 20 and 31, but the list has no gaps. Column 0 holds a drawable id written as a decimal
	// string, column 2 the word the picture shows, and column 3 the sound-alike shown as the wrong
	// choice.
	questions.add(item1);
	questions.add(item2);
	questions.add(item3);
	questions.add(item4);
	questions.add(item5);
	questions.add(item6);
	questions.add(item7);
	questions.add(item8);
	questions.add(item9);

	questions.add(item10);
	questions.add(item11);
	questions.add(item12);
	questions.add(item13);
	questions.add(item14);
	questions.add(item15);
	questions.add(item16);
	questions.add(item17);
	questions.add(item18);
	questions.add(item19);

	questions.add(item21);
	questions.add(item22);
	questions.add(item23);
	questions.add(item24);
	questions.add(item25);
	questions.add(item26);
	questions.add(item27);
	questions.add(item28);
	questions.add(item29);
	
	questions.add(item30);
	questions.add(item32);

	


	
	
	
	// Round 0 also shuffles the table.
	makeround(roundOfPlay);
}

public void onClick(View vw) {
	LayoutInflater inflaterT = getLayoutInflater();
	
	View layout = inflaterT.inflate(R.layout.toast_layout, findViewById(R.id.toast_layout_root));

	 ImageView image = layout.findViewById(R.id.imageToast);
	 
	 // Checked before the nextRound test, so the definition can be opened even during the pause
	 // after a right answer.
	 if( vw.getId() == R.id.imageView2 ){
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("A homophone is a word that is pronounced the same as another word but differs in meaning, and may differ in spelling.");
			builder.setCancelable(true);
			builder.setPositiveButton("OK",
			                new DialogInterface.OnClickListener() {
			                    public void onClick(DialogInterface dialog, int id) {
			                      //do nothing
			                    }
			                });
			       AlertDialog  alert = builder.create();
			       alert.show();
			       
			       }

	else if (nextRound != null) {
		// the right answer was given; the next round is on its way
	}
	else if(  vw.getId() == correctanswer ){
		// Stops any earlier sound; on the first tap mediaPlayer is null, and the exception is
		// swallowed.
		try{
		mediaPlayer.stop();
		mediaPlayer.release();
		} catch (Exception e) {
			// silent - ignore
		}
		
		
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

		 // One-second pause before the next round. While it is pending, answer taps fall into the
		 // empty branch above and are ignored.
		 nextRound = new CountDownTimer(1000, 100) {

		     public void onTick(long millisUntilFinished) {
		    		 
		    	 
		     }

		     public void onFinish() {

		    		 // Cleared first so that answers are taken again once the new round is drawn.
		    		 nextRound = null;
		    		 roundOfPlay += 1;

		    		     // Indices 0..29 cover the 30 entries. After index 29 the game returns to
		    		     // 0, announces the restart, and reshuffles in makeround.
		    		     if (roundOfPlay	<= 29) {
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
			
			// A wrong tap keeps the same picture, so the child can try again.
			try{
			mediaPlayer.stop();
	 		mediaPlayer.release();
			} catch (Exception e) {
				// silent - ignore
			}
			
			if (mute==1) {
				
						mediaPlayer = MediaPlayer.create(this.getApplicationContext(), R.raw.wrong);
			            mediaPlayer.start();
					
				} 
		    changescore(false);
			image.setImageResource(R.drawable.ic_wrong);
			TextView text = layout.findViewById(R.id.text);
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
	
	try {

	
		// Shuffles only at the start of a pass, so each pass shows every entry once, in a new
		// order.
		if (round==0){
	    	Collections.shuffle(questions);
	    }
	
	Random generator = new Random();
	
	// Turns column 0 back into a drawable id. A value that is not a number reaches the
	// NumberFormatException handler, which shows the crash message and closes the screen.
	int image_resource = Integer.parseInt(questions.get(round)[0]);
    ImageView Homophone_image = findViewById(R.id.imageView1);
    Homophone_image.setImageResource(image_resource);

	
	int rnd = generator.nextInt(2);

	correctanswer = getCorrectAnswer(rnd);
	TextView Homophone_above = findViewById(R.id.textView2);
	TextView Homophone_below = findViewById(R.id.textView3);
	
	
	// For example, the sun entry with rnd 0 shows "sun" on textView2 and "son" on textView3, and
	// correctanswer is textView2.
	if (rnd==0){
		Homophone_above.setText(questions.get(round)[2]);
		Homophone_below.setText(questions.get(round)[3]);
		
	}
	else if(rnd==1){
		Homophone_above.setText(questions.get(round)[3]);
		Homophone_below.setText(questions.get(round)[2]);
	}

	
	}  catch (NumberFormatException e) {
		Toast.makeText(getApplicationContext(), R.string.crash, Toast.LENGTH_SHORT).show();
		e.printStackTrace();
        finish();
			
		}
}
  
@Override
protected void onStop() {
    super.onStop();
		// Releases the player when the screen is hidden; when it is already null, the exception is
		// ignored.
		try{
        mediaPlayer.stop();
	    mediaPlayer.release();
	    mediaPlayer = null;
		} catch (Exception e) {
			// silent - ignore
		}                   
	    
}

/**
 * Maps rnd 1 to textView3 and any other value to textView2, the same mapping makeround uses to
 * place the correct word.
 */
public int getCorrectAnswer(int rnd) {
	if (rnd == 1){
		return  R.id.textView3;
	}
	else{
		return R.id.textView2;
	}
}




}
