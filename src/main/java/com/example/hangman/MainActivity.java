/*
 * Runs the start screen of a hangman game, with a bottom ad banner and an options menu. Pressing
 * play writes a fresh game state to a shared preferences file and opens the game screen. The same
 * file holds the mute flag, which picks one of two menu layouts, and running answer totals, which
 * get counters from LearnEnglishActivity added in when the screen stops or scores are shown. Menu
 * entries open dialogs for scores, author details, privacy policy and news, or start store,
 * other-apps and up navigation.
 */
package com.example.hangman;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NavUtils;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.example.hangman.fr.GameActivity;

import gr.pelnovan.kidsplayint.LearnEnglishActivity;
import gr.pelnovan.kidsplayint.OtherAppsActivity;
import gr.pelnovan.kidsplayint.R;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Listens for clicks itself; onCreate registers it only on the play button.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

	// object to hold the Ad
	private AdView adView;
	//local shared preferences
	String PREFS_NAME = "kidsplayintPrefsFile";
	
	/**
	 * The ad is destroyed before super. Drawables are then unbound from the root view down, so
	 * backgrounds drop their callbacks to views.
	 */
	protected void onDestroy(){
		if (adView != null) {adView.destroy();}
		super.onDestroy();
		unbindDrawables(findViewById(R.id.RootView));
		System.gc();
	}
	
	public void onPause() {
		if (adView != null) {adView.pause();}
		super.onPause();
	}
	
	/**
	 * Walks the tree depth first. Children are visited before removeAllViews, because the loop
	 * reads the child count and would end at once on an emptied group.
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
	 * Rebuilding the menu here makes onPrepareOptionsMenu run again, so the menu matches a mute
	 * value that may have changed while away. If the compat call returns false the support call is
	 * used, and any exception is ignored.
	 */
	public void onResume(){
		super.onResume();
		if (adView != null) {adView.resume();}
		try{
			if (!ActivityCompat.invalidateOptionsMenu(this)){supportInvalidateOptionsMenu();}
		}
		catch (Exception e){}
	}
    
    /**
     * The banner is added in code to the RelativeLayout root, anchored to the bottom and centred,
     * and is flagged for child-directed treatment before loading.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hangman_main);
        Button playButton = findViewById(R.id.playBtn);
        playButton.setOnClickListener(this);
        
        // build the ad and show the banner
     		adView = new AdView(this);

     		// load AdMob extras
     		Bundle extras = new Bundle();
     		
     		// build the request
     		AdRequest adRequest = new AdRequest.Builder()
     			.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
     			.tagForChildDirectedTreatment(true)
     			.addNetworkExtrasBundle(AdMobAdapter.class,extras)
     			.build();

     		// display a banner
     		adView.setAdSize(AdSize.SMART_BANNER);
     		// The ad unit id comes from a string resource, so it can be changed without code
     		// edits.
     		adView.setAdUnitId(getResources().getString(R.string.ad_unit_id));
     		
     		// layout to add the banner to
     		RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
     				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
     		adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
     		adParams.addRule(RelativeLayout.CENTER_IN_PARENT);

     		// add it to the layout
     		((RelativeLayout) findViewById(R.id.RootView)).addView(adView, adParams);

     		// show banner
     		adView.loadAd(adRequest);
    }
	
	/**
	 * commit() writes at once, so the reset values are already stored when the game screen is
	 * started below. Before that, the first-letter option is copied from the checkbox.
	 */
	public void onClick(View v) {
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// reset previous game ... new game mode
        	editor.putBoolean("newgame", true);
		editor.putString("currWord", "");
		editor.putInt("currPart", 0);
		editor.putInt("numCorr", 0);
		editor.putBoolean("winopened", false);
		editor.putBoolean("failopened", false);
		editor.putString("lettersPressed", "");
		if (((CheckBox) findViewById(R.id.checkBox1)).isChecked()){
			editor.putBoolean("showfirstletter", true);
		}
		else {
			editor.putBoolean("showfirstletter", false);
		}
		// Commit the edits!
		editor.commit();
		if (v.getId() == R.id.playBtn){
			Intent myIntent = new Intent(MainActivity.this, GameActivity.class);
			MainActivity.this.startActivity(myIntent);
		}
	}
	
	/**
	 * clear() comes before inflating, otherwise each rebuild would add a second set of items. A
	 * missing mute key reads as 1, so main_menu2 is the default and main_menu is used only when
	 * mute is 0.
	 */
	public boolean onPrepareOptionsMenu(Menu menu) {
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		//get the current status of the music (on-off)
		int mute = settings.getInt("mute", 1);
		if (mute == 0){
			menu.clear();
			MenuInflater inflater = getMenuInflater();
	        inflater.inflate(R.menu.main_menu, menu);
		}
		else{
			menu.clear();
			MenuInflater inflater = getMenuInflater();
	        inflater.inflate(R.menu.main_menu2, menu);
		}
		return (true);
	}
	
    /**
     * Only the first build; onPrepareOptionsMenu replaces this content with the layout that fits
     * the stored mute value.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
    	MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main_menu, menu);
        return (true);
    }
    
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case R.id.highscore:{
            // Folding in pending counters first makes the dialog include answers not yet saved.
            // Example: 9 answers with 7 correct gives 77.777…, shown by "#.##" as 77.78%.
            savescore();
        	SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        	int totalanswers = settings.getInt("total_answers", 0);
        	int numcorr = settings.getInt("totalcorrectanswers", 0);
        	// no answers yet counts as 0%
        	double percentage = totalanswers == 0 ? 0.0 : (double)numcorr/totalanswers*100.0;
        	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    		builder.setMessage(getString(R.string.correctanswers) + " " + numcorr + "\n" + getString(R.string.totalanswers) + " " + totalanswers + "\n\n" + getString(R.string.percentage) + " " + (new DecimalFormat("#.##")).format(percentage) + "%");
    		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
    			public void onClick(DialogInterface dialog, int id) {
    			}
    		});
    		AlertDialog alert = builder.create();
    		alert.show();
        	return true;
        }
        case R.id.about:{
        	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    		String message = getResources().getText(R.string.myname) + "\n";
    		message += getResources().getText(R.string.myemail);
    		SpannableString s = new SpannableString(message);
    		// Turns the email text into a link; LinkMovementMethod below makes it respond to taps
    		// inside the dialog.
    		Linkify.addLinks(s, Linkify.EMAIL_ADDRESSES);
    		TextView tmptv = new TextView(this);
    		tmptv.setText(s);
    		tmptv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f);
    		tmptv.setAutoLinkMask(-1);
    		tmptv.setMovementMethod(LinkMovementMethod.getInstance());
    		builder.setView(tmptv);
    		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
    			public void onClick(DialogInterface dialog, int id) {
    			}
    		});
    		AlertDialog alert = builder.create();
    		alert.show();
    		return true;
    	}
        // Flips 0 to 1 and any other value to 0, saves it, then rebuilds the menu so the other
        // layout appears at once.
        case R.id.mute:{
        	SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
    		//get the current status of the music (on-off)
    		int mute = settings.getInt("mute", 1);
    		// toggle the state
    		if (mute == 0){mute = 1;}
    		else{mute = 0;}
    		// Store the new status
    		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("mute", mute);
        	// Commit the edits!
        	editor.commit();
        	
        	try{
    			if (!ActivityCompat.invalidateOptionsMenu(this)){supportInvalidateOptionsMenu();}
    		}
    		catch (Exception e){
    		}
        	
        	return true;
        }
        case R.id.rate:{
	    	String my_app_id="com.example.wordgame2"; 
	    	try {
	    	    // Tries the market: scheme first. If no activity handles it, the same app id is
	    	    // opened as a web store page, and with no browser either the error is shown.
	    	    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+my_app_id)));
	    	} catch (ActivityNotFoundException anfe) {
	    	    try {
	    	        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="+my_app_id)));
	    	    } catch (ActivityNotFoundException e) {
	    	        Toast.makeText(getApplicationContext(), R.string.title_error, Toast.LENGTH_LONG).show();
	    	    }
	    	}
	    	return true;
        }
        case R.id.otherapps:{
        	Intent myIntent = new Intent(getApplicationContext(), OtherAppsActivity.class);
    		startActivity(myIntent);
    		return true;
        }
        case R.id.privpolicy:{
        	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    		// The text is checked by its first word to choose which phrase to link, with the last
    		// pattern used for any other text.
    		String message = (String) getResources().getText(R.string.privacy_policy);
    		
    		// Greek
    		Linkify.TransformFilter mGreekTransform = new Linkify.TransformFilter() {
    		    // Linkify puts the scheme argument in front of the filter's result, so deleting
    		    // the matched phrase leaves the fixed policy address as the full link target.
    		    public final String transformUrl(final Matcher match, String url) {
    		        return url.replace("πατήστε εδώ.", "");
    		    }
    		};
    		// The dot is a regex wildcard, so any one character in that place also matches.
    		Pattern mGreekPattern = Pattern.compile("πατήστε εδώ.");
    		
    		// English
    		Linkify.TransformFilter mEnglishTransform = new Linkify.TransformFilter() {
    		    public final String transformUrl(final Matcher match, String url) {
    		        return url.replace("press here.", "");
    		    }
    		};
    		Pattern mEnglishPattern = Pattern.compile("press here.");
    		
    		// Chinese
    		Linkify.TransformFilter mChineseTransform = new Linkify.TransformFilter() {
    		    public final String transformUrl(final Matcher match, String url) {
    		        return url.replace("请点击这里。", "");
    		    }
    		};
    		Pattern mChinesePattern = Pattern.compile("请点击这里。");
    		
    		// build SpannableString
    		TextView tmptv = new TextView(this);
    		// Text must be set before Linkify, which adds spans to the text the view already
    		// holds.
    		tmptv.setText(message);
    		
    		if (message.startsWith("Οι ")){
        		Linkify.addLinks(tmptv, mGreekPattern, "http://appmaker.example/p/privacy-policy.html", null, mGreekTransform);
    		}
    		else if (message.startsWith("We ")){
    			Linkify.addLinks(tmptv, mEnglishPattern, "http://appmaker.example/p/privacy-policy.html", null, mEnglishTransform);
    		}
    		else{
    			Linkify.addLinks(tmptv, mChinesePattern, "http://appmaker.example/p/privacy-policy.html", null, mChineseTransform);
    		}
    		
    		tmptv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f);
    		tmptv.setAutoLinkMask(-1);
    		tmptv.setMovementMethod(LinkMovementMethod.getInstance());
    		builder.setView(tmptv);
    		
    		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
    			public void onClick(DialogInterface dialog, int id) {
    			}
    		});
    		AlertDialog alert = builder.create();
    		alert.show();
    		return true;
        }
        case R.id.whatsnew:{
        	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    		builder.setMessage(R.string.whatsnew);
    		
    		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
    			public void onClick(DialogInterface dialog, int id) {
    			}
    		});
    		AlertDialog alert = builder.create();
    		alert.show();
    		return true;
        }
        // Goes to the parent activity named for this screen in the manifest.
        case android.R.id.home:{
            // app icon in action bar clicked; go up
            NavUtils.navigateUpFromSameTask(this);
            return true;
        }
        default:
            return super.onOptionsItemSelected(item);
        }


    }
    
    /**
     * Adds LearnEnglishActivity's static counters to the stored totals, then zeroes them so the
     * same answers are never counted twice. Example: stored 10 total and 8 correct with pending 3
     * and 2 become 13 and 10, and the counters drop to 0.
     */
    public void savescore(){
    	SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		int totalanswers = settings.getInt("total_answers", 0);
		int numcorr = settings.getInt("totalcorrectanswers", 0);
		totalanswers += LearnEnglishActivity.total_answers;
		numcorr += LearnEnglishActivity.totalcorrectanswers;
		// Store the new changes
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("total_answers", totalanswers);
		editor.putInt("totalcorrectanswers", numcorr);
		// Commit the edits!
		editor.commit();
		// reset the count
		LearnEnglishActivity.total_answers = 0;
		LearnEnglishActivity.totalcorrectanswers = 0;
    }
    
    /**
     * Saves pending counters each time the screen leaves view, so totals persist even if the
     * process ends afterwards.
     */
    protected void onStop(){
    	super.onStop();
    	savescore();
    }
}
