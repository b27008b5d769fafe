/*
 * Runs a two-choice quiz on the articles "a", "an" and "the" over 26 sentences, each shown with a
 * blank; one answer view holds the right article and the other a wrong one, in random order.
 * makeround fills the sentence and answer views and stores the correct view's id in correctanswer.
 * onClick checks a tap against it, scores it through changescore, and on a right answer starts
 * nextRound, whose finish moves to the next sentence and wraps to the first after the last. Only
 * the score is saved in onPause and restored in onResume, under the same preference keys as
 * Dictation, so the running score is shared by both quizzes; the round always starts at 0 when the
 * activity is created.
 */
package gr.pelnovan.kidsplayint;

import android.app.Activity;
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Random;

public class Dictation2  extends Activity implements View.OnClickListener {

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
     * Three parallel lists indexed by round: al holds the sentence with its blank, alCorrect the
     * completed sentence, alCorrectLetter the right article. All must hold the same number of
     * entries in the same order, 26 here, which is also the wrap limit checked in onFinish.
     */
    ArrayList<String> al = new ArrayList<String>(26);
    ArrayList<String> alCorrect = new ArrayList<String>(26);
    ArrayList<String> alCorrectLetter = new ArrayList<String>(26);
    /**
     * roundOfPlay is the list index of the sentence on screen and is never saved; correctanswer is
     * the view id, R.id.textViewDict2_3 or R.id.textViewDict2_4, that counts as right.
     */
    int roundOfPlay = 0,correctanswer=0;
    int totalefforts = 0, correctefforts = 0;
    // the wait after a right answer; answers are not taken until it has brought the next round
    CountDownTimer nextRound;

    /**
     * Cancelling the pending timer stops its onFinish from calling makeround after teardown;
     * unbindDrawables then frees the layout tree's drawables and child views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (nextRound != null) nextRound.cancel();
        unbindDrawables(findViewById(R.id.RootView));
        System.gc();
    }

    /**
     * Saves only the score; commit writes synchronously, so onResume here or in Dictation reads
     * the latest values.
     */
    @Override
    protected void onPause() {
        super.onPause();
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        editor.putInt("tempcorrectefforts", correctefforts);
        editor.putInt("temptotalefforts", totalefforts);
        editor.commit();
    }

    /**
     * Replaces the in-memory score with the saved one, which may have been left by either quiz,
     * and redraws the label.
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
        scorelabel.setText(getString(R.string.highscore) + " "+score);
    }

    /**
     * Walks the view tree depth first: clears each background drawable's callback, recurses into
     * every child of a ViewGroup, then removes that group's children once the loop is done.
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
     * Adds one attempt, plus one correct answer when correct is true, here and in the static
     * LearnEnglishActivity totals, then redraws the label; 5/7 becomes 6/8 on a right answer and
     * 5/8 on a wrong one.
     */
    public void changescore(boolean correct) {

        if (correct) {
            totalefforts++;
            correctefforts++;
            LearnEnglishActivity.total_answers++;
            LearnEnglishActivity.totalcorrectanswers++;
            TextView scorelabel = (TextView) findViewById(R.id.textViewScore);
            scorelabel
                    .setText(getString(R.string.highscore) + " "+correctefforts + "/" + totalefforts);
        } else {
            totalefforts++;
            LearnEnglishActivity.total_answers++;
            TextView scorelabel = (TextView) findViewById(R.id.textViewScore);
            scorelabel.setText(getString(R.string.highscore) + " "+correctefforts + "/" + totalefforts);
        }

    }

    /**
     * Builds the screen, wires both answer views and the help image to onClick, fills the three
     * lists and shows the first sentence.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.dictation2);

        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        mute = settings.getInt("mute", 1);
        // One Toast object is reused for every wrong-answer message; onClick gives it a freshly
        // inflated view each time.
        toast = new Toast(getApplicationContext());
        localVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        TextView answer1 = findViewById(R.id.textViewDict2_3);
        TextView answer2 = findViewById(R.id.textViewDict2_4);
        answer1.setOnClickListener(this);
        answer2.setOnClickListener(this);

        ImageView aboutImg = (ImageView) findViewById(R.id.imageView2);

        aboutImg.setOnClickListener(this);

        al.clear();
        // Entry i here, in alCorrect and in alCorrectLetter all describe the same sentence, so a
        // sentence must be added or removed at the same index in all three lists, and the limit in
        // onFinish changed to match.
        al.add(" _ blue car is mine.");
        al.add("John is _ doctor.");
        al.add("I eat breakfast in _ morning.");
        al.add("I live near _ Atlantic Ocean.");
        al.add("Is there _ bank near here?");
        al.add("Did you visit _ Louvre when you were in Paris?");
        al.add("I usually do my homework in _ afternoon");
        al.add("_ tiger can be an excellent swimmer.");
        al.add("There are many big cities in _ world.");
        al.add("_ adult cat has 30 teeth.");
        al.add("London is in _ United Kingdom.");
        al.add("There is _ dog in our garden.");
        al.add("Is this _ hat that you were looking for?");
        al.add("This is _ yellow hat.");
        al.add("She kept us awake all through _ night.");
        al.add("_ dinner we had was marvellous.");
        al.add("I've had _ terrible morning.");
        al.add("We're having _ dinner to welcome the new manager.");
        al.add("Tennis is _ very good game.");
        al.add("I went to _ sea during my summer vacation.");
        al.add("Is there _ public telephone here?");
        al.add("I have never seen _ UFO.");
        al.add("What is _ name of the next station?");
        al.add("This is _ easy question.");
        al.add("Please speak _ little louder.");
        al.add("David is _ best student in his class.");

        alCorrect.clear();
        alCorrect.add("The blue car is mine.");
        alCorrect.add("John is a doctor.");
        alCorrect.add("I eat breakfast in the morning.");
        alCorrect.add("I live near the Atlantic Ocean.");
        alCorrect.add("Is there a bank near here?");
        alCorrect.add("Did you visit the Louvre when you were in Paris?");
        alCorrect.add("I usually do my homework in the afternoon");
        alCorrect.add("A tiger can be an excellent swimmer.");
        alCorrect.add("There are many big cities in the world.");
        alCorrect.add("An adult cat has 30 teeth.");
        alCorrect.add("London is in the United Kingdom.");
        alCorrect.add("There is a dog in our garden.");

        alCorrect.add("Is this the hat that you were looking for?");
        alCorrect.add("This is a yellow hat.");
        alCorrect.add("She kept us awake all through the night.");
        alCorrect.add("The dinner we had was marvellous.");
        alCorrect.add("I've had a terrible morning.");
        alCorrect.add("We're having a dinner to welcome the new manager.");
        alCorrect.add("Tennis is a very good game.");
        alCorrect.add("I went to the sea during my summer vacation.");
        alCorrect.add("Is there a public telephone here?");
        alCorrect.add("I have never seen a UFO.");
        alCorrect.add("What is the name of the next station?");
        alCorrect.add("This is an easy question.");
        alCorrect.add("Please speak a little louder.");
        alCorrect.add("David is the best student in his class.");

        alCorrectLetter.clear();
        // The right article for each sentence; makeround derives the wrong choice from it.
        alCorrectLetter.add("the");
        alCorrectLetter.add("a");
        alCorrectLetter.add("the");
        alCorrectLetter.add("the");
        alCorrectLetter.add("a");
        alCorrectLetter.add("the");
        alCorrectLetter.add("the");
        alCorrectLetter.add("a");
        alCorrectLetter.add("the");
        alCorrectLetter.add("an");
        alCorrectLetter.add("the");
        alCorrectLetter.add("a");
        alCorrectLetter.add("the");
        alCorrectLetter.add("a");
        alCorrectLetter.add("the");
        alCorrectLetter.add("the");
        alCorrectLetter.add("a");
        alCorrectLetter.add("a");
        alCorrectLetter.add("a");
        alCorrectLetter.add("the");

        alCorrectLetter.add("a");
        alCorrectLetter.add("a");
        alCorrectLetter.add("the");
        alCorrectLetter.add("an");
        alCorrectLetter.add("a");
        alCorrectLetter.add("the");

        // roundOfPlay is still 0 here, since it is not read from preferences.
        makeround(roundOfPlay);

    }

    /**
     * Handles taps on the help image and both answer views. The toast layout is inflated on every
     * tap, even when no toast is shown.
     */
    @Override
    public void onClick(View v) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_layout,
                (ViewGroup) findViewById(R.id.toast_layout_root));
        ImageView toast_image = (ImageView) layout
                .findViewById(R.id.imageToast);

        // The help image only shows the explanation dialog; its OK button just closes it and the
        // round is unchanged.
        if (v.getId() == R.id.imageView2) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.a_the_exp)).setCancelable(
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

        // A tap is right when the tapped view's id equals the id makeround stored for this
        // sentence.
        if (v.getId() == correctanswer) {

            // Stops and frees the previous sound; the first time mediaPlayer is null, and that
            // exception is swallowed, as is one from a released player.
            try {
                mediaPlayer.stop();
                mediaPlayer.release();
            } catch (Exception e) {
                // Silently catch
            }
            TextView textplay = (TextView) findViewById(R.id.textViewDict2_2);
            // Replaces the sentence with its completed form, e.g. "_ tiger can be..." becomes "A
            // tiger can be..." for round 7.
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

            // Advances after 1000 ms; answer taps in that second are dropped by the check above.
            nextRound = new CountDownTimer(1000, 100) {

                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    // Clearing nextRound first reopens answer taps for the new sentence.
                    nextRound = null;
                    roundOfPlay++;
                    // roundOfPlay runs from 0 to 25; after the last sentence it goes back to 0
                    // with a restart message.
                    if (roundOfPlay <= 25) {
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

            // Wrong answer: the sentence stays so the child can try again; with mute other than 1
            // no sound or vibration follows.
            try {
                mediaPlayer.stop();
                mediaPlayer.release();
            } catch (Exception e) {
                // Silently catch
            }
            if (mute == 1) {
                mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wrong);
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

            // Cancels the toast after 700 ms, well before LENGTH_LONG would end it.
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
     * Shows the sentence and places the right article and a wrong one in the two answer views in
     * random order; any other failure shows the crash message and closes the activity. For round
     * 9, "_ adult cat has 30 teeth." has right article "an" and badsolution "the"; with
     * answerPosition 0, textViewDict2_3 shows " an", textViewDict2_4 shows "the " and
     * correctanswer becomes R.id.textViewDict2_3.
     */
    public void makeround(int round) {

        try {

            TextView textplay = null;
            Random rand = new Random();
            int answerPosition = 0;
            textplay = (TextView) findViewById(R.id.textViewDict2_2);
            // An index outside the list throws here; both roundOfPlay and the local round are then
            // reset to 0 so later lookups match.
            try {
                textplay.setText(al.get(round));
            } catch (Exception e) {
                roundOfPlay = 0;
                round = roundOfPlay;
                textplay.setText(al.get(roundOfPlay));
            }

            answerPosition = rand.nextInt(2);
            correctanswer = getCorrectAnswer(answerPosition);
            TextView answer1 = findViewById(R.id.textViewDict2_3);
            TextView answer2 = findViewById(R.id.textViewDict2_4);
            // The wrong choice is "a" when the right one is "the", and "the" when it is "a" or
            // "an"; "an" is never offered as a wrong choice.
            String badsolution = "a";

            if(alCorrectLetter.get(round).equals("a") || alCorrectLetter.get(round).equals("an")){
                badsolution = "the";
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
            mediaPlayer.stop(); // stopping
            mediaPlayer.release(); // releasing
            mediaPlayer = null; // setting it null

        } catch (Exception e) {
            // Silently catch
        }
    }

    /**
     * Maps the random position to a view id: 1 gives R.id.textViewDict2_4, any other value
     * R.id.textViewDict2_3. The local correctanswer shadows the field, which only makeround sets,
     * from this return value.
     */
    public int getCorrectAnswer(int answerPosition) {
        int correctanswer = -1;

        if (answerPosition == 1) {
            correctanswer = R.id.textViewDict2_4;
        } else {
            correctanswer = R.id.textViewDict2_3;
        }

        return correctanswer;

    }

}
