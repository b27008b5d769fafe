/*
 * Runs an a/an quiz in which each round shows a noun with a blank and two buttons, one holding the
 * right article and one the other. Three parallel lists built in onCreate hold, at the same index,
 * the blanked prompt, the completed phrase and the right article. roundOfPlay is that index, and
 * correctanswer is the id of the button carrying the right article. makeround fills the screen for
 * a round; onClick grades a tap, plays a sound or vibrates, updates the score through changescore
 * and, after a right answer, starts a one-second timer that moves to the next round. The round and
 * the score counts are kept in shared preferences across pause and resume.
 */
package gr.pelnovan.kidsplayint.tv;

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

public class Dictation extends AppCompatActivity implements View.OnClickListener {
    private Vibrator localVibrator;
    MediaPlayer mediaPlayer;
    String PREFS_NAME = "kidsplayintPrefsFile";
    /**
     * A value of 1 means sound effects play; any other value makes a right answer vibrate instead
     * and a wrong answer silent. It is read from preferences in onCreate.
     */
    int mute = 1;
    /**
     * Created once in onCreate and reused, with a freshly inflated view, for every wrong-answer
     * message.
     */
    Toast toast;
    // ta listAll
    ArrayList<String> al = new ArrayList<>(36);
    /**
     * Completed phrase for each round, shown in place of the prompt after a right answer; index i
     * matches al.
     */
    ArrayList<String> alCorrect = new ArrayList<>(36);
    /**
     * Right article for each round, "a" or "an"; makeround derives the wrong button's text from
     * it.
     */
    ArrayList<String> alCorrectLetter = new ArrayList<>(36);
    /**
     * Index of the current round in all three lists, from 0 to 35.
     */
    int roundOfPlay = 0;
    /**
     * View id of the button showing the right article this round; makeround sets it through
     * getCorrectAnswer, and onClick compares the tapped view's id with it.
     */
    int correctanswer = 0;
    /**
     * Answers given and right answers; onResume restores both from preferences, and the screen
     * shows them as right/total.
     */
    int totalefforts = 0;
    int correctefforts = 0;
    // the wait after a right answer; answers are not taken until it has brought the next round
    CountDownTimer nextRound;

    @Override
    protected void onPause() {
        super.onPause();
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // A finishing activity stores round 0, so the next launch starts from the first word; a
        // pause that is not finishing keeps the current round for onCreate to read back.
        if (isFinishing())
            editor.putInt("roundOfPlay", 0);
        else
            editor.putInt("roundOfPlay", roundOfPlay);
        editor.putInt("tempcorrectefforts", correctefforts);
        editor.putInt("temptotalefforts", totalefforts);
        // commit writes synchronously, so the values are stored before the activity moves on.
        editor.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // onResume runs after onCreate, so these stored counts replace the zero-initialised fields
        // before any tap is scored.
        int tempcorrectefforts = settings.getInt("tempcorrectefforts", 0);
        int temptotalefforts = settings.getInt("temptotalefforts", 0);
        String score = tempcorrectefforts + "/" + temptotalefforts;
        correctefforts = tempcorrectefforts;
        totalefforts = temptotalefforts;
        TextView textviewscore = findViewById(R.id.textViewScore);
        textviewscore.setText(getString(R.string.highscore) + " " + score);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending round change so that its onFinish does not call makeround on a destroyed
        // screen.
        if (nextRound != null) nextRound.cancel();
        unbindDrawables(findViewById(R.id.RootView));
        System.gc();
    }

    /**
     * @param view thn view pou na gemisoyme me null
     */

    private void unbindDrawables(View view) {
        // Walks the view tree depth-first and clears each background's callback. Children are
        // handled before their parent's removeAllViews, because removing them first would leave
        // the loop no children to visit.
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
     * Each call counts one answer in this screen's counters and in the app-wide static totals of
     * LearnEnglishActivity, then redraws the score. For example, 3/4 becomes 4/5 after a right
     * answer and 3/5 after a wrong one.
     */
    public void changescore(boolean correct) {
        if (correct) {
            totalefforts++;
            correctefforts++;
            LearnEnglishActivity.total_answers++;
            LearnEnglishActivity.totalcorrectanswers++;
            TextView textviewscore = findViewById(R.id.textViewScore);
            textviewscore.setText(getString(R.string.highscore) + " " + correctefforts + "/" + totalefforts);
        } else {
            totalefforts++;
            LearnEnglishActivity.total_answers++;
            TextView textviewscore = findViewById(R.id.textViewScore);
            textviewscore.setText(getString(R.string.highscore) + " " + correctefforts + "/" + totalefforts);
        }
    }

    /**
     * The action-bar home item navigates up to this activity's declared parent; other items go to
     * the default handling.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // app icon in action bar clicked; go home
                NavUtils.navigateUpFromSameTask(this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dictationtv);
        final SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // Defaults to 1 when the key was never saved, so sound is on unless the setting says
        // otherwise.
        mute = settings.getInt("mute", 1);

        toast = new Toast(getApplicationContext());
        localVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // buttons object
        // setOnclicklisteners
        Button answer1 = findViewById(R.id.textViewDict3);
        Button answer2 = findViewById(R.id.textViewDict4);
        answer1.setOnClickListener(this);
        answer2.setOnClickListener(this);
        ImageView imageviewExplain = findViewById(R.id.imageView2);
        imageviewExplain.setOnClickListener(this);
        // The three lists below must keep the same length and order, because one index reads all
        // of them. Each holds 36 entries, which matches the limit of 35 checked in onClick.
        al.clear();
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

        // listAllCorrect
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

        // listAllCorrectLetter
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

        // Resumes at the round saved by onPause; makeround falls back to round 0 if that index is
        // out of range.
        roundOfPlay = settings.getInt("roundOfPlay", 0);
        makeround(roundOfPlay);
    }

    @Override
    public void onClick(View v) {
        // The toast view is inflated on every tap, though only a wrong answer uses it.
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toast_layout_root));
        ImageView imagetoast = layout.findViewById(R.id.imageToast);
        // The image opens an explanation dialog whose OK button only closes it; taps on the image
        // are not scored.
        if (v.getId() == R.id.imageView2) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.a_an_exp));
            builder.setCancelable(true);
            builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        } else {
            // the right answer was given; the next round is on its way
            if (nextRound != null) return;
            // The tapped button's id is compared with the one makeround chose, so a tap on the
            // other button counts as wrong.
            if (v.getId() == correctanswer) {
                // Stops any sound still playing. The player is null before the first sound and may
                // already be released; the exception either case raises is swallowed.
                try {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                } catch (Exception e) {
                }
                TextView textviewcontent = findViewById(R.id.textViewDict2);
                // The blanked prompt is replaced by the completed phrase for the same round while
                // the timer runs.
                textviewcontent.setText(alCorrect.get(roundOfPlay));
                if (mute == 1) {
                    try {
                        mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.applause);
                        mediaPlayer.start();
                    } catch (Exception e) {
                    }
                } else {
                    localVibrator.vibrate(100L);
                }
                changescore(true);
                // A one-second pause with no work per tick; while nextRound is set, the check
                // above ignores further answer taps.
                nextRound = new CountDownTimer(1000, 100) {
                    public void onTick(long millisUntilFinished) {
                    }

                    public void onFinish() {
                        // Cleared first so that taps are accepted again once the next round is on
                        // screen.
                        nextRound = null;
                        roundOfPlay = roundOfPlay + 1;
                        // 35 is the last index of the 36-entry lists; past it the quiz wraps to
                        // round 0 and shows a restart message.
                        if (roundOfPlay <= 35)
                            makeround(roundOfPlay);
                        else {
                            roundOfPlay = 0;
                            Toast.makeText(Dictation.this.getApplicationContext(), R.string.restart, Toast.LENGTH_SHORT).show();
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
                // Unlike the right-answer path, a wrong answer gives no vibration when sound is
                // off.
                if (mute == 1) {
                    mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wrong);
                    mediaPlayer.start();
                }
                changescore(false);
                // The shared toast gets the inflated view with the wrong icon and the retry text,
                // centred vertically.
                imagetoast.setImageResource(R.drawable.ic_wrong);
                TextView textviewtoast = layout.findViewById(R.id.text);
                textviewtoast.setText(R.string.again);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setView(layout);
                toast.show();
                // The long toast is cancelled after 700 ms, so it is gone well before its normal
                // duration ends.
                new CountDownTimer(700, 100) {
                    public void onTick(long millisUntilFinished) {
                    }

                    public void onFinish() {
                        toast.cancel();
                    }
                }.start();
            }
        }
    }

    /**
     * The parameter shadows the field; on an out-of-range index both are reset to 0 so that later
     * lookups and onFinish use the same round. A random position, 0 or 1, decides which button
     * gets the right article, and the other button gets the opposite one. Example: round 2 has
     * "an", and with position 1 the first button reads " a", the second reads "an " and
     * correctanswer is the second button's id.
     */
    public void makeround(int roundOfPlay) {
        try {
            String badsolution = "a";
            Random rand = new Random();
            TextView textviewcontent = findViewById(R.id.textViewDict2);
            try {
                textviewcontent.setText(al.get(roundOfPlay));
            } catch (Exception e) {
                this.roundOfPlay = 0;
                roundOfPlay = 0;
                textviewcontent.setText(al.get(roundOfPlay));
            }
            // nextInt(2) yields only 0 or 1, so exactly one of the branches below runs.
            int position = rand.nextInt(2);
            correctanswer = getCorrectAnswer(position);
            Button answer1 = findViewById(R.id.textViewDict3);
            Button answer2 = findViewById(R.id.textViewDict4);
            // The wrong choice is "an" when the answer is "a", and "a" otherwise.
            if (alCorrectLetter.get(roundOfPlay).equals("a"))
                badsolution = "an";
            if (position == 0) {
                answer1.setText(" " + alCorrectLetter.get(roundOfPlay));
                answer2.setText(badsolution + " ");
            } else if (position == 1) {
                answer1.setText(" " + badsolution);
                answer2.setText(alCorrectLetter.get(roundOfPlay) + " ");
            }
        } catch (Exception e) {
            // Any other failure while building a round shows an error message and closes the
            // screen.
            Toast.makeText(getApplicationContext(), R.string.crash, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            finish();
        }
    }

    protected void onStop() {
        super.onStop();
        // Frees the sound player once the screen is hidden. If no sound has played, or the player
        // was already freed here, the exception is swallowed.
        try {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        } catch (Exception e) {
        }
    }

    /**
     * Maps position 1 to the second answer button and any other value to the first, matching how
     * makeround places the texts.
     */
    public int getCorrectAnswer(int index) {
        if (index == 1)
            return R.id.textViewDict4;
        else
            return R.id.textViewDict3;
    }
}
