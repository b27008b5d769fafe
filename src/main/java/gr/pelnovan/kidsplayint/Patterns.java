/*
 * Runs a pattern-completion round. makeIt fills six row images with a repeating run of shapes
 * (ABABAB or ABCABC) taken from a shuffled list, puts the shape that continues the run on one of
 * two option views, and records that view's id in correctanswer. onClick compares the tapped
 * option with that id, plays a sound or vibrates, and updates the score through changescore. The
 * score counts are saved to preferences in onPause and read back in onResume.
 */
package gr.pelnovan.kidsplayint;

import android.app.Activity;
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

public class Patterns extends Activity implements View.OnClickListener{

	Toast toast;
	private Vibrator localVibrator;
	MediaPlayer mediaPlayer;
	
	String PREFS_NAME = "kidsplayintPrefsFile"; 
	/**
	 * Read from preferences in onCreate; 1 plays sounds, and any other value vibrates on a right
	 * answer and stays silent on a wrong one.
	 */
	int mute = 1;
	
	/**
	 * Holds six raw resource ids and is shuffled each round, though makeIt only ever picks indexes
	 * 0 to 4 from it.
	 */
	ArrayList<Integer> imageIds = new ArrayList<Integer>(6);
	
	int correctanswer = 0;
	int totalefforts=0;
	int correctefforts=0;
	// the wait after a right answer; answers are not taken until it has brought the next round
	CountDownTimer nextRound;
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling the pending timer keeps its onFinish from calling makeIt on views that are
		// being torn down.
		if (nextRound != null) nextRound.cancel();
		unbindDrawables(findViewById(R.id.RootView));
		System.gc();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Store values between instances here
		SharedPreferences mySharedPreferences = getSharedPreferences(PREFS_NAME, MODE_PRIVATE); 
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		// Saved current values before the app is paused
		 editor.putInt("tempcorrectefforts", correctefforts);
		 editor.putInt("temptotalefforts", totalefforts);
		 editor.commit();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		SharedPreferences mySharedPreferences = getSharedPreferences(PREFS_NAME,MODE_PRIVATE); 
		int savedCorrect= mySharedPreferences.getInt("tempcorrectefforts",0);
		int savedTotal= mySharedPreferences.getInt("temptotalefforts",0);
		String score=savedCorrect+"/"+savedTotal;
		correctefforts=savedCorrect;
		totalefforts=savedTotal;
		TextView scoretxtview = (TextView) findViewById(R.id.textViewScore);
		scoretxtview.setText( getString(R.string.highscore)+" "+score);
	}
	
	/**
	 * Walks the view tree depth first, detaching each background drawable's callback so the
	 * drawable no longer refers to its view, then empties each view group once its children are
	 * handled.
	 */
	private void unbindDrawables(View view) {
		if (view.getBackground() != null)
			view.getBackground().setCallback(null);
		if ((view instanceof ViewGroup)) {
			int i = 0;
			while (true) {
				if (i >= ((ViewGroup) view).getChildCount()) {
					((ViewGroup) view).removeAllViews();
					break;
				} else
					unbindDrawables(((ViewGroup) view).getChildAt(i));
				++i;
			}
		}
	}
	
	/**
	 * Every answer adds one to the total, and only a right one adds to the correct count; the
	 * static counters in LearnEnglishActivity move the same way. The label shows correct/total, so
	 * 3 right of 5 reads 3/5.
	 */
	public void changescore(boolean result){
		
		
		if (result){
			 totalefforts = totalefforts+1;
			 correctefforts = correctefforts+1;
			 LearnEnglishActivity.total_answers = LearnEnglishActivity.total_answers+1;
			 LearnEnglishActivity.totalcorrectanswers = LearnEnglishActivity.totalcorrectanswers+1;
			 TextView scoretxtview = (TextView) findViewById(R.id.textViewScore);
			 scoretxtview.setText( getString(R.string.highscore)+" "+correctefforts+"/"+totalefforts);
		}else{
			 totalefforts = totalefforts+1;
			 LearnEnglishActivity.total_answers = LearnEnglishActivity.total_answers+1;
			 TextView scoretxtview = (TextView) findViewById(R.id.textViewScore);
			 scoretxtview.setText( getString(R.string.highscore)+" "+correctefforts+"/"+totalefforts);
		 }
	}
	
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.patterns);
        
        SharedPreferences mySharedPreferences = getSharedPreferences(PREFS_NAME, MODE_PRIVATE); 
		mute = mySharedPreferences.getInt("mute",1);
        
        toast = new Toast(this.getApplicationContext());
		localVibrator = ((Vibrator)getSystemService(VIBRATOR_SERVICE));
		
		imageIds.add(R.raw.ic_geometry1small);
		imageIds.add(R.raw.ic_geometry2small);
		imageIds.add(R.raw.ic_geometry3small);
		imageIds.add(R.raw.ic_geometry4small);
		imageIds.add(R.raw.ic_geometry5small);
		imageIds.add(R.raw.ic_geometry6small);
		
		((ImageView) findViewById(R.id.imageView7)).setOnClickListener(this);
		((ImageView) findViewById(R.id.imageView8)).setOnClickListener(this);
		
		makeIt();
        
    }
	
	@Override
	protected void onStop() {
		super.onStop();
		try{
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}catch (Exception e) {
		}
	}
	
	@Override
	public void onClick(View view) {
		// the right answer was given; the next round is on its way
		if (nextRound != null) return;
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toast_layout_root));
		 	
		ImageView image = (ImageView) layout.findViewById(R.id.imageToast);

		if (view.getId()==correctanswer){
			// Releases any earlier sound before starting a new one; a player that is null or
			// already released throws, and the catch ignores that.
			try{
				mediaPlayer.stop();
				mediaPlayer.release();
			}catch (Exception e) {
			}
			
			if (mute==1){
				try{
					 mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.applause);
					 mediaPlayer.start();
				}catch (Exception e){
				}
			}else{
				localVibrator.vibrate(100);
			}
			
			changescore(true);
			
			// After one second the timer clears nextRound, which reopens taps, and builds the next
			// round.
			nextRound = new CountDownTimer(1000, 100){			
				public void onTick(long millisUntilFinished) {}
		        public void onFinish(){
		        	nextRound = null;
		        	makeIt();
		        }
			 }.start();

		}else{
			
			try{
				mediaPlayer.stop();
				mediaPlayer.release();
			}catch (Exception e) {
			}
			
			if (mute==1){
				mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wrong);
				mediaPlayer.start();
			}
			
		    changescore(false);
			
		    image.setImageResource(R.drawable.ic_wrong);
		    TextView text = (TextView) layout.findViewById(R.id.text);
			text.setText(R.string.again);
			
			// The toast is set to LENGTH_LONG, but the 700 ms timer below cancels it early.
			toast.setGravity(Gravity.CENTER_VERTICAL,0,0);
			toast.setDuration(Toast.LENGTH_LONG);
			toast.setView(layout);
			toast.show();
			
			new CountDownTimer(700, 100){

				public void onTick(long millisUntilFinished) {

				}

		        public void onFinish(){
		        	toast.cancel();
		        }
		     }.start();
		}
	}
 
	private void makeIt() 
	{
		try{
			// Shuffling changes which shapes indexes 0 to 4 stand for, so the same random indexes
			// give different shapes in each round.
			Collections.shuffle(imageIds);
			Random r = new Random(); 
			int pattern = r.nextInt(2);
			
			// Pattern 0 alternates first and second across the six views, so the seventh would be
			// first.
			if (pattern==0){
				int first = r.nextInt(5);
				((ImageView) findViewById(R.id.imageView1)).setImageResource(imageIds.get(first));
				((ImageView) findViewById(R.id.imageView3)).setImageResource(imageIds.get(first));
				((ImageView) findViewById(R.id.imageView5)).setImageResource(imageIds.get(first));
				int second = r.nextInt(5);
				// Draws again until second differs from first, so that the two options show
				// different shapes.
				while (first==second){
					second = r.nextInt(5);
				}
				((ImageView) findViewById(R.id.imageView2)).setImageResource(imageIds.get(second));
				((ImageView) findViewById(R.id.imageView4)).setImageResource(imageIds.get(second));
				((ImageView) findViewById(R.id.imageView6)).setImageResource(imageIds.get(second));

				// A value of 0 puts the answer on the first option, while 1 and 2 both put it on
				// the second, matching getCorrectAnswer; here the second option is right two times
				// in three.
				int right = r.nextInt(3);
				correctanswer = getCorrectAnswer(right);
				ImageView option1 = (ImageView) findViewById(R.id.imageView7);
				ImageView option2 = (ImageView) findViewById(R.id.imageView8);
					
				if (right==0){
					option1.setImageResource(imageIds.get(first));
					option2.setImageResource(imageIds.get(second));
				}else if (right==1){
					option1.setImageResource(imageIds.get(second));
					option2.setImageResource(imageIds.get(first));
				}else if (right==2){
					option1.setImageResource(imageIds.get(second));
					option2.setImageResource(imageIds.get(first));
				}
			}else{
				// Pattern 1 repeats first, second and third as ABCABC, and the continuation is
				// again first. The three draws may repeat each other.
				int first = r.nextInt(5);
				((ImageView) findViewById(R.id.imageView1)).setImageResource(imageIds.get(first));
				((ImageView) findViewById(R.id.imageView4)).setImageResource(imageIds.get(first));
				int second = r.nextInt(5);
				((ImageView) findViewById(R.id.imageView2)).setImageResource(imageIds.get(second));
				((ImageView) findViewById(R.id.imageView5)).setImageResource(imageIds.get(second));
				int third = r.nextInt(5);
				((ImageView) findViewById(R.id.imageView3)).setImageResource(imageIds.get(third));
				((ImageView) findViewById(R.id.imageView6)).setImageResource(imageIds.get(third));

				int fourth = r.nextInt(5);
				while (fourth==first){
				  fourth = r.nextInt(5);
				}
				
				// The options use first and second, so when they are equal, second takes third if
				// that differs and otherwise takes fourth, which was drawn to differ from first.
				// For example, first=second=third=2 takes fourth. The rows are already drawn, so
				// this changes only the wrong option.
				if (second==first){
					if (third!=first){
						second = third;
					}else{
						second = fourth;
					}
				}

				// Only 0 or 1 here, so each option is equally likely to be right.
				int right = r.nextInt(2);
				correctanswer = getCorrectAnswer(right);
				ImageView option1 = (ImageView) findViewById(R.id.imageView7);
				ImageView option2 = (ImageView) findViewById(R.id.imageView8);
				
				if (right==0){
					option1.setImageResource(imageIds.get(first));
					option2.setImageResource(imageIds.get(second));
				}else if (right==1){
					option1.setImageResource(imageIds.get(second));
					option2.setImageResource(imageIds.get(first));
				}else if (right==2){
					option1.setImageResource(imageIds.get(second));
					option2.setImageResource(imageIds.get(first));
				}
			}
		}catch (Exception e){
			// Any failure while building a round shows a crash message and closes the activity.
			Toast.makeText(this.getApplicationContext(), R.string.crash, Toast.LENGTH_SHORT).show();
			e.printStackTrace();
			this.finish();
		}
			
	}
	
	/**
	 * Maps 0 to the first option's id, 1 and 2 to the second, and any other value to the first.
	 */
	public int getCorrectAnswer (int number){
		if (number==0){
			return R.id.imageView7;
		}else if (number==1){
			return R.id.imageView8;
		}else if (number==2){
			return R.id.imageView8;
		}else{
			return R.id.imageView7;
		}
	}
}
