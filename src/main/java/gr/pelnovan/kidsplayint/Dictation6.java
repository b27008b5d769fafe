/*
 * Runs a three-choice fill-in-the-blank quiz over a list of sentences. onCreate loads the entries
 * and calls makeround, which shuffles the list at round 0, shows the blanked sentence and places
 * the three choices in one of three random orders, storing the id of the view with the right
 * choice in correctanswer. onClick compares the tapped view's id with that id, plays a sound,
 * vibrates or shows a toast, and updates the score through changescore. After a right answer, a
 * one-second timer moves on to the next round. The score pair is saved to shared preferences in
 * onPause and read back in onResume.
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
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class Dictation6 extends Activity implements View.OnClickListener {

	/**
	 * Read from the "mute" preference in onCreate, defaulting to 1; sounds play only when it
	 * equals 1, and otherwise a right answer vibrates instead.
	 */
	int mute = 1;
	/**
	 * Holds the sound now playing; each new sound first stops and releases the previous one, and
	 * onStop releases it and sets it to null.
	 */
	MediaPlayer mediaPlayer;
    private Vibrator localVibrator;
	/**
	 * A single toast reused for every wrong answer; each time it gets a freshly inflated layout
	 * through setView.
	 */
	Toast toast;
	/**
	 * Preferences file that holds both the mute setting and the saved score.
	 */
	String PREFS_NAME = "kidsplayintPrefsFile";
	/**
	 * Each entry holds [0] the full sentence, [1] the sentence with a blank, [2] the correct
	 * choice, and [3] and [4] the wrong choices; onCreate adds 61 entries, indices 0 to 60, which
	 * is why the round counter wraps after 60.
	 */
	ArrayList<String[]> questions = new ArrayList<String[]>(61);
	/**
	 * Index into questions of the entry now on screen.
	 */
	int roundOfPlay = 0;
	/**
	 * A view id, not answer text: the choice view that shows element 2 this round.
	 */
	int correctanswer = 0;
	/**
	 * Session score, shown as correctefforts/totalefforts; restored in onResume and saved in
	 * onPause.
	 */
	int totalefforts = 0;
	int correctefforts = 0;
	// the wait after a right answer; answers are not taken until it has brought the next round
	CountDownTimer nextRound;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops a pending onFinish from calling makeround after the activity is gone.
		if (nextRound != null) nextRound.cancel();
        // Starts at the root layout, detaches every background drawable's callback and empties the
        // view tree.
        unbindDrawables(findViewById(R.id.RootView));
        System.gc();
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Saving here and reading the same keys back in onResume carries the score across a pause.
		SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		SharedPreferences.Editor prefsPrivateEditor = prefs.edit();
		prefsPrivateEditor.putInt("tempcorrectefforts", correctefforts);
		prefsPrivateEditor.putInt("temptotalefforts", totalefforts);
		// commit writes synchronously, so the values are stored before onPause returns.
		prefsPrivateEditor.commit();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// This also runs after onCreate on first start, so the counters and score label come from
		// preferences each time, or 0/0 when nothing was saved.
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		int temp_correct=settings.getInt("tempcorrectefforts", 0);
		int temp_total=settings.getInt("temptotalefforts", 0);
		String results=temp_correct+"/"+temp_total;
		correctefforts=temp_correct;
		totalefforts=temp_total;
		TextView textViewScore = findViewById(R.id.textViewScore);
		textViewScore.setText(getString(R.string.highscore)+" "+results);
	}
    /**
     * Walks the tree depth-first, clearing each background callback, and empties a group with
     * removeAllViews only after all its children have been visited.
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
	 * true counts both a correct answer and an attempt, false only an attempt; both paths also
	 * raise the static totals on LearnEnglishActivity and redraw the label. Example: at 3/4, a
	 * right answer gives 4/5 and a wrong one gives 3/5.
	 */
	public void changescore(boolean answer) {
		if (answer==true) {
			totalefforts++;
			correctefforts++;
			LearnEnglishActivity.total_answers++;
			LearnEnglishActivity.totalcorrectanswers++;
			TextView textViewScore = findViewById(R.id.textViewScore);
			textViewScore.setText(getString(R.string.highscore)+" "+correctefforts+"/"+totalefforts);
		} else {
			totalefforts++;
			LearnEnglishActivity.total_answers++;
			TextView textViewScore = findViewById(R.id.textViewScore);
			textViewScore.setText(getString(R.string.highscore)+" "+correctefforts+"/"+totalefforts);	
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dictation6);
        // A missing mute key defaults to 1, so sounds play.
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        mute=settings.getInt("mute", 1);
		toast = new Toast(getApplicationContext());
		localVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		// All three choice views share this activity as their listener; onClick tells them apart
		// by view id.
		TextView answer1= findViewById(R.id.textViewDict4_3);
		TextView answer2= findViewById(R.id.textViewDict4_4);
		TextView answer3= findViewById(R.id.textViewDict4_5);
		answer1.setOnClickListener(this);
		answer2.setOnClickListener(this);
		answer3.setOnClickListener(this);
		questions.clear();
		questions.add(new String[]  {"Open the door,please!","__ the door,please!","Open","Eat","Tidy"});
		questions.add(new String[] {"Look at those flies!","Look at those __!","flies","fly","fly's"});
		questions.add(new String[] {"Bob and Tom ride their bikes.","Bob and Tom ride __ bikes.","their","my","his"});
		questions.add(new String[] {"I'm John and this is my dog.","I'm John and this is __ dog.","my","our","his"});
		questions.add(new String[] {"Tidy your room!","  __ your room!  ","Tidy","Open","Eat"});
		questions.add(new String[] {" He doesn't like eggs.  ","   He __ like eggs.   ","doesn't","do not","don't"});
		questions.add(new String[] {"Eat your food! ","  __ your food!  ","Eat","Tidy","Open"});
		questions.add(new String[] {"Ann works in a hospital.","   Ann __ in a hospital. ","works","work","working"});
		questions.add(new String[] {"There's a table in the kitchen.","There's a table __ the kitchen.","in","under","on"});
		questions.add(new String[] {"This is my cat. Its tail is long.","This is my cat. __ tail is long.","Its","It","Their"});
		questions.add(new String[] {"Tom always eats breakfast.","Tom always __ breakfast.","eats","is eating","eat"});
		questions.add(new String[] {"She goes to the park every day.","She __ to the park every day.","goes","is going","go"});
		questions.add(new String[] {"I usually walk to school."," I usually __ to school. ","walk","walking","walks"});
		questions.add(new String[] {"My aunt has got three children.","My aunt has got three __ .","children","childs","child"});
		questions.add(new String[] {"Does he like biscuits?"," __ he like biscuits?","Does","Do","Don't"});
		questions.add(new String[] {"She has got a beautiful house.","She __ got a beautiful house.","has","don't have","have"});
		questions.add(new String[] {"Don't talk! I'm studying."," __ talk! I'm studying.","Don't","Doesn't","Not"});
		questions.add(new String[] {"Who are you?"," Who __ you? ","are","is","am"});
		questions.add(new String[] {"Can you drive a car? No, I can't.","Can you drive a car? No, I __ .","can't","don't","haven't"});
		questions.add(new String[] {"This is an octopus.","This is __ octopus.","an","a","that"});
		questions.add(new String[] {"The party is at 9 o'clock.","The party is __ 9 o'clock.","at","on","in"});
		questions.add(new String[] {"Who's that boy? It's Nick."," __'s that boy? It's Nick.","Who","What","Which"});
		questions.add(new String[] {"Is he clever? No, he isn't.","Is he clever? No, he __ .","isn't","are not","is"});
		questions.add(new String[] {"Do you like cats? Yes, I do.","Do you like cats? Yes, I __.","do","don't","am"});
		questions.add(new String[] {"I love my mother and she loves me.","I love my mother and she __ me.","loves","loving","love"});
		questions.add(new String[] {"I wrote a letter last Friday.","I __ a letter last Friday.","wrote","write","written"});
		questions.add(new String[] {"Each of them goes to a different school.","Each of them __ to a different school.","goes","go","going"});
		questions.add(new String[] {"The dog was running after the cat.","The dog was __ after the cat.","running","ran","run"});
		questions.add(new String[] {"I don't know who she is."," I __ know who she is. ","don't","doesn't","am not"});
		questions.add(new String[] {"Do you know where he lives?","__ you know where he lives?","Do","Does","Are"});
		questions.add(new String[] {"She didn't meet me at the station.","She didn't __ me at the station.","meet","meets","met"});
		questions.add(new String[] {"What were you doing last night?","What __ you doing last night?","were","was","are"});
		questions.add(new String[] {"I met him  yesterday afternoon.","I __ him  yesterday afternoon.","met","meet","meeting"});
		questions.add(new String[] {"We know how to bake bread. "," We __ how to bake bread. ","know","knows","knowing"});
		questions.add(new String[] {"I'm satisfied with the results. ","I'm satisfied __ the results.","with","for","in"});
		questions.add(new String[] {"Ralph doesn't enjoy watching baseball games on TV.","Ralph doesn't enjoy __ baseball games on TV.","watching","watch","to watch"});
		questions.add(new String[] {"I want you to stay here with me.","I want you to __ here with me.","stay","stayed","staying"});
		questions.add(new String[] {"We plan to go on a picnic next Saturday.","We plan to go __ a picnic next Saturday.","on","in","at"});
		questions.add(new String[] {"Seven years have passed since I came to America.","Seven years have passed __ I came to America.","since","from","when"});
		questions.add(new String[] {"He wrote to me a few days ago.  "," He __ to me a few days ago. ","wrote","write","writes"});
		// Unlike the other entries, this prompt has no blank: the sentence is a question and the
		// three choices are possible replies to it.
		questions.add(new String[] {"How long did you study last night?","How long did you study last night?","For 3 hours","English","With Bob"});
		questions.add(new String[] {"I can't put off doing my homework any longer.","I can't put off __ my homework any longer.","doing","to do","to be doing"});
		questions.add(new String[] {"My sister is studying English in her room.","My sister is __ English in her room.","studying","study","studies"});
		questions.add(new String[] {"Mr. Jackson is a man who is liked by all the boys.","Mr. Jackson is a man __ is liked by all the boys.","who","which","whose"});
		questions.add(new String[] {" That place is worth visiting. ","  That place is worth __ .  ","visiting","to visit","visit"});
		questions.add(new String[] {"He repaired his roof to stop it from leaking.","He repaired his roof to stop it from __.","leaking","leaked","leak"});
		questions.add(new String[] {"When she had known me for a year, she invited me to her house.","When she __ me for a year, she invited me to her house.","had known","knew","has known"});
		questions.add(new String[] {"I couldn't get anyone to help me."," I couldn't get anyone __ me. ","to help","helps","help"});
		questions.add(new String[] {"I will leave for Paris tomorrow morning."," I will leave __ Paris tomorrow morning.","for","to","at"});
		questions.add(new String[] {"Many people are fond of music. ","Many people are fond __ music. ","of","to","in"});
		questions.add(new String[] {"When I was in Seattle, I was a friend of yours.","When I was in Seattle,I was a friend of __.","yours","you","your"});
		questions.add(new String[] {"Mary is my friend. She is very kind.","Mary is my friend. __ is very kind.","She","They","He"});
		questions.add(new String[] {"An elephant has four legs and one trunk.","__ has four legs and one trunk.","An elephant","Elephant","Elephants"});
		questions.add(new String[] {"We should love our teachers.","We should love __ teachers.","our","their","your"});
		questions.add(new String[] {"John and Mary are students. They are going to school.","John and Mary are students. __ are going to school.","They","We","He"});
		questions.add(new String[] {"The birds are flying high in the sky.","__ are flying high in the sky.","The birds","The bird","A bird"});
		questions.add(new String[] {"The children are playing in the garden.","__ are playing in the garden.","The children","Children","A child"});
		questions.add(new String[] {"A dog is very faithful to its master.","__ is very faithful to its master.","A dog","Dogs","Dog"});
		questions.add(new String[] {"John always flushes the latrine after use.","John always __ the latrine after use.","flushes","flushing","flush"});
		questions.add(new String[] {"We do not throw away anything useful.","We do not __ away anything useful.","throw","threw","thrown"});
		questions.add(new String[] {"They are sitting on the floor.","They are __ on the floor.","sitting","sit","sat"});
		// roundOfPlay is 0 here, so makeround shuffles the list before showing the first entry.
		makeround(roundOfPlay);
	}

	@Override
	public void onClick(View v) {
		// the right answer was given; the next round is on its way
		if (nextRound != null) return;
	    LayoutInflater inflater = getLayoutInflater();
	    // Inflated on every tap, but only the wrong-answer branch uses it, as the toast's view.
	    View layout = inflater.inflate(R.layout.toast_layout,(ViewGroup) findViewById(R.id.toast_layout_root));
        ImageView image = (ImageView) layout.findViewById(R.id.imageToast);            	
		// correctanswer holds a view id set by getCorrectAnswer, so the tapped view's id decides
		// the outcome.
		if (v.getId()==correctanswer) {
			// Stops any sound still playing; the catch absorbs the call when mediaPlayer is null,
			// as it is before the first sound or after onStop.
			try {mediaPlayer.stop();mediaPlayer.release();} catch (Exception e) {}
			TextView sentenceView= findViewById(R.id.textViewDict4_2);
			// Replaces the blanked prompt with the full sentence while the timer runs.
			sentenceView.setText(questions.get(roundOfPlay)[0]);
			if (mute==1) {
				try {	
					mediaPlayer=MediaPlayer.create(getApplicationContext(), R.raw.applause);
					mediaPlayer.start();
				} catch (Exception e) {}
			} else {	
                localVibrator.vibrate(100);
            }
			changescore(true);
			// While this timer is non-null, onClick ignores taps, so one right answer advances
			// exactly one round after a one-second pause.
			nextRound = new CountDownTimer(1000, 100) {
				 
		        public void onTick(long millisUntilFinished) {
		   
		        }
		        public void onFinish() {			
		    		// Cleared before makeround so taps are accepted again for the next round.
		    		nextRound = null;
		    		roundOfPlay++;
		    		// Example: after the last entry, at index 60, roundOfPlay becomes 61, which is
		    		// above 60, so it resets to 0, the restart toast shows, and makeround
		    		// reshuffles the list.
		    		if (roundOfPlay>60) {
		    			roundOfPlay=0;
		    			Toast.makeText(getApplicationContext(), R.string.restart, Toast.LENGTH_SHORT).show();
		    			makeround(roundOfPlay);
		    		} else {
		    			makeround(roundOfPlay);
		    		}
		   
		        }
		     }.start();
		} else {
			// This branch has no vibration, so with sound off a wrong answer gets only the toast;
			// the round does not change and the player can tap again.
			try {mediaPlayer.stop();mediaPlayer.release();} catch (Exception e) {}
			if (mute==1) {
				mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wrong);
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
			 // Cancels the long toast after 700 ms so it does not stay up into the next try.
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
	 * Shows the entry at index round. Shuffling only at 0 gives a new order on each pass through
	 * the list. If the index is out of range, the inner catch restarts at entry 0 without
	 * reshuffling; any other failure shows the crash toast and finishes the activity.
	 */
	public void makeround (int round) {
		try {
			if (round==0) {Collections.shuffle(questions);}
			Random rand = new Random();
			TextView sentenceView= findViewById(R.id.textViewDict4_2);
			try {
				sentenceView.setText(questions.get(round)[1]);
			} catch (Exception e) {
				// Keeps the field in step with the local index, so the next onFinish counts on
				// from 0.
				roundOfPlay=0;
				sentenceView.setText(questions.get(roundOfPlay)[1]);			
				round=0;
			}
			// answerPosition picks one of three layouts. In every layout the correct answer (element
			// 2) lands on the view that getCorrectAnswer(answerPosition) returns: 0 puts it on the
			// first view, 1 on the second, 2 on the third.
			int answerPosition=rand.nextInt(3);
			correctanswer=getCorrectAnswer(answerPosition);
			TextView answer1= findViewById(R.id.textViewDict4_3);
			TextView answer2= findViewById(R.id.textViewDict4_4);
			TextView answer3= findViewById(R.id.textViewDict4_5);
				if (answerPosition==0) {
					answer1.setText(questions.get(round)[2]);
					answer2.setText(questions.get(round)[3]);
					answer3.setText(questions.get(round)[4]);
				} else if (answerPosition==1) {
					answer1.setText(questions.get(round)[4]);
					answer2.setText(questions.get(round)[2]);
					answer3.setText(questions.get(round)[3]);
				} else if (answerPosition==2) {
					answer1.setText(questions.get(round)[3]);
					answer2.setText(questions.get(round)[4]);
					answer3.setText(questions.get(round)[2]);				
				}
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), R.string.crash, Toast.LENGTH_SHORT).show();
			e.printStackTrace();
			finish();
			
		}
	}
	@Override
	protected void onStop(){
			super.onStop();
			// Releases the player once the activity stops; setting it to null makes the next
			// stop-and-release attempt fall into its catch instead of using a released player.
			try {mediaPlayer.stop();mediaPlayer.release();mediaPlayer=null;}catch(Exception e){}
	}
   /**
    * Maps the layout index from makeround to the id of the view holding the correct answer. Any
    * value other than 1 or 2 maps to the first view, matching the answerPosition==0 layout.
    */
   public int getCorrectAnswer (int answerPosition) {
	   if (answerPosition==1) {return R.id.textViewDict4_4;} else if (answerPosition==2) {return R.id.textViewDict4_5;} else {return R.id.textViewDict4_3;}
   }

}
