/*
 * Serves as the TV home screen: every activity and game button goes through one shared click
 * listener that starts the matching activity, and options-menu entries open dialogs, store
 * listings and settings. All state lives in one private SharedPreferences file: a click counter
 * that paces interstitial ads, a mute flag used by both the mute button and the menu builder, and
 * cumulative answer totals. The static counters total_answers and totalcorrectanswers are folded
 * into the stored totals by savescore, which runs on stop and before either score dialog is built.
 * The locale country read in onCreate decides whether the ad-free button, the ad-free menu item
 * and the tic-tac-toe button appear.
 */
package gr.pelnovan.kidsplayint;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.game.MainAct;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import gr.pelnovan.likeapp.game.bubbleshooter.Splash;
import gr.pelnovan.minesweeper.MinesweeperGame;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import name.livitski.games.puzzle.android.GamePlay;

import va.indiedevelopment.tictactoe.TicTacToeTutorialActivityTv;

public class LearnEnglishActivityTv extends AppCompatActivity {


	/**
	 * Every preference read and write in this class uses this name with MODE_PRIVATE. Renaming it
	 * would make the click count, mute flag and saved totals start again from their defaults.
	 */
	public static final String PREFS_NAME = "kidsplayintPrefsFile";

	/**
	 * Compared with the upper-cased locale country. A match shows the ad-free button and menu
	 * item, and shows the tic-tac-toe button disabled rather than removing it.
	 */
	public static final String[] countries = new String[] { "US","AL","AU","AT","BE","BG","BR","FR","DE","DK","CH","GR","EE","AE","GB","UK","IN","IE","IS",
			"ES","IT","IL","HR","CY","LV","LT","BY","LU","MT","MA","MX","NZ","NO","KR","NL","HU","PL","PT","RO","RU","SA",
			"RS","SG","SK","SI","SE","TW","TR","CZ","FI"};

    private AdView adView;
    private InterstitialAd interstitial;
    /**
     * Set in onCreate. It stays empty if that lookup throws before assigning, and no listed code
     * matches an empty string.
     */
    String countryCode="";

	/**
	 * Static session counters. savescore adds them to the stored totals and then resets them to
	 * zero, so calling it twice never counts the same answers twice.
	 */
	public static int total_answers=0;
	public static int totalcorrectanswers=0;

	
	
	/**
	 * One listener serves every button. Each click first advances ad pacing and resets the
	 * temporary effort counters, and only then dispatches on the view ID.
	 */
	private View.OnClickListener buttonListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
			final SharedPreferences.Editor editor = prefs.edit();
			// Pacing trace: with a stored 0, an ad is loaded and 1 is stored. On the next click
			// the 1 shows that ad and stores 0 again. So every second click can show an
			// interstitial that was requested on the click before it.
			int clicks = prefs.getInt("clicks", 0);
			Log.d("clicks",""+clicks);
			if (clicks==0) loadInterstitial();
			if ((clicks>=1) ) 
			{
				displayInterstitial();
				editor.putInt("clicks", 0);
			}
			else editor.putInt("clicks", clicks+1);

            // Both counters are reset on every click, whichever button was pressed, including
            // mute, rate and score.
            editor.putInt("tempcorrectefforts", 0);
            editor.putInt("temptotalefforts", 0);

			// commit writes the counter and the resets before any activity below is started.
			editor.commit();	
				

			
			// Independent ifs rather than else-if. The IDs are distinct, so at most one branch
			// runs for a given view.
			if (view.getId() == R.id.buttonSounds) {
				Intent animals = new Intent(getApplicationContext(),
						gr.pelnovan.kidsplayint.tv.AnimalSounds.class);
				startActivity(animals);		
			}
			if (view.getId() == R.id.buttonShuffle) {
		        Intent memory = new Intent(getApplicationContext(),
		        		MemoryMain.class);
		        		startActivity(memory);				
			}
			if (view.getId() == R.id.buttonCount) {
				Intent mathematics = new Intent(getApplicationContext(),
						gr.pelnovan.kidsplayint.tv.MathMain.class);
				startActivity(mathematics);
			}
			if (view.getId() == R.id.buttonDict) {
				Intent dictation = new Intent(getApplicationContext(),
						gr.pelnovan.kidsplayint.tv.DictationMain.class);
				startActivity(dictation);
			}
			if (view.getId() == R.id.buttonFrench) {
		        Intent french = new Intent(getApplicationContext(),
		        		gr.pelnovan.kidsplayint.tv.FrenchMain.class);
		        		startActivity(french);				

			}
			if (view.getId() == R.id.buttonPatterns) {
				Intent shapes = new Intent(getApplicationContext(),
						gr.pelnovan.kidsplayint.tv.Patterns.class);
				startActivity(shapes);		
			}
			if (view.getId() == R.id.buttonBricks) {
				Intent bricks = new Intent(getApplicationContext(),
						MainAct.class);
				startActivity(bricks);		
			}
			if (view.getId() == R.id.buttonBubbles) {
				Intent bubbles = new Intent(getApplicationContext(),
						Splash.class);
				startActivity(bubbles);		
			}
			if (view.getId() == R.id.buttonTicTacToe) {
				Intent tictactoe = new Intent(getApplicationContext(),
						TicTacToeTutorialActivityTv.class);
				startActivity(tictactoe);		
			}
			if (view.getId() == R.id.buttonBird) {
				Intent bird = new Intent(getApplicationContext(),
						BirdMain.class);
				startActivity(bird);		
			}
			if (view.getId() == R.id.buttonRetrobraker) {
				Intent retrobreaker = new Intent(getApplicationContext(),
						br.usp.ime.retrobreaker.MainActivity.class);
				startActivity(retrobreaker);		
			}
			if (view.getId() == R.id.buttonNpuzzle) {
				Intent npuzzle = new Intent(getApplicationContext(),
						GamePlay.class);
				startActivity(npuzzle);		
			}
			if (view.getId() == R.id.buttonMine) {
				Intent minesweeper = new Intent(getApplicationContext(),
						MinesweeperGame.class);
				startActivity(minesweeper);		
			}
			// The label and icon set here match the value about to be stored, using the same
			// mapping as onCreate. Stored 1 shows the mute text with ic_lock_silent_off, and
			// stored 0 shows the sound text with ic_lock_silent. The default is 1.
			if (view.getId() == R.id.buttonmute) {
		        int mute = prefs.getInt("mute", 1);
		        Button button = (Button) view;
		        if (mute==0)
		        {
		        	button.setText(R.string.mute);
		 			button.setCompoundDrawablesWithIntrinsicBounds( R.drawable.ic_lock_silent_off, 0, 0, 0 );
		        }
		        else 
		        {
		        	button.setText(R.string.sound);
		 			button.setCompoundDrawablesWithIntrinsicBounds( R.drawable.ic_lock_silent, 0, 0, 0 );
		        }
		        editor.putInt("mute", (mute==0)?1:0);	
		        // The editor was already committed above, so this second commit is what persists
		        // the flipped mute value.
		        editor.commit();
			}	
			// Opens the store listing through the market: scheme. If no app handles it, only an
			// error toast appears; there is no web fallback as in the rate menu item.
			if (view.getId() == R.id.buttonrate) {
				String applicationName = "com.example.kidsplayint2";
				Log.e("name app",applicationName);
				try {
					Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
							+ applicationName));
					startActivity(i);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(getApplicationContext(),
							R.string.title_error, Toast.LENGTH_LONG)
							.show();
				}				
			}	
			if (view.getId() == R.id.buttonscore) {
		        // Saving first folds the session counters into preferences, so the totals read
		        // next include answers not yet stored.
		        savescore();
		        int totalAnswers = prefs.getInt("total_answers",  0);
		        int totalCorrectAnswers = prefs.getInt("totalcorrectanswers",  0);			
		 		AlertDialog.Builder builder = new AlertDialog.Builder(LearnEnglishActivityTv.this);
		 		String message=""+ getString(R.string.correctanswers)+" "+totalCorrectAnswers+"\n";
		 		message+=getString(R.string.totalanswers)+" "+totalAnswers+"\n";
		 		message=message+"\n";
		 		double totalcor = totalCorrectAnswers;
		 		double tot = totalAnswers;
		 		// "#.##" drops trailing zeros, so 50.0 prints as "50" and 33.333 prints as
		 		// "33.33".
		 		DecimalFormat df = new DecimalFormat("#.##");
		 		// Totals are ints, so the division is done in double; no answers yet counts as 0%.
		 		// With 7 correct of 9 answers it gives 77.77..., shown as "77.78%".
		 		double percentage = tot == 0 ? 0.0 : totalcor/tot*100;
		 		message+=getString(R.string.percentage)+" "+df.format(percentage)+"%";
		 					 		
		 		builder.setMessage(message);
		 		
		 		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
		 		{
		 			public void onClick(DialogInterface dialog, int id)
		 			{
		 			}
		 		});
		 		AlertDialog alert = builder.create();
		 		alert.show();
			}		
			
			// Opens the paid listing with the market: scheme only. A missing store app produces
			// the error toast.
			if (view.getId() == R.id.buttonadfree) {
				try {
					Intent i = new Intent(Intent.ACTION_VIEW,
							Uri.parse("market://details?id="
							+ "com.example.kidsplayint.paid"));
					startActivity(i);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(getApplicationContext(),
							R.string.title_error, Toast.LENGTH_LONG)
							.show();
				}				
			}		
			
		}
		
	};

	/**
	 * The banner ad is released before the platform teardown, and only when one exists.
	 */
	@Override
	protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
		super.onDestroy();
	}

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
		// The click count is reset only when the activity is really finishing, so the next launch
		// begins with a fresh ad load. An ordinary pause keeps the count.
		if (isFinishing()) {
			SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
			final SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("clicks",0);
			editor.commit();	
		}
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
		// The menu is invalidated so onPrepareOptionsMenu rebuilds it with the current mute value.
		// When ActivityCompat reports that it could not invalidate, the support method is used
		// instead; any exception is ignored.
		try{
			if(!ActivityCompat.invalidateOptionsMenu(LearnEnglishActivityTv.this))
			{
			    supportInvalidateOptionsMenu();
			}
		} catch(Exception e)
		{

		}

    }

	
	/**
	 * Read-add-write of the stored totals, followed by a reset of the statics. Example: stored 10
	 * total and 7 correct, with a session of 3 and 2, stores 13 and 9, and both statics become 0.
	 */
	public void savescore()
	{
        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        int totalAnswers = prefs.getInt("total_answers",  0);
        int totalCorrectAnswers = prefs.getInt("totalcorrectanswers",  0);
        totalAnswers+=total_answers;
        totalCorrectAnswers+=totalcorrectanswers;
        final SharedPreferences.Editor editor2 = prefs.edit();
        editor2.putInt("total_answers", totalAnswers);
        editor2.putInt("totalcorrectanswers", totalCorrectAnswers);

		editor2.commit();
        total_answers=0;
        totalcorrectanswers=0;
		
	}
	
	
	@Override
	protected void onStop() {
		super.onStop();
        // Runs on every stop, so session answers are persisted even when no score dialog was
        // opened.
        savescore();

	}	
	
	/**
	 * Rebuilds the menu each time it is prepared. Mute 0 inflates main_menu, and any other value
	 * inflates main_menu2. Clearing first keeps items from being added twice. The ad-free item is
	 * forced visible only for listed countries; otherwise it keeps the visibility set in the
	 * resource.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) 
	{ 
		SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);

		int mute = prefs.getInt("mute",1);
		if (mute==0){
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
        if(Arrays.asList(countries).contains(countryCode))
        {
            MenuItem Item = menu.findItem(R.id.adfree);
            Item.setVisible(true);
        }

		return true; 
	} 		
	
	/**
	 * Always inflates main_menu, whatever the mute value. onPrepareOptionsMenu replaces these
	 * items before the menu is shown.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.main_menu, menu);
        if(Arrays.asList(countries).contains(countryCode))
        {
            MenuItem Item = menu.findItem(R.id.adfree);
            Item.setVisible(true);
        }

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Each handled ID returns true. Any other item falls through to the superclass.
		switch (item.getItemId()) {
		case R.id.about:
	 		AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    		    		
	 		// A TextView is used instead of setMessage so that Linkify spans plus
	 		// LinkMovementMethod make the email address tappable.
	 		String msgBody = (String) getResources().getText(R.string.myname);
	 		msgBody = msgBody + "\n"+ getResources().getText(R.string.myemail);
	 		SpannableString msg = new SpannableString(msgBody);
	 		Linkify.addLinks(msg, Linkify.EMAIL_ADDRESSES);
	 		
	 		TextView tvMessage = new TextView(this);
	 		tvMessage.setText(msg);
	 		tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
	 		tvMessage.setAutoLinkMask( RESULT_OK );
	 		tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
	 		
	 		builder.setView(tvMessage);
	 		
	 		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
	 		{
	 			public void onClick(DialogInterface dialog, int id)
	 			{
	 			}
	 		});
	 		AlertDialog alert = builder.create();
	 		alert.show();				
	 		return true;
		case R.id.adfree:
			// If no store app handles the market: scheme, the same listing is opened through the
			// web URL instead; with no browser either, the error is shown.
			try {
				Intent i = new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://details?id="+"com.example.kidsplayint.paid"));
						startActivity(i);
					} catch (ActivityNotFoundException e) 
					{
						Intent i = new Intent(Intent.ACTION_VIEW,
								Uri.parse("http://play.google.com/store/apps/details?id="+"com.example.kidsplayint.paid"));
						try {
								startActivity(i);
						} catch (ActivityNotFoundException e2) {
							Toast.makeText(getApplicationContext(), R.string.title_error, Toast.LENGTH_LONG).show();
						}
					}

			return true;
	     // Builds the privacy-policy dialog, with a link phrase in the resource text made tappable
	     // to open the policy page.
	     case R.id.privpolicy:
	 		AlertDialog.Builder buildrPolicy = new AlertDialog.Builder(this);
    		    		
	 		final CharSequence msgPolicy = getResources().getText(R.string.privacy_policy);
	 		
	 		// With a pattern and a scheme, Linkify passes the matched text through the filter and
	 		// prepends the scheme when the result lacks it. Each filter strips its phrase, so for
	 		// example "press here." becomes "" and the link target is exactly the policy address.
	 		Linkify.TransformFilter chinese = new Linkify.TransformFilter()
	 		{
	 			@Override
	 			public String transformUrl(Matcher match, String url)
	 			{
	 				return url.replace("请点击这里。", "");
	 			}
	 		};
			Linkify.TransformFilter english = new Linkify.TransformFilter()
			{
				@Override
				public String transformUrl(Matcher match, String url)
				{
					return url.replace("press here.", "");
				}
			};

			Linkify.TransformFilter greek = new Linkify.TransformFilter()
			{
				@Override
				public String transformUrl(Matcher match, String url)
				{
					return url.replace("πατήστε εδώ.", "");
				}
			};
	 		
	 		Pattern englishPattern = Pattern.compile("press here.");
			Pattern greekPattern = Pattern.compile("πατήστε εδώ.");
			Pattern chinesePattern = Pattern.compile("请点击这里。");

	 		TextView tvPolicy= new TextView(this);
	 		tvPolicy.setText(msgPolicy);

			// The language is picked from how the resource text begins: "Οι " selects the Greek
			// phrase, "We " the English one, and anything else the Chinese one. The cast assumes
			// the resource has no styling spans.
			if (((String) msgPolicy).startsWith("Οι ")) {
				Linkify.addLinks(tvPolicy, greekPattern,
						"http://kidsapps.example/p/privacy-policy.html", null, greek);

			}
			else if (((String) msgPolicy).startsWith("We ")) {
				Linkify.addLinks(tvPolicy, englishPattern,
						"http://kidsapps.example/p/privacy-policy.html", null, english);
			}
			else
			{
				Linkify.addLinks(tvPolicy, chinesePattern,
						"http://kidsapps.example/p/privacy-policy.html", null, chinese);
			}
	 		tvPolicy.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
	 		tvPolicy.setAutoLinkMask( RESULT_OK );
	 		tvPolicy.setMovementMethod(LinkMovementMethod.getInstance());
	 		
	 		buildrPolicy.setView(tvPolicy);
	 		
	 		buildrPolicy.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
	 		{
	 			public void onClick(DialogInterface dialog, int id)
	 			{
	 			}
	 		});
	 		AlertDialog alertPolicy = buildrPolicy.create();
	 		alertPolicy.show();				
	 		return true;
	     // Tries the market: scheme first and falls back to the store's web page. A toast appears
	     // only when neither can be opened.
	     case R.id.rate:
			try {
				Intent i = new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://details?id="+"com.example.kidsplayint2"));
						startActivity(i);
					} catch (ActivityNotFoundException e) 
					{
						Intent i = new Intent(Intent.ACTION_VIEW,
								Uri.parse("http://play.google.com/store/apps/details?id="+"com.example.kidsplayint2"));
						try {
								startActivity(i);
						} catch (ActivityNotFoundException e2) {
							Toast.makeText(getApplicationContext(), R.string.title_error, Toast.LENGTH_LONG).show();
						}
					}
			return true;
	     // Flips the stored mute value between 0 and 1, commits it, and invalidates the menu so it
	     // is re-inflated from the other resource.
	     case R.id.mute:
		        final SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		        int mute = prefs.getInt("mute", 1);
		        if (mute==0) mute=1;
		        else mute=0;
		        final SharedPreferences.Editor editor2 = prefs.edit();
		        editor2.putInt("mute", mute);		        
		        editor2.commit();
				try{
					if(!ActivityCompat.invalidateOptionsMenu(LearnEnglishActivityTv.this))
					{
					    supportInvalidateOptionsMenu();
					}
				} catch(Exception e)
				{

				}

		     	return true;
		// Shows the same dialog as the score button, including saving the session counters first.
		case R.id.highscore:
	        savescore();
	        final SharedPreferences prefs2 = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
	        int totalAnswers = prefs2.getInt("total_answers",  0);
	        int totalCorrectAnswers = prefs2.getInt("totalcorrectanswers",  0);

	 		AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
	 		String message=""+getString(R.string.correctanswers)+" "+totalCorrectAnswers+"\n";
	 		message+=getString(R.string.totalanswers)+" "+totalAnswers+"\n";
	 		message=message+"\n";
	 		double totalcor = totalCorrectAnswers;
	 		double tot = totalAnswers;
	 		DecimalFormat df = new DecimalFormat("#.##");
	 		// Same computation as the score button: 7 correct of 9 gives 77.78%, and with no
	 		// answers yet 0%.
	 		double percentage = tot == 0 ? 0.0 : totalcor/tot*100;
	 		message+=getString(R.string.percentage)+" "+df.format(percentage)+"%";
	 		
	 		builder2.setMessage(message);
	 		
	 		builder2.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
	 		{
	 			public void onClick(DialogInterface dialog, int id)
	 			{
	 			}
	 		});
	 		
	 		AlertDialog alert2 = builder2.create();
	 		alert2.show();

			return true;
	     // Starts OtherAppsActivity inside this app.
	     case R.id.otherapps:
	 		Intent intent = new Intent(getApplicationContext(),OtherAppsActivity.class);
			startActivity(intent);
	     	return true;
	     // Shows the whatsnew string resource in a plain message dialog with a single OK button.
	     case R.id.whatsnew:
		 		AlertDialog.Builder builder3 = new AlertDialog.Builder(this);

		 		builder3.setMessage(R.string.whatsnew);
		 		
		 		builder3.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
		 		{
		 			public void onClick(DialogInterface dialog, int id)
		 			{
		 			}
		 		});
		 		
		 		AlertDialog alert3 = builder3.create();
		 		alert3.show();

				return true;
	
		}
		return super.onOptionsItemSelected(item);
	}	

	
	/**
	 * Order matters here. The layout must be set before any findViewById call, and countryCode
	 * must be set before the tic-tac-toe button checks it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_tv);
        try {
            // The country comes from the resource configuration's locale. Any exception in this
            // block is only logged, and countryCode keeps whatever it was last assigned.
            countryCode = this.getApplicationContext().getResources().getConfiguration().locale.getCountry();
            countryCode=countryCode.toUpperCase();
            Log.e("country code:",countryCode);
            if(Arrays.asList(countries).contains(countryCode))
            {
                Button button = (Button) findViewById(R.id.buttonadfree);

                button.setOnClickListener(buttonListener);
                button.setVisibility(View.VISIBLE);

            }
            else
            {
                final Button button = (Button) findViewById(R.id.buttonadfree);
                button.setVisibility(View.GONE);

            }
        } catch (Exception e)
        {
            Log.e("kids activities","No sim");
        }


		// The one interstitial instance is reused by loadInterstitial and displayInterstitial for
		// every request. Its unit ID comes from a string resource.
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getResources().getString(R.string.ad_unit_id_inter));
		// Set the AdListener.
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				Log.d("interstitial", "interstitial loaded");
			}

			@Override
			public void onAdFailedToLoad(int error) {
				Log.d("interstitial", "interstitial failed to load with code "+error);
			}

			@Override
			public void onAdOpened() {

			}

			@Override
			public void onAdClosed() {

			}

			@Override
			public void onAdLeftApplication() {

			}
		});




        if (Build.MANUFACTURER.toUpperCase().startsWith("SAMSU")){}

		
		Button button;

		button = (Button) findViewById(R.id.buttonSounds);
		button.setOnClickListener(buttonListener);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
		}
		button = (Button) findViewById(R.id.buttonShuffle);
		button.setOnClickListener(buttonListener);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
		}

		button = (Button) findViewById(R.id.buttonCount);
		button.setOnClickListener(buttonListener);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
		}
		button = (Button) findViewById(R.id.buttonDict);
		button.setOnClickListener(buttonListener);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
		}

		button = (Button) findViewById(R.id.buttonFrench);
		button.setOnClickListener(buttonListener);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
		}
		button = (Button) findViewById(R.id.buttonPatterns);
		button.setOnClickListener(buttonListener);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
		}
		button = (Button) findViewById(R.id.buttonBricks);
		button.setOnClickListener(buttonListener);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
		}
		button = (Button) findViewById(R.id.buttonBubbles);
		button.setOnClickListener(buttonListener);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
		}

		// For listed countries, the button stays visible but disabled, with a suffix pointing to
		// the ad-free version. A disabled button does not deliver clicks to the listener.
		// Elsewhere the button is removed from the layout.
		button = (Button) findViewById(R.id.buttonTicTacToe);
		button.setOnClickListener(buttonListener);
        if(Arrays.asList(countries).contains(countryCode))
        {
            button.setEnabled(false);
            button.setText(getResources().getText(R.string.tictactoe_name)+" (available on Adfree version)");
        }
        else
        {
            button.setVisibility(View.GONE);
        }

		button = (Button) findViewById(R.id.buttonBird);
		button.setOnClickListener(buttonListener);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
		}
		button = (Button) findViewById(R.id.buttonRetrobraker);
		button.setOnClickListener(buttonListener);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
		}
		button = (Button) findViewById(R.id.buttonNpuzzle);
		button.setOnClickListener(buttonListener);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
		}
		button = (Button) findViewById(R.id.buttonMine);
		button.setOnClickListener(buttonListener);

		button = (Button) findViewById(R.id.buttonmute);
		button.setOnClickListener(buttonListener);
        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);

        // Sets the initial label from the stored value (default 1), using the same mapping the
        // click handler applies after toggling.
        if (prefs.getInt("mute", 1)==0){
        	button.setText(R.string.sound);
			button.setCompoundDrawablesWithIntrinsicBounds( R.drawable.ic_lock_silent, 0, 0, 0 );
        }
        else
        {
        	button.setText(R.string.mute);
			button.setCompoundDrawablesWithIntrinsicBounds( R.drawable.ic_lock_silent_off, 0, 0, 0 );
        }
		button = (Button) findViewById(R.id.buttonrate);
		button.setOnClickListener(buttonListener);

		button = (Button) findViewById(R.id.buttonscore);
		button.setOnClickListener(buttonListener);

	    button = (Button) findViewById(R.id.buttonadfree);
	    button.setOnClickListener(buttonListener);


	}

	/**
	 * Does nothing when offline. The request marks content as child-directed and attaches an empty
	 * extras bundle for the AdMob adapter.
	 */
	public void loadInterstitial(){

		if (!isNetworkConnected())
			return;

		Bundle extras = new Bundle();

		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
				.addNetworkExtrasBundle(AdMobAdapter.class, extras)
				.tagForChildDirectedTreatment(true)
				.build();
		interstitial.loadAd(adRequest);
		Log.d("interstitial","interstitial loaded");
	}

	/**
	 * A null NetworkInfo means there is no active network. A network that is still connecting
	 * counts as connected.
	 */
	private boolean isNetworkConnected() {

		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo ni = cm.getActiveNetworkInfo();

		if (ni == null) {
			// There are no active networks.
			return false;
		} else
			return ni.isConnectedOrConnecting();
	}

	/**
	 * Shows the ad only when online and already loaded. For the first four shows (stored 0 to 3),
	 * a toast explaining how to dismiss the ad comes first and the count is incremented. From
	 * stored 4 onward, only the ad is shown.
	 */
	public void displayInterstitial() {

		if (!isNetworkConnected())
			return;
	  // If Ads are loaded, show Interstitial else show nothing.
	  if (interstitial.isLoaded()) {

		SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		int shownmes = prefs.getInt("shownmes",  0);
		  Log.d("shownmes",""+shownmes);
		  final SharedPreferences.Editor editor = prefs.edit();
		  if (shownmes<4)

		  {
			  Toast.makeText(this, R.string.dismissAd, Toast.LENGTH_LONG).show();
			  editor.putInt("shownmes", shownmes+1);
		  }

		  editor.commit();
		        
	    interstitial.show();
		  	Log.d("interstitial","interstitial show");
	  }
	  else
	  {
		  	Log.d("interstitial","interstitial not shown");
	  }
	}	
	
	  @Override  
	  public void onStart()  
	  {  
	    super.onStart();
	  }     
	
	/**
	 * Depth-first walk that detaches background drawable callbacks. Each group's children are
	 * processed before that group removes all of its child views.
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
	


}
