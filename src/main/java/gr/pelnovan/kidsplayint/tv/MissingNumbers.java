/*
 * An addition puzzle where one operand is hidden and the child picks it from three answer buttons.
 * makeTextViews builds a round and records which button holds the right value. onClick compares
 * the pressed button with that record. A right answer reveals the full sum, plays applause or
 * vibrates, scores, and starts a one-second timer that builds the next round. A wrong answer plays
 * a sound, scores, and shows a short toast. Scores are kept in fields, copied to temporary
 * preference keys on pause and read back on resume, and are also added to the static counters in
 * LearnEnglishActivity.
 */
package gr.pelnovan.kidsplayint.tv;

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

import java.util.Random;

public class MissingNumbers extends AppCompatActivity implements View.OnClickListener
{
	MediaPlayer mediaPlayer;
	Toast toast;
	String PREFS_NAME = "kidsplayintPrefsFile";
	/**
	 * 1 means sound on: clicks play clips; any other value plays no clips and vibrates on a right
	 * answer.
	 */
	int mute=1;
	int roundOfPlay=0;
	/**
	 * View id of the button that holds the hidden operand, set by makeTextViews and compared with
	 * the clicked view's id.
	 */
	int correctanswer=0;
	/**
	 * Full equation text, e.g. "3 + 5 =", shown in place of the puzzle once it is answered
	 * correctly.
	 */
	String correctResult="";
	int totalefforts=0;
	int correctefforts=0;
	// the wait after a right answer; answers are not taken until it has brought the next round
	CountDownTimer nextRound;
	private Vibrator localVibrator;

	@Override
	protected void onPause()
	{
		super.onPause();

		// Stores the running score under the temporary keys, so it survives the activity being
		// paused or stopped and then shown again.
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("tempcorrectefforts",correctefforts);
		editor.putInt("temptotalefforts",totalefforts);
		editor.commit();
	}
	@Override
	protected void onResume()
	{
		super.onResume();
		// onResume also runs right after onCreate, so this is where the score label is first
		// filled. MathMain zeroes these keys before starting a game, so a new game begins at 0/0.
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		int savedCorrect=settings.getInt("tempcorrectefforts",0);
		int savedTotal=settings.getInt("temptotalefforts",0);
		String scoreString=savedCorrect+"/"+savedTotal;
		correctefforts=savedCorrect;
		totalefforts=savedTotal;
		TextView scoreTextView = (TextView) findViewById(R.id.textViewScore);
		scoreTextView.setText(getString(R.string.highscore)+" "+scoreString);
	}
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Stops a pending round timer, so its onFinish does not build a round after the views
		// below have been removed.
		if (nextRound != null) nextRound.cancel();
		unbindDrawables(findViewById(R.id.relLayout1));
		System.gc();
	}

	private void unbindDrawables(View view)
	{
		if (view.getBackground() != null)
		{
			view.getBackground().setCallback(null);
		}
		if (view instanceof ViewGroup)
		{
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
			{
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			}
			((ViewGroup) view).removeAllViews();
		}
	}
	/**
	 * Maps the slot drawn in makeTextViews to a button id: 1 → TextView01, 2 → TextView02,
	 * anything else (0) → textView3. This must agree with where the value a is placed there: slot
	 * 0 is answer1 (textView3), slot 1 is answer2 (TextView01), slot 2 is answer3 (TextView02).
	 */
	public int getCorrectAnswer(int index){
		if(index==1){
			return R.id.TextView01;
		}
		else if(index==2)
		{
			return R.id.TextView02;
		}
		else{
			return R.id.textView3;
		}
	}
	/**
	 * Each answer raises the local total and the shared static total. Only a right answer also
	 * raises both correct counters. The label then shows correct/total.
	 */
	public void changescore(boolean correct){
		if(correct){
			totalefforts+=1;
			correctefforts+=1;
			LearnEnglishActivity.total_answers+=1;
			LearnEnglishActivity.totalcorrectanswers+=1;
			TextView scoreTextView = (TextView) findViewById(R.id.textViewScore);
			scoreTextView.setText(getString(R.string.highscore)+" "+correctefforts+"/"+totalefforts);
		}
		else{
			totalefforts+=1;
			LearnEnglishActivity.total_answers+=1;
			TextView scoreTextView = (TextView) findViewById(R.id.textViewScore);
			scoreTextView.setText(getString(R.string.highscore)+" "+correctefforts+"/"+totalefforts);
		}
	}

	public void makeTextViews(int index2){

		try{
			Random generator = new Random();
			// Both operands are 0..9, so the shown sum is 0..18.
			int a=generator.nextInt(10);
			int b=generator.nextInt(10);

			int hiddenOperand=generator.nextInt(2);

			// With hiddenOperand 0, a is hidden. Otherwise b is hidden, so the swap makes a
			// hold the hidden value; the answer buttons always show a as the correct choice.
			if(hiddenOperand==0){
				TextView exer = (TextView)findViewById(R.id.textView2);
				correctResult=a+" + "+b+" =";
				exer.setText("_"+" + "+b+" =");
				TextView sum = (TextView)findViewById(R.id.TextView03);
				sum.setText(""+(a+b));
			}
			else{
				TextView exer = (TextView)findViewById(R.id.textView2);
				correctResult=a+" + "+b+" =";
				exer.setText(a+" + "+"_ =");
				TextView sum = (TextView)findViewById(R.id.TextView03);
				sum.setText(""+(a+b));
				// Example: a=3, b=5, hiddenOperand=1 shows "3 + _ =" with sum 8. The swap leaves
				// a=5, which is the value the buttons must offer.
				int temp=b;
				b=a;
				a=temp;
			}

			// Both distractors are drawn from 0..9 and must differ from a and from each other.
			// With ten possible values the loops always find a match eventually, and the three
			// button values are always distinct.
			int distractor=generator.nextInt(10);
			while(distractor==a){
				distractor=generator.nextInt(10);
			}


			int distractor2=generator.nextInt(10);
			while((distractor2==a || distractor2==distractor)){
				distractor2=generator.nextInt(10);
			}
			// Draws 0..2 for the slot that gets the right value; getCorrectAnswer turns it into
			// that button's id.
			int i = generator.nextInt(3);

			correctanswer=getCorrectAnswer(i);

			Button answer1 = (Button) findViewById(R.id.textView3);
			Button answer2 = (Button) findViewById(R.id.TextView01);
			Button answer3 = (Button) findViewById(R.id.TextView02);

			if(i==0){
				answer1.setText(""+a);
				answer2.setText(""+distractor);
				answer3.setText(""+distractor2);
			}
			else if(i==1){
				answer1.setText(""+distractor);
				answer2.setText(""+a);
				answer3.setText(""+distractor2);
			}
			else if(i==2){
				answer1.setText(""+distractor);
				answer2.setText(""+distractor2);
				answer3.setText(""+a);
			}
		}catch(Exception e){
			// Any failure while building a round shows a crash message and closes the activity.
			Toast.makeText(getApplicationContext(), R.string.crash, Toast.LENGTH_SHORT).show();
			e.printStackTrace();
			finish();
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
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.missingnumberstv);
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		mute=settings.getInt("mute",1);
		// One Toast instance is reused; each wrong answer gives it a newly inflated view.
		toast = new Toast(getApplicationContext());
		localVibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);
		// All three answer buttons share this listener; onClick tells them apart only by comparing
		// ids with correctanswer.
		Button answer1 = (Button) findViewById(R.id.textView3);
		answer1.setOnClickListener(this);
		Button answer2 = (Button) findViewById(R.id.TextView01);
		answer2.setOnClickListener(this);
		Button answer3 = (Button) findViewById(R.id.TextView02);
		answer3.setOnClickListener(this);

		makeTextViews(0);
	}
	@Override
	protected void onStart()
	{
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		try{
			// mediaPlayer is null until a clip has played; the empty catch also covers that case.
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer=null;
		} catch(Exception e){}
	}

	@Override
	public void onClick(View v)
	{
		// the right answer was given; the next round is on its way
		if (nextRound != null) return;
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.toast_layout,
				(ViewGroup) findViewById(R.id.toast_layout_root));
		ImageView image = (ImageView) layout.findViewById(R.id.imageToast);
		if(v.getId() == correctanswer){
			try{
				// Stops and releases the previous clip before a new one is created, so clips do
				// not overlap.
				mediaPlayer.stop();
				mediaPlayer.release();
			}catch(Exception e){}
			TextView exer = (TextView) findViewById(R.id.textView2);
			exer.setText(correctResult);
			if(mute==1)
			{
				try{
					mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.applause);
					mediaPlayer.start();
				}
				catch(Exception e){}
			}
			else{
				// With sound off, a right answer gives a 100 ms vibration instead.
				localVibrator.vibrate(100);
			}
			changescore(true);
			// One second in total; ticks do nothing. onFinish clears nextRound before building the
			// round, which makes clicks count again.
			nextRound = new CountDownTimer(1000, 100)
			{

				@Override
				public void onFinish()
				{
					nextRound = null;
					MissingNumbers.this.makeTextViews(roundOfPlay);
				}

				@Override
				public void onTick(long millisUntilFinished)
				{
				}
			}.start();
		}
		else
		{
			try{
				mediaPlayer.stop();
				mediaPlayer.release();
			}catch(Exception e){}
			// The wrong clip plays only with sound on; unlike a right answer, a wrong one gives no
			// vibration.
			if(mute==1)
			{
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
			// The toast is requested with LENGTH_LONG but is cancelled by this timer after 700 ms.
			new CountDownTimer(700, 100)
			{

				@Override
				public void onFinish()
				{
					MissingNumbers.this.toast.cancel();
				}

				@Override
				public void onTick(long millisUntilFinished)
				{
				}
			}.start();
		}
	}
}
