/*
 * Shows twelve animal image buttons and plays the matching raw sound when one is clicked. onCreate
 * reads the stored mute value and makes the activity the click listener of every button. onClick
 * swaps the one shared MediaPlayer for a new one on the chosen sound. onStop releases that player
 * and onDestroy strips the view tree. When mute is 0, clicks do nothing.
 */
package gr.pelnovan.kidsplayint.tv;

import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;

import gr.pelnovan.kidsplayint.R;

public class AnimalSounds extends AppCompatActivity implements OnClickListener {
	/**
	 * Preferences file read for the mute value; Count opens the same file name.
	 */
	String PREFS_NAME = "kidsplayintPrefsFile";
	/**
	 * 1 lets clicks play sounds and 0 silences them; onCreate overwrites it from preferences,
	 * falling back to 1 when nothing is stored.
	 */
	int  mute = 1; 
	/**
	 * The one player in use; it is null until the first click and again after onStop, and each
	 * click replaces it.
	 */
	MediaPlayer mediaPlayer;
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Goes back to the parent activity within the same task rather than only finishing
			// this one.
			NavUtils.navigateUpFromSameTask(this);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}	
    @Override
	protected void onDestroy() {
		super.onDestroy();
		// Breaks the links between drawables and views across the whole layout so the destroyed
		// views and their images can be reclaimed.
		unbindDrawables(findViewById(R.id.RootView));
		System.gc();
	}	
	/**
	 * Walks the tree depth first: it clears each background's callback, recurses into the
	 * children, and only then removes them, because removing them first would leave the children
	 * unvisited.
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
		setContentView(R.layout.animalsoundstv);
		final SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		mute = settings.getInt("mute", 1);
		ImageButton lionButton = findViewById(R.id.imageView1);     
		lionButton.setOnClickListener(this);	
		lionButton.setFocusable(true);
		// Gives the lion button the first focus so key or remote navigation has a starting point.
		lionButton.requestFocus();
		ImageButton elephantButton = findViewById(R.id.imageView2);     
		elephantButton.setOnClickListener(this);
		ImageButton bearButton = findViewById(R.id.imageView3);     
		bearButton.setOnClickListener(this);
		ImageButton camelButton = findViewById(R.id.imageView4);     
		camelButton.setOnClickListener(this);
		ImageButton dogButton = findViewById(R.id.imageView5);     
		dogButton.setOnClickListener(this);		
		ImageButton dolphinButton = findViewById(R.id.imageView6);     
		dolphinButton.setOnClickListener(this);
		ImageButton gorillaButton = findViewById(R.id.imageView7);     
		gorillaButton.setOnClickListener(this);
		ImageButton frogButton = findViewById(R.id.imageView8);     
		frogButton.setOnClickListener(this);	
		ImageButton eagleButton = findViewById(R.id.imageView9);     
		eagleButton.setOnClickListener(this);	
		ImageButton hippoButton = findViewById(R.id.imageView10);     
		hippoButton.setOnClickListener(this);
		ImageButton tigerButton = findViewById(R.id.imageView11);     
		tigerButton.setOnClickListener(this);
		ImageButton penguinButton = findViewById(R.id.imageView12);     
		penguinButton.setOnClickListener(this);
}
	@Override
	public void onClick(View v) {
		// With mute at 0 the click returns at once, so no player is created.
		if (mute == 0) return;
	if (v.getId() == R.id.imageView1){
		// Stops and frees the previous sound before starting the new one, so only one plays at a
		// time; the catch also absorbs the NullPointerException on the first click, when no player
		// exists yet.
		try {mediaPlayer.stop();mediaPlayer.release();} catch (Exception e) {}
		mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.lion);mediaPlayer.start();}
	if (v.getId() == R.id.imageView2){
		try {mediaPlayer.stop();mediaPlayer.release();} catch (Exception e) {}
		mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.elephant);mediaPlayer.start();}
	if (v.getId() == R.id.imageView3){
		try {mediaPlayer.stop();mediaPlayer.release();} catch (Exception e) {}
		mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.bear2);mediaPlayer.start();}		
	if (v.getId() == R.id.imageView4){
		try {mediaPlayer.stop();mediaPlayer.release();} catch (Exception e) {}
		mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.camel);mediaPlayer.start();}
	if (v.getId() == R.id.imageView5){
		try {mediaPlayer.stop();mediaPlayer.release();} catch (Exception e) {}
		mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.dogbark);mediaPlayer.start();}
	if (v.getId() == R.id.imageView6){
		try {mediaPlayer.stop();mediaPlayer.release();} catch (Exception e) {}
		mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.dolphins);mediaPlayer.start();}	
	if (v.getId() == R.id.imageView7){
		try {mediaPlayer.stop();mediaPlayer.release();} catch (Exception e) {}
		mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.gorilla);mediaPlayer.start();}
	if (v.getId() == R.id.imageView8){
		try {mediaPlayer.stop();mediaPlayer.release();} catch (Exception e) {}
		mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.frog1);mediaPlayer.start();}
	if (v.getId() == R.id.imageView9){
		try {mediaPlayer.stop();mediaPlayer.release();} catch (Exception e) {}
		mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.eagle1);mediaPlayer.start();}
	if (v.getId() == R.id.imageView10){
		try {mediaPlayer.stop();mediaPlayer.release();} catch (Exception e) {}
		mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.hippo);mediaPlayer.start();}
	if (v.getId() == R.id.imageView11){
		try {mediaPlayer.stop();mediaPlayer.release();} catch (Exception e) {}
		mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.bengaltiger);mediaPlayer.start();}
	if (v.getId() == R.id.imageView12){
		try {mediaPlayer.stop();mediaPlayer.release();} catch (Exception e) {}
		mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.penguin);mediaPlayer.start();}
	}
	@Override
	protected void onStop(){
		super.onStop();
		// Frees the player when the screen is hidden; after it is set to null, the next click's
		// stop call throws and is caught, and so does a later onStop.
		try {
	    mediaPlayer.stop();mediaPlayer.release();mediaPlayer=null;
		} catch (Exception e) {}    
	}
}
