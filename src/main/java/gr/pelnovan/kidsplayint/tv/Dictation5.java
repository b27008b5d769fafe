/*
 * Runs an "is"/"are" quiz on the shared dictation2tv layout: each round shows a sentence with a
 * blank and two buttons, with the right form on a randomly chosen one. A right tap shows the
 * completed sentence, gives applause or a vibration, scores, and starts a 1 s timer that moves to
 * the next of 32 sentences, wrapping to the first after the last. A wrong tap plays a sound if
 * enabled and shows a short "again" toast. Tapping the explanation image opens a dialog about the
 * rule at any time. Scores are persisted under the same preference keys as Dictation4, but the
 * round is not saved, so every creation starts at the first sentence.
 */
package gr.pelnovan.kidsplayint.tv;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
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
import java.util.Random;

public class Dictation5 extends Activity implements View.OnClickListener {
    private Vibrator localVibrator;
    Toast toast;
    MediaPlayer mediaPlayer;
    /**
     * 1 plays the applause and wrong sounds. Any other value vibrates for a right answer and stays
     * silent for a wrong one.
     */
    int mute = 1;
    String PREFS_NAME = "kidsplayintPrefsFile";
    /**
     * The three lists are parallel and share the index roundOfPlay. For example, index 2 is "You
     * __ silly", answered by "are", and then shown as "You are silly".
     */
    ArrayList<String> al=new ArrayList<String>(32);
	ArrayList<String> alCorrect=new ArrayList<String>(32);
    ArrayList<String> alCorrectLetter=new ArrayList<String>(32);
    int roundOfPlay=0;
    /**
     * Holds the id of the button carrying the right form, as set by makeround through
     * getCorrectAnswer.
     */
    int correctanswer=0;

    int totalefforts=0;
    int correctefforts=0;
    // the wait after a right answer; answers are not taken until it has brought the next round
    CountDownTimer nextRound;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Prevents a pending timer from building a round after the activity is destroyed.
        if (nextRound != null) nextRound.cancel();
        // Unbind the bitmaps
        unbindDrawables(findViewById(R.id.RootView));
        // Just in case, we manually call the "Garbage Collector"
        System.gc();
    }

    @Override
    protected void onPause(){
        super.onPause();
        // Only the score counters are stored here; the round is not.
        final SharedPreferences settings = this.getSharedPreferences(PREFS_NAME,MODE_PRIVATE);
        final SharedPreferences.Editor editor = settings.edit();


        editor.putInt("tempcorrectefforts", correctefforts);
        editor.putInt("temptotalefforts", totalefforts);
        editor.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        final SharedPreferences settings = this.getSharedPreferences(PREFS_NAME,MODE_PRIVATE);
        // The stored score replaces the in-memory counters and is redisplayed, with 0 as the
        // default.
        int tempscorecorrect = settings.getInt("tempcorrectefforts", 0);
        int tempscoretotal = settings.getInt("temptotalefforts", 0);
        String score = tempscorecorrect+"/"+tempscoretotal;
        correctefforts = tempscorecorrect;
        totalefforts = tempscoretotal;
        final TextView scoreText = (TextView) findViewById(R.id.textViewScore);
        scoreText.setText(getString(R.string.highscore)+" "+score);
    }

    /**
     * Recursively detaches background drawable callbacks and empties each ViewGroup after its
     * children have been visited.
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
     * Every call adds one to the local and LearnEnglishActivity totals, and only a correct call
     * adds to the correct counts. The label then shows, for example, "5/7".
     */
    public void changescore(boolean correct){
        TextView scoreText;
        if (correct) {
            totalefforts++;
            correctefforts++;
            LearnEnglishActivity.total_answers++;
            LearnEnglishActivity.totalcorrectanswers++;
            scoreText = (TextView) findViewById(R.id.textViewScore);
            scoreText.setText(getString(R.string.highscore) + " " + correctefforts + "/" + totalefforts);
        } else {
            totalefforts++;
            LearnEnglishActivity.total_answers++;
            scoreText = (TextView) findViewById(R.id.textViewScore);
            scoreText.setText(getString(R.string.highscore) + " " + correctefforts + "/" + totalefforts);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses another exercise's layout, so the views carry textViewDict2 ids and the title is
        // replaced below.
        setContentView(R.layout.dictation2tv);

        final SharedPreferences settings = this.getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        mute = settings.getInt("mute", 1);

        toast = new Toast(getApplicationContext());
        localVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        TextView titleView = (TextView) findViewById(R.id.textViewDict2_1);
        titleView.setText(R.string.dictation5title);
        // Both answer buttons and the explanation image go to onClick, which branches on the view
        // id.
        Button t0 = (Button) findViewById(R.id.textViewDict2_3);
        Button t1 = findViewById(R.id.textViewDict2_4);
        t0.setOnClickListener(this);
        t1.setOnClickListener(this);
        ImageView imageviewExplain = findViewById(R.id.imageView2);
        imageviewExplain.setOnClickListener(this);

        // Each blank is written as "__" or "___"; these are the prompts before an answer is given.
        al.clear();
        al.add("Here __ a present for you.");
        al.add("John __ a doctor.");
        al.add("You __ silly");
        al.add("She __ angry.");
        al.add("__ you a singer?");
        al.add("Tom and Anna __ students.");
        al.add("This __ a big car.");
        al.add("Julie __ twenty-two.");
        al.add("There __ many big cities in the world.");
        al.add("Pablo __ from Spain.");
        al.add("London __ in the United Kingdom.");
        al.add("There __ a dog in our garden.");
        al.add("Julie and Simon __ from England.");
        al.add("__ this the hat that you were looking for?");
        al.add("These __ my shoes.");
        al.add("Look! That __ a crocodile!");
        al.add("John and Tom __ policemen.");
        al.add("He __ driving fast.");
        al.add("__ he a pilot?");
        al.add("__ they eating jam?");
        al.add("There __ two sofas in the living room.");
        al.add("The weather ___ nice today.");
        al.add("These bags ___ heavy.");
        al.add("Look! There ___ Marouane.");
        al.add("My sister ___ a nurse.");
        al.add("My brother and I ___ good tennis players.");
        al.add("Her children ___ at school.");
        al.add("This house ___ not very big.");
        al.add("Your shoes ___ very dirty.");
        al.add("My grandmothers ___ very old.");
        al.add("My father ___ a taxi driver.");
        al.add("The apples ___ red.");
        

      
        
        // The completed sentences, shown after a right answer in place of the prompt.
        alCorrect.clear();
        alCorrect.add("Here is a present for you.");
        alCorrect.add("John is a doctor.");
        alCorrect.add("You are silly");
        alCorrect.add("She is angry.");
        alCorrect.add("Are you a singer?");
        alCorrect.add("Tom and Anna are students.");
        alCorrect.add("This is a big car.");
        alCorrect.add("Julie is twenty-two.");
        alCorrect.add("There are many big cities in the world.");
        alCorrect.add("Pablo is from Spain.");
        alCorrect.add("London is in the United Kingdom.");
        alCorrect.add("There is a dog in our garden.");
        alCorrect.add("Julie and Simon are from England.");
        alCorrect.add("Is this the hat that you were looking for?");
        alCorrect.add("These are my shoes.");
        alCorrect.add("Look! That is a crocodile!");
        alCorrect.add("John and Tom are policemen.");
        alCorrect.add("He is driving fast.");
        alCorrect.add("Is he a pilot?");
        alCorrect.add("Are they eating jam?");
        alCorrect.add("There are two sofas in the living room.");//21
        alCorrect.add("The weather is nice today.");
        alCorrect.add("These bags are heavy.");
        alCorrect.add("Look! There is Marouane.");
        alCorrect.add("My sister is a nurse.");
        alCorrect.add("My brother and I are good tennis players.");
        alCorrect.add("Her children are at school.");
        alCorrect.add("This house is not very big.");
        alCorrect.add("Your shoes are very dirty.");
        alCorrect.add("My grandmothers are very old.");
        alCorrect.add("My father is a taxi driver.");
        alCorrect.add("The apples are red.");

        
        
        // The form that fills each sentence's blank. makeround puts it on one button and the other
        // form on the remaining button.
        alCorrectLetter.clear();
        alCorrectLetter.add("is");
        alCorrectLetter.add("is");
        alCorrectLetter.add("are");
        alCorrectLetter.add("is");
        alCorrectLetter.add("are");
        alCorrectLetter.add("are");
        alCorrectLetter.add("is");
        alCorrectLetter.add("is");
        alCorrectLetter.add("are");
        alCorrectLetter.add("is");
        alCorrectLetter.add("is");
        alCorrectLetter.add("is");
        alCorrectLetter.add("are");
        alCorrectLetter.add("is");
        alCorrectLetter.add("are");
        alCorrectLetter.add("is");
        alCorrectLetter.add("are");
        alCorrectLetter.add("is");
        alCorrectLetter.add("is");
        alCorrectLetter.add("are");
        alCorrectLetter.add("are");
        alCorrectLetter.add("is");
        alCorrectLetter.add("are");
        alCorrectLetter.add("is");
        alCorrectLetter.add("is");
        alCorrectLetter.add("are");
        alCorrectLetter.add("are");
        alCorrectLetter.add("is");
        alCorrectLetter.add("are");
        alCorrectLetter.add("are");
        alCorrectLetter.add("is");
        alCorrectLetter.add("are");

        // roundOfPlay still holds its initial 0 here because nothing restores it.
        makeround(roundOfPlay);

    }// End of on create


   public void onClick(final View v) {
       LayoutInflater inflater = getLayoutInflater();
       View layout = inflater.inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toast_layout_root));
       ImageView img = (ImageView) layout.findViewById(R.id.imageToast);
        // The image is checked first, so the explanation opens even while the next-round timer is
        // pending. Opening it leaves the score unchanged.
        if (v.getId() == R.id.imageView2) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(Dictation5.this);
            // Setting Dialog Message
            builder.setMessage(getString(R.string.is_are_exp));
            builder.setCancelable(true);
            // Setting OK Button
            builder.setPositiveButton(getString(R.string.ok),new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.create().show();

        } else if (nextRound != null) {
            // the right answer was given; the next round is on its way
        }else if(v.getId() == correctanswer){
            // Releases any earlier player. The catch absorbs the case where none exists or it was
            // nulled in onStop.
            try{
            	mediaPlayer.stop();
                mediaPlayer.release();
            }catch(Exception ex){} 
            final TextView sentenceView=findViewById(R.id.textViewDict2_2);
            // The completed sentence for the current round stays visible until the timer fires.
            sentenceView.setText(alCorrect.get(roundOfPlay));
            if (mute==1){
                try{
                    mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.applause);
                    mediaPlayer.start();
                }catch(Exception ex2){} 
            }else{
                localVibrator.vibrate(100); 
            }
            changescore(true);
            // The full sentence stays visible for 1 s, then play moves on.
            nextRound = new CountDownTimer(1000, 100) { 
                public void onFinish()  
                { 
                    nextRound = null;
                    roundOfPlay++;
                    // Rounds run 0 to 31. After round 31, the index 32 wraps to 0 with a restart
                    // toast.
                    if(roundOfPlay<=31){
                        makeround(roundOfPlay);
                    }else{  
                        roundOfPlay=0;
                        Toast.makeText(getApplicationContext(),R.string.restart, Toast.LENGTH_SHORT).show();
                        makeround(roundOfPlay);
                    } 
                } 
                public void onTick(long millisUntilFinished)  {  }     
            }.start();
        }else{
            try{
            	mediaPlayer.stop();
            	mediaPlayer.release();
            }catch(Exception ex){}
            if (mute==1){   
                // The error sound plays only when sounds are enabled.
                mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wrong);
                mediaPlayer.start();
            }
            changescore(false);
            img.setImageResource(R.drawable.ic_wrong);
            TextView text = (TextView) layout.findViewById(R.id.text);
            text.setText(R.string.again);

            // The custom wrong-answer view appears centred vertically.
            toast.setGravity(Gravity.CENTER_VERTICAL, 0,0);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(layout);
            toast.show();
            // Hides the toast after 0.7 s instead of letting LENGTH_LONG run.
            new CountDownTimer(700, 100) { 
                public void onFinish()  
                {    
                    toast.cancel();
                }
                public void onTick(long millisUntilFinished)  { }    
            }.start();
        }
    }

    /**
     * Shows the sentence for the round, picks slot 0 or 1 for the right form, records that
     * button's id and fills both buttons. Any exception ends the activity.
     */
    public void makeround(int myroundofplay){
        try{

            TextView sentenceView=findViewById(R.id.textViewDict2_2);
            Random randomGenerator = new Random();
            int randomSelector;
            String oppositeLetter;


            try{
                // An index outside al throws here and resets play to the first sentence.
                sentenceView.setText(al.get(myroundofplay));
            }catch(Exception ex){
                roundOfPlay=0;
                sentenceView.setText(al.get(0));
                myroundofplay=0;
            }

            // nextInt(2) gives 0 or 1, and getCorrectAnswer turns that into the matching button
            // id.
            randomSelector=randomGenerator.nextInt(2);
            correctanswer = getCorrectAnswer(randomSelector);

            Button t0 = (Button) findViewById(R.id.textViewDict2_3);
            Button t1 = (Button) findViewById(R.id.textViewDict2_4);

            // The wrong form shown beside the correct one
            if (alCorrectLetter.get(myroundofplay).equals("are")) {
                oppositeLetter="is";
            }
            else{
                oppositeLetter="are";
            }

            // For example, selector 1 puts the distractor on the first button and the answer on
            // the second, and getCorrectAnswer(1) returns textViewDict2_4, the second button.
            if(randomSelector==0){
                t0.setText(" "+alCorrectLetter.get(myroundofplay));
                t1.setText(oppositeLetter+" ");
            }
            else if(randomSelector==1){
                t0.setText(" "+oppositeLetter);
                t1.setText(alCorrectLetter.get(myroundofplay)+" ");
            }

        }catch (Exception ex) {
            Toast.makeText(getApplicationContext(), R.string.crash, Toast.LENGTH_SHORT).show();
            ex.printStackTrace();
            this.finish();
        }
    }// End void make round


    @Override
    protected void onStop() {
        super.onStop();
        // Releases the player when the activity stops. The null lets later stop calls fall into
        // their catch blocks.
        try{
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer=null;
        }catch(Exception e){}
    }

    /**
     * 1 maps to the second button; anything else, including 0, maps to the first. This must match
     * the placement in makeround.
     */
    public int getCorrectAnswer(int randomSelector){
        if(randomSelector ==1){
            return R.id.textViewDict2_4;
        }
        else{
            return R.id.textViewDict2_3;
        }
    }

}// End of class
