/*
 * Runs a gap-filling quiz on bien, bon and bonne. Each round shows a sentence with a blank and
 * three word buttons, and a tap on the right word completes the sentence and, after a one-second
 * pause, moves to the next round. onCreate loads eighteen rows into al and calls makeround.
 * makeround shuffles the rows at round 0, writes the gapped sentence, places the three words in
 * random order and stores the id of the button that must be tapped in correctanswer. onClick
 * compares the tapped view's id with correctanswer, gives sound or vibration feedback and updates
 * the score through changescore, which onPause and onResume carry across leaving the screen.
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

public class FrenchLangueChoose1 extends Activity implements OnClickListener  {
	
	String PREFS_NAME = "kidsplayintPrefsFile";
	/**
	 * A mute value of 1 plays the sounds; any other value vibrates on a right answer and stays
	 * silent on a wrong one. correctanswer holds a view id, not an index, while roundOfPlay
	 * indexes al and the two efforts counters are shown as right/total.
	 */
	int mute=1, correctanswer, correctefforts,	roundOfPlay, totalefforts;
	MediaPlayer mediaPlayer;
	Toast toast;
	private Vibrator localVibrator;

	/**
	 * Each row holds the full sentence at index 0, the same sentence with the gap written as __ at
	 * 1, the right word at 2 and the two wrong words at 3 and 4.
	 */
	ArrayList<String[]> al = new ArrayList<String[]>(18);
	// the wait after a right answer; answers are not taken until it has brought the next round
	CountDownTimer nextRound;

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Cancelling the pending timer keeps its onFinish from calling makeround on views that the
		// next line strips from the layout.
		if (nextRound != null) nextRound.cancel();
		unbindDrawables(findViewById(R.id.RootView));
		System.gc();
	}
	@Override
	protected void onPause(){
		super.onPause();
		// The counters go under fixed keys that onResume reads back, so leaving and returning
		// keeps the running score; commit writes synchronously before the pause returns.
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
		// Both counters default to 0 when the keys are absent. onResume runs after onCreate, so
		// the first round is already on screen when the stored score replaces the fields and the
		// label.
		int tempcorrectefforts=settings2.getInt("tempcorrectefforts", 0);
		int temptotalefforts=settings2.getInt("temptotalefforts", 0);
		String playereffortsstring=tempcorrectefforts+"/"+temptotalefforts;
		correctefforts=tempcorrectefforts;
		totalefforts=temptotalefforts;
		TextView textViewScore = (TextView) this.findViewById(R.id.textViewScore);
		textViewScore.setText(getString(R.string.highscore)+" "+playereffortsstring);
	}
	/**
	 * Walks the view tree depth first, detaching each background drawable from its view and
	 * emptying every group after its children have been visited.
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
	 * Every answer adds one to totalefforts and to the shared total in LearnEnglishActivity, and
	 * only a right one also adds to the correct counts. Example: at 3/5 a wrong tap shows 3/6, a
	 * right one 4/6.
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
		setContentView(R.layout.frenchlandscapelangue);
		SharedPreferences settings= getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		// A missing key reads as 1, so sounds play unless a stored setting says otherwise.
		mute=settings.getInt("mute", 1);
		// One Toast is kept and reused for the wrong-answer message, and onClick gives it a
		// freshly inflated view on each wrong tap.
		toast = new Toast(getApplicationContext());
		localVibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);


		TextView textViewDict4_3=this.findViewById(R.id.textViewDict4_3);
		TextView textViewDict4_4=this.findViewById(R.id.textViewDict4_4);
		TextView textViewDict4_5=this.findViewById(R.id.textViewDict4_5);
		// All three answer buttons share this activity as listener, and onClick tells them apart
		// by view id.
		textViewDict4_3.setOnClickListener(this);
		textViewDict4_4.setOnClickListener(this);
		textViewDict4_5.setOnClickListener(this);

		al.clear();
		al.add (new String[] {	"Je me sens bien dans cette nouvelle tenue.",
				"Je me sens __ dans cette nouvelle tenue.", "bien",    "bon", "bonne"  } );
		
		al.add (new String[] {	"Il fait bon ici. Tu as allumé le chauffage?",
				"Il fait __ ici. Tu as allumé le chauffage?", "bon",   "bonne", "bien"  } );
		
		al.add (new String[] {	"Est-ce que tu as bien dormi?",
				"Est-ce que tu as __ dormi?", "bien",	"bon",  "bonne"  } );
		
		al.add (new String[] {	"Je prends ma voiture, la tienne ne roule pas bien.",
				"Je prends ma voiture, la tienne ne roule pas __.", "bien", "bonne",    "bon"  } );
		
		al.add (new String[] {	"Il faut essayer. On verra bien ce que ça donnera.",
				"Il faut essayer. On verra __ ce que ça donnera.", "bien",  "bonne",    "bon"  } );
		
		al.add (new String[] {	"Cet artisan fait vraiment du bon travail.",
				"Cet artisan fait vraiment du __ travail.", "bon",  "bonne",    "bien"  } );
		
		al.add (new String[] {	"Elle a bonne mine quand elle revient de vacances.",
				"Elle a __ mine quand elle revient de vacances.", "bonne",  "bon",    "bien"  } );
		
		al.add (new String[] {	"Ce n'est pas bien de parler comme ça.",
				"Ce n'est pas __ de parler comme ça.", "bien",  "bon",    "bonne"  } );
		
		al.add (new String[] {	"Elle n'a pas un bon sommeil et se réveille fatiguée.",
				"Elle n'a pas un __ sommeil et se réveille fatiguée.", "bon",  "bonne",    "bien"  } );
		
		al.add (new String[] {	"Elle ne dort pas bien depuis son opération.",
				"Elle ne dort pas __ depuis son opération.", "bien",  "bonne",    "bon"  } );
		
		al.add (new String[] {	"Elle est bonne en français, elle pourra t'aider.",
				"Elle est __ en français, elle pourra t'aider.", "bonne",  "bon",    "bien"  } );
		
		al.add (new String[] {	" À bientôt et bon voyage!",
				"  À bientôt et __ voyage! ", "bon",  "bonne",    "bien"  } );
		
		al.add (new String[] {	"Je trouve ta dissertation bien écrite, bravo.",
				"Je trouve ta dissertation __ écrite, bravo.", "bien",  "bonne",    "bon"  } );
		
		al.add (new String[] {	"Il y a du bon et du mauvais dans chaque situation.",
				"Il y a du __ et du mauvais dans chaque situation.", "bon",  "bonne",    "bien"  } );
		
		al.add (new String[] {	"Je vais prendre une bonne douche.",
				"Je vais prendre une __ douche.", "bonne",  "bon",    "bien"  } );
		
		al.add (new String[] {	"Je trouve que ça sent bon dans cette cuisine!",
				"Je trouve que ça sent __ dans cette cuisine!", "bon",  "bonne",    "bien"  } );
		
		al.add (new String[] {	"La grammaire est bien expliquée dans ce livre.",
				"La grammaire est __ expliquée dans ce livre.", "bien",  "bonne",    "bon"  } );
		
		al.add (new String[] {	"Gérard Depardieu est un très bon acteur.",
				"Gérard Depardieu est un très __ acteur. ", "bon",  "bonne",    "bien"  } );

		// roundOfPlay is still 0 here, so this first call shuffles the rows before showing one.
		makeround(roundOfPlay);
	}
	public void onClick(View v) {
		// the right answer was given; the next round is on its way
		if (nextRound != null) return;
		// The toast layout is inflated on every tap but is only used on the wrong-answer branch.
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.toast_layout,
				(ViewGroup) findViewById(R.id.toast_layout_root));

		ImageView image = (ImageView) layout.findViewById(R.id.imageToast);
		
		if (v.getId()==correctanswer){
			// The previous sound is stopped and released before a new one starts; the empty catch
			// absorbs the exception thrown when no player exists yet.
			try {
				mediaPlayer.stop(); 	mediaPlayer.release();  
			} catch (Exception npe) 
			{}	
			TextView textViewDict4_2 = this.findViewById(R.id.textViewDict4_2);
			// Showing the full sentence from index 0 in place of the gapped one lets the child
			// read the completed answer during the pause.
			textViewDict4_2.setText(al.get(roundOfPlay)[0]);
			if (mute==1){
				try {
					mediaPlayer=MediaPlayer.create(getApplicationContext(),R.raw.applause);
					mediaPlayer.start();
				} catch (Exception npe) {}
			}else localVibrator.vibrate(100);
			changescore(true);
			// The one-second delay leaves the completed sentence visible; answer taps within that
			// time are ignored.
			nextRound = new CountDownTimer(1000, 100) {
				public void onTick(long miliesleft) {}
				public void onFinish() {
					// Clearing the field first lets onClick accept taps again as soon as the new
					// round's words appear.
					nextRound = null;
					// After the last row, index 17, roundOfPlay becomes 18, so the else branch
					// resets it to 0, announces the restart and calls makeround(0), which
					// reshuffles for a new pass.
					roundOfPlay+=1;
					if (roundOfPlay<=17){
						makeround(roundOfPlay);
					}
					else if (roundOfPlay>17){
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
			changescore(false);
			// A wrong tap leaves roundOfPlay and the buttons unchanged, so the same sentence stays
			// up for another try and only the score records the miss.
			image.setImageResource(R.drawable.ic_wrong);
			TextView text = (TextView) layout.findViewById(R.id.text);
			text.setText(R.string.again);
			toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
			toast.setDuration(Toast.LENGTH_LONG);
			toast.setView(layout);
			toast.show();
			// The toast asks for the long duration, but this 700 ms timer cancels it, so the
			// message shows for under a second.
			new CountDownTimer(700, 100) {
				public void onTick(long miliesleft) {}
				public void onFinish() {
					toast.cancel();	
				}
			}.start();		
		}
	}
	public void makeround(int i){
		try{
			// Shuffling only at index 0 gives each pass through the list a new order, while rounds
			// 1 to 17 read that order unchanged.
			if (i==0) Collections.shuffle(al);
			int randompos;
			Random random = new Random();
			TextView textViewDict4_2=this.findViewById(R.id.textViewDict4_2);
			try{
				// If i is past the last row, get throws, and the inner catch restarts at row 0
				// without reshuffling; any other failure reaches the outer catch, which reports it
				// and closes the activity.
				textViewDict4_2.setText(al.get(i)[1]);
			}catch(Exception e){	// fail safety net
				roundOfPlay=0; i=0;
				textViewDict4_2.setText(al.get(i)[1]);
			}
			// nextInt(3) yields 0, 1 or 2 with equal chance, one value per button.
			randompos=random.nextInt(3);
			correctanswer=getCorrectAnswer(randompos);
			TextView textViewDict4_3=this.findViewById(R.id.textViewDict4_3);
			TextView textViewDict4_4=this.findViewById(R.id.textViewDict4_4);
			TextView textViewDict4_5=this.findViewById(R.id.textViewDict4_5);

			// Each branch puts index 2 on the button getCorrectAnswer returns for that value of randompos;
			// the wrong words fill the other two.
			if (randompos==0){		
				textViewDict4_3.setText(al.get(i)[2]);
				textViewDict4_4.setText(al.get(i)[3]);
				textViewDict4_5.setText(al.get(i)[4]);
			}else if (randompos==1) {
				textViewDict4_3.setText(al.get(i)[4]);
				textViewDict4_4.setText(al.get(i)[2]);
				textViewDict4_5.setText(al.get(i)[3]);
			}else if (randompos==2){
				// Example: randompos 2 puts wrong words 3 and 4 on the first two buttons and the
				// right word on textViewDict4_5.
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
		// Once the player is released and set to null here, the next tap's stop call throws and
		// its catch absorbs it.
		try{ mediaPlayer.stop(); mediaPlayer.release();  mediaPlayer=null;} catch (Exception npe) {}
	}
	/**
	 * Maps a slot to the button id that counts as right: 1 gives textViewDict4_4, 2 gives
	 * textViewDict4_5, and any other value gives textViewDict4_3.
	 */
	public int getCorrectAnswer (int i){
		if (i==1) return R.id.textViewDict4_4;
		else if (i==2) return R.id.textViewDict4_5;
		else return R.id.textViewDict4_3; /// zero
	}
	
}
