/*
 * Runs a two-choice quiz: each round shows one picture from a 51-row table with two captions, and
 * the player taps the caption the row marks as correct. onCreate builds the table in the language
 * picked by the static english flag and calls makeround, which shuffles on round 0, sets the
 * picture, randomly places the two captions and records the winning view id in correctanswer.
 * onClick compares the tapped view with correctanswer, plays a sound or vibrates, updates the
 * score through changescore and, after a right answer, brings the next round on a one-second timer
 * held in nextRound. The score counters go to shared preferences in onPause and come back in
 * onResume.
 */
package gr.pelnovan.kidsplayint;

import android.content.Context;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class WhatsTheTime extends AppCompatActivity implements View.OnClickListener {

    /**
     * Preference file shared by the saved score, the round counter and the mute setting read in
     * onCreate.
     */
    String PREFS_NAME = "kidsplayintPrefsFile";
    /**
     * One Toast reused for every wrong-answer popup; onClick replaces its view each time.
     */
    Toast toast;
    /**
     * The player for the current applause or wrong sound; it is stopped and released before a new
     * one is created, and released in onStop.
     */
    MediaPlayer mediaPlayer;
    /**
     * Each row is {picture resource, correct caption string, other caption string}; onCreate fills
     * 51 rows, so valid rounds are 0 to 50.
     */
    ArrayList<int[]> al = new ArrayList<int[]>(51);
    /**
     * Index into al of the round on screen; onClick's timer wraps it back to 0 after 50.
     */
    int roundOfPlay = 0;
    /**
     * Holds a view id, either R.id.textViewclock1 or R.id.textViewclock2, not a row index; onClick
     * compares the tapped view's id with it.
     */
    int correctanswer = 0;
    /**
     * Session counters shown as correct/total in textViewScore and saved under temp keys in
     * onPause.
     */
    int totalefforts = 0;
    int correctefforts = 0;
    // the wait after a right answer; answers are not taken until it has brought the next round
    CountDownTimer nextRound;
    /**
     * When this is 1 (the default read in onCreate), sounds play; any other value vibrates on a
     * right answer and stays silent on a wrong one.
     */
    int mute =1;
    /**
     * Static, so its value at the time onCreate runs decides whether the English or the French
     * caption table is loaded.
     */
    public static boolean english = true;

    private Vibrator localVibrator;

    @Override
    protected void onPause() {
        super.onPause();
        // Save the progress to a shared preference
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // A finishing activity stores round 0, so the next visit starts a fresh pass; otherwise
        // the current round is kept.
        if (this.isFinishing())
            editor.putInt("roundOfPlay", 0);
        else
            editor.putInt("roundOfPlay", roundOfPlay);
        editor.putInt("tempcorrectefforts", correctefforts);
        editor.putInt("temptotalefforts", totalefforts);
        // Commit the edits!
        editor.commit();

    }

    @Override
    protected void onResume() {

        super.onResume();
        //Restore preferences
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // Reads back the counters onPause wrote, so the score carries over a pause and resume;
        // with nothing stored both default to 0 and the label shows 0/0.
        int score = settings.getInt("tempcorrectefforts", 0);
        int times = settings.getInt("temptotalefforts", 0);
        String scoreText = score + "/" + times;
        correctefforts = score;
        totalefforts = times;

        TextView textViewScore = (TextView) findViewById(R.id.textViewScore);
        textViewScore.setText(getString(R.string.highscore) + " " + scoreText);

    }

    // CAlled when activity is destroyed
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelled first so a pending round cannot call makeround on views that unbindDrawables
        // is about to detach.
        if (nextRound != null) nextRound.cancel();
        // Release drawable callbacks and detach views so they can be garbage collected
        unbindDrawables(findViewById(R.id.RootView));
        System.gc();
    }

    /**
     * Walks the view tree depth-first, clearing each background's callback and then emptying each
     * ViewGroup after its children have been visited.
     */
    private void unbindDrawables(View view) {

        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }

        if (view instanceof ViewGroup) {
            // Children are removed only after this loop ends, so getChildCount stays steady while
            // the loop runs.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }

    }

    /**
     * Every answer adds one to totalefforts and to LearnEnglishActivity.total_answers; a right one
     * also adds to both correct counters. For example, 3/4 becomes 4/5 after a right answer and
     * 3/5 after a wrong one.
     */
    public void changescore(boolean correct) {

        if (correct) {

            totalefforts++;
            correctefforts++;
            LearnEnglishActivity.total_answers++;
            LearnEnglishActivity.totalcorrectanswers++;
            TextView textViewScore = (TextView) findViewById(R.id.textViewScore);
            textViewScore.setText(getString(R.string.highscore) + " " + correctefforts + "/" + totalefforts);
        } else {

            totalefforts++;
            LearnEnglishActivity.total_answers++;
            TextView textViewScore = (TextView) findViewById(R.id.textViewScore);
            textViewScore.setText(getString(R.string.highscore) + " " + correctefforts + "/" + totalefforts);

        }


    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Returns to the parent activity instead of only finishing this one.
                NavUtils.navigateUpFromSameTask(this);

                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Show the home icon in the action bar.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setContentView(R.layout.whatsthetime);
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // Same key and default as the mute field, so a missing setting keeps sound on.
        mute = settings.getInt("mute",1);
        // Built once here and reused by onClick for every wrong answer.
        toast = new Toast(getApplicationContext());
        localVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        TextView Clock1Text = (TextView) findViewById(R.id.textViewclock1);
        TextView Clock2Text = (TextView) findViewById(R.id.textViewclock2);

        // Both caption views share this activity as listener; onClick tells them apart by view id.
        Clock1Text.setOnClickListener(this);
        Clock2Text.setOnClickListener(this);

        // Cleared so the table holds exactly the rows added below, in the order the round logic
        // expects before shuffling.
        al.clear();
        if (english) {

            // Column 1 is the caption counted as right and column 2 the other choice; the two
            // columns never share a string within a row.
            al.add(new int[]{R.raw.c1, R.string.clockcorrect1, R.string.clockcorrect3});
            al.add(new int[]{R.raw.c1_15, R.string.clockcorrect2, R.string.clockcorrect4});
            al.add(new int[]{R.raw.c1_30, R.string.clockcorrect3, R.string.clockcorrect5});
            al.add(new int[]{R.raw.c1_45, R.string.clockcorrect4, R.string.clockcorrect6});
            al.add(new int[]{R.raw.c1_50, R.string.clockcorrect5, R.string.clockcorrect7});
            al.add(new int[]{R.raw.c2_30, R.string.clockcorrect6, R.string.clockcorrect8});
            al.add(new int[]{R.raw.c2_55, R.string.clockcorrect7, R.string.clockcorrect9});
            al.add(new int[]{R.raw.c3, R.string.clockcorrect8, R.string.clockcorrect10});
            al.add(new int[]{R.raw.c3_10, R.string.clockcorrect9, R.string.clockcorrect11});
            al.add(new int[]{R.raw.c3_15, R.string.clockcorrect10, R.string.clockcorrect12});
            al.add(new int[]{R.raw.c3_20, R.string.clockcorrect11, R.string.clockcorrect13});
            al.add(new int[]{R.raw.c3_30, R.string.clockcorrect12, R.string.clockcorrect14});
            al.add(new int[]{R.raw.c3_45, R.string.clockcorrect13, R.string.clockcorrect15});
            al.add(new int[]{R.raw.c3_50, R.string.clockcorrect14, R.string.clockcorrect16});
            al.add(new int[]{R.raw.c4, R.string.clockcorrect15, R.string.clockcorrect17});
            al.add(new int[]{R.raw.c4_15, R.string.clockcorrect16, R.string.clockcorrect18});
            al.add(new int[]{R.raw.c4_30, R.string.clockcorrect17, R.string.clockcorrect19});
            al.add(new int[]{R.raw.c4_45, R.string.clockcorrect18, R.string.clockcorrect20});
            al.add(new int[]{R.raw.c5, R.string.clockcorrect19, R.string.clockcorrect21});
            al.add(new int[]{R.raw.c5_05, R.string.clockcorrect20, R.string.clockcorrect22});
            al.add(new int[]{R.raw.c5_30, R.string.clockcorrect21, R.string.clockcorrect23});
            al.add(new int[]{R.raw.c6, R.string.clockcorrect22, R.string.clockcorrect24});
            al.add(new int[]{R.raw.c6_10, R.string.clockcorrect23, R.string.clockcorrect25});
            al.add(new int[]{R.raw.c6_15, R.string.clockcorrect24, R.string.clockcorrect23});
            al.add(new int[]{R.raw.c6_30, R.string.clockcorrect25, R.string.clockcorrect27});
            al.add(new int[]{R.raw.c6_45, R.string.clockcorrect26, R.string.clockcorrect28});
            al.add(new int[]{R.raw.c7_10, R.string.clockcorrect27, R.string.clockcorrect29});
            al.add(new int[]{R.raw.c7_20, R.string.clockcorrect28, R.string.clockcorrect27});
            al.add(new int[]{R.raw.c7_30, R.string.clockcorrect29, R.string.clockcorrect31});
            al.add(new int[]{R.raw.c8, R.string.clockcorrect30, R.string.clockcorrect32});
            al.add(new int[]{R.raw.c8_20, R.string.clockcorrect31, R.string.clockcorrect33});
            al.add(new int[]{R.raw.c8_30, R.string.clockcorrect32, R.string.clockcorrect34});
            al.add(new int[]{R.raw.c8_40, R.string.clockcorrect33, R.string.clockcorrect35});
            al.add(new int[]{R.raw.c8_45, R.string.clockcorrect34, R.string.clockcorrect33});
            al.add(new int[]{R.raw.c9, R.string.clockcorrect35, R.string.clockcorrect37});
            al.add(new int[]{R.raw.c9_10, R.string.clockcorrect36, R.string.clockcorrect38});
            al.add(new int[]{R.raw.c9_15, R.string.clockcorrect37, R.string.clockcorrect39});
            al.add(new int[]{R.raw.c9_30, R.string.clockcorrect38, R.string.clockcorrect40});
            al.add(new int[]{R.raw.c9_35, R.string.clockcorrect39, R.string.clockcorrect37});
            al.add(new int[]{R.raw.c10, R.string.clockcorrect40, R.string.clockcorrect42});
            al.add(new int[]{R.raw.c10_10, R.string.clockcorrect41, R.string.clockcorrect43});
            al.add(new int[]{R.raw.c10_15, R.string.clockcorrect42, R.string.clockcorrect44});
            al.add(new int[]{R.raw.c10_30, R.string.clockcorrect43, R.string.clockcorrect45});
            al.add(new int[]{R.raw.c10_45, R.string.clockcorrect44, R.string.clockcorrect46});
            al.add(new int[]{R.raw.c11, R.string.clockcorrect45, R.string.clockcorrect47});
            al.add(new int[]{R.raw.c11_20, R.string.clockcorrect46, R.string.clockcorrect44});
            al.add(new int[]{R.raw.c11_30, R.string.clockcorrect47, R.string.clockcorrect49});
            al.add(new int[]{R.raw.c11_45, R.string.clockcorrect48, R.string.clockcorrect46});
            al.add(new int[]{R.raw.c12, R.string.clockcorrect49, R.string.clockcorrect50});
            al.add(new int[]{R.raw.c12_30, R.string.clockcorrect50, R.string.clockcorrect51});
            al.add(new int[]{R.raw.c12_40, R.string.clockcorrect51, R.string.clockcorrect1});

        } else {

            // Same pictures as the English branch, paired with the French caption strings.
            al.add(new int[]{R.raw.c1, R.string.clockcorrectfrench1, R.string.clockcorrectfrench3});
            al.add(new int[]{R.raw.c1_15, R.string.clockcorrectfrench2, R.string.clockcorrectfrench4});
            al.add(new int[]{R.raw.c1_30, R.string.clockcorrectfrench3, R.string.clockcorrectfrench5});
            al.add(new int[]{R.raw.c1_45, R.string.clockcorrectfrench4, R.string.clockcorrectfrench6});
            al.add(new int[]{R.raw.c1_50, R.string.clockcorrectfrench5, R.string.clockcorrectfrench7});
            al.add(new int[]{R.raw.c2_30, R.string.clockcorrectfrench6, R.string.clockcorrectfrench8});
            al.add(new int[]{R.raw.c2_55, R.string.clockcorrectfrench7, R.string.clockcorrectfrench9});
            al.add(new int[]{R.raw.c3, R.string.clockcorrectfrench8, R.string.clockcorrectfrench10});
            al.add(new int[]{R.raw.c3_10, R.string.clockcorrectfrench9, R.string.clockcorrectfrench11});
            al.add(new int[]{R.raw.c3_15, R.string.clockcorrectfrench10, R.string.clockcorrectfrench12});
            al.add(new int[]{R.raw.c3_20, R.string.clockcorrectfrench11, R.string.clockcorrectfrench13});
            al.add(new int[]{R.raw.c3_30, R.string.clockcorrectfrench12, R.string.clockcorrectfrench14});
            al.add(new int[]{R.raw.c3_45, R.string.clockcorrectfrench13, R.string.clockcorrectfrench15});
            al.add(new int[]{R.raw.c3_50, R.string.clockcorrectfrench14, R.string.clockcorrectfrench16});
            al.add(new int[]{R.raw.c4, R.string.clockcorrectfrench15, R.string.clockcorrectfrench17});
            al.add(new int[]{R.raw.c4_15, R.string.clockcorrectfrench16, R.string.clockcorrectfrench18});
            al.add(new int[]{R.raw.c4_30, R.string.clockcorrectfrench17, R.string.clockcorrectfrench19});
            al.add(new int[]{R.raw.c4_45, R.string.clockcorrectfrench18, R.string.clockcorrectfrench20});
            al.add(new int[]{R.raw.c5, R.string.clockcorrectfrench19, R.string.clockcorrectfrench21});
            al.add(new int[]{R.raw.c5_05, R.string.clockcorrectfrench20, R.string.clockcorrectfrench22});
            al.add(new int[]{R.raw.c5_30, R.string.clockcorrectfrench21, R.string.clockcorrectfrench23});
            al.add(new int[]{R.raw.c6, R.string.clockcorrectfrench22, R.string.clockcorrectfrench24});
            al.add(new int[]{R.raw.c6_10, R.string.clockcorrectfrench23, R.string.clockcorrectfrench25});
            al.add(new int[]{R.raw.c6_15, R.string.clockcorrectfrench24, R.string.clockcorrectfrench23});
            al.add(new int[]{R.raw.c6_30, R.string.clockcorrectfrench25, R.string.clockcorrectfrench27});
            al.add(new int[]{R.raw.c6_45, R.string.clockcorrectfrench26, R.string.clockcorrectfrench28});
            al.add(new int[]{R.raw.c7_10, R.string.clockcorrectfrench27, R.string.clockcorrectfrench29});
            al.add(new int[]{R.raw.c7_20, R.string.clockcorrectfrench28, R.string.clockcorrectfrench27});
            al.add(new int[]{R.raw.c7_30, R.string.clockcorrectfrench29, R.string.clockcorrectfrench31});
            al.add(new int[]{R.raw.c8, R.string.clockcorrectfrench30, R.string.clockcorrectfrench32});
            al.add(new int[]{R.raw.c8_20, R.string.clockcorrectfrench31, R.string.clockcorrectfrench33});
            al.add(new int[]{R.raw.c8_30, R.string.clockcorrectfrench32, R.string.clockcorrectfrench34});
            al.add(new int[]{R.raw.c8_40, R.string.clockcorrectfrench33, R.string.clockcorrectfrench35});
            al.add(new int[]{R.raw.c8_45, R.string.clockcorrectfrench34, R.string.clockcorrectfrench33});
            al.add(new int[]{R.raw.c9, R.string.clockcorrectfrench35, R.string.clockcorrectfrench37});
            al.add(new int[]{R.raw.c9_10, R.string.clockcorrectfrench36, R.string.clockcorrectfrench38});
            al.add(new int[]{R.raw.c9_15, R.string.clockcorrectfrench37, R.string.clockcorrectfrench39});
            al.add(new int[]{R.raw.c9_30, R.string.clockcorrectfrench38, R.string.clockcorrectfrench40});
            al.add(new int[]{R.raw.c9_35, R.string.clockcorrectfrench39, R.string.clockcorrectfrench37});
            al.add(new int[]{R.raw.c10, R.string.clockcorrectfrench40, R.string.clockcorrectfrench42});
            al.add(new int[]{R.raw.c10_10, R.string.clockcorrectfrench41, R.string.clockcorrectfrench43});
            al.add(new int[]{R.raw.c10_15, R.string.clockcorrectfrench42, R.string.clockcorrectfrench44});
            al.add(new int[]{R.raw.c10_30, R.string.clockcorrectfrench43, R.string.clockcorrectfrench45});
            al.add(new int[]{R.raw.c10_45, R.string.clockcorrectfrench44, R.string.clockcorrectfrench46});
            al.add(new int[]{R.raw.c11, R.string.clockcorrectfrench45, R.string.clockcorrectfrench47});
            al.add(new int[]{R.raw.c11_20, R.string.clockcorrectfrench46, R.string.clockcorrectfrench44});
            al.add(new int[]{R.raw.c11_30, R.string.clockcorrectfrench47, R.string.clockcorrectfrench49});
            al.add(new int[]{R.raw.c11_45, R.string.clockcorrectfrench48, R.string.clockcorrectfrench46});
            al.add(new int[]{R.raw.c12, R.string.clockcorrectfrench49, R.string.clockcorrectfrench50});
            al.add(new int[]{R.raw.c12_30, R.string.clockcorrectfrench50, R.string.clockcorrectfrench51});
            al.add(new int[]{R.raw.c12_40, R.string.clockcorrectfrench51, R.string.clockcorrectfrench1});
        }
        // roundOfPlay is still 0 in a new instance, so this first call shuffles the table.
        makeround(roundOfPlay);

    }

    @Override
    public void onClick(View v) {
        // the right answer was given; the next round is on its way
        if (nextRound != null) return;

        // Inflated on every tap; only the wrong-answer branch fills its image and text and shows
        // it.
        View layout = getLayoutInflater().inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toast_layout_root));

        ImageView image = (ImageView) layout.findViewById(R.id.imageToast);

        if (v.getId() == correctanswer) {

            try {
                // Stops any sound still playing; when no player exists yet, or onStop has set it
                // to null, the exception is caught and ignored.
                mediaPlayer.stop();
                mediaPlayer.release();
            } catch (Exception e) {

            }

            if (mute == 1) {
                try {
                    mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.applause);
                    mediaPlayer.start();
                } catch (Exception e) {


                }
            } else
                localVibrator.vibrate(100);

            changescore(true);

            // Setting nextRound here makes onClick ignore taps until onFinish clears it one second
            // later, so one right answer cannot score twice.
            nextRound = new CountDownTimer(1000, 100) {

                public void onTick(long millisUntilFinished) {
                    // Use this if you want to know how long until the next onFinish() is called
                }

                public void onFinish() {
                    // Cleared before makeround so taps are accepted again for the new round.
                    nextRound = null;
                    roundOfPlay++;
                    // Rounds 0 to 50 cover all 51 rows; after round 50, roundOfPlay is 51 and the
                    // else branch resets it to 0 so makeround reshuffles and starts a new pass.
                    if (roundOfPlay <= 50)
                        makeround(roundOfPlay);
                    else {
                        roundOfPlay = 0;
                        Toast.makeText(getApplicationContext(), R.string.restart, Toast.LENGTH_SHORT).show();
                        makeround(roundOfPlay);
                    }
                }
            };
            nextRound.start();
        } else {

            try {
                mediaPlayer.stop();
                mediaPlayer.release();
            } catch (Exception e) {

            }
            if (mute == 1) {
                // A wrong answer only sounds when mute is 1; there is no vibration on this path.
                mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wrong);
                mediaPlayer.start();

            }
            changescore(false);

            image.setImageResource(R.drawable.ic_wrong);

            TextView text = (TextView) layout.findViewById(R.id.text);
            text.setText(R.string.again);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);

            // The toast is set long, but the 700 ms timer below cancels it well before then.
            toast.setDuration(Toast.LENGTH_LONG);

            toast.setView(layout);
            toast.show();
            // This timer is not kept in nextRound, so further taps stay open while the
            // wrong-answer popup shows.
            new CountDownTimer(700, 100) {

                public void onTick(long millisUntilFinished) {
                    // Use this if you want to know how long until the next onFinish() is called
                }

                public void onFinish() {

                    toast.cancel();
                }
            }.start();

        }

    }

    /**
     * On round 0 it shuffles the rows, then shows the row's picture and uses a random 0 or 1 to
     * decide which caption view gets the correct string. For example, rand 1 puts column 2 in the
     * first view, column 1 in the second and sets correctanswer to R.id.textViewclock2.
     */
    public void makeround(int round) {
        System.gc();

        try {
            // Shuffling only at round 0 keeps the order fixed within a pass, so each row appears
            // once per pass of 51 rounds.
            if (round == 0)
                Collections.shuffle(al);
            Random random = new Random();

            ImageView imageViewclock1 = (ImageView) findViewById(R.id.imageViewclock1);
            imageViewclock1.setImageResource(al.get(round)[0]);

            int rand = random.nextInt(2);

            // Computed from the same rand used below, so correctanswer always names the view that
            // receives column 1.
            correctanswer = getCorrectAnswer(rand);

            TextView Clock1Text = (TextView) findViewById(R.id.textViewclock1);
            TextView Clock2Text = (TextView) findViewById(R.id.textViewclock2);
            if (rand == 0) {
                Clock1Text.setText(al.get(round)[1]);
                Clock2Text.setText(al.get(round)[2]);
            } else if (rand == 1) {
                Clock1Text.setText(al.get(round)[2]);
                Clock2Text.setText(al.get(round)[1]);
            }

        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), R.string.crash,
                    Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            finish();

        }


    }

    @Override
    protected void onStop() {

        super.onStop();
        try {
            // Setting the field to null after release means the next tap's stop() throws into
            // onClick's catch instead of touching a released player.
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        } catch (Exception e) {

        }
    }

    /**
     * Maps 1 to the second caption view and every other value, including 0, to the first.
     */
    public int getCorrectAnswer(int rand) {

        int correctAnswer = R.id.textViewclock1;

        if (rand == 1)
            correctAnswer = R.id.textViewclock2;

        return correctAnswer;

    }
}
