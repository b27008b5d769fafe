package com.example.hangman.fr;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;

import gr.pelnovan.kidsplayint.R;

import java.util.Random;

/**
 * Hangman screen for a French word list. Round state lives in fields while running; onPause writes
 * it to shared preferences and onResume reads it back, so an unfinished or just-finished round
 * survives the activity being paused.
 */
public class GameActivity extends AppCompatActivity{

    /**
     * One view per position of currWord, same index, so a match at index k is revealed through
     * charViews[k].
     */
    private TextView[] charViews;
    private String[] words;
    private String currWord;
    private GridView letters;
    //number of wrong guesses so far
    private int currPart;
    //UI elements
    private ImageView[] bodyParts;
    //num body parts
    private int numParts = 6;
    //correct guesses
    private int numCorr;

    private AlertDialog helpAlert;
    private LetterAdapter ltrAdapt;
    private Random rand;
    private LinearLayout wordLayout;
    /**
     * Set to currWord.length(); a win needs numCorr to reach it.
     */
    private int numChars;

    MediaPlayer mediaPlayer;

    /**
     * Read from the "mute" preference, default 1; the value 1 starts the background music.
     */
    int mute=1;
    String PREFS_NAME="kidsplayintPrefsFile";
    /**
     * True makes playGame pick a fresh word; false makes it rebuild the round restored from
     * preferences.
     */
    boolean newgame=true;
    boolean winopened=false;
    boolean failopened=false;
    /**
     * True for a restored round until onWindowFocusChanged has replayed the letters already
     * pressed.
     */
    boolean disablebuttons=false;

    /**
     * Every guessed letter in press order, for example "EAS". It is persisted so the grid and
     * revealed letters can be rebuilt.
     */
    String lettersPressed="";

    boolean showFirstLetter=false;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hangman_game);

        //initialize sound
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        mute=settings.getInt("mute", 1);

        //get the words from the resources
        words=getResources().getStringArray(R.array.wordsfr);

        //initialize variables
        rand=new Random();
        currWord="";
        //reference to word parts layout
        wordLayout=findViewById(R.id.word);
        //gridview of all letters
        letters=findViewById(R.id.letters);
        //array of the body parts
        bodyParts=new ImageView[numParts];
        //bind image parts to references
        bodyParts[0]=findViewById(R.id.head);
        // Array order is reveal order: wrong guess n shows bodyParts[n-1], head first and second
        // leg last.
        bodyParts[1]=findViewById(R.id.body);
        bodyParts[2]=findViewById(R.id.arm1);
        bodyParts[3]=findViewById(R.id.arm2);
        bodyParts[4]=findViewById(R.id.leg1);
        bodyParts[5]=findViewById(R.id.leg2);

        Log.d("hang",""+newgame);
    }

    //start and restart game
    private void playGame(){

        // With newgame false the stored currWord, currPart and numCorr are kept and only the views
        // are rebuilt.
        Log.d("hang",""+newgame);
        //choose new word to guess
        if (newgame) {
            //get previous word
            SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
            String pword = settings.getString("previousword", "");

            String newWord=words[rand.nextInt(words.length)];
            // The loop only ends on a word equal to neither the current nor the stored previous
            // word, so the array needs a third distinct word.
            while(newWord.equals(currWord) || newWord.equals(pword)){
                newWord=words[rand.nextInt(words.length)];
            }
            SharedPreferences.Editor edit = getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit();
            // This stores the outgoing word before currWord is replaced. After rounds with A and
            // then B, the next pick avoids both A and B. On a first start currWord is "", so "" is
            // stored.
            edit.putString("previousword",currWord); //previous word
            edit.commit();

            Log.d("words", "currWord="+currWord+" previousword="+pword+" newWord="+newWord);

            //set new word
            currWord = newWord;
        }



        //new array for character views
        charViews=new TextView[currWord.length()];
        //remove any existing characters from layout
        wordLayout.removeAllViews();
        //loop through word and add character views based on the current letter
        for(int c=0; c<currWord.length(); c++){
            // Every letter starts white; a correct guess turns its matches black, which is how a
            // letter shows as revealed.
            charViews[c]=new TextView(this);
            charViews[c].setText(""+currWord.charAt(c));
            charViews[c].setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            charViews[c].setGravity(Gravity.CENTER);
            charViews[c].setTextColor(Color.WHITE);
            charViews[c].setBackgroundResource(R.drawable.letter_bg);
            //add to the layout
            wordLayout.addView(charViews[c]);
        }

        //instantiate the letter adapter to manage the grid view display
        ltrAdapt=new LetterAdapter(this);
        letters.setAdapter(ltrAdapt);

        //Reenable alphabet if you are doing newgame
        if(!newgame) {
            // The grid's buttons are not laid out yet at this point, so restoring pressed letters
            // waits for onWindowFocusChanged.
            disablebuttons = true;
        }
        else{
            disablebuttons=false;
        }



        //reset the parts
        if(newgame)
            currPart=0;

        //reset characters guessed
        numChars=currWord.length();
        //reset correct guesses
        if(newgame)
            numCorr=0;
        Log.d("numcorr","play="+numCorr);

        //make all body parts invisible by looping through array
        for(int p=0; p<numParts; p++){
            bodyParts[p].setVisibility(View.INVISIBLE);
        }


        if (!newgame){
            // A restored round shows exactly the first currPart parts, matching the wrong guesses
            // already made.
            for(int p=0; p<currPart; p++){
                bodyParts[p].setVisibility(View.VISIBLE);
            }
        }



        // A round paused while its result dialog was open shows the same dialog again on resume.
        if(!newgame) {
            if (winopened) {
                disableBtns();

                //display the word in an alert dialog with option to play again
                AlertDialog.Builder winBuild = new AlertDialog.Builder(this);
                winBuild.setTitle("YAY");
                winBuild.setMessage("Vous avez gagne'!\n\nReponse correcte:\n\n" + currWord);
                winBuild.setPositiveButton("Encore une fois?",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                //reset the game
                                //set newgame=true
                                SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
                                SharedPreferences.Editor edit = settings.edit();
                                edit.putBoolean("newgame", true);
                                edit.putString("currWord", "");
                                edit.putInt("currPart", 0);
                                edit.putInt("numCorr", 0);
                                edit.putBoolean("winopened", false);
                                edit.putBoolean("failopened", false);
                                edit.putString("lettersPressed", "");
                                edit.commit();
                                winopened = false;
                                lettersPressed="";
                                playGame();
                                winopened = false;
                            }
                        });
                winBuild.setNegativeButton("Sortie",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                //exit the activity
                                GameActivity.this.finish();
                            }
                        });
                // Not cancelable, so the player must pick replay or exit, and the flags are
                // cleared only through those buttons.
                winBuild.setCancelable(false);
                winBuild.show();
            }
            if (failopened) {
                disableBtns();

                //user has lost - let them know the correct word and option to play again
                AlertDialog.Builder loseBuild = new AlertDialog.Builder(this);
                loseBuild.setTitle("OOPS");

                loseBuild.setMessage("Vous avez perdu!\n\nReponse correcte:\n\n" + currWord);
                loseBuild.setPositiveButton("Encore une fois?",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                //reset the game
                                //set newgame=true
                                SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
                                SharedPreferences.Editor edit = settings.edit();
                                edit.putBoolean("newgame", true);
                                edit.putString("currWord", "");
                                edit.putInt("currPart", 0);
                                edit.putInt("numCorr", 0);
                                edit.putBoolean("winopened", false);
                                edit.putBoolean("failopened", false);
                                edit.putString("lettersPressed", "");
                                edit.commit();
                                lettersPressed="";
                                failopened = false;
                                playGame();
                                failopened = false;
                            }
                        });
                loseBuild.setNegativeButton("Sortie",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                //exit the activity
                                GameActivity.this.finish();
                            }
                        });
                loseBuild.setCancelable(false);
                loseBuild.show();
            }
        }

        // Any later call, such as the replay buttons, starts a new word unless onResume has
        // reloaded false first.
        newgame=true;

    }

    //respond to user letter guess
    public void letterPressed(View view){
        // numCorr counts matched positions, not distinct letters. In "ELEVE", pressing E adds 3.
        // The round is won when every position is matched, so only words made of the button
        // letters A–Z can be completed.
        boolean corr=false;
        //gets the instance of the letter that was selected
        TextView ltr=(TextView)view;
        String letterString=ltr.getText().toString();

        // Recorded before the checks, so a losing or winning letter is also restored as pressed.
        lettersPressed+=letterString;
        char letterChar=letterString.charAt(0);
        //disable the view once selected
        view.setEnabled(false);
        //change the background to the pressed state
        view.setBackgroundResource(R.drawable.letter_down);
        //loop through the word's characters
        for(int k=0; k<currWord.length(); k++){
            //if one of the characters matches the guess
            if(currWord.charAt(k)==letterChar){
                //mark as correct
                corr=true;
                //increment correct guesses
                numCorr++;
                //display the letter
                charViews[k].setTextColor(Color.BLACK);
            }

        }
        //check for correct guess
        if(corr){
            //check for win condition based on number of correct guesses
            if(numCorr==numChars){
                //user has won
                winopened = true;
                // The flag is set before the dialog shows, so a pause while it is open persists it
                // and onResume reopens it.
                disableBtns();



                //display the word in an alert dialog with option to play again
                AlertDialog.Builder winBuild = new AlertDialog.Builder(this);
                winBuild.setTitle("YAY");
                winBuild.setMessage("Vous avez gagne'!\n\nReponse correcte:\n\n"+currWord);
                winBuild.setPositiveButton("Encore une fois?",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                //reset the game
                                //set newgame=true
                                SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
                                SharedPreferences.Editor edit = settings.edit();
                                edit.putBoolean("newgame", true);
                                edit.putString("currWord", "");
                                edit.putInt("currPart", 0);
                                edit.putInt("numCorr", 0);
                                edit.putBoolean("winopened",false);
                                edit.putBoolean("failopened", false);
                                edit.putString("lettersPressed", "");
                                edit.commit();
                                lettersPressed="";
                                winopened = false;
                                playGame();
                            }
                        });
                winBuild.setNegativeButton("Sortie",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                //exit the activity
                                GameActivity.this.finish();
                            }
                        });
                winBuild.setCancelable(false);
                winBuild.show();
            }
        }
        //check for wrong guess
        else if(currPart<numParts){
            //make the next body part visible
            bodyParts[currPart].setVisibility(View.VISIBLE);
            //increment
            currPart++;
        }
        else{
            //user has lost
            failopened = true;
            // Parts are shown while currPart < 6. The first six wrong guesses reveal all parts,
            // and the seventh reaches here and loses.
            disableBtns();


            //user has lost - let them know the correct word and option to play again
            AlertDialog.Builder loseBuild = new AlertDialog.Builder(this);
            loseBuild.setTitle("OOPS");

            loseBuild.setMessage("Vous avez perdu!\n\nReponse correcte:\n\n"+currWord);
            loseBuild.setPositiveButton("Encore une fois?",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            //reset the game
                            //set newgame=true
                            SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
                            SharedPreferences.Editor edit = settings.edit();
                            edit.putBoolean("newgame", true);
                            edit.putString("currWord", "");
                            edit.putInt("currPart", 0);
                            edit.putInt("numCorr", 0);
                            edit.putBoolean("winopened", false);
                            edit.putBoolean("failopened", false);
                            edit.putString("lettersPressed", "");
                            edit.commit();
                            lettersPressed="";
                            failopened = false;
                            playGame();
                        }
                    });
            loseBuild.setNegativeButton("Sortie",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            //exit the activity
                            GameActivity.this.finish();
                        }
                    });
            loseBuild.setCancelable(false);
            loseBuild.show();
        }
    }
    //disable all btns
    public void disableBtns(){
        // Only the button views the grid has created are children, so this disables just those.
        int numletters = letters.getChildCount();
        for (int w = 0; w < numletters; w++)
            letters.getChildAt(w).setEnabled(false);
    }

    //show the help alert
    public void showHelp(){
        AlertDialog.Builder helpBuild = new AlertDialog.Builder(this);
        helpBuild.setTitle("Help");
        helpBuild.setMessage("Guess the word by selecting the letters.\n\nYou only have 6 wrong selections then it's game over!");
        helpBuild.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        helpAlert.dismiss();
                    }
                });
        helpAlert = helpBuild.create();

        helpBuild.show();
    }



    @Override
    protected void onPause(){
        // Storing newgame false makes onResume rebuild this round instead of choosing a new word.
        super.onPause();

        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        SharedPreferences.Editor edit = settings.edit();

        edit.putBoolean("newgame", false);
        edit.putString("currWord", currWord);
        edit.putInt("currPart", currPart);
        edit.putInt("numCorr", numCorr);

        Log.d("numcorr","onpause="+numCorr);
        edit.putBoolean("winopened", winopened);
        edit.putBoolean("failopened", failopened);
        edit.putString("lettersPressed",lettersPressed);
        edit.commit();

        //stop sound
        try {
            // mediaPlayer may be null or already released; the exception from that is swallowed.
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        catch (Exception e){}
    }


    @Override
    protected void onResume(){
        super.onResume();

        SharedPreferences settings=getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // Defaults describe a fresh round: newgame true, empty word, no parts, no correct guesses.
        newgame=settings.getBoolean("newgame", true);
        currWord=settings.getString("currWord", "");
        currPart=settings.getInt("currPart",0);

        numCorr=settings.getInt("numCorr",0);

        Log.d("numcorr","onresume="+numCorr);
        winopened=settings.getBoolean("winopened",false);
        failopened=settings.getBoolean("failopened",false);
        lettersPressed=settings.getString("lettersPressed","");
        showFirstLetter=settings.getBoolean("showfirstletter",false);
        Log.d("hang","onresume:"+newgame+" " +failopened);




        //initialize sound
        mute=settings.getInt("mute", 1);
        // Any previous player is stopped and released first, so two copies of the music never play
        // at once.
        try {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        catch (Exception e){}
        if (mute==1) {
            try {
                mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.game);
                mediaPlayer.setLooping(true); // Set looping
                mediaPlayer.start();
            }
            catch (Exception e){}
        }

        // This runs last, so playGame sees the restored fields.
        playGame();
    }


    //show the first letter
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        // Reveals every position holding the word's first letter and disables that button.
        if(showFirstLetter) {
            //display the first letter
            String fletter = (String) charViews[0].getText();
            for (int k = 0; k < currWord.length(); k++) {
                if (currWord.charAt(k) == fletter.charAt(0)) {
                    // In a restored round these positions are already in the persisted numCorr, so
                    // they are counted only for a new word, and only once: focus comes and goes.
                    if (!disablebuttons && charViews[k].getCurrentTextColor() != Color.BLACK)
                        numCorr++;
                    Log.d("hang", "firstletter " + fletter);
                    charViews[k].setTextColor(Color.BLACK);
                }
            }
            disableBtnsOnResume(fletter);
        }
        // Runs once the window has focus, when the grid's buttons exist. lettersPressed is re-read
        // from preferences so the restore uses the persisted value.
        if(disablebuttons){
            //restore the letters already pressed in the resumed game
            SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
            lettersPressed = settings.getString("lettersPressed","");
            disableBtnsOnResume();
            showLettersOnResume();
            // restored once: letters pressed since the resume are in the field, not yet saved
            disablebuttons = false;
        }

    }

    /**
     * Greys out every button whose letter appears in lettersPressed. Buttons hold single letters,
     * so contains tests exact letter membership.
     */
    public void disableBtnsOnResume(){
        int numletters = letters.getChildCount();
        for (int w = 0; w < numletters; w++){
            TextView ltr=(TextView)letters.getChildAt(w);
            String btnLetter=ltr.getText().toString();
            if(lettersPressed.contains(btnLetter)) {
                letters.getChildAt(w).setEnabled(false);
                ltr.setBackgroundResource(R.drawable.letter_down);
            }
        }
    }

    /**
     * Turns black every position of currWord that matches any pressed letter. Text colour is the
     * only change, so numCorr is left as it is.
     */
    public void showLettersOnResume(){
        int i;
        char lp;
        for (i = 0; i < lettersPressed.length(); i++){

                lp=lettersPressed.charAt(i);
                Log.d("hang", "letter " + lp);
            for(int k=0; k<currWord.length(); k++){
                //if one of the characters matches the guess
                if(currWord.charAt(k)==lp){
                    //display the letter
                    charViews[k].setTextColor(Color.BLACK);
                }

            }
            }
    }

    /**
     * Disables only the button whose text equals fletter.
     */
    public void disableBtnsOnResume(String fletter){
        int numletters = letters.getChildCount();
        for (int w = 0; w < numletters; w++){
            TextView ltr=(TextView)letters.getChildAt(w);
            String btnLetter=ltr.getText().toString();
            if(btnLetter.equals(fletter)) {
                letters.getChildAt(w).setEnabled(false);
                ltr.setBackgroundResource(R.drawable.letter_down);
            }
        }
    }


    //call when activity destroyed
    @Override
    protected void onDestroy() {
        super.onDestroy();

        unbindDrawables(findViewById(R.id.RootView));
        System.gc();
    }


    @Override
    protected void onStop() {
        super.onStop();

        //release mediaplayer
        try {
            mediaPlayer.stop();
            mediaPlayer.release();
            // Nulling the field makes later stop calls throw into their empty catch blocks instead
            // of touching a released player.
            mediaPlayer = null;
        } catch (Exception e) {
        }
    }


    //detach the background drawable's callback from the view
    private void unbindDrawables(View view) {
        // Only the view passed in is handled; its children are not visited.
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }

    }

    //action bar going back
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        switch (item.getItemId()) {
            case android.R.id.home:
                // app icon in action bar clicked; go up
                NavUtils.navigateUpFromSameTask(this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
