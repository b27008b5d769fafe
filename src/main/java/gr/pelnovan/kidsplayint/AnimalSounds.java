/*
 * Shows twelve animal pictures and plays a matching sound when one is tapped, unless the stored
 * "mute" value is 0. A single MediaPlayer field holds the current sound; each tap stops and
 * releases the old player before creating a new one, so only one sound plays at a time. onStop
 * releases the player, and onDestroy detaches drawables from the view tree.
 */
package gr.pelnovan.kidsplayint;

import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;

public class AnimalSounds extends AppCompatActivity implements View.OnClickListener {

    /**
     * Same preferences file the other screens use; only the "mute" value is read here.
     */
    String PREFS_NAME="kidsplayintPrefsFile";
    /**
     * Read in onCreate with a default of 1; with 0 every tap is ignored.
     */
    int mute=1;
    /**
     * Null until the first tap and again after onStop; the try blocks around stop and release
     * absorb that case.
     */
    MediaPlayer mediaPlayer;


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // The Up/Home button returns to the parent activity.
                NavUtils.navigateUpFromSameTask(this);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Starts the recursive cleanup from the layout's root view.
        unbindDrawables(findViewById(R.id.RootView));
        System.gc();

    }

    /**
     * Walks the tree depth first, clearing each background's callback, and empties each ViewGroup
     * only after its children are processed.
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


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setContentView(R.layout.animalsounds);

        // Restore preferences
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // Read once here, so a change to the setting takes effect the next time this screen is
        // created.
        mute = settings.getInt("mute", 1);

        // the images..
        ((ImageView) findViewById(R.id.imageView1)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.imageView2)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.imageView3)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.imageView4)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.imageView5)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.imageView6)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.imageView7)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.imageView8)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.imageView9)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.imageView10)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.imageView11)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.imageView12)).setOnClickListener(this);

    }



    @Override
    public void onClick(View view) {

        // With sounds turned off, tapping a picture does nothing at all.
        if (mute == 0)
            return;

        // Each branch tests one picture id, and a view has one id, so at most one branch runs per
        // tap. The pictures map in order to lion, elephant, bear2, camel, dogbark, dolphins,
        // gorilla, frog1, eagle1, hippo, bengaltiger and penguin.
        if (view.getId() == R.id.imageView1) {
            // Stopping and releasing first keeps two sounds from overlapping; on the first tap the
            // player is null and the exception is ignored.
            try {
                mediaPlayer.stop();
                mediaPlayer.release();
            } catch (Exception af) {
            }

            // Creates a fresh player each time, because the previous one was released and cannot
            // be reused.
            mediaPlayer = MediaPlayer.create(getApplicationContext(),
                    R.raw.lion);
            mediaPlayer.start();

        }

        // Same stop, release and replace pattern as the first picture, with the elephant sound.
        if (view.getId() == R.id.imageView2) {
            try {
                mediaPlayer.stop();
                mediaPlayer.release();
            } catch (Exception af) {
            }
            mediaPlayer = MediaPlayer.create(getApplicationContext(),
                    R.raw.elephant);
            mediaPlayer.start();

        }

        if (view.getId() == R.id.imageView3) {
            try {
                mediaPlayer.stop();
                mediaPlayer.release();
            } catch (Exception af) {
            }
            mediaPlayer = MediaPlayer.create(getApplicationContext(),   R.raw.bear2);
            mediaPlayer.start();

        }

        if (view.getId() == R.id.imageView4) {
            try {
                mediaPlayer.stop();
                mediaPlayer.release();
            } catch (Exception af) {
            }
            mediaPlayer = MediaPlayer.create(getApplicationContext(),
                    R.raw.camel);
            mediaPlayer.start();

        }

        // Tapping a picture again while its sound plays restarts it from the beginning, since the
        // old player is released first.
        if (view.getId() == R.id.imageView5) {
            try {
                mediaPlayer.stop();
                mediaPlayer.release();
            } catch (Exception af) {
            }
            mediaPlayer = MediaPlayer.create(getApplicationContext(),
                    R.raw.dogbark);
            mediaPlayer.start();

        }

        if (view.getId() == R.id.imageView6) {
            try {
                mediaPlayer.stop();
                mediaPlayer.release();
            } catch (Exception af) {
            }
            mediaPlayer = MediaPlayer.create(getApplicationContext(),
                    R.raw.dolphins);
            mediaPlayer.start();

        }

        if (view.getId() == R.id.imageView7) {
            try {
                mediaPlayer.stop();
                mediaPlayer.release();
            } catch (Exception af) {
            }
            mediaPlayer = MediaPlayer.create(getApplicationContext(),   R.raw.gorilla);
            mediaPlayer.start();

        }

        if (view.getId() == R.id.imageView8) {
            try {
                mediaPlayer.stop();
                mediaPlayer.release();
            } catch (Exception af) {
            }
            mediaPlayer = MediaPlayer.create(getApplicationContext(),   R.raw.frog1);
            mediaPlayer.start();

        }

        if (view.getId() == R.id.imageView9) {
            try {
                mediaPlayer.stop();
                mediaPlayer.release();
            } catch (Exception af) {
            }
            mediaPlayer = MediaPlayer.create(getApplicationContext(),   R.raw.eagle1);
            mediaPlayer.start();

        }

        if (view.getId() == R.id.imageView10) {
            try {
                mediaPlayer.stop();
                mediaPlayer.release();
            } catch (Exception af) {
            }
            mediaPlayer = MediaPlayer.create(getApplicationContext(),
                    R.raw.hippo);
            mediaPlayer.start();

        }

        if (view.getId() == R.id.imageView11) {
            try {
                mediaPlayer.stop();
                mediaPlayer.release();
            } catch (Exception af) {
            }
            mediaPlayer = MediaPlayer.create(getApplicationContext(),
                    R.raw.bengaltiger);
            mediaPlayer.start();

        }

        // The last picture; a tap on any view without one of these twelve ids plays nothing.
        if (view.getId() == R.id.imageView12) {
            try {
                mediaPlayer.stop();
                mediaPlayer.release();
            } catch (Exception af) {
            }
            mediaPlayer = MediaPlayer.create(getApplicationContext(),
                    R.raw.penguin);
            mediaPlayer.start();

        }


    }

    @Override
    protected void onStop() {
        super.onStop();

        // Frees the audio when the screen is no longer visible; the catch covers a player that is
        // null or already released, and nulling lets the next tap start clean.
        try {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        } catch (Exception e) {
        }

    }
}
