/*
 * Runs a multiple-choice fill-in-the-gap quiz. onCreate loads sentence rows and calls makeround,
 * which shuffles the rows on round 0, shows one gapped sentence, puts its three word choices on
 * the buttons in a random order and stores the id of the right button in correctanswer. onClick
 * checks the tapped button's id against correctanswer. A right answer shows the full sentence,
 * plays applause or vibrates, scores the answer and starts the nextRound timer, which then calls
 * makeround for the next row. A wrong answer plays a sound, scores the answer and shows a short
 * custom toast. The score counters are written to shared preferences in onPause and read back in
 * onResume, and each answer also increments counters kept on LearnEnglishActivity.
 */
package gr.pelnovan.kidsplayint.tv;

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
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import gr.pelnovan.kidsplayint.LearnEnglishActivity;
import gr.pelnovan.kidsplayint.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * The activity is its own click listener, so all three answer buttons share onClick and are told
 * apart only by their view ids.
 */
public class Dictation6 extends Activity  implements View.OnClickListener{

	
	/**
	 * One Toast instance is reused for every wrong answer; its view and gravity are set again
	 * before each show.
	 */
	Toast toast;
	/**
	 * Holds the sound that is playing, if any. It is null until the first sound, so the
	 * stop/release calls on it sit in try blocks that swallow the exception.
	 */
	MediaPlayer mediaPlayer;
	private Vibrator localVibrator;
	/**
	 * Shared file for the mute flag and the two running score counters.
	 */
	String PREFS_NAME="kidsplayintPrefsFile";
	/**
	 * Read from preferences in onCreate; when it is 1 the sounds play, and any other value makes a
	 * right answer vibrate instead.
	 */
	int mute=1;
	/**
	 * Each row holds five strings: [0] the full sentence, [1] the same sentence with the gap, [2]
	 * the right word, and [3] and [4] two wrong words. onCreate adds 61 rows, indices 0 to 60.
	 */
	ArrayList<String[]> sentences = new ArrayList<String[]>(61);
	/**
	 * Index into sentences of the row on screen; onFinish of nextRound advances it.
	 */
	int roundOfPlay=0;
	/**
	 * View id of the button that holds the right word, set by makeround through getCorrectAnswer.
	 */
	int correctanswer=0;
	/**
	 * Running score counters; onResume overwrites both with the values saved by onPause.
	 */
	int totalefforts=0;
	int correctefforts=0;
	// the wait after a right answer; answers are not taken until it has brought the next round
	CountDownTimer nextRound;
	

    /**
     * Walks the view tree depth-first, detaching each background drawable's callback before
     * removing a group's children, so the drawables no longer refer back to these views after
     * destroy.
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
	 * Saves the counters on every pause so onResume can bring the score back. commit writes
	 * synchronously before the activity can be stopped.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		SharedPreferences mysharedpref = getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mysharedpref.edit();
		
		editor.putInt("tempcorrectefforts", correctefforts);
		editor.putInt("temptotalefforts", totalefforts);
		editor.commit();
	}

	/**
	 * Runs after onCreate as well, so the stored score, not the fields' zeros, is what the label
	 * shows first. With nothing stored both counters default to 0 and the label reads "0/0".
	 */
	@Override
	protected void onResume() {
		super.onResume();

		SharedPreferences mysharedpref = getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);

		int tempcorrectefforts = 0;
		int temptotalefforts = 0;
		
		tempcorrectefforts = mysharedpref.getInt("tempcorrectefforts", 0);
		temptotalefforts = mysharedpref.getInt("temptotalefforts", 0);

		String score = tempcorrectefforts + "/" + temptotalefforts;

		correctefforts = tempcorrectefforts;
		totalefforts = temptotalefforts;
		final TextView scoreText = findViewById(R.id.textViewScore);
		scoreText.setText(getString(R.string.highscore)+" "+score);
	}

/**
 * Every answer increments both totals, and a right one also increments both correct counts.
 * Example: from 3/4 a wrong answer shows 3/5 and a right one 4/5.
 */
public void changescore(boolean correct){
		
		if (correct == true){
			totalefforts++;
			correctefforts++;
			LearnEnglishActivity.total_answers++;
			LearnEnglishActivity.totalcorrectanswers++;
			final TextView scoreText = findViewById(R.id.textViewScore);
			scoreText.setText(getString(R.string.highscore)+" "+correctefforts+"/"+totalefforts);
		}
		else{
			totalefforts++;
			LearnEnglishActivity.total_answers++;
			final TextView scoreText = findViewById(R.id.textViewScore);
			scoreText.setText(getString(R.string.highscore)+" "+correctefforts+"/"+totalefforts);
		}
	}
	 /**
	  * Cancels a pending next-round timer so its onFinish cannot call makeround on a destroyed
	  * activity, then strips the view tree.
	  */
	 @Override
	    protected void onDestroy() {
	    	super.onDestroy();
	    	if (nextRound != null) nextRound.cancel();
	    	unbindDrawables(findViewById(R.id.RootView));
	        System.gc();	
	    }
	
	/**
	 * The layout must be set before any findViewById. mute is read only here, so a change saved
	 * elsewhere takes effect on the next creation.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dictation6tv);
		
		SharedPreferences mysharedpref = getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
		mute = mysharedpref.getInt("mute", 1);
		toast = new Toast(getApplicationContext());
		localVibrator = ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE));
		
		final Button btn1 = findViewById(R.id.textViewDict4_3);
	    final Button btn2 = findViewById(R.id.textViewDict4_4);
	    final Button btn3 = findViewById(R.id.textViewDict4_5);
	    
	    btn1.setOnClickListener(this);
	    btn2.setOnClickListener(this);
	    btn3.setOnClickListener(this);
		
		// Empties the list first so the rows are not added twice to the same list.
		sentences.clear();
		sentences.add(new String[]{"Open the door,please!","__ the door,please!","Open","Eat","Tidy"});
		sentences.add(new String[]{"Look at those flies!","Look at those __!","flies","fly","fly's"});
		sentences.add(new String[]{"Bob and Tom ride their bikes.","Bob and Tom ride __ bikes.","their","my","his"});
		sentences.add(new String[]{"I'm John and this is my dog.","I'm John and this is __ dog.","my","our","his"});
		sentences.add(new String[]{"Tidy your room!","  __ your room!  ","Tidy","Open","Eat"});
		sentences.add(new String[]{" He doesn't like eggs.  ","   He __ like eggs.   ","doesn't","do not","don't"});
		sentences.add(new String[]{"Eat your food! ","  __ your food!  ","Eat","Tidy","Open"});
		sentences.add(new String[]{"Ann works in a hospital.","   Ann __ in a hospital. ","works","work","working"});
		sentences.add(new String[]{"There's a table in the kitchen.","There's a table __ the kitchen.","in","under","on"});
		sentences.add(new String[]{"This is my cat. Its tail is long.","This is my cat. __ tail is long.","Its","It","Their"});
		sentences.add(new String[]{"Tom always eats breakfast.","Tom always __ breakfast.","eats","is eating","eat"});
		sentences.add(new String[]{"She goes to the park every day.","She __ to the park every day.","goes","is going","go"});
		sentences.add(new String[]{"I usually walk to school."," I usually __ to school. ","walk","walking","walks"});
		sentences.add(new String[]{"My aunt has got three children.","My aunt has got three __ .","children","childs","child"});
		sentences.add(new String[]{"Does he like biscuits?"," __ he like biscuits?","Does","Do","Don't"});
		sentences.add(new String[]{"She has got a beautiful house.","She __ got a beautiful house.","has","don't have","have"});
		sentences.add(new String[]{"Don't talk! I'm studying."," __ talk! I'm studying.","Don't","Doesn't","Not"});
		sentences.add(new String[]{"Who are you?"," Who __ you? ","are","is","am"});
		sentences.add(new String[]{"Can you drive a car? No, I can't.","Can you drive a car? No, I __ .","can't","don't","haven't"});
		sentences.add(new String[]{"This is an octopus.","This is __ octopus.","an","a","that"});
		sentences.add(new String[]{"The party is at 9 o'clock.","The party is __ 9 o'clock.","at","on","in"});
		sentences.add(new String[]{"Who's that boy? It's Nick."," __'s that boy? It's Nick.","Who","What","Which"});
		sentences.add(new String[]{"Is he clever? No, he isn't.","Is he clever? No, he __ .","isn't","are not","is"});
		sentences.add(new String[]{"Do you like cats? Yes, I do.","Do you like cats? Yes, I __.","do","don't","am"});
		sentences.add(new String[]{"I love my mother and she loves me.","I love my mother and she __ me.","loves","loving","love"});
		sentences.add(new String[]{"I wrote a letter last Friday.","I __ a letter last Friday.","wrote","write","written"});
		sentences.add(new String[]{"Each of them goes to a different school.","Each of them __ to a different school.","goes","go","going"});
		sentences.add(new String[]{"The dog was running after the cat.","The dog was __ after the cat.","running","ran","run"});
		sentences.add(new String[]{"I don't know who she is."," I __ know who she is. ","don't","doesn't","am not"});
		sentences.add(new String[]{"Do you know where he lives?","__ you know where he lives?","Do","Does","Are"});
		sentences.add(new String[]{"She didn't meet me at the station.","She didn't __ me at the station.","meet","meets","met"});
		sentences.add(new String[]{"What were you doing last night?","What __ you doing last night?","were","was","are"});
		sentences.add(new String[]{"I met him  yesterday afternoon.","I __ him  yesterday afternoon.","met","meet","meeting"});
		sentences.add(new String[]{"We know how to bake bread. "," We __ how to bake bread. ","know","knows","knowing"});
		sentences.add(new String[]{"I'm satisfied with the results. ","I'm satisfied __ the results.","with","for","in"});
		sentences.add(new String[]{"Ralph doesn't enjoy watching baseball games on TV.","Ralph doesn't enjoy __ baseball games on TV.","watching","watch","to watch"});
		sentences.add(new String[]{"I want you to stay here with me.","I want you to __ here with me.","stay","stayed","staying"});
		sentences.add(new String[]{"We plan to go on a picnic next Saturday.","We plan to go __ a picnic next Saturday.","on","in","at"});
		sentences.add(new String[]{"Seven years have passed since I came to America.","Seven years have passed __ I came to America.","since","from","when"});
		sentences.add(new String[]{"He wrote to me a few days ago.  "," He __ to me a few days ago. ","wrote","write","writes"});
		sentences.add(new String[]{"How long did you study last night?","How long did you study last night?","For 3 hours","English","With Bob"});
		sentences.add(new String[]{"I can't put off doing my homework any longer.","I can't put off __ my homework any longer.","doing","to do","to be doing"});
		sentences.add(new String[]{"My sister is studying English in her room.","My sister is __ English in her room.","studying","study","studies"});
		sentences.add(new String[]{"Mr. Jackson is a man who is liked by all the boys.","Mr. Jackson is a man __ is liked by all the boys.","who","which","whose"});
		sentences.add(new String[]{" That place is worth visiting. ","  That place is worth __ .  ","visiting","to visit","visit"});
		sentences.add(new String[]{"He repaired his roof to stop it from leaking.","He repaired his roof to stop it from __.","leaking","leaked","leak"});
		sentences.add(new String[]{"When she had known me for a year, she invited me to her house.","When she __ me for a year, she invited me to her house.","had known","knew","has known"});
		sentences.add(new String[]{"I couldn't get anyone to help me."," I couldn't get anyone __ me. ","to help","helps","help"});
		sentences.add(new String[]{"I will leave for Paris tomorrow morning."," I will leave __ Paris tomorrow morning.","for","to","at"});
		sentences.add(new String[]{"Many people are fond of music. ","Many people are fond __ music. ","of","to","in"});
		sentences.add(new String[]{"When I was in Seattle, I was a friend of yours.","When I was in Seattle,I was a friend of __.","yours","you","your"});
		sentences.add(new String[]{"Mary is my friend. She is very kind.","Mary is my friend. __ is very kind.","She","They","He"});
		sentences.add(new String[]{"An elephant has four legs and one trunk.","__ has four legs and one trunk.","An elephant","Elephant","Elephants"});
		sentences.add(new String[]{"We should love our teachers.","We should love __ teachers.","our","their","your"});
		sentences.add(new String[]{"John and Mary are students. They are going to school.","John and Mary are students. __ are going to school.","They","We","He"});
		sentences.add(new String[]{"The birds are flying high in the sky.","__ are flying high in the sky.","The birds","The bird","A bird"});
		sentences.add(new String[]{"The children are playing in the garden.","__ are playing in the garden.","The children","Children","A child"});
		sentences.add(new String[]{"A dog is very faithful to its master.","__ is very faithful to its master.","A dog","Dogs","Dog"});
		sentences.add(new String[]{"John always flushes the latrine after use.","John always __ the latrine after use.","flushes","flushing","flush"});
		sentences.add(new String[]{"We do not throw away anything useful.","We do not __ away anything useful.","throw","threw","thrown"});
		sentences.add(new String[]{"They are sitting on the floor.","They are __ on the floor.","sitting","sit","sat"});
		
		// roundOfPlay is still 0 here, which makes makeround shuffle the rows before the first
		// question.
		makeround(roundOfPlay);
		
	}

	/**
	 * Any exception in building a round ends up in the outer catch, which closes the activity.
	 */
	public void makeround(int round){
		try{
			
		//random generator for placing the answers on the buttons
		Random rand = new Random();
		int answerPosition;
		
		//get the textview
		final TextView sentenceView = findViewById(R.id.textViewDict4_2);
		
		//shuffle the sentences on the first round so they appear in random order,
		//then show the sentence with the gap (index [1])
		if(round==0){
			// Shuffling only on round 0 gives a new order each time play wraps back to 0, and
			// keeps the order stable within one pass.
			Collections.shuffle(sentences);
		}
		// If round is past the end of the list, this falls back to row 0 and resets roundOfPlay.
		// Because the shuffle check has already run, that fallback row is not reshuffled.
		try{
			sentenceView.setText(sentences.get(round)[1]);
		}
		catch(Exception e){
			roundOfPlay=0;
			sentenceView.setText(sentences.get(roundOfPlay)[1]);
			round=0;
		}
		
		//random number that determines which button gets the correct answer
		answerPosition = rand.nextInt(3);
		
		//function to get R.id of correct answer
		correctanswer = getCorrectAnswer(answerPosition);
		
		//select and populate buttons
		final Button btn1 = (Button) findViewById(R.id.textViewDict4_3);
	    final Button btn2 = (Button) findViewById(R.id.textViewDict4_4);
	    final Button btn3 = (Button) findViewById(R.id.textViewDict4_5);
	    
	    // The three orderings rotate the row's choices so the right word [2] lands on the button
	    // chosen by answerPosition. For example, 1 gives btn1 [4], btn2 [2] and btn3 [3], and
	    // getCorrectAnswer(1) returns btn2's id, so this mapping and that method must stay in
	    // step.
	    if (answerPosition == 0){
	    	btn1.setText(sentences.get(round)[2]);
	    	btn2.setText(sentences.get(round)[3]);
	    	btn3.setText(sentences.get(round)[4]);
	    }
	    else if(answerPosition == 1){
	    	btn1.setText(sentences.get(round)[4]);
	    	btn2.setText(sentences.get(round)[2]);
	    	btn3.setText(sentences.get(round)[3]);
	    }
	    else if(answerPosition == 2){
	    	btn1.setText(sentences.get(round)[3]);
	    	btn2.setText(sentences.get(round)[4]);
	    	btn3.setText(sentences.get(round)[2]);
	    }
	    
	}
	catch(Exception e){
		// Shows the crash message and closes the activity rather than leaving a half-filled
		// question on screen.
		Toast.makeText(getApplicationContext(), R.string.crash, Toast.LENGTH_SHORT).show();
		e.printStackTrace();
		finish();
	}
	}

	/**
	 * Both the right and the wrong path stop and release the previous sound before starting a new
	 * one, so at most one player is held.
	 */
	@Override
	public void onClick(View v) {
		// the right answer was given; the next round is on its way
		if (nextRound != null) return;
// The toast layout is inflated on every click, although only the wrong-answer path shows it.
LayoutInflater inflaterToast = getLayoutInflater();
	    	
		    View layoutToast = inflaterToast.inflate(R.layout.toast_layout,(ViewGroup) findViewById(R.id.toast_layout_root));
		    ImageView imagetoast = layoutToast.findViewById(R.id.imageToast);
		 	
			// The button ids are compared with the id stored by makeround; the button text is
			// never read.
			if (v.getId()==correctanswer ) {
				
				try{
		    		mediaPlayer.stop();
		    		mediaPlayer.release();
		    	}
		    	catch(Exception e){}
		    	
		    	
		    	final TextView sentenceView = findViewById(R.id.textViewDict4_2);
				// Replaces the gapped sentence with the full one while the timer waits, so the
				// child sees the completed sentence.
				sentenceView.setText(sentences.get(roundOfPlay)[0]);
				
				if (mute==1){
					try{
						mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.applause);
						mediaPlayer.start();
					}
					catch(Exception e){}
				}
				else{
					localVibrator.vibrate(100);
				}
				
				
				changescore(true);
				
				// One-second pause with ticks ignored. While nextRound is non-null onClick returns
				// at once, so repeated taps cannot score twice or skip rows. onFinish clears it
				// first, then advances. With 61 rows, round 60 is the last, and after it play
				// wraps to 0 with a restart toast and a reshuffle.
				nextRound = new CountDownTimer(1000, 100) {

					public void onTick(long millisUntilFinished) {

					}

					public void onFinish() {
						nextRound = null;
						roundOfPlay++;
						if (roundOfPlay<=60){
							makeround(roundOfPlay);
						}

						
						else{
							roundOfPlay = 0;
							Toast.makeText(getApplicationContext(), R.string.restart, Toast.LENGTH_SHORT).show();
							makeround(roundOfPlay);
						}

					}
				}.start();
				}
		    
		    else {
		    	
		    	// An exception from a null or already released player is ignored, so the first
		    	// click of a session works the same way.
		    	try{
		    		mediaPlayer.stop();
		    		mediaPlayer.release();
		    	}
		    	catch(Exception e){}
		    	
		    	//play the wrong-answer sound
		    	if(mute==1){
		    		mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wrong);
					mediaPlayer.start();
		    	}
			    
			    
			    changescore(false);
			    
		    	// Fills the inflated toast layout with the wrong icon and the try-again text
		    	// before it becomes the reused toast's view.
		    	imagetoast.setImageResource(R.drawable.ic_wrong);
			    TextView text = (TextView) layoutToast.findViewById(R.id.text);
			    text.setText(R.string.again);
			    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
				toast.setDuration(Toast.LENGTH_LONG);
				toast.setView(layoutToast);
				toast.show();
			    
			    // Cuts the long toast short by cancelling it after 700 ms. Unlike nextRound, this
			    // timer is not stored, so nothing blocks clicks meanwhile.
			    new CountDownTimer(700, 100) {

					public void onTick(long millisUntilFinished) {

					}

					public void onFinish() {
						toast.cancel();
					}
				}.start();
		    	
		    }
		  
		
		
	}

	/**
	 * Releases the sound when the screen is no longer visible. Setting the field to null makes
	 * later stop calls throw, and those exceptions are caught by the same try blocks.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		try{
    		mediaPlayer.stop();
    		mediaPlayer.release();
    		mediaPlayer=null;
    	}
    	catch(Exception e){}
	}
	
	/**
	 * Maps a position from 0 to 2 onto a button id; 1 and 2 pick the second and third buttons, and
	 * every other value, including 0, picks the first.
	 */
	public int getCorrectAnswer(int answerPosition){
		if(answerPosition==1){
			return R.id.textViewDict4_4;
		}
		else if(answerPosition==2){
			return R.id.textViewDict4_5;
		}
		else{
			return R.id.textViewDict4_3;
		}
	}
}
