/*
 * A menu screen for the maths games. onCreate sets this activity as the click listener of every
 * game button and, depending on the device locale's country, either disables three of them with a
 * note added to their text or removes them from the layout. onClick zeroes the per-game score kept
 * in shared preferences, then starts the activity for the pressed button. onStop adds the session
 * answer counters held in static fields of LearnEnglishActivity to the stored totals and resets
 * those fields.
 */
package gr.pelnovan.kidsplayint.tv;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;

import gr.pelnovan.kidsplayint.DragDropActivityMath;
import gr.pelnovan.kidsplayint.LearnEnglishActivity;
import gr.pelnovan.kidsplayint.LearnEnglishActivityTv;
import gr.pelnovan.kidsplayint.R;

import java.util.Arrays;

public class MathMain extends AppCompatActivity implements View.OnClickListener
{
	/**
	 * Preferences file holding both the lifetime totals and the per-game temporary score;
	 * MissingNumbers opens the same file name, so the keys written here are the ones it reads.
	 */
	public static final String PREFS_NAME ="kidsplayintPrefsFile";
	private AdView adView;
	@Override
	protected void onDestroy()
	{
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
		// Runs after super.onDestroy and walks the whole RootView tree, clearing drawable
		// callbacks and detaching every child view.
		unbindDrawables(findViewById(R.id.RootView));
		System.gc();
	}

	public void onPause()
	{
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	/**
	 * Depth first: clears the background callback on this view, recurses into each child, then
	 * removes the children. Children must be visited before removeAllViews, because afterwards
	 * getChildCount is 0 and they can no longer be reached.
	 */
	private void unbindDrawables(View view)
	{
		if (view.getBackground() != null)
		{
			view.getBackground().setCallback(null);
		}
		if (view instanceof ViewGroup)
		{
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
			{
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			}
			((ViewGroup) view).removeAllViews();
		}
	}

	public void onResume()
	{
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
	}
	/**
	 * Adds the session counters to the stored totals, e.g. stored 10 answers / 7 correct plus
	 * session 3 / 2 gives 13 / 9. The static counters are then zeroed, so a later call only adds
	 * answers given since this one.
	 */
	public void savescore(){
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		int total_answers=settings.getInt("total_answers",0);
		int totalcorrectanswers=settings.getInt("totalcorrectanswers",0);
		total_answers+=LearnEnglishActivity.total_answers;
		totalcorrectanswers+=LearnEnglishActivity.totalcorrectanswers;
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("total_answers",total_answers);
		editor.putInt("totalcorrectanswers",totalcorrectanswers);
		// commit writes synchronously, so the new totals are stored before the static counters are
		// cleared below.
		editor.commit();
		LearnEnglishActivity.total_answers=0;
		LearnEnglishActivity.totalcorrectanswers=0;
	}
	@Override
	protected void onStop()
	{
		super.onStop();
		// onStop also runs when a game activity covers this menu, so whatever has been counted so
		// far is saved at that point.
		savescore();
	}
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mathmaintv);
		boolean is_samsung=false;
		if (Build.MANUFACTURER.toUpperCase().startsWith("SAMSU"))
		{
			is_samsung=true;
		}
		Button button = findViewById(R.id.buttonAdd);
		button.setOnClickListener(this);
		
		button = findViewById(R.id.buttonCount);
		button.setOnClickListener(this);
		button = findViewById(R.id.buttonMissing);
		button.setOnClickListener(this);
		button = findViewById(R.id.buttonLarger);
		button.setOnClickListener(this);
		button = findViewById(R.id.buttonOrder);
		button.setOnClickListener(this);
		// If the locale lookup throws, country stays empty and the list checks below are made with
		// the empty string.
		String country="";
		try
		{
			country=getApplicationContext().getResources().getConfiguration().locale.getCountry();
			country=country.toUpperCase();
			Log.e("country code:",country);
		}
		catch(Exception e)
		{
			Log.e("kids activities","No sim");
		}
		button = findViewById(R.id.buttonSmaller);
		button.setOnClickListener(this);
		// When the country is in the list, the button stays visible but disabled, with a note
		// appended to its label; otherwise GONE removes it and its space from the layout. The next
		// two buttons follow the same rule.
		if(Arrays.asList(LearnEnglishActivityTv.countries).contains(country))
		{
			button.setEnabled(false);
			button.setText(getResources().getText(R.string.smaller)+" (available on Adfree version)");
		}
		else{
			button.setVisibility(View.GONE);
		}
		button = findViewById(R.id.buttonMultiply1);
		button.setOnClickListener(this);
		if(Arrays.asList(LearnEnglishActivityTv.countries).contains(country))
		{
			button.setEnabled(false);
			button.setText(getResources().getText(R.string.buttonmultiplymatch)+" (available on Adfree version)");
		}
		else{
			button.setVisibility(View.GONE);
		}
		button = findViewById(R.id.buttonMultiply2);
		button.setOnClickListener(this);
		if(Arrays.asList(LearnEnglishActivityTv.countries).contains(country))
		{
			button.setEnabled(false);
			button.setText(getResources().getText(R.string.buttonmultiplymissing)+" (available on Adfree version)");
		}
		else{
			button.setVisibility(View.GONE);
		}

	}

	@Override
	public void onClick(View v) {
		// Runs for every click before the id checks: it resets the temporary score, so the game
		// that starts next reads 0/0 in its onResume.
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("tempcorrectefforts",0);
		editor.putInt("temptotalefforts",0);
		editor.commit();
		Intent intent;
		// Separate if statements rather than else-if; each view has one id, so at most one branch
		// starts an activity.
		if (v.getId() == R.id.buttonAdd)
		{
			intent = new Intent(getApplicationContext(), AddNumbers.class);
			startActivity(intent);
		}
		if (v.getId() == R.id.buttonCount)
		{
			intent = new Intent(getApplicationContext(), Count.class);
			startActivity(intent);
		}
		if (v.getId() == R.id.buttonMissing)
		{
			intent = new Intent(getApplicationContext(), MissingNumbers.class);
			startActivity(intent);
		}
		if (v.getId() == R.id.buttonLarger)
		{
			intent = new Intent(getApplicationContext(), LargerLower.class);
			// The mode is handed to LargerLower through a static field set just before starting
			// it: 0 for the larger button, 1 for the smaller one.
			LargerLower.kind=0;
			startActivity(intent);
		}
		if (v.getId() == R.id.buttonSmaller)
		{
			intent = new Intent(getApplicationContext(), LargerLower.class);
			LargerLower.kind=1;
			startActivity(intent);
		}
		if (v.getId() == R.id.buttonMultiply1)
		{
			intent = new Intent(getApplicationContext(), MultiplyMatch.class);
			startActivity(intent);
		}
		if (v.getId() == R.id.buttonMultiply2)
		{
			intent = new Intent(getApplicationContext(), MultiplyMissing.class);
			startActivity(intent);
		}
		if (v.getId() == R.id.buttonOrder)
		{
			intent = new Intent(getApplicationContext(), DragDropActivityMath.class);
			startActivity(intent);
		}
	}
}
