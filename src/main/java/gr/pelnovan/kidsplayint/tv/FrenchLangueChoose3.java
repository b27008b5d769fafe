/*
 * Runs a fill-in-the-blank French quiz: each round shows a sentence with a gap and three buttons,
 * and one button carries the word that fills the gap. onCreate loads the sentence table and calls
 * makeround, which puts the correct word on a random button and stores that button's id in
 * correctanswer. onClick compares the pressed button with that id, plays feedback and updates the
 * score through changescore. After a right answer the nextRound timer blocks further clicks and,
 * one second later, moves roundOfPlay on, going back to zero and reshuffling after the last entry.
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

public class FrenchLangueChoose3 extends Activity implements View.OnClickListener {

    /**
     * Holds the feedback clip that is playing; it stays null until the first sound, so each
     * stop/release on it sits in a try that swallows the exception.
     */
    MediaPlayer mediaPlayer;

    String PREFS_NAME = "kidsplayintPrefsFile";
    /**
     * Loaded in onCreate: with 1 every answer plays a sound; with any other value a right answer
     * vibrates and a wrong one stays silent.
     */
    int mute = 1;
    Toast toast;
    private Vibrator localVibrator;
    /**
     * Sentence table with one String[5] per round, in the order full sentence, sentence with "__",
     * correct word, two wrong words; roundOfPlay indexes into it.
     */
    ArrayList<String[]> al = new ArrayList<String[]>(14);
    int roundOfPlay = 0;
    /**
     * Id of the button now showing the correct word; makeround sets it through getCorrectAnswer.
     */
    int correctanswer = 0;

    /**
     * Shown as "correct/total"; onResume overwrites both from preferences, so the stored values,
     * not 0, are where counting really starts.
     */
    int totalefforts = 0;
    int correctefforts = 0;
    // the wait after a right answer; answers are not taken until it has brought the next round
    CountDownTimer nextRound;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the pending onFinish from calling makeround on views that unbindDrawables is about
        // to remove.
        if (nextRound != null) nextRound.cancel();
        View rootView = this.findViewById(R.id.RootView);
        unbindDrawables(rootView);
        System.gc();
    }

    @Override
    protected void onPause() {
        // Save Hi Score
        super.onPause();
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        // These keys are the same ones the two-place quiz writes to the same preferences file, so
        // the running score carries from one quiz to the other.
        editor.putInt("tempcorrectefforts", correctefforts);
        editor.putInt("temptotalefforts", totalefforts);
        editor.commit();
    }

    @Override
    protected void onResume() {
        // Load Hi Score
        super.onResume();
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // Missing keys default to 0, so a first run shows "0/0"; stored values 3 and 5 show as the
        // highscore text followed by " 3/5".
        int tempcorrectefforts = settings.getInt("tempcorrectefforts", 0);
        int temptotalefforts = settings.getInt("temptotalefforts", 0);
        String hiscore = tempcorrectefforts + "" + "/" + temptotalefforts;
        correctefforts = tempcorrectefforts;
        totalefforts = temptotalefforts;
        // Update hiscore
        TextView highscoretextView = (TextView) findViewById(R.id.textViewScore);
        highscoretextView.setText(getString(R.string.highscore) + " " + hiscore);

    }

    /**
     * Walks the view tree depth first, detaching each background drawable's callback, and empties
     * every ViewGroup only after its children have been visited.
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
     * Each call counts one attempt, and only a right answer also counts a correct one: starting
     * from 0/0, the sequence right, wrong, right ends at 2/3. The static totals on
     * LearnEnglishActivity grow the same way and are not reset here.
     */
    public void changescore(boolean rightAnswer) {
        if (rightAnswer) {
            // Update hiscore
            totalefforts = totalefforts + 1;
            correctefforts = correctefforts + 1;
            // Global counters
            LearnEnglishActivity.total_answers = LearnEnglishActivity.total_answers + 1;
            LearnEnglishActivity.totalcorrectanswers = LearnEnglishActivity.totalcorrectanswers + 1;
            String hiscore = correctefforts + "" + "/" + totalefforts;
            // Update hiscore
            TextView highscoretextView = (TextView) findViewById(R.id.textViewScore);
            highscoretextView.setText(getString(R.string.highscore) + " " + hiscore);

        } else {
            // Update hiscore
            totalefforts = totalefforts + 1;
            // Global counters
            LearnEnglishActivity.total_answers = LearnEnglishActivity.total_answers + 1;
            String hiscore = correctefforts + "" + "/" + totalefforts;
            // Update hiscore
            TextView highscoretextView = (TextView) findViewById(R.id.textViewScore);
            highscoretextView.setText(getString(R.string.highscore) + " " + hiscore);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frenchlandscapelanguetv);

        // Load Settings
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        mute = settings.getInt("mute", 1);

        toast = new Toast(getApplicationContext());
        localVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        Button btn4 = (Button) findViewById(R.id.textViewDict4_3);
        Button btn5 = (Button) findViewById(R.id.textViewDict4_4);
        Button btn6 = (Button) findViewById(R.id.textViewDict4_5);

        btn4.setOnClickListener(this);
        btn5.setOnClickListener(this);
        btn6.setOnClickListener(this);

        al.clear();

        // Each entry: full sentence, sentence with blank, correct answer, two wrong answers
        al.add(new String[]{"Ils sont devenus des jeunes gens raisonnables maintenant.", "Ils sont devenus __ jeunes gens raisonnables maintenant.", "des", "de", "d'"});
        al.add(new String[]{"Je ne connais pas de jeunes aussi raisonnables qu'eux.", "Je ne connais pas __ jeunes aussi raisonnables qu'eux.", "de", "des", "d'"});
        al.add(new String[]{"Il n'y a plus de cerises dans le réfrigérateur.", "Il n'y a plus __ cerises dans le réfrigérateur.", "de", "des", "d'"});
        al.add(new String[]{"Je ne veux pas que tu fasses de mauvaises rencontres.", "Je ne veux pas que tu fasses __ mauvaises rencontres.", "de", "des", "d'"});
        al.add(new String[]{"Je ne veux pas que tu fasses de mauvaises rencontres.", "Je ne veux pas que tu fasses __ mauvaises rencontres.", "de", "des", "d'"});
        al.add(new String[]{"Il y a de beaux spécimens dans cette collection.", "Il y a __ beaux spécimens dans cette collection.", "de", "des", "d'"});
        al.add(new String[]{"Il n'a pas fait de commentaires sur le sujet.", "Il n'a pas fait __ commentaires sur le sujet.", "de", "des", "d'"});
        al.add(new String[]{"Il a fourni suffisamment d' explications pour qu'on le comprenne.", "Il a fourni suffisamment __ explications pour qu'on le comprenne. ", "d'", "des", "de"});
        al.add(new String[]{"Je pense que des explications seraient utiles.", "Je pense que __ explications seraient utiles.", "des", "de", "d'"});
        al.add(new String[]{"Je n'ai pas d' explications à te donner.", "Je n'ai pas __ explications à te donner.", "d'", "des", "de"});
        al.add(new String[]{"Je n'ai pas de plus amples explications à te fournir.", "Je n'ai pas __ plus amples explications à te fournir.", "de", "des", "d'"});
        al.add(new String[]{"Cette école ne prend pas d' élèves étrangers.", "Cette école ne prend pas __ élèves étrangers.", "d'", "des", "de"});
        al.add(new String[]{" Il y a des fourmis sur la tartine.", " Il y a __ fourmis sur la tartine.", "des", "de", "d'"});
        al.add(new String[]{"Il y a plein de fourmis sur la tartine.", "Il y a plein __ fourmis sur la tartine.", "de", "des", "d'"});


        makeround(roundOfPlay);
    }

    @Override
    public void onClick(View view) {
        // the right answer was given; the next round is on its way
        if (nextRound != null) return;

        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toast_layout_root));
        ImageView image = (ImageView) layout.findViewById(R.id.imageToast);

        if (view.getId() == correctanswer) {

            try {
                mediaPlayer.stop();
                mediaPlayer.release();
            } catch (Exception e) {
            }

            // Show the completed sentence
            String someData = al.get(roundOfPlay)[0];
            TextView textViewDict = (TextView) findViewById(R.id.textViewDict4_2);
            textViewDict.setText(someData);

            if (mute == 1) {

                try {
                    mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.applause);
                    mediaPlayer.start();
                } catch (Exception e) {
                }

            } else {
                localVibrator.vibrate(100);
            }

            changescore(true);

            nextRound = new CountDownTimer(1000, 100) {
                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {

                    nextRound = null;
                    roundOfPlay = roundOfPlay + 1;
                    // The 14 entries use indices 0..13; after round 13 the value becomes 14, so
                    // this branch resets it to 0, shows the restart toast, and makeround(0)
                    // reshuffles.
                    if (roundOfPlay <= 13) {
                        makeround(roundOfPlay);
                    } else {
                        roundOfPlay = 0;
                        Toast.makeText(getApplicationContext(), R.string.restart, Toast.LENGTH_SHORT).show();
                        makeround(roundOfPlay);
                    }
                }
            }.start();

        } else {

            try {
                mediaPlayer.stop();
                mediaPlayer.release();
            } catch (Exception e) {
            }

            if (mute == 1) {
                mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wrong);
                mediaPlayer.start();
            }

            changescore(false);
            image.setImageResource(R.drawable.ic_wrong);

            TextView text = (TextView) layout.findViewById(R.id.text);
            text.setText(R.string.again);

            // One toast instance is reused for every wrong answer, so the 700 ms timer below can
            // cancel the toast it just showed and cut the long duration short.
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(layout);
            toast.show();

            new CountDownTimer(700, 100) {
                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    toast.cancel();
                }
            }.start();
        }
    }

    public void makeround(int roundNumberOfPlay) {

        try {

            // Shuffling only at round 0 keeps the order fixed for a whole pass through the table.
            if (roundNumberOfPlay == 0) {
                Collections.shuffle(al);
            }

            Random random = new Random();

            // Show the sentence with the blank
            TextView textViewDict = (TextView) findViewById(R.id.textViewDict4_2);
            String someData;
            try {
                someData = al.get(roundNumberOfPlay)[1];
                textViewDict.setText(someData);

            } catch (Exception outOfBoundsException) {
                roundOfPlay = 0;
                someData = al.get(roundOfPlay)[1];
                textViewDict.setText(someData);
                roundNumberOfPlay = 0;
            }

            //Set The Buttons
            int max = 2;
            int min = 0;
            int range = max - min + 1;
            int rand = random.nextInt(range);
            correctanswer = getCorrectAnswer(rand);

            // Now set the buttons

            Button btn4 = (Button) findViewById(R.id.textViewDict4_3);
            Button btn5 = (Button) findViewById(R.id.textViewDict4_4);
            Button btn6 = (Button) findViewById(R.id.textViewDict4_5);

            // Each branch rotates the words so that index 2 lands on the button getCorrectAnswer
            // chose; for rand 1 the buttons read [4], [2], [3], and correctanswer is
            // textViewDict4_4.
            if (rand == 0) {
                btn4.setText(al.get(roundNumberOfPlay)[2]);
                btn5.setText(al.get(roundNumberOfPlay)[3]);
                btn6.setText(al.get(roundNumberOfPlay)[4]);
            } else if (rand == 1) {
                btn4.setText(al.get(roundNumberOfPlay)[4]);
                btn5.setText(al.get(roundNumberOfPlay)[2]);
                btn6.setText(al.get(roundNumberOfPlay)[3]);
            } else if (rand == 2) {
                btn4.setText(al.get(roundNumberOfPlay)[3]);
                btn5.setText(al.get(roundNumberOfPlay)[4]);
                btn6.setText(al.get(roundNumberOfPlay)[2]);
            }

        } catch (Exception violentException) {
            Toast.makeText(getApplicationContext(), R.string.crash, Toast.LENGTH_SHORT).show();
            violentException.printStackTrace();
            finish();
        }
    }

    @Override
    protected void onStop() {

        super.onStop();

        try {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        } catch (Exception e) {
        }
    }

    /**
     * Maps 0, 1 and 2 to the first, second and third answer-button ids; any other value falls back
     * to the first.
     */
    public int getCorrectAnswer(int num) {

        int correctans = R.id.textViewDict4_3;

        if (num == 1) {
            correctans = R.id.textViewDict4_4;
        } else if (num == 2) {
            correctans = R.id.textViewDict4_5;
        }

        return correctans;
    }
}
