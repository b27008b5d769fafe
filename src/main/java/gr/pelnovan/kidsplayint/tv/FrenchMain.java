/*
 * Runs the TV menu screen of the French section. onCreate wires the game buttons to onClick and
 * hides or disables three of them depending on the device locale's country. onClick zeroes the
 * temporary per-game score in shared preferences before starting the chosen activity. The options
 * menu is rebuilt on each prepare from the stored mute flag, and its items show dialogs, open the
 * store listing, toggle mute or show the saved totals. savescore adds the static answer counters
 * kept in LearnEnglishActivity to the persisted totals and then zeroes them, so a session's
 * answers are counted once whether it runs from onStop or from the score dialog.
 */
package gr.pelnovan.kidsplayint.tv;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NavUtils;

import com.example.hangman.MainActivity;
import com.google.android.gms.ads.AdView;

import gr.pelnovan.kidsplayint.DragDropActivityFr;
import gr.pelnovan.kidsplayint.LearnEnglishActivity;
import gr.pelnovan.kidsplayint.LearnEnglishActivityTv;
import gr.pelnovan.kidsplayint.OtherAppsActivity;
import gr.pelnovan.kidsplayint.R;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FrenchMain extends AppCompatActivity implements View.OnClickListener {
    /**
     * Preference file name shared with LargerLower, which declares the same literal, so both
     * screens read and write the same "mute" and score keys.
     */
    public static final String PREFS_NAME = "kidsplayintPrefsFile";
    private AdView adView;
    @Override
    protected void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
    	super.onDestroy();
    	// Walks the layout after super.onDestroy so background drawables drop their callbacks and
    	// child views are detached before the activity goes away; System.gc() is only a request to
    	// the runtime.
    	unbindDrawables(findViewById(R.id.RootView));
        System.gc();
    }
    @Override
    public void onPause()
    {
		if (adView != null) {
			adView.pause();
		}
        super.onPause();
     }
    /**
     * Recurses depth first: it clears the background callback of each view, descends into every
     * child of a ViewGroup, and only then removes that group's children, so the loop count is read
     * before the children are removed.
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
	public void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
		try {
			// Forces onPrepareOptionsMenu to run again so the menu matches a mute value that may
			// have changed on another screen; when the compat call reports it did not invalidate,
			// the AppCompat call is used instead.
			if (!ActivityCompat.invalidateOptionsMenu(this)) {
				supportInvalidateOptionsMenu();
			}
		} catch (Exception e) {
			// menu may not be available yet
		}
	}
    /**
     * Example: with 10 stored answers (7 correct) and session statics of 3 (2 correct), it writes
     * 13 and 9 and zeroes the statics, so a later onStop adds nothing again.
     */
    public void savescore()
    {
		 // We need an Editor object to make preference changes.
	     SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
	      int total_answers = settings.getInt("total_answers", 0);
	      int totalcorrectanswers = settings.getInt("totalcorrectanswers", 0);
	      total_answers=total_answers+LearnEnglishActivity.total_answers;
	      totalcorrectanswers=totalcorrectanswers+LearnEnglishActivity.totalcorrectanswers;
	      SharedPreferences.Editor editor = settings.edit();
	      editor.putInt("total_answers", total_answers);
	      editor.putInt("totalcorrectanswers", totalcorrectanswers);
	      // commit writes synchronously, so the totals are stored before the static counters are
	      // cleared.
	      editor.commit();
	      LearnEnglishActivity.total_answers=0;
	      LearnEnglishActivity.totalcorrectanswers=0;
    }
	@Override
	protected void onStop() {
		super.onStop();
		// Each stop folds the answers from the games played since the last fold into the stored
		// totals.
		savescore();
	}
	@Override
	public boolean onPrepareOptionsMenu (Menu menu)
	{
		
		 SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
	      // A missing "mute" key counts as 1, which selects main_menu2 below.
	      int mute = settings.getInt("mute", 1);
	      if (mute==0)
	      {
	    	  // Prepare runs every time the menu is shown, so the menu is cleared first; without
	    	  // the clear each display would add another copy of the items.
	    	  menu.clear();
	    	  MenuInflater inflater = getMenuInflater();
		      inflater.inflate(R.menu.main_menu, menu);
	      }
	      else
	      {
	    	  menu.clear();
	    	  MenuInflater inflater = getMenuInflater();
		      inflater.inflate(R.menu.main_menu2, menu);
	      }
		return true;
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    // Inflate the menu; this adds items to the action bar if it is present.
	    MenuInflater inflater = getMenuInflater();
	    // Only the first inflation; onPrepareOptionsMenu replaces these items before the menu is
	    // shown.
	    inflater.inflate(R.menu.main_menu, menu);
	    return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

	    switch (item.getItemId()) {
	        case R.id.whatsnew:
	        	// The OK listener is empty, so the button only dismisses the dialog.
	        	AlertDialog.Builder builder = new AlertDialog.Builder(this);
        	   // Add the buttons
        	   builder.setMessage(R.string.whatsnew);
                 builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                     public void onClick(DialogInterface dialog, int id) {
                     }
              });
                // Create the AlertDialog
              AlertDialog dialog = builder.create();
              dialog.show();
	            return true;
	        case android.R.id.home:
	            NavUtils.navigateUpFromSameTask(this);
	            return true;
	        case R.id.rate:
	        	try {
	        	    // The Play Store app is tried first through its market: scheme. When no
	        	    // activity handles that scheme, the same listing is opened in a browser over
	        	    // http, and with no browser either the error is shown.
	        	    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.kidsplayint2")));
	        	} catch (ActivityNotFoundException anfe) {
	        	    try {
	        	        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.example.kidsplayint2")));
	        	    } catch (ActivityNotFoundException e) {
	        	        Toast.makeText(getApplicationContext(), R.string.title_error, Toast.LENGTH_LONG).show();
	        	    }
	        	}
	            // Both store attempts and the error toast all end here, so the item always counts
	            // as handled.
	            return true;
			case R.id.otherapps:
		        Intent intent = new Intent(getApplicationContext(),OtherAppsActivity.class);
		        startActivity(intent);
				return true;
			case R.id.about:
					 AlertDialog.Builder builderAbout = new AlertDialog.Builder(this);
					 // The name and the email string are joined by a newline; only email addresses
					 // are linkified, and LinkMovementMethod makes those links respond to taps.
					 String aboutText=(String) getResources().getText(R.string.myname)+"\n";
					 aboutText=aboutText+getResources().getText(R.string.myemail);
					 	SpannableString aboutMessage = new SpannableString(aboutText);
					    Linkify.addLinks(aboutMessage, Linkify.EMAIL_ADDRESSES);
					    TextView textView = new TextView(this);
					    textView.setText(aboutMessage);
					    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
					    textView.setAutoLinkMask(RESULT_OK);
					    textView.setMovementMethod(LinkMovementMethod.getInstance());
					 // Add the buttons
					builderAbout.setView(textView);
					 builderAbout.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
		                     public void onClick(DialogInterface dialog, int id) {
		                     }
		              });
		                // Create the AlertDialog
					 AlertDialog dialogAbout = builderAbout.create();
					 dialogAbout.show();
					return true;
			case R.id.highscore:
				// Folds the current session first so the dialog shows totals that include answers
				// not yet saved.
				savescore();
				SharedPreferences scoreSettings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
				int totalAnswers = scoreSettings.getInt("total_answers", 0);
				int correctAnswers = scoreSettings.getInt("totalcorrectanswers", 0);
				AlertDialog.Builder builderScore = new AlertDialog.Builder(this);
				String message = getString(R.string.correctanswers) + " " + correctAnswers + "\n"
						+ getString(R.string.totalanswers) + " " + totalAnswers + "\n" + "\n";
				// "#.##" keeps at most two decimals and drops trailing zeros: 9 correct out of 13
				// gives 69.2307..., shown as "69.23%", and 1 of 2 gives "50%".
				DecimalFormat df = new DecimalFormat("#.##");
				// The zero check avoids dividing 0.0 by 0.0, which would produce NaN.
				builderScore.setMessage(message + getString(R.string.percentage) + " "
						+ df.format(totalAnswers == 0 ? 0.0 : (double) correctAnswers / (double) totalAnswers * 100.0) + "%");
				builderScore.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
					}
				});
				builderScore.create().show();
				return true;
			case R.id.mute:
				SharedPreferences muteSettings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
				// toggle the sound setting
				int nmute = muteSettings.getInt("mute", 1) == 0 ? 1 : 0;
				SharedPreferences.Editor muteEditor = muteSettings.edit();
				muteEditor.putInt("mute", nmute);
				muteEditor.commit();
				// Rebuilds the menu at once so it switches between main_menu and main_menu2
				// without waiting for the next display.
				try {
					if (!ActivityCompat.invalidateOptionsMenu(this)) {
						supportInvalidateOptionsMenu();
					}
				} catch (Exception e) {
					// menu may not be available yet
				}
				return true;
			case R.id.privpolicy:
				AlertDialog.Builder builderPolicy = new AlertDialog.Builder(this);
				String policyText = (String) getResources().getText(R.string.privacy_policy);
				// Each filter deletes its matched phrase from the link text, so the final link
				// address is the prefix passed to addLinks with nothing appended.
				Linkify.TransformFilter chineseFilter = new Linkify.TransformFilter() {
					public String transformUrl(Matcher match, String url) {
						return url.replace("\u8bf7\u70b9\u51fb\u8fd9\u91cc\u3002", "");
					}
				};
				Linkify.TransformFilter englishFilter = new Linkify.TransformFilter() {
					public String transformUrl(Matcher match, String url) {
						return url.replace("press here.", "");
					}
				};
				Linkify.TransformFilter greekFilter = new Linkify.TransformFilter() {
					public String transformUrl(Matcher match, String url) {
						return url.replace("\u03c0\u03b1\u03c4\u03ae\u03c3\u03c4\u03b5 \u03b5\u03b4\u03ce.", "");
					}
				};
				Pattern englishPattern = Pattern.compile("press here.");
				Pattern greekPattern = Pattern.compile("\u03c0\u03b1\u03c4\u03ae\u03c3\u03c4\u03b5 \u03b5\u03b4\u03ce.");
				Pattern chinesePattern = Pattern.compile("\u8bf7\u70b9\u51fb\u8fd9\u91cc\u3002");
				TextView policyView = new TextView(this);
				policyView.setText(policyText);
				// link the "press here" phrase in the policy's language
				if (policyText.startsWith("\u039f\u03b9 ")) {
					// The matched phrase stays visible as link text, and tapping it opens the
					// prefix address, because the transform filter reduces the appended part to an
					// empty string.
					Linkify.addLinks(policyView, greekPattern, "http://privacy.example/p/privacy-policy.html", null, greekFilter);
				} else if (policyText.startsWith("We ")) {
					Linkify.addLinks(policyView, englishPattern, "http://privacy.example/p/privacy-policy.html", null, englishFilter);
				} else {
					Linkify.addLinks(policyView, chinesePattern, "http://privacy.example/p/privacy-policy.html", null, chineseFilter);
				}
				policyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
				policyView.setAutoLinkMask(RESULT_OK);
				policyView.setMovementMethod(LinkMovementMethod.getInstance());
				builderPolicy.setView(policyView);
				builderPolicy.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
					}
				});
				builderPolicy.create().show();
				return true;
		        default:
		            return super.onOptionsItemSelected(item);
	    }
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frenchmaintv);
		String manufacturer= android.os.Build.MANUFACTURER;
		String mc=manufacturer.toUpperCase();
		mc.startsWith("SAMSU");
		Button button = findViewById(R.id.buttonDict1);
		button.setOnClickListener(this);
		button = findViewById(R.id.buttonDict2);
		button.setOnClickListener(this);
		button = findViewById(R.id.buttonDict4);
		button.setOnClickListener(this);
		button = findViewById(R.id.buttonDictAussi);
		button.setOnClickListener(this);
		button = findViewById(R.id.buttonDictBeaucoup);
		button.setOnClickListener(this);
		// Stays empty if reading the locale throws, and the country checks below then compare that
		// empty string.
		String country="";
		try {
		    // The country comes from the configuration locale, not from a SIM, and is upper-cased
		    // so it matches the entries in LearnEnglishActivityTv.countries.
		    country = this.getApplicationContext().getResources().getConfiguration().locale.getCountry();
		    country=country.toUpperCase();
		    Log.e("country code:",country);
		  }
		 catch (Exception e)
		 {
			 Log.e("kids activities","No sim");
		 }
		// At this point button refers to buttonDictBeaucoup, so this check applies only to
		// that button. In listed countries the button stays visible but disabled with an
		// explanatory suffix. Everywhere else it is removed from the layout.
		if (Arrays.asList(LearnEnglishActivityTv.countries).contains(country)) {
			button.setEnabled(false);
			button.setText(getResources().getText(R.string.bien_beaucoup) + " (available on Adfree version)");
		} else {
			button.setVisibility(View.GONE);
		}
		
		// The clock button follows the same rule as buttonDictBeaucoup: it stays visible but
		// disabled in listed countries and is removed everywhere else.
		button = findViewById(R.id.buttonClock);
		button.setOnClickListener(this);
		if (Arrays.asList(LearnEnglishActivityTv.countries).contains(country)) {
			button.setEnabled(false);
			button.setText(getResources().getText(R.string.timefrench) + " (available on Adfree version)");
		} else {
			button.setVisibility(View.GONE);
		}
		// The quiz button follows the same country rule as the clock button.
		button = findViewById(R.id.buttonQuiz);
		button.setOnClickListener(this);
		if (Arrays.asList(LearnEnglishActivityTv.countries).contains(country)) {
			button.setEnabled(false);
			button.setText(getResources().getText(R.string.quiz) + " (available on Adfree version)");
		} else {
			button.setVisibility(View.GONE);
		}

		button = findViewById(R.id.buttonhangman);
		// Register the onClick listener with the implementation above
		button.setOnClickListener(this);
		button = findViewById(R.id.buttonDragDrop);
		button.setOnClickListener(this);

	}
	@Override
	public void onClick(View v) {
	     // Runs before any launch, so a game that restores these keys in onResume, as LargerLower
	     // does, starts at 0/0 instead of resuming the last game's score.
	     SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("tempcorrectefforts", 0);
	      editor.putInt("temptotalefforts", 0);
	      editor.commit();
		// The checks are independent ifs, but each view has one id, so a single click starts at
		// most one activity.
		if (v.getId()==R.id.buttonDict1)
		{
			Intent intent = new Intent(getApplicationContext(),FrenchLangueChoose1.class);
	     	startActivity(intent);
		}
		if (v.getId()==R.id.buttonDict2)
		{
			Intent intent = new Intent(getApplicationContext(),FrenchLangueChoose2.class);
	     	startActivity(intent);
		}

		if (v.getId()==R.id.buttonDict4)
		{
			Intent intent = new Intent(getApplicationContext(),FrenchLangueChoose3.class);
	     	startActivity(intent);
		}
		if (v.getId()==R.id.buttonDictAussi)
		{
			Intent intent = new Intent(getApplicationContext(),FrenchLangueChooseTwoPlaces1.class);
	     	startActivity(intent);
		}
		if (v.getId()==R.id.buttonDictBeaucoup)
		{
			Intent intent = new Intent(getApplicationContext(),FrenchLangueChooseTwoPlaces2.class);
	     	startActivity(intent);
		}
		if (v.getId()==R.id.buttonClock)
		{
			Intent intent = new Intent(getApplicationContext(),WhatsTheTimefr.class);
			// The static flag is set before startActivity, so it already holds false when the
			// started screen is created.
			WhatsTheTimefr.english=false;
	     	startActivity(intent);
		}
		if (v.getId()==R.id.buttonQuiz)
		{
			Intent intent = new Intent(getApplicationContext(),Quizfr.class);
	     	startActivity(intent);
		}
        if (v.getId()==R.id.buttonDragDrop)
        {
            Intent intent = new Intent(getApplicationContext(),DragDropActivityFr.class);
            startActivity(intent);
        }
        if (v.getId()==R.id.buttonhangman)
        {
            Intent intent = new Intent(getApplicationContext(),MainActivity.class);
            startActivity(intent);
        }
	}

}
