/*
 * A French fill-in-the-blank quiz screen. Each round shows a sentence with a blank and two
 * candidate words, and the player taps one of them. onCreate loads the entries and calls
 * makeround, which fills the three text views and stores the id of the view holding the right word
 * in correctanswer. onClick compares the tapped view's id against that id, updates the score
 * through changescore, and on a right tap schedules the next makeround one second later. The
 * per-screen score is written in onPause and read back in onResume, so it survives leaving and
 * reopening the screen.
 */
package gr.pelnovan.kidsplayint;

import android.app.Activity;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class FrenchLangueChooseTwoPlaces2 extends Activity implements View.OnClickListener{
	Toast toast;
	 MediaPlayer mediaPlayer;
	private Vibrator localVibrator;
	String PREFS_NAME = "kidsplayintPrefsFile";

	/**
	 * Read from preferences in onCreate; 1 means sounds play, any other value means a right answer
	 * vibrates and a wrong one is silent.
	 */
	int mute=1;
	/**
	 * Each entry holds four strings: index 0 is the full sentence, 1 the sentence with "__", 2 the
	 * right word and 3 the wrong word.
	 */
	ArrayList<String[]> al = new ArrayList<String[]>(16);
	/**
	 * Index into al for the current round, from 0 to 15 for the sixteen entries.
	 */
	int roundOfPlay=0;
	/**
	 * Holds a view id (one of the two answer views), not an index into al.
	 */
	int correctanswer=0;
	/**
	 * Per-screen score, saved under the temp keys and shown as correct/total.
	 */
	int totalefforts=0,correctefforts=0;
	// the wait after a right answer; answers are not taken until it has brought the next round
	CountDownTimer nextRound;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling the pending timer keeps its onFinish from calling makeround on a destroyed
		// screen.
		if (nextRound != null) nextRound.cancel();
		unbindDrawables(findViewById(R.id.RootView));
		System.gc();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		// commit writes synchronously, so the counters are stored before the screen goes away.
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		SharedPreferences.Editor editor2 = settings.edit();
		editor2.putInt("tempcorrectefforts", correctefforts);
		editor2.putInt("temptotalefforts", totalefforts);
		
		editor2.commit();

	}
	
	@Override
	protected void onResume() {
		super.onResume();

		// On first use both keys are missing and default to 0, so the score shows 0/0; after 3
		// right out of 5 tries it shows 3/5 again.
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		 int tempcorrectefforts=settings.getInt("tempcorrectefforts", 0);
		 int temptotalefforts=settings.getInt("temptotalefforts", 0);
		 


		String scoregame=tempcorrectefforts+"/"+temptotalefforts;

		correctefforts=tempcorrectefforts;
		totalefforts=temptotalefforts;
		((TextView) findViewById(R.id.textViewScore)).setText(getString(R.string.highscore)+" "+scoregame);
	}

	/**
	 * Clears each background's callback, recursing into children before removeAllViews detaches
	 * them.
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
	 * Every answer adds one to both total counters; only a right answer also adds to the correct
	 * counters, here and in the app-wide static ones in LearnEnglishActivity.
	 */
	public void changescore(boolean ok){
		if(ok){
			totalefforts++;
			correctefforts++;
			LearnEnglishActivity.total_answers++;
			LearnEnglishActivity.totalcorrectanswers++;
			((TextView) findViewById(R.id.textViewScore)).setText(getString(R.string.highscore)+" "+correctefforts+"/"+totalefforts);
		}else{
			totalefforts++;
			LearnEnglishActivity.total_answers++;
			((TextView) findViewById(R.id.textViewScore)).setText(getString(R.string.highscore)+" "+correctefforts+"/"+totalefforts);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frenchlandscapelanguetwoplaces);
		
		
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		mute=settings.getInt("mute", 1);
	
		toast = new Toast(getApplicationContext());
		localVibrator = ((Vibrator) getSystemService(VIBRATOR_SERVICE));

		   TextView textViewDict4_3=findViewById(R.id.textViewDict4_3);
		   TextView textViewDict4_4=findViewById(R.id.textViewDict4_4);
		   
		   textViewDict4_3.setOnClickListener(this);
		   textViewDict4_4.setOnClickListener(this);


		   // Clearing first keeps the list at exactly these sixteen entries.
		   al.clear();
		   	al.add(new String[]{ "Comment te sens-tu aujourd’hui? Je me sens bien!","Comment te sens-tu aujourd’hui? Je me sens __!" ,"bien" ,"beaucoup" });
			al.add(new String[]{ "Dans ma jeunesse j’ai fait beaucoup de sport.","Dans ma jeunesse j’ai fait __ de sport." ,"beaucoup" ,"bien" });
			
			al.add(new String[]{"Non, ça ne suffit pas! Il m’en faut bien davantage!","Non, ça ne suffit pas! Il m’en faut __ davantage!" ,"bien" ,"beaucoup" });
			al.add(new String[]{"Depuis qu’elle a maigri, Marie se sent bien dans sa peau.","Depuis qu’elle a maigri, Marie se sent __ dans sa peau." ,"bien" ,"beaucoup" });
			
			al.add(new String[]{"Le coût de cet appartement est bien moindre que ce à quoi je m’attendais.","Le coût de cet appartement est __ moindre que ce à quoi je m’attendais." ,"bien" ,"beaucoup"});
			al.add(new String[]{"Si tu rajoutes beaucoup de beurre dans ta pâte, elle sera meilleure.","Si tu rajoutes __ de beurre dans ta pâte, elle sera meilleure." ,"beaucoup" ,"bien" });
			
			al.add(new String[]{"Demain je reçois beaucoup d'amis pour mon anniversaire.","Demain je reçois __ d'amis pour mon anniversaire." ,"beaucoup" ,"bien"});
			al.add(new String[]{"Votre devoir est bien meilleur que le précédent, continuez!","Votre devoir est __ meilleur que le précédent, continuez!" ,"bien" ,"beaucoup"});
			
			al.add(new String[]{"Je n’ai plus beaucoup de bois, il faut que j’en commande pour l’hiver.","Je n’ai plus __ de bois, il faut que j’en commande pour l’hiver.","beaucoup" ,"bien"});
			al.add(new String[]{"Il a beaucoup plu toute la journée, j’espère que demain il fera beau!","Il a __ plu toute la journée, j’espère que demain il fera beau!","beaucoup" ,"bien"});  
			
			al.add(new String[]{"A 40 ans, il est beaucoup plus heureux qu'à 20 ans.","A 40 ans, il est __ plus heureux qu'à 20 ans." ,"beaucoup" ,"bien" });
			al.add(new String[]{"Son père aime beaucoup la cuisine, c'est un très bon cuisinier.","Son père aime __ la cuisine, c'est un très bon cuisinier.","beaucoup" ,"bien" });
			
			al.add(new String[]{"Dans le musée, il y avait beaucoup de monde.","Dans le musée, il y avait __ de monde.", "beaucoup" ,"bien" });
			al.add(new String[]{"Je me sens bien dans cette nouvelle tenue.","Je me sens __ dans cette nouvelle tenue.", "bien" ,"beaucoup" });
			
			al.add(new String[]{"Est-ce que tu as bien dormi?","Est-ce que tu as __ dormi?", "bien" ,"beaucoup" });
			al.add(new String[]{"Je prends ma voiture, la tienne ne roule pas bien.","Je prends ma voiture, la tienne ne roule pas __.", "bien" ,"beaucoup" });  

		  
		
		// roundOfPlay is 0 here, so this first call also shuffles the entries.
		makeround(roundOfPlay);
	}

	public void onClick(View v) {
		// the right answer was given; the next round is on its way
		if (nextRound != null) return;
		// The inflated toast layout is only used by the wrong-answer branch.
		View layout = getLayoutInflater().inflate(R.layout.toast_layout,(ViewGroup) findViewById(R.id.toast_layout_root));
		ImageView image = (ImageView) layout.findViewById(R.id.imageToast);
		// On a match, the blanked question is replaced by the complete sentence while the timer
		// waits.
		if(v.getId()==correctanswer){
			
			// mediaPlayer is null before the first answer and after onStop, so stop and release
			// can throw; the exception is ignored.
			try{
				mediaPlayer.stop();
				mediaPlayer.release();
			}catch(Exception e){}
			
			((TextView) findViewById(R.id.textViewDict4_2)).setText(al.get(roundOfPlay)[0]);
			if(mute==1){
				try{
				mediaPlayer=MediaPlayer.create(getApplicationContext(),R.raw.applause);
				mediaPlayer.start();}
				catch(Exception ex)
			    {
					
			    }
			}else{
				 localVibrator.vibrate(100);
			}
			changescore(true);

				// nextRound is assigned before the second passes, so further taps are ignored
				// until onFinish clears it. Answering round 15 makes roundOfPlay 16, which is
				// above 15, so play restarts at 0 with a reshuffle.
				nextRound = new CountDownTimer(1000, 100) {
					public void onTick(long millisUntilFinished) {}
					public void onFinish() {
						nextRound = null;
						roundOfPlay++;
						if (roundOfPlay <= 15) {
							makeround(roundOfPlay);
						} else {
							roundOfPlay = 0;
							Toast.makeText(getApplicationContext(), R.string.restart, Toast.LENGTH_SHORT).show();
							makeround(roundOfPlay);
						}
					}
				}.start();
		
			
		}else
		{	try{
				mediaPlayer.stop();
				mediaPlayer.release();
			}catch(Exception e){}
			
			if(mute==1){
				mediaPlayer=MediaPlayer.create(getApplicationContext(),R.raw.wrong);
				mediaPlayer.start();
			}
			changescore(false);
			image.setImageResource(R.drawable.ic_wrong);
			TextView text = (TextView) layout.findViewById(R.id.text);
			text.setText(R.string.again);
			toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
			toast.setDuration(Toast.LENGTH_LONG);
			toast.setView(layout);
			toast.show();
			// The long toast is cancelled after 700 ms. The same Toast object is reused on every
			// wrong tap.
			new CountDownTimer(700, 100) 
			{public void onTick(long millisUntilFinished) 
				{}
				public void onFinish() 
				{toast.cancel();}	}.start();
		}
		
	}

	public void makeround(int r) {
		int correctanswerlocation;
		try{
			
			// The order is shuffled only when a pass starts and stays fixed for its sixteen
			// rounds.
			if(r==0){
				Collections.shuffle(al);//shuffle the data
			}
		
		Random rand = new Random();		
		
		TextView textview_question=((TextView) findViewById(R.id.textViewDict4_2));
		// If r is out of range, the round falls back to entry 0. Resetting r keeps the answer
		// views on the same entry as the question.
		try{
			textview_question.setText(al.get(r)[1]);
		}catch(Exception e){
			// round out of range: start over from the first entry
			roundOfPlay=0;
			textview_question.setText(al.get(0)[1]);
			r=0;
		}
		// nextInt(2) returns 0 or 1; 0 puts the right word in textViewDict4_3 and the wrong one in
		// textViewDict4_4, and 1 swaps them.
		correctanswerlocation=rand.nextInt(2);//which of the two views shows the correct answer
		correctanswer=getCorrectAnswer(correctanswerlocation);
		
		TextView textview_dict1=((TextView) findViewById(R.id.textViewDict4_3));
		TextView textview_dict2=((TextView) findViewById(R.id.textViewDict4_4));
		
		if(correctanswerlocation==0){
			textview_dict1.setText(al.get(r)[2]);
			textview_dict2.setText(al.get(r)[3]);
			
		}else if(correctanswerlocation==1){
			textview_dict1.setText(al.get(r)[3]);
			textview_dict2.setText(al.get(r)[2]);
		}

		
		}catch(Exception ex){
			// Any other failure while building a round shows the crash message and closes the
			// screen.
			Toast.makeText(getApplicationContext(), R.string.crash,
					Toast.LENGTH_SHORT).show();
			ex.printStackTrace();
			finish();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		try{
			// After mediaPlayer is set to null, later stop calls throw and are ignored until a new
			// player is created.
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer=null;
		}catch(Exception e){}
	}
	
	/**
	 * Maps 0 to the first answer view's id and 1 to the second. Any other value keeps the first id
	 * from the initial assignment.
	 */
	public int getCorrectAnswer(int correctanswerlocation){
		int correctanswer=R.id.textViewDict4_3;
		switch(correctanswerlocation){
		case 0 : correctanswer=R.id.textViewDict4_3;break;
		case 1 : correctanswer=R.id.textViewDict4_4;break;
		}
		return correctanswer;
	}

}
