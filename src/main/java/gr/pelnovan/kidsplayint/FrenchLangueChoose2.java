/*
 * Runs the same gap-filling quiz as FrenchLangueChoose1, here on où, d'où and par où, with twelve
 * rows instead of eighteen. makeround shows a gapped sentence and puts the right word on a
 * randomly chosen button, whose id it keeps in correctanswer. onClick checks the tapped id against
 * it, shows the full sentence and advances after one second on a right answer, or shows a short
 * toast on a wrong one. The score is saved and restored through shared preferences around pause
 * and resume.
 */
package gr.pelnovan.kidsplayint;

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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class FrenchLangueChoose2 extends Activity implements OnClickListener  {
	String PREFS_NAME = "kidsplayintPrefsFile";
	/**
	 * mute 1 means sounds play; any other value means vibration on right answers. correctanswer is
	 * a view id, and roundOfPlay indexes al.
	 */
	int mute=1, correctanswer, correctefforts,	roundOfPlay, totalefforts;
	MediaPlayer mediaPlayer;
	Toast toast;
	private Vibrator localVibrator;
	/**
	 * Row layout: index 0 is the full sentence, 1 is the gapped one, 2 the right word, 3 and 4 the
	 * wrong ones; in the Bruxelles row, Par où sits at 2.
	 */
	ArrayList<String[]> al = new ArrayList<String[]>(12);
	// the wait after a right answer; answers are not taken until it has brought the next round
	CountDownTimer nextRound;

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Stopping the pending round timer keeps its onFinish from running makeround on views that
		// are about to be removed.
		if (nextRound != null) nextRound.cancel();
		unbindDrawables(findViewById(R.id.RootView));
		System.gc();
	}
	@Override
	protected void onPause(){
		super.onPause();
		// The preferences file and keys are the same as in FrenchLangueChoose1, so the score shown
		// continues from whichever of the two screens last paused.
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("tempcorrectefforts", correctefforts);
		editor.putInt("temptotalefforts", totalefforts);
		editor.commit();
	}
	@Override
	protected void onResume(){
		super.onResume();
		SharedPreferences settings2= getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		// A missing key reads as 0, so a first run starts at 0/0.
		int tempcorrectefforts=settings2.getInt("tempcorrectefforts", 0);
		int temptotalefforts=settings2.getInt("temptotalefforts", 0);
		String playereffortsstring=tempcorrectefforts+"/"+temptotalefforts;
		correctefforts=tempcorrectefforts;
		totalefforts=temptotalefforts;
		TextView textViewScore = (TextView) this.findViewById(R.id.textViewScore);
		textViewScore.setText(getString(R.string.highscore)+" "+playereffortsstring);
	}
	/**
	 * Recursively detaches background drawables and then removes each group's children.
	 */
	private void unbindDrawables(View view)
	{
		if (view.getBackground() != null)
		{
			view.getBackground().setCallback(null);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
			{
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			}
			((ViewGroup) view).removeAllViews();
		}
	}
	/**
	 * Each call adds one to the screen and app-wide totals; only a right answer also raises the
	 * correct counts. Example: at 2/2, a wrong tap shows 2/3.
	 */
	public void changescore(boolean rightAnswer){
		if (rightAnswer==true){
			totalefforts+=1;
			correctefforts+=1;
			LearnEnglishActivity.total_answers+=1;
			LearnEnglishActivity.totalcorrectanswers+=1;
			TextView textViewScore = (TextView) findViewById(R.id.textViewScore);
			textViewScore.setText(getString(R.string.highscore)+" "+correctefforts+"/"+totalefforts);
		}	
		else
		{
			totalefforts+=1;
			LearnEnglishActivity.total_answers+=1;
			TextView textViewScore = (TextView) findViewById(R.id.textViewScore);
			textViewScore.setText(getString(R.string.highscore)+" "+correctefforts+"/"+totalefforts);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The same layout as FrenchLangueChoose1 is used, so the two activities rely on the same
		// view ids.
		setContentView(R.layout.frenchlandscapelangue);

		SharedPreferences settings= getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		// mute defaults to 1 when no setting is stored.
		mute=settings.getInt("mute", 1);
		toast = new Toast(getApplicationContext());
		localVibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);

		TextView textViewDict4_3=this.findViewById(R.id.textViewDict4_3);
		TextView textViewDict4_4=this.findViewById(R.id.textViewDict4_4);
		TextView textViewDict4_5=this.findViewById(R.id.textViewDict4_5);
		// One listener serves all three buttons; onClick tells them apart by view id.
		textViewDict4_3.setOnClickListener(this);
		textViewDict4_4.setOnClickListener(this);
		textViewDict4_5.setOnClickListener(this);

		al.clear();
		// Where the gap opens a question, the choices are capitalised.
		al.add (new String[] {	"   Où va Simone?   ", "   __ va Simone?   ","Où" , "D'où"  , "Par où" } );

		al.add (new String[] {	"D'où reviennent les enfants?"		, " __ reviennent les enfants?"		, "D'où" , "Où"  , "Par où" } );

		al.add (new String[] {	" Par où vas-tu à Bruxelles? "		, "   __ vas-tu à Bruxelles? "		, "Par où"    , "D'où"  , "Où" } );

		al.add (new String[] {	"     Où est Jean?     "			, "     __ est Jean?     " 			, "Où" , "D'où"  , "Par où" } );

		al.add (new String[] {	"     Où cours-tu?     "			, "     __ cours-tu?     " 	    	, "Où" , "D'où"  , "Par où" } );

		al.add (new String[] {	"Où Michel et Pierre jouent-ils?"	, "__ Michel et Pierre jouent-ils?"	, "Où" , "D'où"  , "Par où" } );

		al.add (new String[] {	"Par où passes-tu pour aller à Marseille?"	, " __ passes-tu pour aller à Marseille?", "Par où" , "D'où"  , "Où" } );

		al.add (new String[] {	" Où achètes-tu ces bonbons? "		, " __ achètes-tu ces bonbons? ", "Où" , "D'où"  , "Par où" } );

		// Where the gap falls mid-sentence, the three choices are written in lower case.
		al.add (new String[] {	"J'ai oublié le jour où nous sommes."	, "J'ai oublié le jour __ nous sommes."		, "où", "d'où", "par où" } );

		al.add (new String[] {	"Vous me retrouverez partout où vous irez!"	, "Vous me retrouverez partout __ vous irez!" , "où", "d'où", "par où" } );

		al.add (new String[] {	"D'où provient cette vieille photographie?"	, " __ provient cette vieille photographie?"		, "D'où" , "Où"  , "Par où" } );

		al.add (new String[] {	"Vas-tu enfin me dire d'où tu viens?"		, "Vas-tu enfin me dire __ tu viens?"		, "d'où", "où", "par où" } );

		// With roundOfPlay at 0, this call also shuffles the rows.
		makeround(roundOfPlay);
	}
	public void onClick(View v) {
		// the right answer was given; the next round is on its way
		if (nextRound != null) return;
		// Inflated on every tap, though only the wrong-answer branch shows it.
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.toast_layout,
				(ViewGroup) findViewById(R.id.toast_layout_root));

		ImageView image = (ImageView) layout.findViewById(R.id.imageToast);
		if (v.getId()==correctanswer){
			try {
				mediaPlayer.stop(); 	mediaPlayer.release();  
			} catch (Exception npe) 
			{	}	
			TextView textViewDict4_2 = this.findViewById(R.id.textViewDict4_2);
			// The full sentence at index 0 replaces the gapped one while the pause runs.
			textViewDict4_2.setText(al.get(roundOfPlay)[0]);
			if (mute==1){
				try {
					mediaPlayer=MediaPlayer.create(getApplicationContext(),R.raw.applause);
					mediaPlayer.start();
				} catch (Exception npe) {}
			}else localVibrator.vibrate(100);
			changescore(true);
			// For one second the completed sentence stays on screen and onClick ignores taps
			// because nextRound is set.
			nextRound = new CountDownTimer(1000, 100) {
				public void onTick(long miliesleft) { }
				public void onFinish() {
					// Clearing the field before building the next round lets taps through again
					// once its words appear.
					nextRound = null;
					roundOfPlay+=1;
					// Rows run 0 to 11; after the last, roundOfPlay becomes 12 and is reset to 0
					// with a restart notice, and makeround(0) reshuffles.
					if (roundOfPlay<=11){
						makeround(roundOfPlay);
					}
					else if (roundOfPlay>11){
						roundOfPlay=0;
						Toast.makeText(getApplicationContext(), R.string.restart, Toast.LENGTH_SHORT).show();
						makeround(roundOfPlay);
					}
				}
			}.start();			
		}
		else {
			try {mediaPlayer.stop();  	mediaPlayer.release();  }catch (Exception npe) {}
			if (mute==1){
				mediaPlayer=MediaPlayer.create(getApplicationContext(),R.raw.wrong);
				mediaPlayer.start();
			}
			// The round does not advance on a miss, so the child retries the same sentence.
			changescore(false);
			image.setImageResource(R.drawable.ic_wrong);
			TextView text = (TextView) layout.findViewById(R.id.text);
			text.setText(R.string.again);
			toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
			toast.setDuration(Toast.LENGTH_LONG);
			toast.setView(layout);
			toast.show();
			// Cancelling after 700 ms cuts the long toast short.
			new CountDownTimer(700, 100) {
				public void onTick(long miliesleft) { }
				public void onFinish() {	toast.cancel();	}
			}.start();		
		}
	}
	public void makeround(int i){
		try{
			// Only index 0 reshuffles, so each pass keeps one order.
			if (i==0) Collections.shuffle(al);
			int randompos;
			Random random = new Random();
			TextView textViewDict4_2 = this.findViewById(R.id.textViewDict4_2);
			// An index past the end makes get throw, and the catch falls back to row 0 without
			// reshuffling.
			try	{	textViewDict4_2.setText(al.get(i)[1]); }
			catch(Exception e){	//fail safety net
				roundOfPlay=0; i=0;
				textViewDict4_2.setText(al.get(i)[1]);
			}
			// One value from 0 to 2 decides both correctanswer and the word layout below.
			randompos=random.nextInt(3);
			correctanswer=getCorrectAnswer(randompos);
			TextView textViewDict4_3=this.findViewById(R.id.textViewDict4_3);
			TextView textViewDict4_4=this.findViewById(R.id.textViewDict4_4);
			TextView textViewDict4_5=this.findViewById(R.id.textViewDict4_5);

			// With randompos 0 the words keep their row order, so the right word lands on
			// textViewDict4_3.
			if (randompos==0){		
				textViewDict4_3.setText(al.get(i)[2]);
				textViewDict4_4.setText(al.get(i)[3]);
				textViewDict4_5.setText(al.get(i)[4]);
			}else if (randompos==1) {
				textViewDict4_3.setText(al.get(i)[4]);
				textViewDict4_4.setText(al.get(i)[2]);
				textViewDict4_5.setText(al.get(i)[3]);
			}else if (randompos==2){
				textViewDict4_3.setText(al.get(i)[3]);
				textViewDict4_4.setText(al.get(i)[4]);
				textViewDict4_5.setText(al.get(i)[2]);
			}
		}catch(Exception e){
			Toast.makeText(getApplicationContext(), R.string.crash, Toast.LENGTH_SHORT).show();
			e.printStackTrace();
			finish();
		}
	}
	protected void onStop(){
		super.onStop();
		// Releasing and nulling the player when the screen stops; later stop calls on null are
		// absorbed by their catch.
		try{ mediaPlayer.stop(); mediaPlayer.release();  mediaPlayer=null;} catch (Exception npe) {}
	}
	/**
	 * Slot 1 maps to textViewDict4_4, slot 2 to textViewDict4_5, and any other value to
	 * textViewDict4_3.
	 */
	public int getCorrectAnswer (int i){
		if (i==1) return R.id.textViewDict4_4;
		else if (i==2) return R.id.textViewDict4_5;
		else return R.id.textViewDict4_3; /// zero
	}
	
}
