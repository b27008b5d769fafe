/*
 * A French three-choice quiz screen. onCreate loads 29 question rows and calls makeround, which
 * shows one row and puts its right answer in a random one of three answer views. onClick judges a
 * tap by comparing the tapped view's id with correctanswer. A right answer reveals the row's
 * answer text, gives sound or vibration, counts the score and starts a 1000 ms timer that draws
 * the next round, while a wrong answer counts a miss and flashes a toast. The score lives in
 * fields, is saved to shared preferences in onPause and read back in onResume, and is also added
 * to static counters on LearnEnglishActivity.
 */
package gr.pelnovan.kidsplayint.tv;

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

import gr.pelnovan.kidsplayint.LearnEnglishActivity;
import gr.pelnovan.kidsplayint.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class Quizfr extends Activity implements View.OnClickListener
{

	// preference settings
	String PREFS_NAME = "kidsplayintPrefsFile";
	/**
	 * Read from the "mute" preference in onCreate: the value 1 plays sounds, and any other value
	 * vibrates on a right answer and stays silent on a wrong one.
	 */
	int mute = 1;

	Toast toast;

	/**
	 * Each row holds five strings, and onCreate adds 29 rows, matching the indices 0 to 28 that
	 * the round timer walks through.
	 */
	ArrayList<String[]> questions = new ArrayList<String[]>(29);

	/**
	 * Stays null until the first sound; the stop and release calls sit in try blocks, so calling
	 * them on a null player throws a NullPointerException that is caught.
	 */
	MediaPlayer mediaPlayer;

	/**
	 * Index into questions of the row on screen.
	 */
	int roundOfPlay = 0;
	/**
	 * Holds a view id, not a row index: the id of whichever answer view makeround filled with the
	 * right answer.
	 */
	int correctanswer = 0;

	/**
	 * Screen score shown as correctefforts/totalefforts; onResume overwrites both from
	 * preferences.
	 */
	int totalefforts = 0;
	int correctefforts = 0;
	// the wait after a right answer; answers are not taken until it has brought the next round
	CountDownTimer nextRound;

	private Vibrator	localVibrator;

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Cancelling the pending timer keeps its onFinish from calling makeround after the
		// activity is destroyed.
		if (nextRound != null) nextRound.cancel();
		unbindDrawables(this.findViewById(R.id.RootView));
		System.gc();
	}

	@Override
	protected void onPause()
	{
	    super.onPause();
	    // Saved under temp keys that onResume reads; commit writes them before onPause returns.
	    SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
	    SharedPreferences.Editor editor = settings.edit();
	    editor.putInt("tempcorrectefforts", correctefforts);
	    editor.putInt("temptotalefforts", totalefforts);
	    editor.commit();
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		int tempcorrectefforts = settings.getInt("tempcorrectefforts", 0);
		int temptotalefforts = settings.getInt("temptotalefforts", 0);

		String score=tempcorrectefforts+"/"+temptotalefforts;

		TextView scoreTextView = (TextView) this.findViewById(R.id.textViewScore);

		// Restoring the fields lets later answers continue the saved count; with no saved keys
		// both are 0 and the text ends in "0/0".
		correctefforts = tempcorrectefforts;
		totalefforts = temptotalefforts;

		scoreTextView.setText(getString(R.string.highscore)+" "+score);

	}

	private void unbindDrawables(View view)
	{

	    // Clearing the callback detaches each background drawable from its view.
	    if (view.getBackground() != null)
	    {
			view.getBackground().setCallback(null);
	    }

		if (view instanceof ViewGroup)
		{
			// Children are visited before removeAllViews, while they are still reachable through
			// getChildAt.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
			{
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			}
			((ViewGroup) view).removeAllViews();
		}

	}

	/**
	 * Every call adds one to totalefforts and to LearnEnglishActivity.total_answers, and a right
	 * answer also adds one to correctefforts and totalcorrectanswers; the score text is then
	 * redrawn, so from 2/4 a true call shows 3/5 and a false call shows 2/5.
	 */
	public void changescore(boolean correctornot)
	{
		if (correctornot)
		{
		totalefforts++;
		correctefforts++;

		LearnEnglishActivity.total_answers++;
		LearnEnglishActivity.totalcorrectanswers++;


		TextView scoreTextView = (TextView) this.findViewById(R.id.textViewScore);

		scoreTextView.setText(getString(R.string.highscore)+" "+ correctefforts +"/"+ totalefforts);
		}
		else
		{

		totalefforts++;
		LearnEnglishActivity.total_answers++;

		TextView scoreTextView = (TextView) this.findViewById(R.id.textViewScore);
		scoreTextView.setText(getString(R.string.highscore)+" "+ correctefforts +"/"+ totalefforts);

		}

	}

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.quizfrtv);
        
        // preference settings
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // Defaults to 1, so sound is on until the preference is set otherwise.
        mute = settings.getInt("mute", 1);
        
        // Initiate all things
        toast = new Toast(getApplicationContext());
        localVibrator = (Vibrator) this
				.getSystemService(Activity.VIBRATOR_SERVICE);

        TextView textViewDict4_3 = (TextView) this.findViewById(R.id.textViewDict4_3);
        TextView textViewDict4_4 = (TextView) this.findViewById(R.id.textViewDict4_4);
        TextView textViewDict4_5 = (TextView) this.findViewById(R.id.textViewDict4_5);
        // All three answer views share this activity as listener; onClick tells them apart only by
        // view id.
        textViewDict4_3.setOnClickListener(this);
        textViewDict4_4.setOnClickListener(this);
        textViewDict4_5.setOnClickListener(this);

        // Question shown after a right answer, question shown while asking, right answer, wrong answer 1, wrong answer 2
        questions.clear();
        questions.add(new String[] {"En quelle année a débuté la 1 ère guerre mondiale?","En quelle année a débuté la 1 ère guerre mondiale?","1914","1915","1913"});
        questions.add(new String[] {"Quelle est la capitale de la France?","Quelle est la capitale de la France?","Paris","Marseille","Nantes"});
        questions.add(new String[] {"  Combien font 7+10?  ","  Combien font 7+10?  "," 17 "," 15 ","  3 "});
        questions.add(new String[] {"Conjugue le verbe manger au présent à la 1 ère pers. du sing.","Conjugue le verbe manger au présent à la 1 ère pers. du sing.","Je mange","Je manges","Je mangue"});
        questions.add(new String[] {"Anglais: Que signifie hello?","Anglais: Que signifie hello?","Salut","Au revoir","Casse toi!"});
        questions.add(new String[] {"A quoi nous servent les yeux?","A quoi nous servent les yeux?","A regarder","A entendre","A sentir"});
        questions.add(new String[] {"Quelle est la capital de l'Italie?","Quelle est la capital de l'Italie?","Rome","Venise","Napples"});
        questions.add(new String[] {"  Qui a peint la Joconde?   ","  Qui a peint la Joconde?   ","Da Vinci","Galileo","Michel-Ange"});
        questions.add(new String[] {"A quel sport joue-t-on avec un ballon rond?","A quel sport joue t-on avec un ballon rond?","football","hockey","rugby"});
        questions.add(new String[] {"Ali Baba et les quarante voleurs ","... et les quarante voleurs ","Ali Baba","Aladdin","Sinbad"});
        questions.add(new String[] {"Combien de nains ont accueilli Blanche-Neige?","Combien de nains ont accueilli Blanche-Neige?","sept","huit","cinq"});
        questions.add(new String[] {"Quel moyen de transport est le plus rapide?","Quel moyen de transport est le plus rapide?","L'avion","Le train","La moto"});
        questions.add(new String[] {"  Que mange le lion?  ","  Que mange le lion?  ","De la viande","Des fruits","De l'herbe"});
        questions.add(new String[] {"Quelle saison vient juste après l'été?","Quelle saison vient juste après l'été?","L'automne","Le printemps","L'hiver"});
        questions.add(new String[] {"Où pratique-t-on l'alpinisme?","Où pratique-t-on l'alpinisme?","montagne","campagne","mer"});
        questions.add(new String[] {"Si je suis à Paris,dans quel continent suis-je?","Si je suis à Paris,dans quel continent suis-je?","Europe","Afrique","Asie"});
        questions.add(new String[] {"Dans quel continent se trouve le Chicago?","Dans quel continent se trouve le Chicago?","Amérique","Europe","Afrique"});
        questions.add(new String[] {"Dans quel continent se trouve le Caire?","Dans quel continent se trouve le Caire?","Afrique","Europe","Asie"});
        questions.add(new String[] {"Quel est le continent le plus peuplé au monde?","Quel est le continent le plus peuplé au monde?","Asie","Afrique","Europe"});
        questions.add(new String[] {"Quel est le pays le plus peuplé au monde?","Quel est le pays le plus peuplé au monde?","Chine","Japon","Inde"});
        // Column 0 differs from column 1 here: the question shows dots while asking and the
        // completed sum "64" after a right answer.
        questions.add(new String[] {"Complète: 8x8 =   64   ","Complète: 8x8 =. . . . ."," 64 "," 54 "," 49 "});
        questions.add(new String[] {"  Compose le train  ","  Compose le train  ","Le Wagon","Le Wallon","Le Watt"});
        questions.add(new String[] {"Quel est le contraire de 'fermé'?","Quel est le contraire de 'fermé'?","Ouvert","Parlé","Décider"});
        questions.add(new String[] {"Utilisée par les voitures et les motos","Utilisée par les voitures et les motos","Une route","Un rail","Une rivière"});
        questions.add(new String[] {"On rencontre souvent des pêcheurs","On rencontre souvent des pêcheurs","rivière","rail","route"});
        questions.add(new String[] {"Le traineau du Père Noël est tiré par des","Le traineau du Père Noël est tiré par des","Rennes","Rats","Chevaux"});
        questions.add(new String[] {"Boxeur célèbre de cinéma?","Boxeur célèbre de cinéma?","Rocky","Rambo","Ringo"});
        questions.add(new String[] {"C'est la maison des esquimaux","C'est la maison des esquimaux","Un igloo","Une île","Un iceberg"});
        questions.add(new String[] {" La coccinelle est un..."," La coccinelle est un...","Insecte","Infecte","Injecte"});

        // roundOfPlay is still 0, so makeround shuffles the rows before the first question.
        makeround(roundOfPlay);
    }


	public void onClick(View v) {
		// the right answer was given; the next round is on its way
		if (nextRound != null) return;

		// inflate toast layout
		LayoutInflater inflater = getLayoutInflater();
		// Inflated on every tap, though only the wrong-answer path shows it.
		View layout = inflater.inflate(R.layout.toast_layout,
		(ViewGroup) findViewById(R.id.toast_layout_root));
		ImageView toastImage = (ImageView) layout.findViewById(R.id.imageToast);

		if (v.getId()==correctanswer)
		{

				// Stops and frees the previous sound before a new player is created.
				try {
	        			mediaPlayer.stop();
	        			mediaPlayer.release();
	        		} catch (Exception e) {}

				TextView textViewDict4_2 = (TextView) this.findViewById(R.id.textViewDict4_2);
				// Column 0 replaces the question text, revealing the answer while the timer runs.
				textViewDict4_2.setText(questions.get(roundOfPlay)[0]);

		    	if (mute==1)
		    	{
		    		try {
		    			mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.applause);
		    			mediaPlayer.start();
		    		} catch (Exception e) {}

		    	} else localVibrator.vibrate(100);

				changescore(true);


		    	 // The 1000 ms delay leaves the revealed answer and applause on screen before the
		    	 // next round.
		    	 nextRound = new CountDownTimer(1000, 100) {
		    		 
		    	     public void onTick(long millisUntilFinished) {
		    	    	 
		    	     }
		    	     public void onFinish() {
		    	    	 
		    	    	 // Cleared before the next round is drawn, so onClick accepts taps again
		    	    	 // once the new question is on screen.
		    	    	 nextRound = null;
		    	    	 roundOfPlay++;
		    	    	 // Rows run from index 0 to 28; after 28 the round becomes 29, so play
		    	    	 // wraps to 0 with a restart toast, and makeround(0) reshuffles for a new
		    	    	 // order.
		    	    	 if (roundOfPlay<=28){makeround(roundOfPlay);}
		    	    	 else {
		    	    		 roundOfPlay=0;
		    	    		 Toast.makeText(getApplicationContext(),R.string.restart, Toast.LENGTH_SHORT).show();  
		    	    		 makeround(roundOfPlay);
		    	    	 }
		    	     }
		    	  }.start();
		}

	    	else
	    	{
	    		// Frees any player left from the last sound before the wrong-answer sound.
	    		try {
	        			mediaPlayer.stop();
	        			mediaPlayer.release();
	        		} catch (Exception e) {}
	    		
	    		// Unlike a right answer, a wrong answer gives no vibration when sound is off.
	    		if (mute==1)
		    	{
	    			mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wrong);
	    			mediaPlayer.start();
		    	}

	    		changescore(false);

				toastImage.setImageResource(R.drawable.ic_wrong);
				// set a message
				TextView text = (TextView) layout.findViewById(R.id.text);
				text.setText(R.string.again);
				// Toast...
				toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
				// The duration is long, but the 700 ms timer below cancels the toast well before
				// it would end.
				toast.setDuration(Toast.LENGTH_LONG);
				toast.setView(layout);
				toast.show();



				new CountDownTimer(700, 100) {//just show the toast for some msecs

		    	     public void onTick(long millisUntilFinished) {

		    	     }
		    	     public void onFinish() {
		    	    	 toast.cancel();
		    	     }
		    	  }.start();

	    	}

	}

	/**
	 * Fills the question and three answer views for the given round; any exception in the body
	 * shows the crash toast and closes the activity.
	 */
	public void makeround(int round) {

try {

        // Reshuffles at every round 0, including the first round and each wrap-around.
        if (round==0) Collections.shuffle(questions);

        Random random = new Random();

        TextView textViewDict4_2 = (TextView) this.findViewById(R.id.textViewDict4_2);
        
        // If the round index is out of range, both the local round and roundOfPlay fall back to 0,
        // so the answers below also come from row 0.
        try{
        	textViewDict4_2.setText(questions.get(round)[1]);
        }catch(Exception e){
        	roundOfPlay=0;
        	round=0;
        	textViewDict4_2.setText(questions.get(0)[1]);
        }
        
        // Picks 0 to 2 for which view gets the right answer; for 1, view 4_3 gets column 4, view
        // 4_4 gets the right answer in column 2, view 4_5 gets column 3, and correctanswer becomes
        // the id of 4_4.
        int randomnumber = random.nextInt(3);
        // The same randomnumber must drive both this id and the layout below, or the judged view
        // would not hold the right answer.
        correctanswer=getCorrectAnswer(randomnumber);
        
        TextView textViewDict4_3 = (TextView) this.findViewById(R.id.textViewDict4_3);
        TextView textViewDict4_4 = (TextView) this.findViewById(R.id.textViewDict4_4);
        TextView textViewDict4_5 = (TextView) this.findViewById(R.id.textViewDict4_5);

        if (randomnumber==0)
        {
        	textViewDict4_3.setText(questions.get(round)[2]);
        	textViewDict4_4.setText(questions.get(round)[3]);
        	textViewDict4_5.setText(questions.get(round)[4]);
        }
        else if (randomnumber==1)
        {
        	textViewDict4_3.setText(questions.get(round)[4]);
        	textViewDict4_4.setText(questions.get(round)[2]);
        	textViewDict4_5.setText(questions.get(round)[3]);
        }
        else if (randomnumber==2)
        {
        	textViewDict4_3.setText(questions.get(round)[3]);
        	textViewDict4_4.setText(questions.get(round)[4]);
        	textViewDict4_5.setText(questions.get(round)[2]);
        }

} catch (Exception e) //anti crasher
{
Toast.makeText(getApplicationContext(), R.string.crash, Toast.LENGTH_SHORT).show();
e.printStackTrace();
finish();
}


        }

	@Override
	protected void onStop() {
	    super.onStop();

	    try {
			// Nulling the player after release means the next stop call throws and is caught.
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		} catch (Exception e) {}
	}

	/**
	 * Maps 0 to view 4_3, 1 to 4_4 and 2 to 4_5; any other value also gives 4_3.
	 */
	public int getCorrectAnswer(int randomnumber) {
        if (randomnumber==1) return R.id.textViewDict4_4;
        else if (randomnumber==2) return R.id.textViewDict4_5;
        else return R.id.textViewDict4_3;
	}

}
