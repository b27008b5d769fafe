/*
 * Runs a two-choice multiplication quiz: each round shows a product and two factor pairs, and the
 * child taps the pair that makes it. onCreate loads 77 fixed rounds and calls makeround. makeround
 * shuffles the list when starting at round 0, shows the product, puts the right pair in one of two
 * text views at random, and stores that view's id in correctanswer. onClick compares the tapped
 * view's id with correctanswer, scores through changescore and plays a sound or vibrates. On a
 * right answer it starts the nextRound timer, which later calls makeround with the next index; the
 * running score is saved to shared preferences in onPause and read back in onResume.
 */
package gr.pelnovan.kidsplayint;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class MultiplyMatch extends AppCompatActivity implements OnClickListener{
	/**
	 * Shared preferences file read for the mute setting and used to keep the running score across
	 * pause and resume.
	 */
	String PREFS_NAME = "kidsplayintPrefsFile";
	/**
	 * 1 means sounds play; any other value plays no sound and vibrates on a right answer instead.
	 */
	int mute=1;
	/**
	 * Each entry is {product shown after a right answer, product shown as the question, right
	 * factor pair, wrong factor pair}; in every round the first two are equal.
	 */
	ArrayList<String[]> rounds = new ArrayList<>(77);
	/**
	 * Index of the current round in rounds, from 0 to 76; it is advanced only by the nextRound
	 * timer.
	 */
	int roundOfPlay=0;
	/**
	 * View id of the text view holding the right pair in the current round, set by makeround
	 * through getCorrectAnswer.
	 */
	int correctanswer=0;
	/**
	 * Player for the current sound, replaced on each answer and released in onStop; it is null
	 * before the first sound, so calls on it sit in try blocks that swallow the exception.
	 */
	MediaPlayer mp;
	Toast toast;
	private Vibrator localVibrator;
	/**
	 * Answers given and right answers given, shown as correct/total and persisted under the temp
	 * keys.
	 */
	int totalefforts =0;
	int correctefforts=0;
	// the wait after a right answer; answers are not taken until it has brought the next round
	CountDownTimer nextRound;
		@Override
	protected void onPause() {
		
		super.onPause();
		// commit writes synchronously, so the counts are stored before the activity goes on;
		// onResume reads them back.
		SharedPreferences sharedPrefs2 = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPrefs2.edit();
		editor.putInt("tempcorrectefforts",correctefforts);
		editor.putInt("temptotalefforts",totalefforts);
		editor.commit();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Runs after onCreate too, so the shown score always comes from preferences, 0/0 when
		// nothing is stored yet. Example: stored counts 5 and 7 show the highscore label followed
		// by 5/7.
		SharedPreferences sharedPrefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		int tempcorrectefforts =sharedPrefs.getInt("tempcorrectefforts", 0 );
		int temptotalefforts=sharedPrefs.getInt("temptotalefforts", 0 );
		 String temphighscore=String.valueOf(tempcorrectefforts)+"/"+String.valueOf(temptotalefforts);
		 correctefforts=tempcorrectefforts;
		 totalefforts=temptotalefforts;
		 TextView scoretext = (TextView) findViewById(R.id.textViewScore);
			scoretext.setText(getString(R.string.highscore)+" "+temphighscore);
			
		
	}
	    @Override
	    protected void onDestroy() {
	        super.onDestroy();
	        // Cancelling the pending timer keeps its onFinish from calling makeround on a
	        // destroyed activity.
	        if (nextRound != null) nextRound.cancel();
	        unbindDrawables(findViewById(R.id.RootView));
	        System.gc();
	    }
	 
	    /**
	     * Walks the view tree depth first, detaching each background drawable's callback so it no
	     * longer refers to its view. Children are visited before removeAllViews, since removing
	     * them first would leave the loop nothing to visit.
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
		 * Every answer adds one to totalefforts and to LearnEnglishActivity.total_answers; only a
		 * right one also adds to correctefforts and LearnEnglishActivity.totalcorrectanswers.
		 * Example: at 3/4 a right answer shows 4/5, a wrong one 3/5.
		 */
		public void changescore(boolean correct){
	    	if (correct){
	    	totalefforts=totalefforts+1;
	       	correctefforts=correctefforts+1;
	       	LearnEnglishActivity.total_answers++;
	       	LearnEnglishActivity.totalcorrectanswers++;
	       	TextView scoretext = (TextView) findViewById(R.id.textViewScore);
			scoretext.setText(getString(R.string.highscore)+" "+String.valueOf(correctefforts)+"/"+String.valueOf(totalefforts));
	    	}else{
	    		totalefforts=totalefforts+1;
	    		LearnEnglishActivity.total_answers++;
		       	TextView scoretext = (TextView) findViewById(R.id.textViewScore);
				scoretext.setText(getString(R.string.highscore)+" "+String.valueOf(correctefforts)+"/"+String.valueOf(totalefforts));
	    	}
	    	
	    }
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
		    switch (item.getItemId()) {
		        case android.R.id.home:
		            NavUtils.navigateUpFromSameTask(this);
		            return true;
		    }
		    return super.onOptionsItemSelected(item);
		}
	public void onCreate(Bundle savedInstanceState) {


		super.onCreate(savedInstanceState);
		ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
		setContentView(R.layout.dictation3);
		SharedPreferences sharedPrefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		// The default of 1 turns sounds on when the setting was never stored.
		mute =sharedPrefs.getInt("mute", 1 );
		toast= new Toast(getApplicationContext());
		localVibrator= (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		final TextView textViewDict3_3 = (TextView) findViewById(R.id.textViewDict3_3);
		final TextView textViewDict3_4 = (TextView) findViewById(R.id.textViewDict3_4);
		// Both answer views share this activity as click listener; onClick tells them apart by
		// view id.
		textViewDict3_3.setOnClickListener(this);
		textViewDict3_4.setOnClickListener(this);
		// The list must hold exactly these 77 rounds, because the round timer in onClick wraps
		// after index 76.
		rounds.clear();
		String[] round1 = {"16","16","4x4","3x4"};
		rounds.add(round1);
		String[] round2 = {"9","9","3x3","3x4"};
		rounds.add(round2);
		String[] round3 = {"2","2","1x2","2x2"};
		rounds.add(round3);
		String[] round4 = {"3","3","1x3","2x3"};
		rounds.add(round4);
		String[] round5 = {"4","4","1x4","1x3"};
		rounds.add(round5);
		String[] round6 = {"4","4","4x1","4x2"};
		rounds.add(round6);
		String[] round7 = {"4","4","2x2","2x3"};
		rounds.add(round7);
		String[] round8 = {"5","5","1x5","2x5"};
		rounds.add(round8);
		String[] round9 = {"5","5","5x1","5x2"};
		rounds.add(round9);
		String[] round10 = {"6","6","2x3","2x4"};
		rounds.add(round10);
		String[] round11 = {"6","6","1x6","1x5"};
		rounds.add(round11);
		String[] round12 = {"7","7","1x7","2x7"};
		rounds.add(round12);
		String[] round13 = {"7","7","7x1","7x2"};
		rounds.add(round13);
		String[] round14 = {"8","8","2x4","3x4"};
		rounds.add(round14);
		String[] round15 = {"8","8","1x8","2x8"};
		rounds.add(round15);
		String[] round16 = {"10","10","2x5","2x4"};
		rounds.add(round16);
		String[] round17 = {"10","10","1x10","1x9"};
		rounds.add(round17);
		String[] round18 = {"10","10","5x2","4x2"};
		rounds.add(round18);
		String[] round19 = {"12","12","3x4","4x4"};
		rounds.add(round19);
		String[] round20 = {"12","12","4x3","4x4"};
		rounds.add(round20);
		String[] round21 = {"14","14","2x7","3x7"};
		rounds.add(round21);
		String[] round22 = {"14","14","7x2","7x3"};
		rounds.add(round22);
		String[] round23 = {"15","15","3x5","3x6"};
		rounds.add(round23);
		String[] round24 = {"15","15","5x3","6x3"};
		rounds.add(round24);
		String[] round25 = {"18","18","2x9","3x9"};
		rounds.add(round25);
		String[] round26 = {"18","18","3x6","3x7"};
		rounds.add(round26);
		String[] round27 = {"18","18","6x3","7x3"};
		rounds.add(round27);
		String[] round28 = {"20","20","4x5","4x6"};
		rounds.add(round28);
		String[] round29 = {"20","20","5x4","6x4"};
		rounds.add(round29);
		String[] round30 = {"21","21","3x7","3x6"};
		rounds.add(round30);
		String[] round31 = {"21","21","7x3","6x3"};
		rounds.add(round31);
		String[] round32 = {"24","24","4x6","3x6"};
		rounds.add(round32);
		String[] round33 = {"24","24","6x4","6x3"};
		rounds.add(round33);	
		String[] round34 = {"24","24","3x8","3x9"};
		rounds.add(round34);
		String[] round35 = {"25","25","5x5","4x5"};
		rounds.add(round35);
		String[] round36 = {"27","27","3x9","4x9"};
		rounds.add(round36);
		String[] round37 = {"27","27","9x3","9x4"};
		rounds.add(round37);
		String[] round38 = {"28","28","4x7","5x7"};
		rounds.add(round38);	
		String[] round39 = {"28","28","7x4","7x5"};
		rounds.add(round39);
		String[] round40 = {"30","30","10x3","9x3"};
		rounds.add(round40);
		String[] round41 = {"30","30","3x10","3x9"};
		rounds.add(round41);	
		String[] round42 = {"30","30","5x6","5x7"};
		rounds.add(round42);
		String[] round43 = {"32","32","4x8","4x9"};
		rounds.add(round43);
		String[] round44 = {"32","32","8x4","9x4"};
		rounds.add(round44);
		String[] round45 = {"35","35","5x7","5x8"};
		rounds.add(round45);
		String[] round46 = {"35","35","7x5","8x5"};
		rounds.add(round46);
		String[] round47 = {"36","36","4x9","5x9"};
		rounds.add(round47);
		String[] round48 = {"36","36","9x4","9x5"};
		rounds.add(round48);
		String[] round49 = {"36","36","6x6","6x7"};
		rounds.add(round49);
		String[] round50 = {"40","40","4x10","5x10"};
		rounds.add(round50);
		String[] round51 = {"40","40","10x4","10x5"};
		rounds.add(round51);
		String[] round52 = {"42","42","6x7","6x8"};
		rounds.add(round52);
		String[] round53 = {"42","42","7x6","8x6"};
		rounds.add(round53);
		String[] round54 = {"45","45","5x9","4x9"};
		rounds.add(round54);
		String[] round55 = {"45","45","9x5","9x4"};
		rounds.add(round55);
		String[] round56 = {"48","48","6x8","6x9"};
		rounds.add(round56);
		String[] round57 = {"48","48","8x6","9x6"};
		rounds.add(round57);
		String[] round58 = {"49","49","7x7","7x8"};
		rounds.add(round58);
		String[] round59 = {"50","50","5x10","4x10"};
		rounds.add(round59);
		String[] round60 = {"50","50","10x5","10x6"};
		rounds.add(round60);
		String[] round61 = {"54","54","6x9","6x8"};
		rounds.add(round61);
		String[] round62 = {"54","54","9x6","8x6"};
		rounds.add(round62);
		String[] round63 = {"56","56","7x8","7x9"};
		rounds.add(round63);
		String[] round64 = {"56","56","8x7","8x8"};
		rounds.add(round64);
		String[] round65 = {"60","60","6x10","5x10"};
		rounds.add(round65);
		String[] round66 = {"60","60","10x6","10x7"};
		rounds.add(round66);
		String[] round67 = {"63","63","7x9","6x9"};
		rounds.add(round67);
		String[] round68 = {"63","63","9x7","9x6"};
		rounds.add(round68);
		String[] round69 = {"64","64","8x8","8x7"};
		rounds.add(round69);
		String[] round70 = {"72","72","8x9","8x8"};
		rounds.add(round70);
		String[] round71 = {"72","72","9x8","8x8"};
		rounds.add(round71);
		String[] round72 = {"80","80","8x10","9x10"};
		rounds.add(round72);
		String[] round73 = {"80","80","10x8","10x9"};
		rounds.add(round73);
		String[] round74 = {"81","81","9x9","9x10"};
		rounds.add(round74);
		String[] round75 = {"90","90","9x10","8x10"};
		rounds.add(round75);
		String[] round76 = {"90","90","10x9","10x8"};
		rounds.add(round76);
		String[] round77 = {"100","100","10x10","10x9"};
		rounds.add(round77);
		// roundOfPlay is 0 here, so the first round also shuffles the list.
		makeround(roundOfPlay);
	}
/**
 * Shuffling only when x is 0 gives each full pass through the rounds a new order. Any exception
 * not caught inside shows the crash toast and finishes the activity.
 */
public void makeround(int x){
Random generator = new Random();
try{
	if (x==0){
		Collections.shuffle(rounds);
	}
final TextView textViewDict3_3 = (TextView) findViewById(R.id.textViewDict3_3);
final TextView textViewDict3_4 = (TextView) findViewById(R.id.textViewDict3_4);
int i;
TextView textViewDict3_2 = (TextView) findViewById(R.id.textViewDict3_2);
try{
	// An index past the end of the list throws here; the fallback below uses round 0 of the
	// current order without reshuffling.
	textViewDict3_2.setText(rounds.get(x)[1]);
}catch(Exception e){
	// out of range: start over from the first round
	roundOfPlay=0;
	textViewDict3_2.setText(rounds.get(0)[1]);
	x=0;
}
// i is 0 or 1: with 0 the right pair goes in textViewDict3_3, with 1 in textViewDict3_4, and
// getCorrectAnswer maps i to that same view's id so a tap on the right pair matches correctanswer.
i= generator.nextInt(2);
correctanswer=this.getCorrectAnswer(i);
if (i==0){
	textViewDict3_3.setText(rounds.get(x)[2]);
	textViewDict3_4.setText(rounds.get(x)[3]);
}else if (i==1){
	textViewDict3_3.setText(rounds.get(x)[3]);
	textViewDict3_4.setText(rounds.get(x)[2]);
}}catch(Exception e){
	Toast.makeText(getApplicationContext(), R.string.crash, Toast.LENGTH_SHORT).show();
	e.printStackTrace();
	finish();
}}public void onClick(View view) {
	// the right answer was given; the next round is on its way
	if (nextRound != null) return;
	// The toast layout is inflated on every tap, but only the wrong-answer branch shows it.
	View layout = getLayoutInflater().inflate(R.layout.toast_layout,
			(ViewGroup) findViewById(R.id.toast_layout_root));
	ImageView image = (ImageView) layout.findViewById(R.id.imageToast);
	if(view.getId()==correctanswer){
		try{
		       	// Stops and frees the previous sound before a new one is created; when mp is null
		       	// or already released the exception is ignored.
		       	mp.stop();
		       	mp.release();
		    }catch(Exception e){}
		TextView textViewDict3_2 = (TextView) findViewById(R.id.textViewDict3_2);
		// Index 0 of the round replaces the question once it is answered; it holds the same text
		// as index 1.
		textViewDict3_2.setText(rounds.get(roundOfPlay)[0]);
		if (mute==1){
		try{
			mp=MediaPlayer.create(getApplicationContext(), R.raw.applause);
			mp.start();
			}catch(Exception e){	
		       	}
		}else{
			localVibrator.vibrate(100);
		}
		changescore(true);
		
		// Assigning nextRound before start makes onClick ignore taps until onFinish clears it, so
		// a second tap cannot score twice or skip a round.
		nextRound = new CountDownTimer(1000,100 ){
			
			public void onFinish(){
				// Cleared first so that taps are taken again once the new round is on screen.
				nextRound = null;
				roundOfPlay=roundOfPlay+1;
				// Example: after index 76 the counter reaches 77, so it resets to 0, the restart
				// toast shows and makeround(0) reshuffles the list.
				if(roundOfPlay<=76){
					makeround(roundOfPlay);
				}else{
					roundOfPlay=0;
					Toast.makeText(getApplicationContext(), R.string.restart, Toast.LENGTH_SHORT).show();
					makeround(roundOfPlay);
				}
				
			}
			
			
			@Override
			public void onTick(long millisUntilFinished) {
				
			}
			
		};
		nextRound.start();
	}else{
		try{
	       	mp.stop();
	       	mp.release();
	    }catch(Exception e){
	       	}
		if (mute==1){
		try{
			// A wrong answer plays a sound only when mute is 1; unlike a right answer, it never
			// vibrates.
			mp=MediaPlayer.create(getApplicationContext(), R.raw.wrong);
			mp.start();
			}catch(Exception e){	
		       	}
		}
		changescore(false);
		// The round stays as it is: correctanswer and roundOfPlay are unchanged and no timer
		// blocks taps, so the child can try again at once.
		image.setImageResource(R.drawable.ic_wrong);
		
		TextView text = (TextView) layout.findViewById(R.id.text);
		text.setText(R.string.again);
		
		toast.setGravity(Gravity.CENTER_VERTICAL, 00, 00);
		// The toast is asked for with the long length, but the 700 ms timer below cancels the toast
		// early.
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(layout);
		toast.show();
		new CountDownTimer(700,100 ){
			
			public void onFinish(){
				toast.cancel();
				
			}
			@Override
			public void onTick(long millisUntilFinished) {
				
			}
			
		}.start();
		
	}
}
/**
 * Maps the random choice from makeround to the view holding the right pair: 1 gives
 * textViewDict3_4, any other value textViewDict3_3.
 */
public int getCorrectAnswer(int i){
	if (i==1){
		return R.id.textViewDict3_4;
	}else{
		return R.id.textViewDict3_3;
	}
}
   @Override
    protected void onStop()
    {
    	super.onStop();
    	try{
        	// Releases the player when the activity is no longer visible; with mp set to null, the
        	// next answer's stop throws and is ignored instead of reaching a released player.
        	mp.stop();
        	mp.release();
        	mp=null;
        }catch(Exception e){
        	}

    }}
