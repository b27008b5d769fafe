/*
 * Runs a two-choice quiz in which a clock picture is shown and the player taps the button whose
 * text matches it. onCreate builds 51 rows, each holding a clock image id, a correct string id and
 * a wrong string id, in English or French depending on the static english flag. makeround then
 * draws a row, puts its two strings on the buttons in random order and records which button is
 * right. onClick checks each tap against that id and updates the score through changescore; after
 * a right answer, the nextRound timer moves to the next row one second later. The score and round
 * index are written to shared preferences in onPause, and onResume reads the score back.
 */
package gr.pelnovan.kidsplayint.tv;

import android.content.Context;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;

import gr.pelnovan.kidsplayint.LearnEnglishActivity;
import gr.pelnovan.kidsplayint.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class WhatsTheTimefr extends AppCompatActivity implements View.OnClickListener{

	/**
	 * Preferences file that holds the "mute" setting read in onCreate and the running score
	 * written in onPause.
	 */
	String PREFS_NAME = "kidsplayintPrefsFile";
    /**
     * Read only when onCreate builds the list, so a change reaches only activities created after
     * it.
     */
    public static boolean english=true;
	/**
	 * When 1, answers play a sound; any other value makes a right answer vibrate and a wrong
	 * answer stay silent.
	 */
	int mute=1;

    /**
     * Rows of {clock image, correct string, wrong string}. The capacity of 51 equals the rows
     * onCreate adds, indexed 0 to 50 by roundOfPlay.
     */
    ArrayList<int[]> al = new ArrayList<int[]>(51);
	int roundOfPlay=0;
	/**
	 * Id of the button that holds the right text for the current round. makeround sets it through
	 * getCorrectAnswer, and onClick compares it to the tapped view's id.
	 */
	int correctanswer=0;
	/**
	 * Score of this screen, shown as correctefforts/totalefforts and restored from preferences in
	 * onResume.
	 */
	int totalefforts=0,correctefforts=0;
	// the wait after a right answer; answers are not taken until it has brought the next round
	CountDownTimer nextRound;
	/**
	 * Holds only the latest sound; each new sound first stops and releases the previous one.
	 */
	MediaPlayer mediaPlayer;
    private Vibrator localVibrator;
	/**
	 * A single instance reused for every wrong-answer message, given a freshly inflated view each
	 * time.
	 */
	Toast toast;
	
	
	@Override
	protected void onPause() {
		super.onPause();
		SharedPreferences.Editor editor = getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit();
		
		// When the activity is closing for good, the round is stored as 0; otherwise the current
		// index is kept.
		if(isFinishing()){ 
			editor.putInt("roundOfPlay", 0);
		}
		else{
			editor.putInt("roundOfPlay", roundOfPlay);
		}
		
		// The score is stored on every pause, whether or not the activity is finishing. commit
		// writes it before onPause returns.
		editor.putInt("tempcorrectefforts", correctefforts);
		editor.putInt("temptotalefforts", totalefforts);
		editor.commit();
	}

	@Override
	protected void onResume() {
		super.onResume();
		SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		int tempcorrectefforts = prefs.getInt("tempcorrectefforts", 0);
		int temptotalefforts = prefs.getInt("temptotalefforts", 0);
		
		// The saved counts are copied into the fields so later answers build on them. For example,
		// saved values of 4 and 6 show 4/6, and a right answer then shows 5/7.
		String score= tempcorrectefforts+"/"+temptotalefforts;
		correctefforts=tempcorrectefforts;
		totalefforts=temptotalefforts;
		TextView textViewScore = (TextView) findViewById(R.id.textViewScore);
		textViewScore.setText(getString(R.string.highscore)+" "+score);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling keeps a pending onFinish from calling makeround on views that are being torn
		// down.
		if (nextRound != null) nextRound.cancel();
		unbindDrawables(findViewById(R.id.RootView));
		System.gc();
	}
	

	/**
	 * Walks the view tree depth first, clearing each background drawable's callback so it no
	 * longer points at its view. Each group is emptied only after all its children have been
	 * visited.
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
	 * Counts one attempt, plus one correct answer when rightAnswer is true. Both this screen's
	 * fields and the static totals in LearnEnglishActivity are updated before the score text is
	 * redrawn. For example, 3/4 becomes 4/5 on a right answer and 3/5 on a wrong one.
	 */
	public void changescore(boolean rightAnswer){
		
		if(rightAnswer == true){
			
			totalefforts++;
			correctefforts++;
            LearnEnglishActivity.total_answers++;
            LearnEnglishActivity.totalcorrectanswers++;
			TextView textViewScore = (TextView) findViewById(R.id.textViewScore);
			textViewScore.setText(getString(R.string.highscore)+" "+correctefforts+"/"+totalefforts);
		}
		else if(rightAnswer == false){
			totalefforts++;
            LearnEnglishActivity.total_answers++;
			TextView textViewScore = (TextView) findViewById(R.id.textViewScore);
			textViewScore.setText(getString(R.string.highscore)+" "+correctefforts+"/"+totalefforts);
		}
	}
	
	@Override	
	public boolean onOptionsItemSelected(MenuItem item) {		
        // Only the Up button is handled here; every other item goes to the superclass.
        switch (item.getItemId()) { 
        	case android.R.id.home:
        		// This ID represents the Home or Up button. In the case of this
    			// activity, the Up button is shown. Use NavUtils to allow users
    			// to navigate up one level in the application structure.
    			NavUtils.navigateUpFromSameTask(this);   			
    			return true;
        }
        return super.onOptionsItemSelected(item);	
	}	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.whatsthetimetv);
		
		SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		// With no saved value the default is 1, so sounds play.
		mute = prefs.getInt("mute", 1);
		
		toast = new Toast(getApplicationContext());	
		localVibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
		Button textViewclock1 = (Button) findViewById(R.id.textViewclock1);
		Button textViewclock2 = (Button) findViewById(R.id.textViewclock2);
		// Both buttons share this activity as listener; onClick tells them apart by view id.
		textViewclock1.setOnClickListener(this);
		textViewclock2.setOnClickListener(this);
		
		// Each entry: clock image, correct answer, wrong answer.
		al.clear();	
		
		// In every row of both branches the two string ids differ, so the buttons never show the
		// same text. Both branches list the same images in the same order.
		if(english){
			al.add(new int[]{R.raw.c1,R.string.clockcorrect1,R.string.clockcorrect3});
			al.add(new int[]{R.raw.c1_15,R.string.clockcorrect2,R.string.clockcorrect4});
			al.add(new int[]{R.raw.c1_30,R.string.clockcorrect3,R.string.clockcorrect5});
			al.add(new int[]{R.raw.c1_45,R.string.clockcorrect4,R.string.clockcorrect6});			

			al.add(new int[]{R.raw.c1_50,R.string.clockcorrect5,R.string.clockcorrect7});
			al.add(new int[]{R.raw.c2_30,R.string.clockcorrect6,R.string.clockcorrect8});
			al.add(new int[]{R.raw.c2_55,R.string.clockcorrect7,R.string.clockcorrect9});
			al.add(new int[]{R.raw.c3,R.string.clockcorrect8,R.string.clockcorrect10});

			al.add(new int[]{R.raw.c3_10,R.string.clockcorrect9,R.string.clockcorrect11});
			al.add(new int[]{R.raw.c3_15,R.string.clockcorrect10,R.string.clockcorrect12});
			al.add(new int[]{R.raw.c3_20,R.string.clockcorrect11,R.string.clockcorrect13});
			al.add(new int[]{R.raw.c3_30,R.string.clockcorrect12,R.string.clockcorrect14});

			al.add(new int[]{R.raw.c3_45,R.string.clockcorrect13,R.string.clockcorrect15});
			al.add(new int[]{R.raw.c3_50,R.string.clockcorrect14,R.string.clockcorrect16});
			al.add(new int[]{R.raw.c4,R.string.clockcorrect15,R.string.clockcorrect17});
			al.add(new int[]{R.raw.c4_15,R.string.clockcorrect16,R.string.clockcorrect18});		

			al.add(new int[]{R.raw.c4_30,R.string.clockcorrect17,R.string.clockcorrect19});
			al.add(new int[]{R.raw.c4_45,R.string.clockcorrect18,R.string.clockcorrect20});
			al.add(new int[]{R.raw.c5,R.string.clockcorrect19,R.string.clockcorrect21});
			al.add(new int[]{R.raw.c5_05,R.string.clockcorrect20,R.string.clockcorrect22});				

			al.add(new int[]{R.raw.c5_30,R.string.clockcorrect21,R.string.clockcorrect23});
			al.add(new int[]{R.raw.c6,R.string.clockcorrect22,R.string.clockcorrect24});
			al.add(new int[]{R.raw.c6_10,R.string.clockcorrect23,R.string.clockcorrect25});
			al.add(new int[]{R.raw.c6_15,R.string.clockcorrect24,R.string.clockcorrect23});				

			al.add(new int[]{R.raw.c6_30,R.string.clockcorrect25,R.string.clockcorrect27});
			al.add(new int[]{R.raw.c6_45,R.string.clockcorrect26,R.string.clockcorrect28});
			al.add(new int[]{R.raw.c7_10,R.string.clockcorrect27,R.string.clockcorrect29});
			al.add(new int[]{R.raw.c7_20,R.string.clockcorrect28,R.string.clockcorrect27});

			al.add(new int[]{R.raw.c7_30,R.string.clockcorrect29,R.string.clockcorrect31});
			al.add(new int[]{R.raw.c8,R.string.clockcorrect30,R.string.clockcorrect32});
			al.add(new int[]{R.raw.c8_20,R.string.clockcorrect31,R.string.clockcorrect33});
			al.add(new int[]{R.raw.c8_30,R.string.clockcorrect32,R.string.clockcorrect34});	

			al.add(new int[]{R.raw.c8_40,R.string.clockcorrect33,R.string.clockcorrect35});
			al.add(new int[]{R.raw.c8_45,R.string.clockcorrect34,R.string.clockcorrect33});
			al.add(new int[]{R.raw.c9,R.string.clockcorrect35,R.string.clockcorrect37});
			al.add(new int[]{R.raw.c9_10,R.string.clockcorrect36,R.string.clockcorrect38});				

			al.add(new int[]{R.raw.c9_15,R.string.clockcorrect37,R.string.clockcorrect39});
			al.add(new int[]{R.raw.c9_30,R.string.clockcorrect38,R.string.clockcorrect40});
			al.add(new int[]{R.raw.c9_35,R.string.clockcorrect39,R.string.clockcorrect37});
			al.add(new int[]{R.raw.c10,R.string.clockcorrect40,R.string.clockcorrect42});				

			al.add(new int[]{R.raw.c10_10,R.string.clockcorrect41,R.string.clockcorrect43});
			al.add(new int[]{R.raw.c10_15,R.string.clockcorrect42,R.string.clockcorrect44});
			al.add(new int[]{R.raw.c10_30,R.string.clockcorrect43,R.string.clockcorrect45});
			al.add(new int[]{R.raw.c10_45,R.string.clockcorrect44,R.string.clockcorrect46});					

			al.add(new int[]{R.raw.c11,R.string.clockcorrect45,R.string.clockcorrect47});
			al.add(new int[]{R.raw.c11_20,R.string.clockcorrect46,R.string.clockcorrect44});
			al.add(new int[]{R.raw.c11_30,R.string.clockcorrect47,R.string.clockcorrect49});
			al.add(new int[]{R.raw.c11_45,R.string.clockcorrect48,R.string.clockcorrect46});					

			al.add(new int[]{R.raw.c12,R.string.clockcorrect49,R.string.clockcorrect50});
			al.add(new int[]{R.raw.c12_30,R.string.clockcorrect50,R.string.clockcorrect51});
			al.add(new int[]{R.raw.c12_40,R.string.clockcorrect51,R.string.clockcorrect1});

		}
		else{ // French //
			al.add(new int[]{R.raw.c1,R.string.clockcorrectfrench1,R.string.clockcorrectfrench3});
			al.add(new int[]{R.raw.c1_15,R.string.clockcorrectfrench2,R.string.clockcorrectfrench4});
			al.add(new int[]{R.raw.c1_30,R.string.clockcorrectfrench3,R.string.clockcorrectfrench5});
			al.add(new int[]{R.raw.c1_45,R.string.clockcorrectfrench4,R.string.clockcorrectfrench6});

			al.add(new int[]{R.raw.c1_50,R.string.clockcorrectfrench5,R.string.clockcorrectfrench7});
			al.add(new int[]{R.raw.c2_30,R.string.clockcorrectfrench6,R.string.clockcorrectfrench8});
			al.add(new int[]{R.raw.c2_55,R.string.clockcorrectfrench7,R.string.clockcorrectfrench9});
			al.add(new int[]{R.raw.c3,R.string.clockcorrectfrench8,R.string.clockcorrectfrench10});

			al.add(new int[]{R.raw.c3_10,R.string.clockcorrectfrench9,R.string.clockcorrectfrench11});
			al.add(new int[]{R.raw.c3_15,R.string.clockcorrectfrench10,R.string.clockcorrectfrench12});
			al.add(new int[]{R.raw.c3_20,R.string.clockcorrectfrench11,R.string.clockcorrectfrench13});
			al.add(new int[]{R.raw.c3_30,R.string.clockcorrectfrench12,R.string.clockcorrectfrench14});

			al.add(new int[]{R.raw.c3_45,R.string.clockcorrectfrench13,R.string.clockcorrectfrench15});
			al.add(new int[]{R.raw.c3_50,R.string.clockcorrectfrench14,R.string.clockcorrectfrench16});
			al.add(new int[]{R.raw.c4,R.string.clockcorrectfrench15,R.string.clockcorrectfrench17});
			al.add(new int[]{R.raw.c4_15,R.string.clockcorrectfrench16,R.string.clockcorrectfrench18});

			al.add(new int[]{R.raw.c4_30,R.string.clockcorrectfrench17,R.string.clockcorrectfrench19});
			al.add(new int[]{R.raw.c4_45,R.string.clockcorrectfrench18,R.string.clockcorrectfrench20});
			al.add(new int[]{R.raw.c5,R.string.clockcorrectfrench19,R.string.clockcorrectfrench21});
			al.add(new int[]{R.raw.c5_05,R.string.clockcorrectfrench20,R.string.clockcorrectfrench22});

			al.add(new int[]{R.raw.c5_30,R.string.clockcorrectfrench21,R.string.clockcorrectfrench23});
			al.add(new int[]{R.raw.c6,R.string.clockcorrectfrench22,R.string.clockcorrectfrench24});
			al.add(new int[]{R.raw.c6_10,R.string.clockcorrectfrench23,R.string.clockcorrectfrench25});
			al.add(new int[]{R.raw.c6_15,R.string.clockcorrectfrench24,R.string.clockcorrectfrench23});

			al.add(new int[]{R.raw.c6_30,R.string.clockcorrectfrench25,R.string.clockcorrectfrench27});
			al.add(new int[]{R.raw.c6_45,R.string.clockcorrectfrench26,R.string.clockcorrectfrench28});
			al.add(new int[]{R.raw.c7_10,R.string.clockcorrectfrench27,R.string.clockcorrectfrench29});
			al.add(new int[]{R.raw.c7_20,R.string.clockcorrectfrench28,R.string.clockcorrectfrench27});

			al.add(new int[]{R.raw.c7_30,R.string.clockcorrectfrench29,R.string.clockcorrectfrench31});
			al.add(new int[]{R.raw.c8,R.string.clockcorrectfrench30,R.string.clockcorrectfrench32});
			al.add(new int[]{R.raw.c8_20,R.string.clockcorrectfrench31,R.string.clockcorrectfrench33});
			al.add(new int[]{R.raw.c8_30,R.string.clockcorrectfrench32,R.string.clockcorrectfrench34});

			al.add(new int[]{R.raw.c8_40,R.string.clockcorrectfrench33,R.string.clockcorrectfrench35});
			al.add(new int[]{R.raw.c8_45,R.string.clockcorrectfrench34,R.string.clockcorrectfrench33});
			al.add(new int[]{R.raw.c9,R.string.clockcorrectfrench35,R.string.clockcorrectfrench37});
			al.add(new int[]{R.raw.c9_10,R.string.clockcorrectfrench36,R.string.clockcorrectfrench38});

			al.add(new int[]{R.raw.c9_15,R.string.clockcorrectfrench37,R.string.clockcorrectfrench39});
			al.add(new int[]{R.raw.c9_30,R.string.clockcorrectfrench38,R.string.clockcorrectfrench40});
			al.add(new int[]{R.raw.c9_35,R.string.clockcorrectfrench39,R.string.clockcorrectfrench37});
			al.add(new int[]{R.raw.c10,R.string.clockcorrectfrench40,R.string.clockcorrectfrench42});

			al.add(new int[]{R.raw.c10_10,R.string.clockcorrectfrench41,R.string.clockcorrectfrench43});
			al.add(new int[]{R.raw.c10_15,R.string.clockcorrectfrench42,R.string.clockcorrectfrench44});
			al.add(new int[]{R.raw.c10_30,R.string.clockcorrectfrench43,R.string.clockcorrectfrench45});
			al.add(new int[]{R.raw.c10_45,R.string.clockcorrectfrench44,R.string.clockcorrectfrench46});

			al.add(new int[]{R.raw.c11,R.string.clockcorrectfrench45,R.string.clockcorrectfrench47});
			al.add(new int[]{R.raw.c11_20,R.string.clockcorrectfrench46,R.string.clockcorrectfrench44});
			al.add(new int[]{R.raw.c11_30,R.string.clockcorrectfrench47,R.string.clockcorrectfrench49});
			al.add(new int[]{R.raw.c11_45,R.string.clockcorrectfrench48,R.string.clockcorrectfrench46});

			al.add(new int[]{R.raw.c12,R.string.clockcorrectfrench49,R.string.clockcorrectfrench50});
			al.add(new int[]{R.raw.c12_30,R.string.clockcorrectfrench50,R.string.clockcorrectfrench51});
			al.add(new int[]{R.raw.c12_40,R.string.clockcorrectfrench51,R.string.clockcorrectfrench1});

		}

		// roundOfPlay is still 0 in a new activity, so this first round also shuffles the list.
		makeround(roundOfPlay);			
	}
	
	@Override 
	public void onClick(View view) {
		// the right answer was given; the next round is on its way
		if (nextRound != null) return;
		LayoutInflater inflater = getLayoutInflater();
		// The inflated layout is shown only when the answer is wrong.
		View layout = inflater.inflate(R.layout.toast_layout,(ViewGroup) findViewById(R.id.toast_layout_root));
		ImageView image = (ImageView) layout.findViewById(R.id.imageToast);
		// correctanswer holds a button id, so a tap is judged by which button it came from, not by
		// the text on it.
		if(view.getId() == correctanswer){		
			// The player is null before the first sound and after onStop, so stopping it can
			// throw; the exception is swallowed and play goes on.
			try{
				mediaPlayer.stop();
				mediaPlayer.release();
			}
			catch(Exception e){}
			if(1==mute){
				try{
					mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.applause);
					mediaPlayer.start();
				}
				catch(Exception e){}
			}
			else{
				// With sounds off, a right answer gives a 100 ms vibration instead.
				localVibrator.vibrate(100);
			}
			changescore(true);
			// While this timer is non-null, onClick returns at once, so a second tap cannot score
			// the same round twice. Only onFinish does work, and it fires after 1000 ms.
			nextRound = new CountDownTimer(1000,100) {
				
				@Override
				public void onTick(long millisUntilFinished) {		   				   				
				}
				
				@Override
				public void onFinish() {
					// Cleared before the next round is drawn so the new buttons take taps again.
					nextRound = null;
					roundOfPlay++;
					// After the last clock, start over.
					if(roundOfPlay <= 50){
						
						makeround(roundOfPlay);		
					}				
					else{
						// Index 50 is the last of the 51 rows. After it, roundOfPlay becomes 51
						// and lands here, is reset to 0, and makeround(0) reshuffles for a new
						// pass.
						roundOfPlay=0;					
						Toast.makeText(getApplicationContext(), R.string.restart,Toast.LENGTH_SHORT).show();
						makeround(roundOfPlay);
			         }
				}
			}.start();
		}
		else{
			
			// A wrong answer starts no round timer, so the same clock stays up and the player can
			// tap again; each wrong tap still counts as an attempt.
			try{
				mediaPlayer.stop();
				mediaPlayer.release();
			}
			catch(Exception e){}
			if(1==mute){
				// The wrong-answer sound plays only when mute is 1; otherwise nothing is heard or
				// felt.
				mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wrong);
				mediaPlayer.start();
			}	
			changescore(false);	
			image.setImageResource(R.drawable.ic_wrong);
			TextView text = (TextView) layout.findViewById(R.id.text);
			text.setText(R.string.again);
			
			// The shared toast gets the new view and centred placement on every wrong tap before
			// it is shown.
			toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
			toast.setDuration(Toast.LENGTH_LONG);
			toast.setView(layout);
			toast.show();		
			
			// Hides the toast after 700 ms, even though its duration is set to long.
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
	
	public void makeround(int i){
		// Runs for every round, including the first one that onCreate starts.
		System.gc();
		try{
			int correctanswerlocation;
			// Shuffling only at index 0 gives each pass through the 51 rows a new order, while
			// later indexes walk the list in that order.
			if(0 == i){
				Collections.shuffle(al);	
			}
			Random rnd = new Random();
			ImageView question1 = (ImageView) findViewById(R.id.imageViewclock1);
			// Element 0 of the row is the clock image; elements 1 and 2 are the right and wrong
			// texts placed below.
			question1.setImageResource(al.get(i)[0]);
			
			// The result is 0 or 1. getCorrectAnswer maps 0 to the first button and 1 to the
			// second, and the texts below are placed to match. For example, 1 puts the wrong
			// string on the first button and the right string on the second.
			correctanswerlocation=rnd.nextInt(2);
			
			correctanswer=getCorrectAnswer(correctanswerlocation);
			
			Button textViewclock1 = (Button) findViewById(R.id.textViewclock1);
			Button textViewclock2 = (Button) findViewById(R.id.textViewclock2);

			if(0==correctanswerlocation){
                textViewclock1.setText(al.get(i)[1]);
                textViewclock2.setText(al.get(i)[2]);
			}
			else if(1==correctanswerlocation){
                textViewclock1.setText(al.get(i)[2]);
                textViewclock2.setText(al.get(i)[1]);
			}

		}
		catch(Exception e){
			// Any failure, such as an index past the end of the list, shows a crash message and
			// closes the screen instead of leaving a half-drawn round.
			Toast.makeText(getApplicationContext(), R.string.crash, Toast.LENGTH_SHORT).show();
			e.printStackTrace();
			finish();
		}
		
	}
	
	@Override
	protected void onStop() {

		super.onStop();

		// The player is released and nulled here; the next onClick then hits a null player, which
		// its own catch absorbs.
		try{
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		catch(Exception e){}
		
	}
		
	/**
	 * Maps location 1 to the second button and any other value to the first, so makeround's 0
	 * means the first button.
	 */
	public int getCorrectAnswer(int index){		
		if(index==1){
			return R.id.textViewclock2;
		}
		else{
			return R.id.textViewclock1;
		}
	}
	
}
