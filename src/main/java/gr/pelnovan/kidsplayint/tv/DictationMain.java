/*
 * Serves as a menu screen that launches English exercises. onCreate wires each exercise button to
 * onClick, which clears two temporary effort counters in shared preferences and then starts the
 * activity tied to the tapped button. The options menu is rebuilt in onPrepareOptionsMenu from a
 * stored mute flag. It opens dialogs for news, the privacy policy, about and a score summary, and
 * it also has store and mute actions. Answer counts held in static fields of LearnEnglishActivity
 * are added to the stored totals by savescore on every stop and before the score dialog appears.
 */
package gr.pelnovan.kidsplayint.tv;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NavUtils;

import com.google.android.gms.ads.AdView;

import gr.pelnovan.kidsplayint.DragDropActivity;
import gr.pelnovan.kidsplayint.GrammarAdjs;
import gr.pelnovan.kidsplayint.GrammarNoun;
import gr.pelnovan.kidsplayint.GrammarVerb;
import gr.pelnovan.kidsplayint.LearnEnglishActivity;
import gr.pelnovan.kidsplayint.LearnEnglishActivityTv;
import gr.pelnovan.kidsplayint.OtherAppsActivity;
import gr.pelnovan.kidsplayint.R;
import gr.pelnovan.kidsplayint.RabitTale;
import gr.pelnovan.kidsplayint.SynonymsActivity;
import gr.pelnovan.kidsplayint.WhatsTheTime;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DictationMain extends AppCompatActivity implements View.OnClickListener {
	/**
	 * Banner ad view; each lifecycle hook checks it for null before pausing, resuming or
	 * destroying it.
	 */
	private AdView adView;

	@Override
	protected void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
		// Runs after super.onDestroy. It walks the root layout so that background drawables drop
		// their callbacks to the views and every group is emptied, which lets the view tree be
		// released.
		unbindDrawables(findViewById(R.id.RootView));
		System.gc();
	}

	@Override
	public void onPause() {
		// The banner is paused before the superclass call while the screen is hidden, and onResume
		// restarts it.
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	/**
	 * Recursively clears each view's background drawable callback, depth first, and then empties
	 * every ViewGroup. Children are visited before removeAllViews because removing them first
	 * would leave nothing to recurse into.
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
		// Resume the AdView.
		if (adView != null) {
			adView.resume();
		}
		try {
			// A false return means the compat call did not invalidate the menu, so the support
			// variant is used instead. Either way onPrepareOptionsMenu runs again, and the menu
			// matches the current mute flag.
			if (!ActivityCompat.invalidateOptionsMenu(this)) {
				supportInvalidateOptionsMenu();
			}
		} catch (Exception e) {
		}// I want to have this method call in order to destroy menu and have
			// a new one with correct options enabled, no matter what android
			// version is

	}

	/**
	 * Name of the private preference file that holds the score, mute and effort keys. onClick
	 * reads it through the class name.
	 */
	public static final String PREFS_NAME = "kidsplayintPrefsFile";

	/**
	 * Adds the session counters to the stored totals and then zeroes them, so repeated calls never
	 * add the same answers twice. Example: with 40 answers and 30 correct stored, and a session of
	 * 5 and 4, the file ends up with 45 and 34, and both statics are reset to 0. commit writes
	 * synchronously before the reset.
	 */
	public void savescore() {
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		int totalAnswers, totalCorrectAnswers, newTotalAnswers, newTotalCorrectAnswers;
		totalAnswers = settings.getInt("total_answers", 0);
		totalCorrectAnswers = settings.getInt("totalcorrectanswers", 0);
		newTotalAnswers = totalAnswers + LearnEnglishActivity.total_answers;
		newTotalCorrectAnswers = totalCorrectAnswers + LearnEnglishActivity.totalcorrectanswers;
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("total_answers", newTotalAnswers);
		editor.putInt("totalcorrectanswers", newTotalCorrectAnswers);
		editor.commit();
		LearnEnglishActivity.total_answers = 0;
		LearnEnglishActivity.totalcorrectanswers = 0;
	}

	@Override
	protected void onStop() {
		// Saving on every stop keeps the scores whenever the user leaves for an exercise or sends
		// the app to the background.
		super.onStop();
		// write to preferences the results
		savescore();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		// check mute
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		// Mute defaults to 1 when it has never been set. A value of 0 selects main_menu, and any
		// other value selects main_menu2. The menu is cleared first so that items from an earlier
		// inflate are not duplicated.
		int mute = settings.getInt("mute", 1);
		if (mute == 0) {
			menu.clear();
			// create menu again
			getMenuInflater().inflate(R.menu.main_menu, menu);
		} else {
			menu.clear();
			// create menu again
			getMenuInflater().inflate(R.menu.main_menu2, menu);
		}

		return true;
	}

	/**
	 * Sets up the first menu only; onPrepareOptionsMenu replaces its contents each time the menu
	 * is prepared.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.whatsnew: {
			// Each dialog in this switch has an OK button whose listener does nothing, so pressing
			// it only dismisses the dialog.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			builder.setMessage(R.string.whatsnew);

			builder.setPositiveButton(R.string.ok,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
						}
					});
			builder.create().show();
		}
			break;
		case R.id.privpolicy: {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			
			String policyText = (String) getResources().getText(
					R.string.privacy_policy);
			// Linkify builds each link from the scheme argument followed by the filtered match.
			// These filters remove the matched phrase, so the resulting link is exactly the policy
			// address passed as the scheme.
			Linkify.TransformFilter ch = new Linkify.TransformFilter() {
				@Override
				public String transformUrl(Matcher match, String url) {
					return url.replace("请点击这里。", "");
				}
			};
			Linkify.TransformFilter en = new Linkify.TransformFilter() {
				@Override
				public String transformUrl(Matcher match, String url) {
					return url.replace("press here.", "");
				}
			};
			Linkify.TransformFilter gr = new Linkify.TransformFilter() {
				@Override
				public String transformUrl(Matcher match, String url) {
					return url.replace("πατήστε εδώ.", "");
				}
			};
			Pattern englishPattern = Pattern.compile("press here.");
			Pattern greekPattern = Pattern.compile("πατήστε εδώ.");
			Pattern chinesePattern = Pattern.compile("请点击这里。");

			TextView policyView = new TextView(this);
			policyView.setText(policyText);
			// The opening word of the policy text decides which phrase gets linked. Text that
			// starts with neither of the first two prefixes falls through to the last pattern.
			if (policyText.startsWith("Οι ")) {
				Linkify.addLinks(policyView, greekPattern,
						"http://apps.example/p/privacy-policy.html",
						null, gr);
			} else if (policyText.startsWith("We ")) {
				Linkify.addLinks(policyView, englishPattern,
						"http://apps.example/p/privacy-policy.html",
						null, en);
			} else {
				Linkify.addLinks(policyView, chinesePattern,
						"http://apps.example/p/privacy-policy.html",
						null, ch);
			}
			policyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			policyView.setAutoLinkMask(-1);
			// LinkMovementMethod makes the linked span respond to taps inside the dialog view.
			policyView.setMovementMethod(LinkMovementMethod.getInstance());

			builder.setView(policyView);
			builder.setPositiveButton(R.string.ok,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
						}
					});
			builder.create().show();

		}
			break;
		case R.id.otherapps:

			Intent myIntent = new Intent(this.getApplicationContext(),
					OtherAppsActivity.class);
			startActivity(myIntent);
			break;

		case R.id.mute:
			// change mute
			SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
			// Flips between 0 and 1. A missing value counts as 1, so the first toggle stores 0.
			int mute = settings.getInt("mute", 1);
			if (mute == 0) {
				mute = 1;
			} else {
				mute = 0;
			}
			SharedPreferences.Editor editor = settings.edit();
			editor.putInt("mute", mute);
			editor.commit();

			// Forces the menu to be rebuilt so that the item set for the new mute value appears at
			// once.
			try {
				// reload menu
				if (!ActivityCompat.invalidateOptionsMenu(this)) {
					supportInvalidateOptionsMenu();
				}
			} catch (Exception e) {
			}// I want to have this method call in order to destroy menu and
				// have a new one with correct options enabled, no matter what
				// android version is

			break;
		case R.id.highscore: {
			// Saves first so that the dialog includes answers from the current session.
			savescore();
			SharedPreferences settings2 = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
			int totalAnswers = settings2.getInt("total_answers", 0);
			int totalCorrectAnswers = settings2.getInt("totalcorrectanswers", 0);

			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			String message = "";
			message = getString(R.string.correctanswers) + " " + totalCorrectAnswers;

			message += "\n";
			message += getString(R.string.totalanswers) + " " + totalAnswers;

			message += "\n\n";
			// The ratio is scaled to a percentage and shown with at most two decimals: 7 of 10
			// gives 0.7 and "70%", while 2 of 3 gives "66.67%"; no answers yet counts as 0%.
			double ratio = totalAnswers == 0 ? 0.0 : (double) totalCorrectAnswers / totalAnswers;
			DecimalFormat df = new DecimalFormat("#.##");
			message += getString(R.string.percentage) + " " + df.format(ratio * 100)
					+ "%";

			builder.setMessage(message);

			builder.setPositiveButton(R.string.ok,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
						}
					});

			builder.create().show();
		}
			break;
		case R.id.about: {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			// The name and contact text are joined by a newline. Linkify then turns any email
			// address in the combined text into a tappable mail link.
			String name = (String) getResources().getText(R.string.myname);
			name += "\n";
			String aboutText = name
					+ getResources().getText(R.string.myemail);
			SpannableString aboutMessage = new SpannableString(aboutText);
			Linkify.addLinks(aboutMessage, Linkify.EMAIL_ADDRESSES);

			TextView abouttext = new TextView(this);
			abouttext.setText(aboutMessage);
			abouttext.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			abouttext.setAutoLinkMask(-1);
			abouttext.setMovementMethod(LinkMovementMethod.getInstance());

			builder.setView(abouttext);
			builder.setPositiveButton(R.string.ok,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
						}
					});
			builder.create().show();
		}
			break;
		// Opens the store app first. If no app handles market: links, the same page opens on the
		// web, and with no browser either the error is shown.
		case R.id.rate:
			try {
				startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("market://details?id=com.example.learningapp2")));
			} catch (ActivityNotFoundException anfe) {
				try {
					startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("http://play.google.com/store/apps/details?id=com.example.learningapp2")));
				} catch (ActivityNotFoundException e) {
					Toast.makeText(getApplicationContext(), R.string.title_error, Toast.LENGTH_LONG).show();
				}
			}
			break;

		case android.R.id.home:
			// Goes to the parent activity declared for this screen and returns at once, so the
			// shared return after the switch is skipped.
			NavUtils.navigateUpFromSameTask(this);

			return true;
		default:
			// Unhandled items go to the superclass, and its result is returned unchanged.
			return super.onOptionsItemSelected(item);
		}

		// Reached only by the handled cases that break out of the switch.
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must contain every button id looked up below. Otherwise findViewById returns
		// null and the setOnClickListener call on that result throws.
		setContentView(R.layout.dictationmaintv);

		@SuppressWarnings("unused")
		boolean is_samsung = Build.MANUFACTURER.toUpperCase().startsWith(
				"SAMSU");
		Button dict1b = (Button) findViewById(R.id.buttonDict1);
		dict1b.setOnClickListener(this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			/* put code for jelly bean and up */
		}
		Button dict2b = (Button) findViewById(R.id.buttonDict2);
		dict2b.setOnClickListener(this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			/* put code for jelly bean and up */
		}
		Button dict4b = (Button) findViewById(R.id.buttonDict4);
		dict4b.setOnClickListener(this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			/* put code for jelly bean and up */
		}
		Button dict5b = (Button) findViewById(R.id.buttonDict5);
		dict5b.setOnClickListener(this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			/* put code for jelly bean and up */
		}
		Button clockb = (Button) findViewById(R.id.buttonClock);
		clockb.setOnClickListener(this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			/* put code for jelly bean and up */
		}
		Button choosb = (Button) findViewById(R.id.buttonChoose);
		choosb.setOnClickListener(this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			/* put code for jelly bean and up */
		}
		Button dragdropb = (Button) findViewById(R.id.buttonDragDrop);
		dragdropb.setOnClickListener(this);
		// Holds the upper-cased country code of the current locale. It stays empty if reading the
		// configuration throws.
		String cc = "";
		try {
			final Context context2 = getApplicationContext();
			final Resources resources = context2.getResources();

			// Config class for language information
			final Configuration configuration = resources.getConfiguration();

			cc = configuration.locale.getCountry();
			cc = cc.toUpperCase();
			Log.e("country code:", cc);
		} catch (Exception e) {
			Log.e("kids activities", "No sim");
		}

		Button atb = (Button) findViewById(R.id.buttonat);
		atb.setOnClickListener(this);
		// When the country is in the shared list, the button stays visible but disabled, with a
		// note added to its label. Otherwise it is hidden. The same rule is applied to four more
		// buttons below.
		if (Arrays.asList(LearnEnglishActivityTv.countries).contains(cc)) {
			atb.setEnabled(false);
			atb.setText(getResources().getText(R.string.at_on_in)
					+ " (available on Adfree version)");
		}else{
			atb.setVisibility(View.GONE);	
		}
		
		final Button forb = (Button) findViewById(R.id.buttonFor);
		forb.setOnClickListener(this);
		if (Arrays.asList(LearnEnglishActivityTv.countries).contains(cc)) {
			forb.setEnabled(false);
			forb.setText(getResources().getText(R.string.for_since)
					+ " (available on Adfree version)");
		}else{
			forb.setVisibility(View.GONE);	
		}
		Button matchb = (Button) findViewById(R.id.buttonmatch);
		matchb.setOnClickListener(this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			/* put code for jelly bean and up */
		}
		Button grammarnoun = (Button) findViewById(R.id.buttongrammarnoun);
		grammarnoun.setOnClickListener(this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			/* put code for jelly bean and up */
		}
		Button grammarverb = (Button) findViewById(R.id.buttongrammarverb);
		grammarverb.setOnClickListener(this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			/* put code for jelly bean and up */
		}
		Button grammaradjs = (Button) findViewById(R.id.buttongrammaradjs);
		grammaradjs.setOnClickListener(this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			/* put code for jelly bean and up */
		}
		Button qb = (Button) findViewById(R.id.buttonQuiz);
		qb.setOnClickListener(this);
		if (Arrays.asList(LearnEnglishActivityTv.countries).contains(cc)) {
			qb.setEnabled(false);
			qb.setText(getResources().getText(R.string.quiz)
					+ " (available on Adfree version)");
		}else{
			qb.setVisibility(View.GONE);	
		}
		Button tb = (Button) findViewById(R.id.buttontale);
		tb.setOnClickListener(this);
		if (Arrays.asList(LearnEnglishActivityTv.countries).contains(cc)) {
			tb.setEnabled(false);
			tb.setText(getResources().getText(R.string.rabbittale)
					+ " (available on Adfree version)");
		}else{
			tb.setVisibility(View.GONE);	
		}
		Button hangmanb = (Button) findViewById(R.id.buttonhangman);
		hangmanb.setOnClickListener(this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			/* put code for jelly bean and up */
		}
		Button homophones =(Button) findViewById(R.id.buttonHomophones);
		homophones.setOnClickListener(this);
		if (Arrays.asList(LearnEnglishActivityTv.countries).contains(cc)) {
			homophones.setEnabled(false);
			homophones.setText(getResources().getText(R.string.homophones)
					+ " (available on Adfree version)");
		}else{
			homophones.setVisibility(View.GONE);	
		}
	}

	@Override
	public void onClick(View view) {
		// Every click resets the two temporary effort counters first, even when the id matches no
		// branch, so the next exercise starts from zero.
		SharedPreferences settings = getSharedPreferences(
				DictationMain.PREFS_NAME, MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("tempcorrectefforts", 0);
		editor.putInt("temptotalefforts", 0);
		editor.commit();
		// Each branch tests the id on its own. Since one id matches at most one branch, a click
		// starts at most one activity.
		if (view.getId() == R.id.buttonDict1) {
			Intent myIntent = new Intent(this.getApplicationContext(),
					Dictation.class);
			startActivity(myIntent);
		}
		if (view.getId() == R.id.buttonDict2) {
			Intent myIntent = new Intent(this.getApplicationContext(),
					Dictation2.class);
			startActivity(myIntent);
		}
		if (view.getId() == R.id.buttonDict4) {
			Intent myIntent = new Intent(this.getApplicationContext(),
					Dictation4.class);
			startActivity(myIntent);
		}
		if (view.getId() == R.id.buttonDict5) {
			Intent myIntent = new Intent(this.getApplicationContext(),
					Dictation5.class);
			startActivity(myIntent);
		}
		if (view.getId() == R.id.buttonClock) {

			Intent myIntent = new Intent(this.getApplicationContext(),
					WhatsTheTime.class);
			// Set before startActivity, so the static flag is already in place when the clock
			// activity is created.
			gr.pelnovan.kidsplayint.WhatsTheTime.english = true;
			startActivity(myIntent);
		}
		if (view.getId() == R.id.buttonChoose) {

			Intent myIntent = new Intent(this.getApplicationContext(),
					Dictation6.class);
			startActivity(myIntent);
		}
		if (view.getId() == R.id.buttonFor) {

			Intent myIntent = new Intent(this.getApplicationContext(),
					Dictation7.class);
			startActivity(myIntent);
		}
		if (view.getId() == R.id.buttonat) {

			Intent myIntent = new Intent(this.getApplicationContext(),
					Dictation8.class);
			startActivity(myIntent);
		}
		if (view.getId() == R.id.buttonmatch) {

			Intent myIntent = new Intent(this.getApplicationContext(),
					SynonymsActivity.class);
			startActivity(myIntent);
		}

		if (view.getId() == R.id.buttongrammarnoun) {

			Intent myIntent = new Intent(this.getApplicationContext(),
					GrammarNoun.class);
			startActivity(myIntent);
		}

		if (view.getId() == R.id.buttongrammarverb) {

			Intent myIntent = new Intent(this.getApplicationContext(),
					GrammarVerb.class);
			startActivity(myIntent);
		}

		if (view.getId() == R.id.buttongrammaradjs) {

			Intent myIntent = new Intent(this.getApplicationContext(),
					GrammarAdjs.class);
			startActivity(myIntent);
		}
		if (view.getId() == R.id.buttonQuiz) {

			Intent myIntent = new Intent(this.getApplicationContext(),
					Quiz.class);
			startActivity(myIntent);
		}
		if (view.getId() == R.id.buttontale) {

			Intent myIntent = new Intent(this.getApplicationContext(),
					RabitTale.class);
			startActivity(myIntent);
		}
		if (view.getId() == R.id.buttonhangman) {
			// The word game sits in another package but is started the same way as the other
			// exercises.
			Intent myIntent = new Intent(this.getApplicationContext(),
					com.example.hangman.MainActivity.class);

			startActivity(myIntent);
		}
		if (view.getId() == R.id.buttonHomophones) {
			Intent myIntent = new Intent(this.getApplicationContext(),
					Omohxa.class);
			startActivity(myIntent);
		}
		if (view.getId() == R.id.buttonDragDrop) {
			Intent myIntent = new Intent(this.getApplicationContext(),
					DragDropActivity.class);
			startActivity(myIntent);
		}
	}
}
