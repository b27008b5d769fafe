/*
 * Runs a counting quiz: each round shows between 1 and 12 copies of one fruit picture and three
 * number buttons, one of which holds the true count. makeIt builds the round and records which
 * button id is correct. onClick compares the clicked id with it, gives applause or a wrong sound
 * (a right answer vibrates instead when mute isn't 1), and updates the score through changescore.
 * After a right answer it waits one second and then calls makeIt again. The score is saved to
 * preferences in onPause and read back in onResume, so it survives the activity being rebuilt.
 */
package gr.pelnovan.kidsplayint.tv;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;

import gr.pelnovan.kidsplayint.LearnEnglishActivity;
import gr.pelnovan.kidsplayint.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class Count extends AppCompatActivity implements OnClickListener{
	String PREFS_NAME = "kidsplayintPrefsFile";
	int  mute = 1;
	MediaPlayer mediaPlayer;
	Toast toast = null;
	/**
	 * Raw resource ids of the ten fruit pictures; the list is shuffled each round and only its
	 * first entry is drawn.
	 */
	ArrayList<Integer> fruitIds = new ArrayList<Integer>(10);
	/**
	 * View id of the button that holds the true count, set by makeIt through getCorrectAnswer.
	 */
	int correctanswer = 0;
	/**
	 * Answers given and answers right, shown as correct/total.
	 */
	int totalefforts = 0;
	int correctefforts = 0;	
	// the wait after a right answer; answers are not taken until it has brought the next round
	CountDownTimer nextRound;

	/**
	 * Gives a short vibration on a right answer in place of applause when sound is off.
	 */
	private Vibrator localVibrator;
	
	@Override
	protected void onPause() {
		super.onPause();
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// Stored under temp keys so onResume can restore them when the activity comes back.
		editor.putInt("tempcorrectefforts", correctefforts);
		editor.putInt("temptotalefforts", totalefforts);
		// Commit the edits!
		editor.commit();}
	@Override
	protected void onResume() {
		super.onResume();	
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		int correct = settings.getInt("tempcorrectefforts", 0);
		int overall = settings.getInt("temptotalefforts", 0);
		// With 3 right out of 5, the label reads the highscore string, a space, then 3/5.
		String score = correct+"/"+overall;
		correctefforts = correct;
		totalefforts = overall;
		TextView scoreTextView = (TextView) findViewById(R.id.textViewScore);
		scoreTextView.setText(getString(R.string.highscore) +" "+ score);	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops a pending round so its onFinish does not call makeIt on a destroyed layout.
		if (nextRound != null) nextRound.cancel();
		unbindDrawables(findViewById(R.id.RootView));
		System.gc();
  	}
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
	 * A right answer counts toward both totals and a wrong one only toward the total. The static
	 * LearnEnglishActivity counters get the same increments, and the label is redrawn in both
	 * cases.
	 */
	public void changescore(boolean correct){
		if (correct == true){
			totalefforts++;
			correctefforts++;
			LearnEnglishActivity.total_answers++;
			LearnEnglishActivity.totalcorrectanswers++;
			String score = correctefforts+"/"+totalefforts;
			TextView scoreTextView = (TextView) findViewById(R.id.textViewScore);
			scoreTextView.setText(getString(R.string.highscore) +" "+ score);
		}
		else {
			totalefforts++;
			LearnEnglishActivity.total_answers++;
			String score = correctefforts+"/"+totalefforts;
			TextView scoreTextView = (TextView) findViewById(R.id.textViewScore);
			scoreTextView.setText(getString(R.string.highscore) +" "+ score);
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
  @Override
  public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
	  setContentView(R.layout.counttv);
	  final SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
	  // 1 turns sounds on; any other value plays no sound, and right answers vibrate instead.
	  mute = settings.getInt("mute", 1);
	  // One toast is reused for every wrong-answer message, so each new message replaces the old
	  // view instead of stacking.
	  toast = new Toast(getApplicationContext());
	  // get handle to the system Vibrator
	  localVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
	  fruitIds.add(R.raw.ic_fruit1);fruitIds.add(R.raw.ic_fruit2);fruitIds.add(R.raw.ic_fruit3);fruitIds.add(R.raw.ic_fruit4);fruitIds.add(R.raw.ic_fruit5);
	  fruitIds.add(R.raw.ic_fruit6);fruitIds.add(R.raw.ic_fruit7);fruitIds.add(R.raw.ic_fruit8);fruitIds.add(R.raw.ic_fruit9);fruitIds.add(R.raw.ic_fruit10);	  
	  // These three buttons hold the answers; makeIt fills in their labels on each round.
	  Button n1 = (Button) findViewById(R.id.textView3);     
	  n1.setOnClickListener(this);
	  Button n2 = (Button) findViewById(R.id.textView2);   
	  n2.setOnClickListener(this);  
	  Button n3 = (Button) findViewById(R.id.textView4);
	  n3.setOnClickListener(this);
	  makeIt();	
  }
  @Override
	protected void onStop(){
		super.onStop();
		try {
	    // Frees the sound player when the screen is hidden; the NullPointerException from a null
	    // player is swallowed.
	    mediaPlayer.stop();mediaPlayer.release();mediaPlayer=null;
		} catch (Exception e) {}    
	}
	@Override
	public void onClick(View v) {
		// the right answer was given; the next round is on its way
		if (nextRound != null) return;
		LayoutInflater inflater = getLayoutInflater();
		View toastlayout = inflater.inflate(R.layout.toast_layout,(ViewGroup) findViewById(R.id.toast_layout_root));
		ImageView image = (ImageView) toastlayout.findViewById(R.id.imageToast);
		// The clicked view's id is compared directly with correctanswer, which makeIt set to one
		// of the three button ids.
		if(v.getId() == correctanswer){
			try {mediaPlayer.stop();mediaPlayer.release();} catch (Exception e) {}
			if (mute == 1){
			try{
			mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.applause);
		    mediaPlayer.start(); }catch (Exception e) {}}
			else{
				localVibrator.vibrate(100);	}
			changescore(true);
			// Holds the screen for one second. While nextRound is set, onClick ignores further
			// clicks, and onFinish clears it before building the next round.
			nextRound = new CountDownTimer(1000, 100) {
										public void onTick(long millisUntilFinished) {}
										public void onFinish() {nextRound = null;makeIt();}}.start();}  
		else{
			try {mediaPlayer.stop();mediaPlayer.release();} catch (Exception e) {}
			if (mute == 1){
			mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wrong);
		    mediaPlayer.start();}
			changescore(false);
			image.setImageResource(R.drawable.ic_wrong);
			TextView text = (TextView) toastlayout.findViewById(R.id.text);
			text.setText(R.string.again);
			toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
			toast.setDuration(Toast.LENGTH_LONG);
			toast.setView(toastlayout);
			toast.show();; 
			// Cuts the long toast short after 700 ms so it does not linger into the next try.
			new CountDownTimer(700, 100) {
				public void onTick(long millisUntilFinished) {}
				public void onFinish() {
			        toast.cancel();}}.start();}}	
	private void makeIt(){
		try{
		    Configuration config = getResources().getConfiguration();	
		    // The smaller screen side divided by 8 gives each fruit's size in dp; for example, 360
		    // by 640 dp in portrait gives 45 dp, which is 90 pixels at density 2.0.
		    int screenWidthDp = config.screenWidthDp;                       
		    int screenHeightDp = config.screenHeightDp;    
		    int size = 0;
		    if (screenWidthDp < screenHeightDp) { // portrait
			    size = screenWidthDp/8;	
		    } else if (screenWidthDp > screenHeightDp) { // landscape
			    size = screenHeightDp/8;
		    } else { // square
		    	size = screenHeightDp/8;	
		    }
		    int size_el = convertDIPToPixels(this, size);
		    // After the shuffle, every fruit in the round shows the same picture, fruitIds.get(0).
		    Collections.shuffle(fruitIds);	
		    Random r = new Random();	
		    int i = 0;
	    	// Drawing again while the result is zero gives a count from 1 to 12.
	    	int count = r.nextInt(13);
		    while (count == 0){
	    		 count = r.nextInt(13);}
		    TableRow row1 = (TableRow) findViewById(R.id.tableRow4);
	        TableRow row2 = (TableRow) findViewById(R.id.tableRow5);	
		    int resId = 0;
		    // Clears the previous round's fruit before the new ones are added.
		    row1.removeAllViews();
		    row2.removeAllViews();   
		    while (i<count) {
	        	i++;
	    	    ImageView fruitView = new ImageView(this);
	    	    resId = fruitIds.get(0);
		    	fruitView.setImageResource(resId);
		    	fruitView.setPadding(1, 0, 1, 0);
		    	// The first six fruit go in the top row and the rest, up to six more, in the
		    	// second; for example, a count of 9 puts 6 above and 3 below.
		    	if (i <= 6){row1.addView(fruitView);} 
		    	else{row2.addView(fruitView);}  
		    	// Layout params exist only after addView, so the size is set after the view is
		    	// added.
		    	fruitView.getLayoutParams().height = size_el;
		    	fruitView.getLayoutParams().width = size_el;
		    	fruitView.requestLayout(); }		    
		    // Wrong answers range from 0 to 14 and differ from the count and from each other, so
		    // the three labels are distinct.
		    int wrong1 = r.nextInt(15);
		    while (wrong1 == count)
		       {wrong1 = r.nextInt(15);}
		    int wrong2 = r.nextInt(15);
		    while (wrong2 == count || wrong2 == wrong1)
		        {wrong2 = r.nextInt(15);}
		    // order chooses where the count goes: 0 puts it on the textView2 button, 1 on
		    // textView3 and 2 on textView4, the same mapping getCorrectAnswer returns.
		    int order = r.nextInt(3);		
		    correctanswer = getCorrectAnswer(order);		
		    Button but1 = (Button) findViewById(R.id.textView2);
		    Button but2 = (Button) findViewById(R.id.textView3);
		    Button but3 = (Button) findViewById(R.id.textView4);
		    if (order == 0){
		    	 but1.setText(" " + count);but2.setText("" + wrong1);but3.setText("" + wrong2);}		    
		    else if (order == 1){
		    	 but1.setText(" " + wrong1);but2.setText("" + count);but3.setText("" + wrong2);}			
		    else if (order == 2){
		    	 but1.setText(" " + wrong1);but2.setText("" + wrong2);but3.setText("" + count);}   
		    row1.requestLayout();
		    }catch (Exception e) {
				Toast.makeText(getApplicationContext(), R.string.crash, Toast.LENGTH_SHORT).show();
				e.printStackTrace();finish();}}   
	/**
	 * Converts dp to whole pixels using the display density; the cast truncates, so 45 dp at
	 * density 1.5 gives 67.5, stored as 67.
	 */
	public static int convertDIPToPixels( Context context, int dipValue){
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue,context.getResources().getDisplayMetrics()); }
	/**
	 * Maps order 0, 1 or 2 to the id of the button that makeIt labels with the count.
	 */
	public int getCorrectAnswer(int order){	
		if (order ==0) {
			return R.id.textView2;}
		else if (order ==1) {
			return R.id.textView3;}
		else if (order ==2) {
			return R.id.textView4;}
		return R.id.textView3;}}
