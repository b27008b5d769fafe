/*
 * Runs a pronoun quiz: each round shows a word and three buttons reading "he", "she" and "it",
 * with the right pronoun placed on a randomly chosen button. Three lists indexed by round hold the
 * word shown, the pronoun that answers it and the text shown after a right answer. A right tap
 * gives applause or a vibration, scores, and starts a 1 s timer that moves to the next round;
 * after the twentieth word play wraps back to the first. Scores are saved to SharedPreferences in
 * onPause and read back in onResume. The current round is saved too unless the activity is
 * finishing.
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

import java.util.ArrayList;
import java.util.Random;

public class Dictation4 extends AppCompatActivity implements View.OnClickListener {
    /**
     * Vibrates on a right answer only when sounds are off.
     */
    private Vibrator localVibrator;
    Toast toast;
    MediaPlayer mediaPlayer;
    /**
     * Read from the "mute" preference, default 1. A value of 1 plays the applause and wrong
     * sounds; any other value gives a 100 ms vibration for a right answer and no feedback sound
     * for a wrong one.
     */
    int mute = 1;
    String PREFS_NAME = "kidsplayintPrefsFile";
    /**
     * al, alCorrect and alCorrectLetter are parallel: index i of each describes the same item, and
     * roundOfPlay is that index.
     */
    ArrayList<String> al = new ArrayList<String>(20);
    ArrayList<String> alCorrect = new ArrayList<String>(20);
    ArrayList<String> alCorrectLetter = new ArrayList<String>(20);
    int roundOfPlay=0;
    /**
     * View id of the button that holds the right pronoun this round. makeround sets it through
     * getCorrectAnswer, and onClick compares it with the tapped view's id.
     */
    int correctanswer=0;

    int totalefforts=0;
    int correctefforts=0;
    // the wait after a right answer; answers are not taken until it has brought the next round
    CountDownTimer nextRound;

    @Override
    protected void onPause(){
        super.onPause();
        // Uses the same file and keys as Dictation5, so the score shown carries between the two
        // screens.
        final SharedPreferences settings = this.getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        final SharedPreferences.Editor editor = settings.edit();

        // A finishing activity stores round 0, so the next launch starts at the first word.
        // Otherwise the current round is kept and onCreate resumes from it.
        if (isFinishing()) {
            editor.putInt("roundOfPlay", 0);
        } else {
            editor.putInt("roundOfPlay", roundOfPlay);
        }

        editor.putInt("tempcorrectefforts", correctefforts);
        editor.putInt("temptotalefforts", totalefforts);
        // commit writes synchronously, so the values are stored before onPause returns.
        editor.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        final SharedPreferences settings = this.getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // The stored values replace the in-memory counters, which means the displayed score is
        // always the persisted one. Both default to 0.
        int tempscorecorrect = settings.getInt("tempcorrectefforts", 0);
        int tempscoretotal = settings.getInt("temptotalefforts", 0);
        String score = tempscorecorrect+"/"+tempscoretotal;
        correctefforts = tempscorecorrect;
        totalefforts = tempscoretotal;
        final TextView scoreText = (TextView) findViewById(R.id.textViewScore);
        scoreText.setText(getString(R.string.highscore)+" "+score);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending next-round timer so its onFinish cannot call makeround after the
        // activity is destroyed.
        if (nextRound != null) nextRound.cancel();
        // Unbind the bitmaps
        unbindDrawables(findViewById(R.id.RootView));
        // Just in case, we manually call the "Garbage Collector"
        System.gc();
    }


    /**
     * Walks the view tree depth first, detaching each background drawable's callback so it no
     * longer refers to its view. Each group is emptied only after all of its children have been
     * visited.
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
     * true counts a correct answer and false a wrong one. Both add to the local and the
     * LearnEnglishActivity totals, so a score of 3/5 means three right out of five tries.
     */
    public void changescore(boolean correct) {
        TextView scoreText;
        if (correct) {
            totalefforts++;
            correctefforts++;
            LearnEnglishActivity.total_answers++;
            LearnEnglishActivity.totalcorrectanswers++;
            // The label reads the highscore string followed by, for example, "4/6" after four
            // right answers out of six taps.
            scoreText = (TextView) findViewById(R.id.textViewScore);
            scoreText.setText(getString(R.string.highscore)+" "+correctefforts+"/"+totalefforts);
        } else {
            totalefforts++;
            LearnEnglishActivity.total_answers++;
            scoreText = (TextView) findViewById(R.id.textViewScore);
            scoreText.setText(getString(R.string.highscore)+" "+correctefforts+"/"+totalefforts);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Returns to this activity's declared parent activity.
                NavUtils.navigateUpFromSameTask(this);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dictation4tv);

        final SharedPreferences settings = this.getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        mute = settings.getInt("mute", 1);

        // One Toast is reused for every wrong-answer message; onClick gives it a custom view each
        // time.
        toast = new Toast(getApplicationContext());
        localVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // All three buttons share this activity as their listener, and onClick tells them apart by
        // view id.
        Button t0 = (Button) findViewById(R.id.textViewDict4_3);
        Button t1 = findViewById(R.id.textViewDict4_4);
        Button t2 = findViewById(R.id.textViewDict4_5);
        t0.setOnClickListener(this);
        t1.setOnClickListener(this);
        t2.setOnClickListener(this);

        // Example of the pairing: index 3 is "woman" in al and "she" in alCorrectLetter.
        al.clear();
        al.add("    man    ");
        al.add("    bird   ");
        al.add("    boy    ");
        al.add("   woman   ");
        al.add("   chair   ");
        al.add("   Sarah   ");
        al.add("   John    ");
        al.add("   mouse   ");
        al.add("   ball    ");
        al.add("   girl    ");
        al.add("   Peter   ");
        al.add("    hat    ");
        al.add("   apple   ");
        al.add(" policeman ");
        al.add("   horse   ");
        al.add("   Sally   ");
        al.add("   queen   ");
        al.add("   book   ");
        al.add("   car   ");
        al.add("   dad   ");

        alCorrectLetter.clear();
        alCorrectLetter.add("he");
        alCorrectLetter.add("it");
        alCorrectLetter.add("he");
        alCorrectLetter.add("she");
        alCorrectLetter.add("it");
        alCorrectLetter.add("she");
        alCorrectLetter.add("he");
        alCorrectLetter.add("it");
        alCorrectLetter.add("it");
        alCorrectLetter.add("she");
        alCorrectLetter.add("he");
        alCorrectLetter.add("it");
        alCorrectLetter.add("it");
        alCorrectLetter.add("he");
        alCorrectLetter.add("it");
        alCorrectLetter.add("she");
        alCorrectLetter.add("she");
        alCorrectLetter.add("it");
        alCorrectLetter.add("it");
        alCorrectLetter.add("he");

        alCorrect.clear();
        alCorrect.add("    man    ");
        alCorrect.add("    bird   ");
        alCorrect.add("    boy    ");
        alCorrect.add("   woman   ");
        alCorrect.add("   chair   ");
        alCorrect.add("   Sarah   ");
        alCorrect.add("   John    ");
        alCorrect.add("   mouse   ");
        alCorrect.add("   ball    ");
        alCorrect.add("   girl    ");
        alCorrect.add("   Peter   ");
        alCorrect.add("    hat    ");
        alCorrect.add("   apple   ");
        alCorrect.add(" policeman ");
        alCorrect.add("   horse   ");
        alCorrect.add("   Sally   ");
        alCorrect.add("   queen   ");
        alCorrect.add("   book   ");
        alCorrect.add("   car   ");
        alCorrect.add("   dad   ");

        final SharedPreferences settings2 = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // A saved round past the end of the lists is caught in makeround and reset to 0.
        roundOfPlay = settings2.getInt("roundOfPlay", 0);
        makeround(roundOfPlay);

    }// End of on create


    public void onClick(final View v) {
        // the right answer was given; the next round is on its way
        if (nextRound != null) return;
        // The custom toast view is inflated on every tap but is shown only for a wrong answer.
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toast_layout_root));
        ImageView img = (ImageView) layout.findViewById(R.id.imageToast);
        if (v.getId() == correctanswer) {
            // Stops and releases the previous player. The empty catch absorbs the failure when no
            // player exists yet, or when onStop has set it to null.
            try {
                mediaPlayer.stop();
                mediaPlayer.release();
            } catch (Exception ex) {
            }
            final TextView sentenceView = findViewById(R.id.textViewDict4_2);
            // Replaces the prompt with this round's alCorrect entry while the timer runs.
            sentenceView.setText(alCorrect.get(roundOfPlay));
            if (mute == 1) {
                try {
                    mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.applause);
                    mediaPlayer.start();
                } catch (Exception ex2) {
                }
            } else {
                localVibrator.vibrate(100);
            }
            changescore(true);
            // The answer stays on screen for 1 s before the next round.
            nextRound = new CountDownTimer(1000, 100) {
                public void onFinish() {
                    nextRound = null;
                    roundOfPlay++;
                    // Rounds run 0 to 19. Tracing the last one: after the right answer at round
                    // 19, roundOfPlay becomes 20, is reset to 0, a restart toast appears and the
                    // first word is shown again.
                    if (roundOfPlay <= 19) {
                        makeround(roundOfPlay);
                    } else {
                        roundOfPlay = 0;
                        Toast.makeText(getApplicationContext(), R.string.restart, Toast.LENGTH_SHORT).show();
                        makeround(roundOfPlay);
                    }
                }

                public void onTick(long millisUntilFinished) {
                }
            }.start();
        } else {
            try {
                mediaPlayer.stop();
                mediaPlayer.release();
            } catch (Exception ex) {
            }
            if (mute == 1) {
                // A wrong tap plays the error sound only when sounds are on; there is no vibration
                // in this branch.
                mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wrong);
                mediaPlayer.start();
            }
            changescore(false);
            img.setImageResource(R.drawable.ic_wrong);
            TextView text = (TextView) layout.findViewById(R.id.text);
            text.setText(R.string.again);

            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(layout);
            toast.show();
            // Cancels the toast after 0.7 s, well before its LENGTH_LONG duration ends.
            new CountDownTimer(700, 100) {
                public void onFinish() {
                    toast.cancel();
                }

                public void onTick(long millisUntilFinished) {
                }
            }.start();
        }
    }

    /**
     * Builds one round. It shows the word, draws a slot from 0 to 2, records the matching button
     * id and writes the right pronoun into that slot. The other two buttons get the remaining
     * pronouns.
     */
    public void makeround(int myroundofplay) {
        try {
            TextView sentenceView = findViewById(R.id.textViewDict4_2);
            Random randomGenerator = new Random();
            int randomSelector;
            String wrongWord1;
            String wrongWord2;
            try {
                sentenceView.setText(al.get(myroundofplay));
            } catch (Exception ex) {
                roundOfPlay = 0;
                // An index outside al throws and lands here, which restarts both the field and the
                // local index at 0.
                sentenceView.setText(al.get(0));
                myroundofplay = 0;
            }

            // nextInt(3) returns 0, 1 or 2. The branches below must place the right pronoun on the
            // same button that getCorrectAnswer maps that value to.
            randomSelector = randomGenerator.nextInt(3);
            correctanswer = getCorrectAnswer(randomSelector);

            Button t0 = (Button) findViewById(R.id.textViewDict4_3);
            Button t1 = (Button) findViewById(R.id.textViewDict4_4);
            Button t2 = (Button) findViewById(R.id.textViewDict4_5);

            // The two wrong pronouns shown beside the correct one
            if (alCorrectLetter.get(myroundofplay).equals("it")) {
                wrongWord1 = "he";
                wrongWord2 = "she";
            } else if (alCorrectLetter.get(myroundofplay).equals("he")) {
                wrongWord1 = "she";
                wrongWord2 = "it";
            } else {
                wrongWord1 = "it";
                wrongWord2 = "he";
            }

            // For example, randomSelector 2 puts the answer on the third button, and
            // getCorrectAnswer(2) returns that button's id.
            if (randomSelector == 0) {
                t0.setText(alCorrectLetter.get(myroundofplay)+" ");
                t1.setText(wrongWord1+" ");
                t2.setText(" "+wrongWord2);

            } else if (randomSelector == 1) {
                t0.setText(wrongWord1+" ");
                t1.setText(alCorrectLetter.get(myroundofplay)+" ");
                t2.setText(" "+wrongWord2);

            } else if (randomSelector == 2) {
                t0.setText(wrongWord1+" ");
                t1.setText(wrongWord2+" ");
                t2.setText(" "+alCorrectLetter.get(myroundofplay));
            }
        } catch (Exception ex) {
            Toast.makeText(getApplicationContext(), R.string.crash, Toast.LENGTH_SHORT).show();
            ex.printStackTrace();
            this.finish();
        }
    }// End void make round


    @Override
    protected void onStop() {
        super.onStop();
        // Releases the player whenever the activity stops. Setting the field to null makes the
        // next stop call in onClick throw into its catch instead of touching a released player.
        try {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        } catch (Exception e) {
        }
    }


    /**
     * Maps slot 1 to the second button, slot 2 to the third, and every other value, including 0,
     * to the first.
     */
    public int getCorrectAnswer(int randomSelector) {
        if (randomSelector == 1) {

            return R.id.textViewDict4_4;
        } else if (randomSelector == 2) {

            return R.id.textViewDict4_5;
        }
        return R.id.textViewDict4_3;
    }


}// End of class
