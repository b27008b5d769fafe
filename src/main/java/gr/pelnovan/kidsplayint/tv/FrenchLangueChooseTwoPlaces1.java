/*
 * Runs a two-choice French quiz between "aussi" and "autant": each round shows a sentence with a
 * gap on two buttons, and only one of them fits. makeround places the correct word on a random
 * button and records its id in correctanswer for onClick to compare against. A right answer shows
 * the full sentence, scores through changescore and starts nextRound, which ignores clicks for one
 * second and then loads the next of the 16 shuffled entries. The correct/total counts are written
 * to preferences on pause and read back on resume.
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

public class FrenchLangueChooseTwoPlaces1 extends Activity implements View.OnClickListener {

    /**
     * Null until the first clip plays; the try blocks around stop/release absorb the exception
     * this causes.
     */
    MediaPlayer mediaPlayer;

    String PREFS_NAME = "kidsplayintPrefsFile";
    /**
     * Only the value 1 plays sounds; otherwise a right answer vibrates and a wrong one gives no
     * sound.
     */
    int mute = 1;
    Toast toast;
    private Vibrator localVibrator;
    /**
     * 16 rows of String[4]: full sentence, sentence with "__", correct word, wrong word.
     */
    ArrayList<String[]> al = new ArrayList<String[]>(16);
    int roundOfPlay = 0;
    /**
     * Button id that counts as right this round, written by makeround.
     */
    int correctanswer = 0;

    int totalefforts = 0;
    int correctefforts = 0;
    // the wait after a right answer; answers are not taken until it has brought the next round
    CountDownTimer nextRound;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelled so that a pending round change cannot reach views that are being torn down.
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

        // The three-choice quiz writes the same keys to the same file, so both activities continue
        // one score.
        editor.putInt("tempcorrectefforts", correctefforts);
        editor.putInt("temptotalefforts", totalefforts);
        editor.commit();
    }

    @Override
    protected void onResume() {
        // Load Hi Score
        super.onResume();
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // Both default to 0 and replace whatever the fields held, so the label always matches the
        // stored pair.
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
     * Recursively detaches background callbacks, then removes each group's children once they have
     * been visited.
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
     * Each answer adds one to the total; a right one also adds one to correct, so from 5/7 a wrong
     * answer gives 5/8 and a right one 6/8.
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
        setContentView(R.layout.frenchlandscapelanguetwoplacestv);

        // Load Settings
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        mute = settings.getInt("mute", 1);

        toast = new Toast(getApplicationContext());
        localVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        Button btn4 = (Button) findViewById(R.id.textViewDict4_3);
        Button btn5 = (Button) findViewById(R.id.textViewDict4_4);

        btn4.setOnClickListener(this);
        btn5.setOnClickListener(this);

        al.clear();

        // Each entry: full sentence, sentence with blank, correct answer, wrong answer
        al.add(new String[]{"Ils ont gagné autant d'argent en quelques jours que moi en 5 ans!", "Ils ont gagné __ d'argent en quelques jours que moi en 5 ans!", "autant", "aussi"});
        al.add(new String[]{"Tes cadeaux sont aussi beaux que les miens.", "Tes cadeaux sont __ beaux que les miens.", "aussi", "autant"});
        al.add(new String[]{"Elle a eu autant d'enfants que sa soeur.", "Elle a eu __ d'enfants que sa soeur.", "autant", "aussi"});
        al.add(new String[]{"Le football est un sport aussi violent que le rugby.", "Le football est un sport __ violent que le rugby.", "aussi", "autant"});
        al.add(new String[]{"Ces derniers temps tu dors aussi peu que moi.", "Ces derniers temps tu dors __ peu que moi.", "aussi", "autant"});
        al.add(new String[]{"Je comprends aussi bien que toi.", "Je comprends __ bien que toi.", "aussi", "autant"});
        al.add(new String[]{"Elle a autant de jouets que Chloé.", "Elle a __ de jouets que Chloé.", "autant", "aussi"});
        al.add(new String[]{"Les élèves de 4ème ont autant de travail que ceux de 3ème.", "Les élèves de 4ème ont __ de travail que ceux de 3ème.", "autant", "aussi"});
        al.add(new String[]{"Faut-il aussi que je vienne avec toi?", "Faut-il __ que je vienne avec toi?", "aussi", "autant"});
        al.add(new String[]{"Ces derniers jours il a plu autant qu'en un mois.", "Ces derniers jours il a plu __ qu'en un mois.", "autant", "aussi"});
        al.add(new String[]{"Ces deux livres sont aussi intéressants l'un que l'autre.", "Ces deux livres sont __ intéressants l'un que l'autre.", "aussi", "autant"});
        al.add(new String[]{" Marc sort autant que Luc. ", "  Marc sort __ que Luc.  ", "autant", "aussi"});
        al.add(new String[]{"Mon ordinateur fonctionne aussi bien que le tien.", "Mon ordinateur fonctionne __ bien que le tien.", "aussi", "autant"});
        al.add(new String[]{"Il court aussi vite qu'il peut pour attraper le bus.", "Il court __ vite qu'il peut pour attraper le bus.", "aussi", "autant"});
        al.add(new String[]{"Marc mange autant de fruits que Luc.", "Marc mange __ de fruits que Luc.", "autant", "aussi"});
        al.add(new String[]{"Il n'y a pas autant de neige que l'année dernière.", "Il n'y a pas __ de neige que l'année dernière.", "autant", "aussi"});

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

            // The 1000 ms delay lets the full sentence and the feedback stay visible; the ticks do
            // nothing.
            nextRound = new CountDownTimer(1000, 100) {
                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {

                    nextRound = null;
                    roundOfPlay = roundOfPlay + 1;
                    // Indices 0..15 cover the 16 rows; at 16 the game restarts at 0 with a toast
                    // and a fresh shuffle.
                    if (roundOfPlay <= 15) {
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

            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(layout);
            toast.show();

            // Cuts the long toast off after 700 ms by cancelling the shared toast instance.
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

            // A new pass shuffles once, so the order holds until the table wraps.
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
            int max = 1;
            int min = 0;
            int range = max - min + 1;
            int rand = random.nextInt(range);
            correctanswer = getCorrectAnswer(rand);

            // Now set the buttons

            Button btn4 = (Button) findViewById(R.id.textViewDict4_3);
            Button btn5 = (Button) findViewById(R.id.textViewDict4_4);

            // Index 2 goes to the chosen button and index 3 to the other; for rand 1 the first
            // button shows the wrong word and correctanswer is textViewDict4_4.
            if (rand == 0) {
                btn4.setText(al.get(roundNumberOfPlay)[2]);
                btn5.setText(al.get(roundNumberOfPlay)[3]);
            } else if (rand == 1) {
                btn4.setText(al.get(roundNumberOfPlay)[3]);
                btn5.setText(al.get(roundNumberOfPlay)[2]);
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

        // Releasing here frees the player when the screen is hidden; a null player just throws
        // into the empty catch.
        try {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        } catch (Exception e) {
        }
    }

    /**
     * Returns the second button's id for 1 and the first button's id for any other value.
     */
    public int getCorrectAnswer(int num) {

        int correctans = R.id.textViewDict4_3;

        if (num == 1) {
            correctans = R.id.textViewDict4_4;
        }

        return correctans;
    }
}
