/*
 * Runs a two-choice clock-reading quiz: each round shows one clock image and two time strings, and
 * the child taps the one that matches. onCreate fills a 51-entry table for the language chosen by
 * the static english flag and calls makeround, which shows the entry at roundOfPlay and stores in
 * correctanswer the id of the TextView holding the right text. onClick compares the tapped view's
 * id with correctanswer and updates the score through changescore. On a right answer it starts the
 * nextRound timer that moves roundOfPlay on, and taps are ignored while that timer is pending. The
 * score counts are written to shared preferences in onPause and read back in onResume.
 */
package gr.pelnovan.kidsplayint;

import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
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

@SuppressWarnings("deprecation")
public class WhatsTheTimefr extends AppCompatActivity implements View.OnClickListener {

	/**
	 * Read only in onCreate, so a change takes effect the next time this activity is created; true
	 * builds the English table, false the French one.
	 */
	public static boolean english = true; 
	/**
	 * Preferences file shared by onPause, onResume and onCreate; the keys used here are
	 * "roundOfPlay", "tempcorrectefforts", "temptotalefforts" and "mute".
	 */
	String PREFS_NAME = "kidsplayintPrefsFile";
	private Vibrator localVibrator;
	/**
	 * Holds the player for the last applause or wrong-answer sound. It is null before the first
	 * answer and after onStop, and every release site sits inside a try.
	 */
	MediaPlayer mediaPlayer;
	/**
	 * A single Toast reused for each wrong-answer popup, so a later wrong tap replaces the view of
	 * the earlier one instead of stacking a new toast.
	 */
	Toast toast;
	/**
	 * Loaded from preferences with a default of 1. A value of 1 plays sounds; on a right answer
	 * any other value vibrates instead, and on a wrong one it stays silent.
	 */
	int mute=1;
    //  ArrayList for questions int[image,correctanswer,wrongasnwer]
	ArrayList<int[]> clockQuestions;
	/**
	 * Index into clockQuestions of the question on screen; onFinish keeps it within 0..50, the
	 * valid indices of the 51 entries.
	 */
	int roundOfPlay = 0;
	/**
	 * Resource id of the TextView that holds the right text this round, set by makeround through
	 * getCorrectAnswer.
	 */
	int correctanswer = 0;
	/**
	 * Number of answers given this session, right or wrong; shown as the denominator of the score.
	 */
	int totalefforts = 0;
	int correctefforts = 0;
	// the wait after a right answer; answers are not taken until it has brought the next round
	CountDownTimer nextRound;
	/**
	 * Saves the round and score on every pause. A finishing activity stores round 0, so only an
	 * interrupted session keeps its position in the saved round.
	 */
	protected void onPause() {
		super.onPause();
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
        if (isFinishing()) {
            editor.putInt("roundOfPlay", 0);
        } else
            editor.putInt("roundOfPlay", roundOfPlay);
		editor.putInt("tempcorrectefforts", correctefforts);
		editor.putInt("temptotalefforts", totalefforts);
		// commit writes synchronously, so the values are on disk before the activity can be killed
		// after onPause.
		editor.commit();
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
	    int tempcorrectefforts = settings.getInt("tempcorrectefforts", 0);
	    int temptotalefforts = settings.getInt("temptotalefforts", 0);
	    String score = tempcorrectefforts+"/"+temptotalefforts;
        correctefforts = tempcorrectefforts;
        totalefforts = temptotalefforts;
	    TextView textViewScore = findViewById(R.id.textViewScore);
	    textViewScore.setText(getString(R.string.highscore) + " " + score);
	}
	 
	@Override
	protected void onDestroy(){
	    super.onDestroy();
	    // Without the cancel, a pending onFinish could still run after destruction and call
	    // makeround on views that unbindDrawables has already removed.
	    if (nextRound != null) nextRound.cancel();
	    unbindDrawables(findViewById(R.id.RootView));
	    System.gc();
	}
 
	/**
	 * Walks the view tree depth first, clearing each background drawable's callback and then
	 * emptying each ViewGroup after its children have been visited, so the drawables no longer
	 * hold a reference to the views.
	 */
	private void unbindDrawables(View view) {
		if (view.getBackground() != null)
			view.getBackground().setCallback(null);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup)view).getChildCount(); i++)
				unbindDrawables(((ViewGroup)view).getChildAt(i));
			((ViewGroup)view).removeAllViews();
		}
	}


    /**
     * Changes the score and shows it on screen
     * @param didUserGetTheAnswerCorrect true if user answered correctly
     */
	public void changescore(boolean didUserGetTheAnswerCorrect) {
		// Both branches add one to the total, but only a right answer adds to the correct count;
		// for example, 3/4 becomes 4/5 after a right answer and 3/5 after a wrong one. The static
		// counters on LearnEnglishActivity are raised the same way.
		if (didUserGetTheAnswerCorrect) {
			totalefforts++;
			correctefforts++;
			LearnEnglishActivity.total_answers++;
			LearnEnglishActivity.totalcorrectanswers++;
			TextView textViewScore = findViewById(R.id.textViewScore);
			textViewScore.setText(getString(R.string.highscore) + " " +correctefforts+"/"+totalefforts);
		} else {
			totalefforts++;
			LearnEnglishActivity.total_answers++;
			TextView textViewScore = findViewById(R.id.textViewScore);
			textViewScore.setText(getString(R.string.highscore)+ " " +correctefforts+"/"+totalefforts);
		}
	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //Respond to the action bar's Up/Home button
        if (id == android.R.id.home) {
            NavUtils.navigateUpFromSameTask(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

	/**
	 * The whole table is rebuilt on each creation, and roundOfPlay is still 0 here from its
	 * initializer, so the makeround call at the end shuffles the table before the first clock is
	 * shown.
	 */
	public void onCreate(Bundle savedInstanceState)	{
		super.onCreate(savedInstanceState);
		final ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowHomeEnabled(true);
		setContentView(R.layout.whatsthetime);
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		mute = settings.getInt("mute", 1);
		toast = new Toast(getApplicationContext());
		localVibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);
		TextView textViewclock1 = findViewById(R.id.textViewclock1);
		TextView textViewclock2 = findViewById(R.id.textViewclock2);
		textViewclock1.setOnClickListener(this);
		textViewclock2.setOnClickListener(this);
		// Each entry is {raw image, correct string, wrong string}. Every wrong string is the
		// correct string of a different entry, so both choices always look like real times.
		clockQuestions = new ArrayList<>(51);
        clockQuestions.clear();
        if (english) {
            clockQuestions.add(new int[]{R.raw.c1, R.string.clockcorrect1, R.string.clockcorrect3});
            clockQuestions.add(new int[]{R.raw.c1_15, R.string.clockcorrect2, R.string.clockcorrect4});
            clockQuestions.add(new int[]{R.raw.c1_30, R.string.clockcorrect3, R.string.clockcorrect5});
            clockQuestions.add(new int[]{R.raw.c1_45, R.string.clockcorrect4, R.string.clockcorrect6});
            clockQuestions.add(new int[]{R.raw.c1_50, R.string.clockcorrect5, R.string.clockcorrect7});
            clockQuestions.add(new int[]{R.raw.c2_30, R.string.clockcorrect6, R.string.clockcorrect8});
            clockQuestions.add(new int[]{R.raw.c2_55, R.string.clockcorrect7, R.string.clockcorrect9});
            clockQuestions.add(new int[]{R.raw.c3, R.string.clockcorrect8, R.string.clockcorrect10});
            clockQuestions.add(new int[]{R.raw.c3_10, R.string.clockcorrect9, R.string.clockcorrect11});
            clockQuestions.add(new int[]{R.raw.c3_15, R.string.clockcorrect10, R.string.clockcorrect12});
            clockQuestions.add(new int[]{R.raw.c3_20, R.string.clockcorrect11, R.string.clockcorrect13});
            clockQuestions.add(new int[]{R.raw.c3_30, R.string.clockcorrect12, R.string.clockcorrect14});
            clockQuestions.add(new int[]{R.raw.c3_45, R.string.clockcorrect13, R.string.clockcorrect15});
            clockQuestions.add(new int[]{R.raw.c3_50, R.string.clockcorrect14, R.string.clockcorrect16});
            clockQuestions.add(new int[]{R.raw.c4, R.string.clockcorrect15, R.string.clockcorrect17});
            clockQuestions.add(new int[]{R.raw.c4_15, R.string.clockcorrect16, R.string.clockcorrect18});
            clockQuestions.add(new int[]{R.raw.c4_30, R.string.clockcorrect17, R.string.clockcorrect19});
            clockQuestions.add(new int[]{R.raw.c4_45, R.string.clockcorrect18, R.string.clockcorrect20});
            clockQuestions.add(new int[]{R.raw.c5, R.string.clockcorrect19, R.string.clockcorrect21});
            clockQuestions.add(new int[]{R.raw.c5_05, R.string.clockcorrect20, R.string.clockcorrect22});
            clockQuestions.add(new int[]{R.raw.c5_30, R.string.clockcorrect21, R.string.clockcorrect23});
            clockQuestions.add(new int[]{R.raw.c6, R.string.clockcorrect22, R.string.clockcorrect24});
            clockQuestions.add(new int[]{R.raw.c6_10, R.string.clockcorrect23, R.string.clockcorrect25});
            clockQuestions.add(new int[]{R.raw.c6_15, R.string.clockcorrect24, R.string.clockcorrect23});
            clockQuestions.add(new int[]{R.raw.c6_30, R.string.clockcorrect25, R.string.clockcorrect27});
            clockQuestions.add(new int[]{R.raw.c6_45, R.string.clockcorrect26, R.string.clockcorrect28});
            clockQuestions.add(new int[]{R.raw.c7_10, R.string.clockcorrect27, R.string.clockcorrect29});
            clockQuestions.add(new int[]{R.raw.c7_20, R.string.clockcorrect28, R.string.clockcorrect27});
            clockQuestions.add(new int[]{R.raw.c7_30, R.string.clockcorrect29, R.string.clockcorrect31});
            clockQuestions.add(new int[]{R.raw.c8, R.string.clockcorrect30, R.string.clockcorrect32});
            clockQuestions.add(new int[]{R.raw.c8_20, R.string.clockcorrect31, R.string.clockcorrect33});
            clockQuestions.add(new int[]{R.raw.c8_30, R.string.clockcorrect32, R.string.clockcorrect34});
            clockQuestions.add(new int[]{R.raw.c8_40, R.string.clockcorrect33, R.string.clockcorrect35});
            clockQuestions.add(new int[]{R.raw.c8_45, R.string.clockcorrect34, R.string.clockcorrect33});
            clockQuestions.add(new int[]{R.raw.c9, R.string.clockcorrect35, R.string.clockcorrect37});
            clockQuestions.add(new int[]{R.raw.c9_10, R.string.clockcorrect36, R.string.clockcorrect38});
            clockQuestions.add(new int[]{R.raw.c9_15, R.string.clockcorrect37, R.string.clockcorrect39});
            clockQuestions.add(new int[]{R.raw.c9_30, R.string.clockcorrect38, R.string.clockcorrect40});
            clockQuestions.add(new int[]{R.raw.c9_35, R.string.clockcorrect39, R.string.clockcorrect37});
            clockQuestions.add(new int[]{R.raw.c10, R.string.clockcorrect40, R.string.clockcorrect42});
            clockQuestions.add(new int[]{R.raw.c10_10, R.string.clockcorrect41, R.string.clockcorrect43});
            clockQuestions.add(new int[]{R.raw.c10_15, R.string.clockcorrect42, R.string.clockcorrect44});
            clockQuestions.add(new int[]{R.raw.c10_30, R.string.clockcorrect43, R.string.clockcorrect45});
            clockQuestions.add(new int[]{R.raw.c10_45, R.string.clockcorrect44, R.string.clockcorrect46});
            clockQuestions.add(new int[]{R.raw.c11, R.string.clockcorrect45, R.string.clockcorrect47});
            clockQuestions.add(new int[]{R.raw.c11_20, R.string.clockcorrect46, R.string.clockcorrect44});
            clockQuestions.add(new int[]{R.raw.c11_30, R.string.clockcorrect47, R.string.clockcorrect49});
            clockQuestions.add(new int[]{R.raw.c11_45, R.string.clockcorrect48, R.string.clockcorrect46});
            clockQuestions.add(new int[]{R.raw.c12, R.string.clockcorrect49, R.string.clockcorrect50});
            clockQuestions.add(new int[]{R.raw.c12_30, R.string.clockcorrect50, R.string.clockcorrect51});
            clockQuestions.add(new int[]{R.raw.c12_40, R.string.clockcorrect51, R.string.clockcorrect1});
        } else { // French
            clockQuestions.add(new int[]{R.raw.c1, R.string.clockcorrectfrench1, R.string.clockcorrectfrench3});
            clockQuestions.add(new int[]{R.raw.c1_15, R.string.clockcorrectfrench2, R.string.clockcorrectfrench4});
            clockQuestions.add(new int[]{R.raw.c1_30, R.string.clockcorrectfrench3, R.string.clockcorrectfrench5});
            clockQuestions.add(new int[]{R.raw.c1_45, R.string.clockcorrectfrench4, R.string.clockcorrectfrench6});
            clockQuestions.add(new int[]{R.raw.c1_50, R.string.clockcorrectfrench5, R.string.clockcorrectfrench7});
            clockQuestions.add(new int[]{R.raw.c2_30, R.string.clockcorrectfrench6, R.string.clockcorrectfrench8});
            clockQuestions.add(new int[]{R.raw.c2_55, R.string.clockcorrectfrench7, R.string.clockcorrectfrench9});
            clockQuestions.add(new int[]{R.raw.c3, R.string.clockcorrectfrench8, R.string.clockcorrectfrench10});
            clockQuestions.add(new int[]{R.raw.c3_10, R.string.clockcorrectfrench9, R.string.clockcorrectfrench11});
            clockQuestions.add(new int[]{R.raw.c3_15, R.string.clockcorrectfrench10, R.string.clockcorrectfrench12});
            clockQuestions.add(new int[]{R.raw.c3_20, R.string.clockcorrectfrench11, R.string.clockcorrectfrench13});
            clockQuestions.add(new int[]{R.raw.c3_30, R.string.clockcorrectfrench12, R.string.clockcorrectfrench14});
            clockQuestions.add(new int[]{R.raw.c3_45, R.string.clockcorrectfrench13, R.string.clockcorrectfrench15});
            clockQuestions.add(new int[]{R.raw.c3_50, R.string.clockcorrectfrench14, R.string.clockcorrectfrench16});
            clockQuestions.add(new int[]{R.raw.c4, R.string.clockcorrectfrench15, R.string.clockcorrectfrench17});
            clockQuestions.add(new int[]{R.raw.c4_15, R.string.clockcorrectfrench16, R.string.clockcorrectfrench18});
            clockQuestions.add(new int[]{R.raw.c4_30, R.string.clockcorrectfrench17, R.string.clockcorrectfrench19});
            clockQuestions.add(new int[]{R.raw.c4_45, R.string.clockcorrectfrench18, R.string.clockcorrectfrench20});
            clockQuestions.add(new int[]{R.raw.c5, R.string.clockcorrectfrench19, R.string.clockcorrectfrench21});
            clockQuestions.add(new int[]{R.raw.c5_05, R.string.clockcorrectfrench20, R.string.clockcorrectfrench22});
            clockQuestions.add(new int[]{R.raw.c5_30, R.string.clockcorrectfrench21, R.string.clockcorrectfrench23});
            clockQuestions.add(new int[]{R.raw.c6, R.string.clockcorrectfrench22, R.string.clockcorrectfrench24});
            clockQuestions.add(new int[]{R.raw.c6_10, R.string.clockcorrectfrench23, R.string.clockcorrectfrench25});
            clockQuestions.add(new int[]{R.raw.c6_15, R.string.clockcorrectfrench24, R.string.clockcorrectfrench23});
            clockQuestions.add(new int[]{R.raw.c6_30, R.string.clockcorrectfrench25, R.string.clockcorrectfrench27});
            clockQuestions.add(new int[]{R.raw.c6_45, R.string.clockcorrectfrench26, R.string.clockcorrectfrench28});
            clockQuestions.add(new int[]{R.raw.c7_10, R.string.clockcorrectfrench27, R.string.clockcorrectfrench29});
            clockQuestions.add(new int[]{R.raw.c7_20, R.string.clockcorrectfrench28, R.string.clockcorrectfrench27});
            clockQuestions.add(new int[]{R.raw.c7_30, R.string.clockcorrectfrench29, R.string.clockcorrectfrench31});
            clockQuestions.add(new int[]{R.raw.c8, R.string.clockcorrectfrench30, R.string.clockcorrectfrench32});
            clockQuestions.add(new int[]{R.raw.c8_20, R.string.clockcorrectfrench31, R.string.clockcorrectfrench33});
            clockQuestions.add(new int[]{R.raw.c8_30, R.string.clockcorrectfrench32, R.string.clockcorrectfrench34});
            clockQuestions.add(new int[]{R.raw.c8_40, R.string.clockcorrectfrench33, R.string.clockcorrectfrench35});
            clockQuestions.add(new int[]{R.raw.c8_45, R.string.clockcorrectfrench34, R.string.clockcorrectfrench33});
            clockQuestions.add(new int[]{R.raw.c9, R.string.clockcorrectfrench35, R.string.clockcorrectfrench37});
            clockQuestions.add(new int[]{R.raw.c9_10, R.string.clockcorrectfrench36, R.string.clockcorrectfrench38});
            clockQuestions.add(new int[]{R.raw.c9_15, R.string.clockcorrectfrench37, R.string.clockcorrectfrench39});
            clockQuestions.add(new int[]{R.raw.c9_30, R.string.clockcorrectfrench38, R.string.clockcorrectfrench40});
            clockQuestions.add(new int[]{R.raw.c9_35, R.string.clockcorrectfrench39, R.string.clockcorrectfrench37});
            clockQuestions.add(new int[]{R.raw.c10, R.string.clockcorrectfrench40, R.string.clockcorrectfrench42});
            clockQuestions.add(new int[]{R.raw.c10_10, R.string.clockcorrectfrench41, R.string.clockcorrectfrench43});
            clockQuestions.add(new int[]{R.raw.c10_15, R.string.clockcorrectfrench42, R.string.clockcorrectfrench44});
            clockQuestions.add(new int[]{R.raw.c10_30, R.string.clockcorrectfrench43, R.string.clockcorrectfrench45});
            clockQuestions.add(new int[]{R.raw.c10_45, R.string.clockcorrectfrench44, R.string.clockcorrectfrench46});
            clockQuestions.add(new int[]{R.raw.c11, R.string.clockcorrectfrench45, R.string.clockcorrectfrench47});
            clockQuestions.add(new int[]{R.raw.c11_20, R.string.clockcorrectfrench46, R.string.clockcorrectfrench44});
            clockQuestions.add(new int[]{R.raw.c11_30, R.string.clockcorrectfrench47, R.string.clockcorrectfrench49});
            clockQuestions.add(new int[]{R.raw.c11_45, R.string.clockcorrectfrench48, R.string.clockcorrectfrench46});
            clockQuestions.add(new int[]{R.raw.c12, R.string.clockcorrectfrench49, R.string.clockcorrectfrench50});
            clockQuestions.add(new int[]{R.raw.c12_30, R.string.clockcorrectfrench50, R.string.clockcorrectfrench51});
            clockQuestions.add(new int[]{R.raw.c12_40, R.string.clockcorrectfrench51, R.string.clockcorrectfrench1});
        }
		// Must come after the table is filled, since makeround indexes into clockQuestions and an
		// empty list would throw and end the activity.
		makeround(roundOfPlay);
	}

	public void onClick(View v) {
		// the right answer was given; the next round is on its way
		if (nextRound != null) return;

		// The toast layout is inflated on every tap but is only used by the wrong-answer branch
		// below.
		View layout = getLayoutInflater().inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toast_layout_root));
		ImageView image = layout.findViewById(R.id.imageToast);
		if (v.getId() == correctanswer) {
			// Correct
			
			try {
				// Stops whatever sound is still playing before a new one starts; on the first tap
				// mediaPlayer is null, and the empty catch swallows the resulting exception.
				mediaPlayer.stop();
				mediaPlayer.release();	
			} catch (Exception e) {
			}
			
			if(mute==1) {
				try {
					mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.applause);
					mediaPlayer.start();
				} catch (Exception e) {
				}
				
			} else localVibrator.vibrate(100L);
			

			// The score is updated at once, while the clock on screen changes only when the timer
			// below fires one second later.
			changescore(true);

			// A 1000 ms one-shot timer; the ticks every 100 ms do nothing, and only onFinish
			// matters.
			nextRound = new CountDownTimer(1000, 100) {

			     public void onTick(long millisUntilFinished) {
			     }

			     public void onFinish() {
			    	 
					// Cleared first so that the guard at the top of onClick accepts taps again
					// once the new round is shown.
					nextRound = null;
					roundOfPlay++;    	 
					// With 51 entries the last valid index is 50. Going past it resets to 0, and
					// makeround(0) then reshuffles, so each full pass uses a new order.
					if (roundOfPlay <= 50) {
						makeround(roundOfPlay);
					} else {
						// all questions played, start over
						roundOfPlay = 0;
						Toast.makeText(getApplicationContext(), R.string.restart, Toast.LENGTH_SHORT).show();
						makeround(roundOfPlay);
					}
					}
			     }.start();

		} else { // Wrong answer
			// Same release step as in the right-answer branch, so the wrong sound never plays over
			// an earlier one.
			try {
				mediaPlayer.stop();
				mediaPlayer.release();	
			} catch (Exception e) {
			}
			if(mute==1) {
				mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wrong);
				mediaPlayer.start();
			}
			
			changescore(false);
			// The popup shows the wrong-answer icon with the try-again text, centred vertically on
			// the screen.
			image.setImageResource(R.drawable.ic_wrong);

			TextView text = layout.findViewById(R.id.text);
			text.setText(R.string.again);

			// Reuses the single toast field, so repeated wrong taps swap the view of one toast
			// instead of queuing several.
			toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
			toast.setDuration(Toast.LENGTH_LONG);
			toast.setView(layout);
			toast.show();

			// Closes the popup after 700 ms, earlier than the LENGTH_LONG duration set above would
			// end it on its own. No score or round change waits on this timer.
			new CountDownTimer(700, 100) {

			     public void onTick(long millisUntilFinished) {
			     }

			     public void onFinish() {
			    	 toast.cancel();
			     }
			  }.start();
		}}

    /**
     * Shows the clock image and the two answer choices for the given round
     */
	public void makeround(int round) {
		// Requests garbage collection before a new clock image is loaded.
		System.gc();
		try {
            // A new Random is made on each call and is only used for the left-or-right choice
            // below.
            Random random = new Random();
            // Round 0 is both the first round of a new activity and the round after a wrap past
            // index 50, so each of these starts with a fresh random order.
            if (round == 0) // An ekane telos opou tha ksananakathei brese nea listagia
                Collections.shuffle(clockQuestions);
			ImageView imageViewclock1 = findViewById(R.id.imageViewclock1); 
			// Index 0 of the entry is the raw resource id of the clock image.
			imageViewclock1.setImageResource(clockQuestions.get(round)[0]);
            // randomize whether the correct answer is shown on the left or right textview
            int correctanswerlocation = random.nextInt(2); // gia na kathorisei poio tha einai
            // For example, a draw of 1 makes correctanswer equal R.id.textViewclock2, so the right
            // string must go to the right-hand view below.
            correctanswer = getCorrectAnswer(correctanswerlocation);
			TextView textViewclock1 = findViewById(R.id.textViewclock1);
            TextView textViewclock2 = findViewById(R.id.textViewclock2);
            // When correctanswerlocation is 0, the correct answer goes on the left. When it is 1, the correct
            // answer goes on the right. Index 1 is always the correct string and index 2 the wrong
            // one.
            if (correctanswerlocation == 0) { //choice answer correctanswer as left, wrong as right
                textViewclock1.setText(clockQuestions.get(round)[1]);
                textViewclock2.setText(clockQuestions.get(round)[2]);
            } else if (correctanswerlocation == 1) { //choice answer correctanswer as right, wrong as left
                textViewclock1.setText(clockQuestions.get(round)[2]);
                textViewclock2.setText(clockQuestions.get(round)[1]);
            } // end randomization

		} catch (Exception ex) {
            // Any failure while building the round, such as a round index outside the table, shows
            // the crash message and closes the activity instead of leaving a half-filled screen.
            Toast.makeText(getApplicationContext(), R.string.crash, Toast.LENGTH_SHORT).show();
			ex.printStackTrace();
			finish();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		try {
			// Frees the player whenever the activity leaves the screen and sets it to null, so the
			// next answer's release step throws inside its try instead of touching a released
			// player.
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;			
		} catch (Exception e) {
		}
	}

    /**
     * Choose where the correct textview will be positioned
     *
     * @param correctanswerlocation the random number to choice
     *             1=textViewclock2
     *             0=textViewclock1(Default)
     * @return id for resource
     */
    public int getCorrectAnswer(int correctanswerlocation) {
        // Any value other than 1 falls to textViewclock1, which matches makeround showing the
        // right text on the left for a draw of 0.
        if (correctanswerlocation == 1)
            return R.id.textViewclock2;
        else return R.id.textViewclock1; // Default
    }
}
