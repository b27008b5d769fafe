/*
 * Runs the menu screen of a memory game and its shared options menu. Two buttons start the game
 * screens and a third opens a store page, falling back from the store app to a browser. A banner
 * ad is added to the root layout in code and stays hidden until an ad loads; the lifecycle methods
 * pass pause, resume and destroy on to it. Answers counted in the static fields of
 * LearnEnglishActivity are added into stored totals by savescore, both when the screen stops and
 * before the score dialog reads them. The "mute" preference decides which menu layout
 * onPrepareOptionsMenu inflates, and toggling it invalidates the menu so the other layout appears.
 */
package gr.pelnovan.kidsplayint;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NavUtils;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryMain extends AppCompatActivity implements View.OnClickListener
{
	/**
	 * savescore and the score dialog spell this file name out as a literal, so all preference
	 * reads here use the same file.
	 */
	public static final String PREFS_NAME = "kidsplayintPrefsFile";
	/**
	 * Assigned in onCreate; the null checks in the lifecycle methods cover calls made before that.
	 */
	private AdView adView;
	@Override
	protected void onDestroy()
	{
		if (adView != null) adView.destroy();
            super.onDestroy();
            
      		// Clears drawable callbacks and detaches every view under the root layout once the
      		// activity is gone.
      		unbindDrawables(findViewById(R.id.RootView));
           	System.gc(); 
        	
	}
	
    @Override
    public void onPause() {
       if (adView != null) adView.pause();
       super.onPause();
    }
    
	/**
	 * Recursive and depth-first: it clears a view's background callback so the drawable no longer
	 * points back at the view, then visits each child. Children are removed only after the loop,
	 * so the indices stay valid while it iterates.
	 */
	private void unbindDrawables(View view) 
	{
	       if (view.getBackground() != null) view.getBackground().setCallback(null);
	       if (view instanceof ViewGroup) 
	     {
	         for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) 
	         {
	             unbindDrawables(((ViewGroup) view).getChildAt(i));
	         }
	        ((ViewGroup) view).removeAllViews(); 
	      }
	}
	
	@Override
	public void onResume()
	{
		if (adView != null) adView.resume();
		super.onResume();
       	try{
       		// Makes onPrepareOptionsMenu run again, so the menu matches a mute value that may have
       		// changed while away. When the compat call returns false, the support variant is used
       		// instead, and any exception is ignored.
       		if (!ActivityCompat.invalidateOptionsMenu(this)) {
       		    supportInvalidateOptionsMenu();
       		}
       		} catch (Exception e) {         }       		
	}
	
	  /**
	   * Adds the answers counted since the last save to the stored totals, then zeroes the static
	   * counters so the same answers are never added twice. For example, stored 40 correct of 50
	   * plus pending 3 of 5 gives 43 of 55.
	   */
	  public void savescore()
	  {
	    SharedPreferences localSharedPreferences = getSharedPreferences("kidsplayintPrefsFile", MODE_PRIVATE);

	    int storedTotal = localSharedPreferences.getInt("total_answers", 0);
	    int storedCorrect = localSharedPreferences.getInt("totalcorrectanswers", 0);
	    int newTotal = storedTotal + LearnEnglishActivity.total_answers;
	    int newCorrect = storedCorrect + LearnEnglishActivity.totalcorrectanswers;

	    SharedPreferences.Editor localEditor = localSharedPreferences.edit();
	    localEditor.putInt("total_answers", newTotal);
	    localEditor.putInt("totalcorrectanswers", newCorrect);
	    // commit writes at once, so the score dialog that reads right after savescore sees the new
	    // totals.
	    localEditor.commit();

	    LearnEnglishActivity.total_answers = 0;
	    LearnEnglishActivity.totalcorrectanswers = 0;
	  }
	  
	  protected void onStop()
	  {
	    super.onStop();
	    savescore();

	  }
	  
	  /**
	   * Rebuilds the menu each time it is shown: mute 0 inflates main_menu, and any other value,
	   * including the default 1, inflates main_menu2. The clear is needed because the menu still
	   * holds items from before, and without it they would be duplicated.
	   */
	  public boolean onPrepareOptionsMenu(Menu m)
	  {
		    SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
			int mute = settings.getInt("mute",1);
		
			if (mute==0) 
			{
				m.clear();
				getMenuInflater().inflate(R.menu.main_menu, m);
				return true;
			}
			else
			{
				m.clear();
				getMenuInflater().inflate(R.menu.main_menu2, m);
				return true;
			}
		}
	  
	  public boolean onCreateOptionsMenu(Menu m)
	  {
	    // Only the first fill; onPrepareOptionsMenu replaces it before the menu is shown.
	    getMenuInflater().inflate(R.menu.main_menu, m);
	    return true;
	  }

	public boolean onOptionsItemSelected(MenuItem item)
	  {
	    switch (item.getItemId())
	    {
	    case android.R.id.home:
	    	NavUtils.navigateUpFromSameTask(this);
	        return true;
	    case R.id.highscore: 
	    	// Saves first so that answers still waiting in the static counters count in the
	    	// dialog.
	    	this.savescore();
	        SharedPreferences localSharedPreferences = getSharedPreferences("kidsplayintPrefsFile", MODE_PRIVATE);
	        int totalAnswers = localSharedPreferences.getInt("total_answers", 0);
	      	int correctAnswers = localSharedPreferences.getInt("totalcorrectanswers", 0);

	      	AlertDialog.Builder localBuilder = new AlertDialog.Builder(this);
	      	String str = getString(R.string.correctanswers) + " " + correctAnswers;
	      	str = str + "\n";
	      	str = str + getString(R.string.totalanswers) + " " + totalAnswers;
	      	str = str + "\n";
	      	str = str + "\n";
	      	double correct = correctAnswers;
	      	double total = totalAnswers;
	      	 DecimalFormat localDecimalFormat = new DecimalFormat("#.##"); 
	      	// Uses correct divided by total. For example, 43 and 55 give 78.18%, since the "#.##"
	      	// pattern keeps at most two decimals and drops trailing zeros; no answers yet counts as 0%.
	      	str = str +getString(R.string.percentage)+" "+localDecimalFormat.format(total == 0 ? 0.0 : 100.0D * (correct / total)) + "%";
	      	localBuilder.setMessage(str);
	      	// The button only closes the dialog.
	      	localBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
	      	{
	        public void onClick(DialogInterface paramDialogInterface, int paramInt)
	        {
	      	}
	      	});
	      	localBuilder.create().show();
	      	return true;
	      case R.id.mute:
		  		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		  		int mute = settings.getInt("mute",1);
		  		// Switches 0 to 1 and any other value to 0.
		  		if (mute==0) mute=1; else mute=0;
		  		
		  		// We need an Editor object later
		  	    SharedPreferences.Editor editor = settings.edit();
		  	          
		  	    editor.putInt("mute",mute);
		  	    editor.commit();
		  	    try{
		       		// Makes the menu switch to the layout that matches the new mute value.
		       		if (!ActivityCompat.invalidateOptionsMenu(this)) {
		       		    supportInvalidateOptionsMenu();
		       		}
		       		} catch (Exception e) {         }       		
		  	    return true;
	        case R.id.whatsnew: 
	        	AlertDialog.Builder whatsNewBuilder = new AlertDialog.Builder(this);
	        	whatsNewBuilder.setMessage(R.string.whatsnew);
	        	whatsNewBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
	        	{
	            public void onClick(DialogInterface paramDialogInterface, int paramInt)
	            {
	        	}
	        	});
	        	whatsNewBuilder.create().show();
	        	return true;
	        case R.id.about: 
	        	AlertDialog.Builder aboutBuilder = new AlertDialog.Builder(this);
	            
	            // Name and email go on two lines; Linkify turns the email part into a link, and
	            // the movement method makes that link tappable inside the custom view.
	            String author=(String) getResources().getText(R.string.myname)+"\n";	
	            String authorspace=getResources().getText(R.string.myemail)+"";
	            String all =author+authorspace;	
	              SpannableString linkMessage = new SpannableString(all);
	     		
	            Linkify.addLinks(linkMessage, Linkify.EMAIL_ADDRESSES);
	            TextView aboutlink = new TextView(this);
	            aboutlink.setText(linkMessage);
	            aboutlink.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);  
	            aboutlink.setAutoLinkMask(-1);
	            aboutlink.setMovementMethod(LinkMovementMethod.getInstance());
	            aboutBuilder.setView(aboutlink);
	            aboutBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
	            {
	          public void onClick(DialogInterface paramDialogInterface, int paramInt)
	          {
	      	}
	      	});
	      	aboutBuilder.create().show();
	      	return true;
	        case R.id.privpolicy: 
	        	AlertDialog.Builder policyBuilder = new AlertDialog.Builder(this);
	        String mypolicy = (String) getResources().getText(R.string.privacy_policy);
	        
	        /*********preventing "please press here" part from being attached in url*******/
	        Linkify.TransformFilter filter = new Linkify.TransformFilter() 
	        {
	            @Override
	            public String transformUrl(Matcher m, String s) 
	            {
	        	return s.replace("请点击这里。", "" ) ;
	            }
	        };
	        
	        Linkify.TransformFilter filter2 = new Linkify.TransformFilter() 
	        {
	            @Override
	            public String transformUrl(Matcher m, String s) 
	            {
	        	return s.replace("press here.", "" ) ;
	            }
	        };
	        
	        Linkify.TransformFilter filter3 = new Linkify.TransformFilter() 
	        {
	            @Override
	            public String transformUrl(Matcher m, String s) 
	            {
	        	return s.replace("πατήστε εδώ.", "" ) ;
	            }
	        };
	        
	        final Pattern pattern  = Pattern.compile("请点击这里。");
	        final Pattern pattern2 = Pattern.compile("press here.");
	        final Pattern pattern3 = Pattern.compile("πατήστε εδώ.");
	        
	        TextView mypolicylink = new TextView(this);
	        mypolicylink.setText(mypolicy);
	        // Picks the pattern by how the policy text begins: "Οι " uses the Greek phrase, "We "
	        // the English one, and any other start uses the remaining pattern.
	        if (mypolicy.startsWith("Οι ")) Linkify.addLinks(mypolicylink,pattern3,"http://kids-apps.example/p/privacy-policy.html",null,filter3);
	        else if (mypolicy.startsWith("We ")) Linkify.addLinks(mypolicylink,pattern2,"http://kids-apps.example/p/privacy-policy.html",null,filter2);
	        else Linkify.addLinks(mypolicylink,pattern,"http://kids-apps.example/p/privacy-policy.html",null,filter);
	        
	       	mypolicylink.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);  
	        mypolicylink.setAutoLinkMask(-1);
	        mypolicylink.setMovementMethod(LinkMovementMethod.getInstance());
	        policyBuilder.setView(mypolicylink);
	        policyBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
	        {
	      public void onClick(DialogInterface paramDialogInterface, int paramInt)
	      {
	  
	  	}
	  	});
	  	policyBuilder.create().show();
	  	return true;
	        case R.id.otherapps: 
	        	// Opens the list of other apps inside this app.
	        	Intent getintent = new Intent(getApplicationContext(), OtherAppsActivity.class);
	    		startActivity(getintent);
	      	return true;
	        case R.id.rate: 
	        	// Tries the store app first. If no activity handles the market scheme, the same
	        	// page opens in a browser instead, and with no browser either the error is shown.
	        	try { startActivity(new Intent("android.intent.action.VIEW",Uri.parse("market://details?id=com.example.kidsplayint2")));}
	        	catch (android.content.ActivityNotFoundException anfe) 
	        		{ 
	            	try { startActivity(new Intent("android.intent.action.VIEW",Uri.parse("http://play.google.com/store/apps/details?id=com.example.kidsplayint2"))); }
	            	catch (android.content.ActivityNotFoundException e) { Toast.makeText(getApplicationContext(), R.string.title_error, Toast.LENGTH_LONG).show(); }
	        		}
	      	return true;
	    }
	    return super.onOptionsItemSelected(item);
	  }
	  
    /** Called when the activity is first created. */
	@Override
    public void onCreate(Bundle savedInstanceState) 
    {
		super.onCreate(savedInstanceState);
		ActionBar ab = getSupportActionBar();
    	ab.setDisplayShowHomeEnabled(true);
        setContentView(R.layout.memory_main);
        // Uses a smart banner that is appended to the end of the root layout. It is shown by
        // onAdLoaded and hidden again by onAdFailedToLoad.
        adView = new AdView(this);
        // NOTE: Your ad unit ID must be stored in R.strings as "ad_unit_id"
        adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(getResources().getString(R.string.ad_unit_id));
        AdListener listener = new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAdFailedToLoad(int error) {
                Log.i("Ads", "onAdFailedToLoad");
                adView.setVisibility(View.GONE);
            }
        };
        // Set the adListener
        adView.setAdListener(listener);
        // Add the AdView to the view hierarchy. The view will have no size
        // until the ad is loaded.
        LinearLayout layout = findViewById(R.id.RootView);
        layout.addView(adView);
        // Kept gone at first so the banner takes no space before an ad arrives.
        adView.setVisibility(View.GONE);
        // Create an ad request.
        Bundle extras = new Bundle();
        // Flags the request as child-directed and passes an empty extras bundle to the adapter.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
				.tagForChildDirectedTreatment(true)
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
		
        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    	// All three buttons share this activity's onClick.
    	Button easyButton = findViewById(R.id.buttonEasy);
        easyButton.setOnClickListener(this);
        Button mediumButton = findViewById(R.id.buttonMedium);
        mediumButton.setOnClickListener(this);
        Button moreButton = findViewById(R.id.buttonMore);
        moreButton.setOnClickListener(this);
        
    } 
    
	/**
	 * Dispatches on the view id, and each button id matches at most one branch. The third button
	 * uses the same store-then-browser fallback as the rate item, and shows an error toast when
	 * neither can open.
	 */
	public void onClick(View v)
	{
		
		if (v.getId() == R.id.buttonEasy) 
		{
			Intent myIntent = new Intent(getApplicationContext(), Shuffle.class);
	    	startActivity(myIntent);
		}	
		if (v.getId() == R.id.buttonMedium) 
		{
			Intent myIntent = new Intent(getApplicationContext(), ShuffleMedium.class);
			startActivity(myIntent);
		}	
		if (v.getId() == R.id.buttonMore) 
		{
			try { startActivity(new Intent("android.intent.action.VIEW",Uri.parse("market://details?id=com.example.memorygame")));}
    		catch (android.content.ActivityNotFoundException anfe) 
    		{ 
        	try { startActivity(new Intent("android.intent.action.VIEW",Uri.parse("http://play.google.com/store/apps/details?id=com.example.memorygame"))); }
        	catch (android.content.ActivityNotFoundException e) { Toast.makeText(getApplicationContext(), R.string.title_error, Toast.LENGTH_LONG).show(); }
    		}
		}	
	}

}
