/*
 * Runs a three-choice French quiz. onCreate fills a list of 29 question rows, and makeround shows
 * one row with its correct answer put in a randomly chosen one of three text views, storing that
 * view's id in correctanswer. onClick compares the tapped view's id with correctanswer. A right
 * tap reveals the full question, plays applause or vibrates, scores, and starts a one-second timer
 * whose finish advances roundOfPlay and calls makeround. A wrong tap plays a sound, scores and
 * flashes a custom toast. Index 0 makes the list reshuffle, and the running score is saved on
 * pause and restored on resume.
 */
package gr.pelnovan.kidsplayint;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class Quizfr extends Activity implements OnClickListener
{
    /**
     * Preferences file read for the mute setting and used to keep the running score across pause
     * and resume.
     */
    String															PREFS_NAME			= "kidsplayintPrefsFile";
    /**
     * 1 means sounds play; any other value makes a right answer vibrate instead and a wrong answer
     * silent. It is loaded in onCreate, with 1 as the default.
     */
    int																mute						= 1;
    /**
     * Rows of five strings; the capacity of 29 matches the rows added in onCreate, and index 28 is
     * the last round onFinish allows.
     */
    ArrayList<String[]>					al				= new ArrayList<String[]>(29);
    /**
     * Index into al of the round on screen; when it reaches 29 it wraps to 0.
     */
    int																roundOfPlay			= 0;
    /**
     * View id, not text or list index, of the answer view that holds the correct answer, set by
     * makeround through getCorrectAnswer.
     */
    int																correctanswer		= 0;
    /**
     * Only one player is kept; each new sound first stops and releases the previous one.
     */
    MediaPlayer																mediaPlayer;
    private Vibrator													localVibrator;
    /**
     * Attempts and correct attempts on this screen, shown as correct/total and written to
     * preferences on pause.
     */
    int																totalefforts		= 0;
    int																correctefforts	= 0;
    /**
     * A single toast is reused for wrong-answer feedback, so each new view replaces the last one.
     */
    Toast																toast;
    // the wait after a right answer; answers are not taken until it has brought the next round
    CountDownTimer nextRound;
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Cancelling stops a pending onFinish from calling makeround after the activity is gone.
        if (nextRound != null) nextRound.cancel();
        // Drops drawable callbacks and child views so the view tree stops holding on to the
        // activity's resources.
        unbindDrawables(findViewById(R.id.RootView));
        System.gc();
    }
    
    @Override
    protected void onPause()
    {
        super.onPause();
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // commit writes synchronously, so the counts are stored before the activity can be killed;
        // onResume reads the same keys back.
        editor.putInt("tempcorrectefforts", correctefforts);
        editor.putInt("temptotalefforts", totalefforts);
        editor.commit();
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // Defaults of 0 give 0/0 on first launch.
        int tempcorrectefforts = settings.getInt("tempcorrectefforts", 0);
        int temptotalefforts = settings.getInt("temptotalefforts", 0);
        String currscr = tempcorrectefforts + "/" + temptotalefforts;
        this.correctefforts = tempcorrectefforts;
        this.totalefforts = temptotalefforts;
        TextView textViewScore = (TextView)findViewById(R.id.textViewScore);
        textViewScore.setText(getString(R.string.highscore) + " " + currscr);
    }
    
    private void unbindDrawables(View view)
    {
        // A background drawable keeps a callback to its view; clearing it breaks that reference.
        if (view.getBackground() != null)
        {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup)
        {
            // Children are visited before removeAllViews, because removing them first would leave
            // nothing to walk.
            for (int i = 0; i < ((ViewGroup)view).getChildCount(); i++)
            {
                unbindDrawables(((ViewGroup)view).getChildAt(i));
            }
            ((ViewGroup)view).removeAllViews();
        }
    }
    
    /**
     * Both branches add one to totalefforts and to the static total on LearnEnglishActivity, but
     * only a right answer adds to the correct counts. For example, 3/4 becomes 4/5 on a right
     * answer and 3/5 on a wrong one.
     */
    public void changescore(boolean rightAnswer)
    {
        if (rightAnswer == true)
        {
            totalefforts++;
            correctefforts++;
            LearnEnglishActivity.total_answers++;
            LearnEnglishActivity.totalcorrectanswers++;
            TextView textViewScore = (TextView)findViewById(R.id.textViewScore);
            textViewScore.setText(getString(R.string.highscore) + " " + correctefforts + "/" + totalefforts);
        }
        else
        {
            totalefforts++;
            LearnEnglishActivity.total_answers++;
            TextView textViewScore = (TextView)findViewById(R.id.textViewScore);
            textViewScore.setText(getString(R.string.highscore) + " " + correctefforts + "/" + totalefforts);
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quizfr);
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        mute = settings.getInt("mute", 1);
        
        // Built without a view; onClick gives it the inflated layout before showing it.
        toast = new Toast(getApplicationContext());
        
        localVibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
        
        TextView textViewDict4_3 = findViewById(R.id.textViewDict4_3);
        TextView textViewDict4_4 = findViewById(R.id.textViewDict4_4);
        TextView textViewDict4_5 = findViewById(R.id.textViewDict4_5);
        
        // All three answer views share this activity as listener, and onClick tells them apart by
        // view id.
        textViewDict4_3.setOnClickListener(this);
        textViewDict4_4.setOnClickListener(this);
        textViewDict4_5.setOnClickListener(this);
        
        // Each entry: full question, question as first shown, correct answer, two wrong answers
        al.clear();
        al.add(new String[] {"En quelle année a débuté la 1 ère guerre mondiale?", "En quelle année a débuté la 1 ère guerre mondiale?", "1914", "1915", "1913"});
        al.add(new String[] {"Quelle est la capitale de la France?", "Quelle est la capitale de la France?", "Paris", "Marseille", "Nantes"});
        al.add(new String[] {"  Combien font 7+10?  ", "  Combien font 7+10?  ", " 17 ", " 15 ", "  3 "});
        al.add(new String[] {"Conjugue le verbe manger au présent à la 1 ère pers. du sing.", "Conjugue le verbe manger au présent à la 1 ère pers. du sing.", "Je mange", "Je manges", "Je mangue"});
        al.add(new String[] {"Anglais: Que signifie hello?", "Anglais: Que signifie hello?", "Salut", "Au revoir", "Casse toi!"});
        al.add(new String[] {"A quoi nous servent les yeux?", "A quoi nous servent les yeux?", "A regarder", "A entendre", "A sentir"});
        al.add(new String[] {"Quelle est la capital de l'Italie?", "Quelle est la capital de l'Italie?", "Rome", "Venise", "Napples"});
        al.add(new String[] {"  Qui a peint la Joconde?   ", "  Qui a peint la Joconde?   ", "Da Vinci", "Galileo", "Michel-Ange"});
        al.add(new String[] {"A quel sport joue-t-on avec un ballon rond?", "A quel sport joue t-on avec un ballon rond?", "football", "hockey", "rugby"});
        // Here the shown form leaves out the answer, and a right tap swaps in the full line from
        // index 0.
        al.add(new String[] {"Ali Baba et les quarante voleurs ", "... et les quarante voleurs ", "Ali Baba", "Aladdin", "Sinbad"});
        al.add(new String[] {"Combien de nains ont accueilli Blanche-Neige?", "Combien de nains ont accueilli Blanche-Neige?", "sept", "huit", "cinq"});
        al.add(new String[] {"Quel moyen de transport est le plus rapide?", "Quel moyen de transport est le plus rapide?", "L'avion", "Le train", "La moto"});
        al.add(new String[] {"  Que mange le lion?  ", "  Que mange le lion?  ", "De la viande", "Des fruits", "De l'herbe"});
        al.add(new String[] {"Quelle saison vient juste après l'été?", "Quelle saison vient juste après l'été?", "L'automne", "Le printemps", "L'hiver"});
        al.add(new String[] {"Où pratique-t-on l'alpinisme?", "Où pratique-t-on l'alpinisme?", "montagne", "campagne", "mer"});
        al.add(new String[] {"Si je suis à Paris,dans quel continent suis-je?", "Si je suis à Paris,dans quel continent suis-je?", "Europe", "Afrique", "Asie"});
        al.add(new String[] {"Dans quel continent se trouve le Chicago?", "Dans quel continent se trouve le Chicago?", "Amérique", "Europe", "Afrique"});
        al.add(new String[] {"Dans quel continent se trouve le Caire?", "Dans quel continent se trouve le Caire?", "Afrique", "Europe", "Asie"});
        al.add(new String[] {"Quel est le continent le plus peuplé au monde?", "Quel est le continent le plus peuplé au monde?", "Asie", "Afrique", "Europe"});
        al.add(new String[] {"Quel est le pays le plus peuplé au monde?", "Quel est le pays le plus peuplé au monde?", "Chine", "Japon", "Inde"});
        al.add(new String[] {"Complète: 8x8 =   64   ", "Complète: 8x8 =. . . . .", " 64 ", " 54 ", " 49 "});
        al.add(new String[] {"  Compose le train  ", "  Compose le train  ", "Le Wagon", "Le Wallon", "Le Watt"});
        al.add(new String[] {"Quel est le contraire de \'fermé\'?", "Quel est le contraire de \'fermé\'?", "Ouvert", "Parlé", "Décider"});
        al.add(new String[] {"Utilisée par les voitures et les motos", "Utilisée par les voitures et les motos", "Une route", "Un rail", "Une rivière"});
        al.add(new String[] {"On rencontre souvent des pêcheurs", "On rencontre souvent des pêcheurs", "rivière", "rail", "route"});
        al.add(new String[] {"Le traineau du Père Noël est tiré par des", "Le traineau du Père Noël est tiré par des", "Rennes", "Rats", "Chevaux"});
        al.add(new String[] {"Boxeur célèbre de cinéma?", "Boxeur célèbre de cinéma?", "Rocky", "Rambo", "Ringo"});
        al.add(new String[] {"C'est la maison des esquimaux", "C'est la maison des esquimaux", "Un igloo", "Une île", "Un iceberg"});
        al.add(new String[] {" La coccinelle est un...", " La coccinelle est un...", "Insecte", "Infecte", "Injecte"});
        
        // roundOfPlay is still 0 here, so makeround shuffles the list before the first question.
        makeround(roundOfPlay);
        
    }// end oncreate
    
    public void onClick(View src)
    {
        // the right answer was given; the next round is on its way
        if (nextRound != null) return;
        // Inflated on every tap, but only the wrong-answer branch uses it as toast content.
        View layout = getLayoutInflater().inflate(R.layout.toast_layout, (ViewGroup)findViewById(R.id.toast_layout_root));
        ImageView image = (ImageView)layout.findViewById(R.id.imageToast);
        // Ids are compared because correctanswer stores the id of the view that received the right
        // text.
        if (src.getId() == correctanswer)
        {
            // killing previous sounds.
            try
            {
                // This throws when no sound has played yet or onStop has nulled the player; the
                // empty catch lets the tap continue.
                mediaPlayer.stop();
                mediaPlayer.release();
            }
            catch (Exception ignore)
            {
            }
            
            final TextView textViewDict4_2 = (TextView)findViewById(R.id.textViewDict4_2);
            // Replaces the shown form with the full question. For example, '... et les quarante
            // voleurs' becomes 'Ali Baba et les quarante voleurs'.
            textViewDict4_2.setText(al.get(roundOfPlay)[0]);
            if (mute == 1)
            {
                try
                {
                    mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.applause);
                    mediaPlayer.start();
                }
                catch (Exception ignore)
                {
                }
            }
            else
            {
                localVibrator.vibrate(100);
            }
            changescore(true);
            // Assigning the timer makes onClick ignore further taps until onFinish clears it, so a
            // quick double tap cannot score twice or skip a round.
            nextRound = new CountDownTimer(1000, 100)
            {
                public void onTick(long millisUntilFinished)
                {
                }
                
                public void onFinish()
                {
                    // Cleared first, so answers are accepted again once the new round is on
                    // screen.
                    nextRound = null;
                    roundOfPlay++;
                    // With 29 rows the indices run from 0 to 28. After row 28 the index becomes
                    // 29, so it wraps to 0 and makeround reshuffles.
                    if (roundOfPlay <= 28)
                        makeround(roundOfPlay);
                    else
                    {
                        roundOfPlay = 0;
                        Toast.makeText(getApplicationContext(), R.string.restart, Toast.LENGTH_SHORT).show();
                        makeround(roundOfPlay);
                    }
                }
            }.start();
        }
        else
        // wrong pressed.
        {
            try
            {
                mediaPlayer.stop();
                mediaPlayer.release();
            }
            catch (Exception ignore)
            {
            }
            if (mute == 1)
            {
                mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wrong);
                mediaPlayer.start();
            }
            changescore(false);
            
            image.setImageResource(R.drawable.ic_wrong);
            TextView text = (TextView)layout.findViewById(R.id.text);
            text.setText(R.string.again);
            
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(layout);
            toast.show();
            // The toast is set to a long duration, but this 700 ms timer cancels it early, giving
            // only a short flash.
            new CountDownTimer(700, 100)
            {
                public void onTick(long millisUntilFinished)
                {
                }
                
                public void onFinish()
                {
                    toast.cancel();
                }
            }.start();
        }
    }
    
    /**
     * The parameter shadows the field, and makeround reads the parameter. On an index past the
     * list, both are reset to 0.
     */
    public void makeround(int roundOfPlay)
    {
        try
        {
            // Shuffling only at index 0 keeps the order fixed within a pass, so each row is asked
            // once per pass.
            if (roundOfPlay == 0)
                Collections.shuffle(al);
            Random generator = new Random();
            final TextView textViewDict4_2 = (TextView)findViewById(R.id.textViewDict4_2);
            
            try
            {
                textViewDict4_2.setText(al.get(roundOfPlay)[1]);
            }
            catch (Exception e)
            {
                // When the index is out of range, this falls back to row 0 without shuffling.
                this.roundOfPlay = 0;
                textViewDict4_2.setText(al.get(0)[1]);
                roundOfPlay = 0;
            }
            
            // k in 0..2 picks the view for the correct answer; the other two views get the wrong
            // answers in rotated order.
            int k = generator.nextInt(3);
            correctanswer = getCorrectAnswer(k);
            TextView textViewDict4_3 = findViewById(R.id.textViewDict4_3);
            TextView textViewDict4_4 = findViewById(R.id.textViewDict4_4);
            TextView textViewDict4_5 = findViewById(R.id.textViewDict4_5);
            // For k=0 the correct answer [2] goes in textViewDict4_3, for k=1 in textViewDict4_4
            // and for k=2 in textViewDict4_5, matching getCorrectAnswer's order.
            if (k == 0)
            {
                textViewDict4_3.setText(al.get(roundOfPlay)[2]);
                textViewDict4_4.setText(al.get(roundOfPlay)[3]);
                textViewDict4_5.setText(al.get(roundOfPlay)[4]);
            }
            else if (k == 1)
            {
                textViewDict4_3.setText(al.get(roundOfPlay)[4]);
                textViewDict4_4.setText(al.get(roundOfPlay)[2]);
                textViewDict4_5.setText(al.get(roundOfPlay)[3]);
            }
            else if (k == 2)
            {
                textViewDict4_3.setText(al.get(roundOfPlay)[3]);
                textViewDict4_4.setText(al.get(roundOfPlay)[4]);
                textViewDict4_5.setText(al.get(roundOfPlay)[2]);
            }
        }
        catch (Exception e)
        {
            // Any failure here shows a short notice and ends the activity instead of leaving a
            // half-filled round.
            Toast.makeText(getApplicationContext(), R.string.crash, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            finish();
        }
        
    }
    
    @Override
    protected void onStop()
    {
        super.onStop();
        try
        {
            // After release and null, the next tap's stop call throws and is caught before a new
            // player is created.
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        catch (Exception ignore)
        {
        }
        
    }
    
    /**
     * Maps the k chosen in makeround to the id of the answer view; any value outside 0..2 falls
     * back to the first view.
     */
    public int getCorrectAnswer(int k)
    {
        switch (k)
        {
            case 0:
                return R.id.textViewDict4_3;
            case 1:
                return R.id.textViewDict4_4;
            case 2:
                return R.id.textViewDict4_5;
        }
        return R.id.textViewDict4_3;
    }
}
