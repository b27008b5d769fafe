/*
 * Runs a two-choice quiz on the English articles "a" and "an": each round shows a word with a
 * blank, and the two answer views hold the right article and the wrong one in random order.
 * makeround fills the prompt and answer views and records which view is correct in correctanswer.
 * onClick checks each tap against that id, updates the score through changescore, and on a right
 * answer starts nextRound, whose finish calls makeround for the next index, wrapping after the
 * 36th word. The round index and the running score are saved to shared preferences in onPause and
 * read back in onCreate and onResume, and changescore also raises the static totals kept on
 * LearnEnglishActivity.
 */
package gr.pelnovan.kidsplayint;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;

import java.util.ArrayList;
import java.util.Random;

public class Dictation extends AppCompatActivity implements View.OnClickListener {

    /**
     * Dictation2 reads and writes this same file under the same score keys, so the running score
     * carries from one quiz to the other.
     */
    String PREFS_NAME = "kidsplayintPrefsFile";
    /**
     * Read from the "mute" preference in onCreate, defaulting to 1; onClick plays sounds only when
     * it is 1.
     */
    int mute = 1;
    private Vibrator localVibrator;
    Toast toast;

    MediaPlayer mediaPlayer;

    /**
     * Three parallel lists indexed by round: al holds the prompt with its blank, alCorrect the
     * completed phrase, alCorrectLetter the right article. All three must hold the same number of
     * entries in the same order, 36 here, which is also the wrap limit checked in onFinish.
     */
    ArrayList<String> al = new ArrayList<String>(36);
    ArrayList<String> alCorrect = new ArrayList<String>(36);
    ArrayList<String> alCorrectLetter = new ArrayList<String>(36);
    /**
     * roundOfPlay is the list index of the round on screen; correctanswer is the view id,
     * R.id.textViewDict3 or R.id.textViewDict4, that counts as right for that round.
     */
    int roundOfPlay = 0,correctanswer=0;
    /**
     * Running score shown as correctefforts/totalefforts; onResume replaces both with the saved
     * values.
     */
    int totalefforts = 0, correctefforts = 0;
    // the wait after a right answer; answers are not taken until it has brought the next round
    CountDownTimer nextRound;

    /**
     * Saves state each time the activity leaves the foreground. commit writes synchronously, so
     * the values are stored before onResume or the next onCreate reads them.
     */
    @Override
    protected void onPause() {
        super.onPause();
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // When the activity is closing for good the round is reset, so the next launch starts from
        // the first word; a pause without finishing keeps the current index.
        if (isFinishing()) {
            editor.putInt("roundOfPlay", 0);
        } else {
            editor.putInt("roundOfPlay", roundOfPlay);
        }
        editor.putInt("tempcorrectefforts", correctefforts);
        editor.putInt("temptotalefforts", totalefforts);
        editor.commit();
    }

    /**
     * Replaces the in-memory score with the saved one and redraws the label, so the score survives
     * the activity being recreated and also picks up a score left by the other quiz sharing these
     * keys.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        int tempcorrectefforts = settings.getInt("tempcorrectefforts", 0);
        int temptotalefforts = settings.getInt("temptotalefforts", 0);
        String score = tempcorrectefforts + "/" + temptotalefforts;
        correctefforts = tempcorrectefforts;
        totalefforts = temptotalefforts;
        TextView scorelabel = (TextView) findViewById(R.id.textViewScore);
        scorelabel.setText(getString(R.string.highscore) + " " + score);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the pending timer stops its onFinish from calling makeround on views that are
        // being torn down.
        if (nextRound != null) nextRound.cancel();
        // Drops drawable callbacks and child views across the whole layout tree so the views and
        // their images can be freed.
        unbindDrawables(findViewById(R.id.RootView));
        System.gc();
    }

    /**
     * Walks the view tree depth first: clears the background drawable's callback on each view,
     * recurses into every child of a ViewGroup, then removes that group's children. Removal
     * happens only after the loop, so getChildCount stays stable while it runs.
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
     * Adds one attempt, plus one correct answer when correct is true, both here and in the static
     * LearnEnglishActivity totals, then redraws the label; a score of 3/4 becomes 4/5 on a right
     * answer and 3/5 on a wrong one.
     */
    public void changescore(boolean correct) {

        if (correct) {
            totalefforts++;
            correctefforts++;
            LearnEnglishActivity.total_answers++;
            LearnEnglishActivity.totalcorrectanswers++;
            TextView scorelabel = (TextView) findViewById(R.id.textViewScore);
            scorelabel
                    .setText(getString(R.string.highscore) + " " + correctefforts + "/" + totalefforts);
        } else {
            totalefforts++;
            LearnEnglishActivity.total_answers++;
            TextView scorelabel = (TextView) findViewById(R.id.textViewScore);
            scorelabel.setText(getString(R.string.highscore) + " " + correctefforts + "/" + totalefforts);
        }

    }

    /**
     * The action bar's home button goes up to the parent activity in the same task; any other item
     * is left to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                NavUtils.navigateUpFromSameTask(this);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the screen, wires the two answer views and the help image to onClick, fills the three
     * lists and shows the saved round.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setContentView(R.layout.dictation);

        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        mute = settings.getInt("mute", 1);
        // One Toast object is reused for every wrong-answer message; onClick gives it a freshly
        // inflated view each time.
        toast = new Toast(getApplicationContext());
        localVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        TextView answer1 = findViewById(R.id.textViewDict3);
        TextView answer2 = findViewById(R.id.textViewDict4);
        answer1.setOnClickListener(this);
        answer2.setOnClickListener(this);

        ImageView aboutImg = (ImageView) findViewById(R.id.imageView2);

        aboutImg.setOnClickListener(this);

        /* Prepare the arrays */
        al.clear();
        // Entry i here, in alCorrect and in alCorrectLetter all describe the same word, so a word
        // must be added or removed at the same index in all three lists, and the limit in onFinish
        // changed to match.
        al.add(" _ dog  ");
        al.add(" _ book ");
        al.add("_ elephant");
        al.add("_ octopus");
        al.add("_ monkey ");
        al.add(" _ eagle ");
        al.add("  _ pen  ");
        al.add("_ giraffe");
        al.add("  _ owl  ");
        al.add(" _ lion  ");
        al.add(" _ flower");
        al.add(" _ insect");
        al.add(" _ tiger ");
        al.add("  _ boy  ");
        al.add("_ ice-scream");
        al.add(" _ desk  ");
        al.add(" _ orange");
        al.add("_ aeroplane");
        al.add(" _ house ");
        al.add(" _ fish  ");

        al.add(" _ apple  ");
        al.add(" _ doctor ");
        al.add(" _ onion  ");
        al.add("  _ eye   ");
        al.add(" _ snake  ");
        al.add("  _ egg   ");
        al.add("  _ baby  ");
        al.add(" _ umbrella ");
        al.add("  _ ear  ");
        al.add("  _ cat  ");
        al.add("_ engineer");
        al.add("_ teacher ");
        al.add(" _  actor ");
        al.add("_ electrician");
        al.add("  _ dress ");
        al.add(" _ arrow  ");

        // Completed phrases in the same order as al; the spaces are part of the displayed text.
        alCorrect.clear();
        alCorrect.add(" a dog  ");
        alCorrect.add(" a book ");
        alCorrect.add("an elephant");
        alCorrect.add("an octopus");
        alCorrect.add("a monkey ");
        alCorrect.add("an eagle ");
        alCorrect.add("  a pen  ");
        alCorrect.add("a giraffe");
        alCorrect.add(" an owl  ");
        alCorrect.add(" a lion  ");
        alCorrect.add(" a flower");
        alCorrect.add("an insect");
        alCorrect.add(" a tiger ");
        alCorrect.add("  a boy  ");
        alCorrect.add("an ice-scream");
        alCorrect.add(" a desk  ");
        alCorrect.add("an orange");
        alCorrect.add("an aeroplane");
        alCorrect.add(" a house ");
        alCorrect.add(" a fish  ");
        alCorrect.add(" an apple ");
        alCorrect.add(" a doctor ");
        alCorrect.add(" an onion ");
        alCorrect.add(" an eye   ");
        alCorrect.add(" a snake  ");
        alCorrect.add("  an egg  ");
        alCorrect.add("  a baby  ");
        alCorrect.add("an umbrella ");
        alCorrect.add("  an ear  ");
        alCorrect.add("  a cat  ");
        alCorrect.add("an engineer");
        alCorrect.add("a teacher ");
        alCorrect.add(" an actor ");
        alCorrect.add("an electrician");
        alCorrect.add("  a dress ");
        alCorrect.add(" an arrow ");

        // The right article for each word; makeround shows it in one answer view and the other
        // article in the second.
        alCorrectLetter.clear();
        alCorrectLetter.add("a");
        alCorrectLetter.add("a");
        alCorrectLetter.add("an");
        alCorrectLetter.add("an");
        alCorrectLetter.add("a");
        alCorrectLetter.add("an");
        alCorrectLetter.add("a");
        alCorrectLetter.add("a");
        alCorrectLetter.add("an");
        alCorrectLetter.add("a");
        alCorrectLetter.add("a");
        alCorrectLetter.add("an");
        alCorrectLetter.add("a");
        alCorrectLetter.add("a");
        alCorrectLetter.add("an");
        alCorrectLetter.add("a");
        alCorrectLetter.add("an");
        alCorrectLetter.add("an");
        alCorrectLetter.add("a");
        alCorrectLetter.add("a");

        alCorrectLetter.add("an");
        alCorrectLetter.add("a");
        alCorrectLetter.add("an");
        alCorrectLetter.add("an");
        alCorrectLetter.add("a");
        alCorrectLetter.add("an");
        alCorrectLetter.add("a");
        alCorrectLetter.add("an");
        alCorrectLetter.add("an");
        alCorrectLetter.add("a");
        alCorrectLetter.add("an");
        alCorrectLetter.add("a");
        alCorrectLetter.add("an");
        alCorrectLetter.add("an");
        alCorrectLetter.add("a");
        alCorrectLetter.add("an");

        // Resumes from the round saved in onPause; an out-of-range saved value is caught by
        // makeround, which falls back to round 0.
        roundOfPlay = settings.getInt("roundOfPlay", 0);
        makeround(roundOfPlay);

    }

    /**
     * Handles taps on the help image and on both answer views. The toast layout is inflated on
     * every tap, even when no toast is shown.
     */
    @Override
    public void onClick(View v) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_layout,
                (ViewGroup) findViewById(R.id.toast_layout_root));
        ImageView toast_image = (ImageView) layout
                .findViewById(R.id.imageToast);

        // The help image only shows the explanation dialog; its OK button just closes it and the
        // round is left as it is.
        if (v.getId() == R.id.imageView2) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.a_an_exp)).setCancelable(
                    true);
            builder.setPositiveButton(getString(R.string.ok),new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });

            AlertDialog alertDialog = builder.create();
            alertDialog.show();
            return;
        }

        // the right answer was given; the next round is on its way
        if (nextRound != null) return;

        // A tap is right when the tapped view's id equals the id makeround stored for this round.
        if (v.getId() == correctanswer) {

            // Stops and frees the previous sound before playing a new one; on the first answer
            // mediaPlayer is still null, and that exception is swallowed, as is one from a player
            // already released.
            try {
                mediaPlayer.stop();
                mediaPlayer.release();
            } catch (Exception e) {
                // Silently catch
            }
            TextView textplay = (TextView) findViewById(R.id.textViewDict2);
            // Replaces the prompt with the completed phrase, e.g. "_ elephant" becomes "an
            // elephant" for round 2.
            textplay.setText(alCorrect.get(roundOfPlay));
            // With mute at 1 the applause plays; any other value vibrates for 100 ms instead.
            if (mute == 1) {
                try {
                    mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.applause);
                    mediaPlayer.start();
                } catch (Exception e) {
                    // Silently catch
                }
            } else {
                localVibrator.vibrate(100);
            }

            changescore(true);

            // Advances after 1000 ms. Answer taps during that second are ignored.
            nextRound = new CountDownTimer(1000, 100) {

                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    // Clearing nextRound first reopens answer taps for the new round.
                    nextRound = null;
                    roundOfPlay++;
                    // roundOfPlay runs from 0 to 35; after the last word it goes back to 0 with a
                    // restart message.
                    if (roundOfPlay <= 35) {
                        makeround(roundOfPlay);
                    } else {
                        roundOfPlay = 0;
                        Toast.makeText(getApplicationContext(), R.string.restart, Toast.LENGTH_SHORT).show();
                        makeround(roundOfPlay);
                    }
                }
            };
            nextRound.start();
        } else {

            // Wrong answer: the round stays the same so the child can tap again; with mute other
            // than 1 no sound or vibration follows.
            try {
                mediaPlayer.stop();
                mediaPlayer.release();
            } catch (Exception e) {
                // Silently catch
            }
            if (mute == 1) {
                mediaPlayer = MediaPlayer.create(getApplicationContext(),R.raw.wrong);
                mediaPlayer.start();
            }
            changescore(false);
            // Fills the custom toast with the wrong icon and the "again" text, centred vertically.
            toast_image.setImageResource(R.drawable.ic_wrong);
            TextView text = (TextView) layout.findViewById(R.id.text);
            text.setText(R.string.again);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(layout);
            toast.show();

            // Cancels the toast after 700 ms, so it is gone well before LENGTH_LONG would end it.
            new CountDownTimer(700, 100) {

                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    toast.cancel();
                }
            }.start();
        }

    }

    /**
     * Shows the round's prompt and places the right article and the other one in the two answer
     * views in random order; any other failure shows the crash message and closes the activity.
     * For round 2, "_ elephant" has right article "an" and badsolution "a"; if answerPosition is
     * 1, textViewDict3 shows " a", textViewDict4 shows "an " and correctanswer becomes
     * R.id.textViewDict4.
     */
    public void makeround(int round) {

        try {
            TextView textplay = null;
            Random rand = new Random();
            int answerPosition = 0;
            textplay = (TextView) findViewById(R.id.textViewDict2);
            // An index outside the list throws here; both roundOfPlay and the local round are then
            // reset to 0, so the later lookups read the same entry.
            try {
                textplay.setText(al.get(round));
            } catch (Exception e) {
                roundOfPlay = 0;
                round = roundOfPlay;
                textplay.setText(al.get(roundOfPlay));
            }

            // answerPosition 0 puts the correct article in textViewDict3 and 1 puts it in textViewDict4,
            // matching getCorrectAnswer.
            answerPosition = rand.nextInt(2);
            correctanswer = getCorrectAnswer(answerPosition);
            TextView answer1 = findViewById(R.id.textViewDict3);
            TextView answer2 = findViewById(R.id.textViewDict4);
            // The wrong choice is always the other article: "an" when the right one is "a",
            // otherwise "a".
            String badsolution = "a";

            if(alCorrectLetter.get(round).equals("a")){
                badsolution = "an";
            }


            // nextInt(2) yields only 0 or 1, so one of these branches always runs.
            if (answerPosition == 0) {
                answer1.setText(" " + alCorrectLetter.get(round));
                answer2.setText(badsolution + " ");

            } else if (answerPosition == 1) {
                answer1.setText(" " + badsolution);
                answer2.setText(alCorrectLetter.get(round) + " ");
            }
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), R.string.crash, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            finish();
        }

    }

    /**
     * Frees the sound player once the activity is no longer visible; the try also covers a player
     * that is null or already released.
     */
    @Override
    protected void onStop() {
        super.onStop();
        try {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        } catch (Exception e) {
            // Silently catch
        }
    }

    /**
     * Maps the random position to a view id: 1 gives R.id.textViewDict4, any other value
     * R.id.textViewDict3. The local correctanswer shadows the field, which only makeround sets,
     * from this return value.
     */
    public int getCorrectAnswer(int answerPosition) {
        int correctanswer = -1;

        if (answerPosition == 1) {
            correctanswer = R.id.textViewDict4;
        } else {
            correctanswer = R.id.textViewDict3;
        }

        return correctanswer;

    }

}
