/*
 * Math menu screen: onCreate shows the layout, appends an ad banner that stays hidden until it
 * loads, and wires each exercise button to onClick, which resets two effort counters in
 * preferences and then starts the chosen exercise activity. The options menu is rebuilt by
 * onPrepareOptionsMenu from the stored mute flag and offers muting, a score dialog, store rating,
 * info dialogs and navigation. Session answer counts are static fields on LearnEnglishActivity;
 * savescore adds them into the shared preferences file, both in onStop and before the score
 * dialog. The lifecycle callbacks pause, resume and destroy the banner along with the activity.
 */
package gr.pelnovan.kidsplayint;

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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NavUtils;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import gr.pelnovan.kidsplayint.tv.Count;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MathMain extends AppCompatActivity implements View.OnClickListener{

    /**
     * Created in onCreate; the null checks in the lifecycle methods cover any callback that runs
     * before it is assigned.
     */
    private AdView adView;
    /**
     * Preferences file that holds the score totals, the mute flag and the effort counters; it is
     * public so other classes can open the same file.
     */
    public static final String PREFS_NAME = "kidsplayintPrefsFile";

    @Override
    protected void onDestroy() {
        // The banner is destroyed before the activity is torn down, so it stops its own work
        // first.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
        // Walks the whole root layout to detach drawable callbacks and empty every view group.
        unbindDrawables(findViewById(R.id.RootView));
        System.gc();
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }


    /**
     * Depth-first: children are visited before their parent's removeAllViews, because removing
     * first would make getChildCount return zero and skip them.
     */
    private void unbindDrawables(View view) {
        // Clearing the callback keeps the background drawable from holding a reference back to its
        // view.
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            // Nothing is removed inside the loop, so the child indexes stay valid while it runs.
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

        // Requests a menu rebuild so onPrepareOptionsMenu reads the mute flag again, which another
        // screen may have changed; when the compat call returns false the support variant is used,
        // and any exception is swallowed so resuming goes on.
        try {
            if (!ActivityCompat.invalidateOptionsMenu(MathMain.this)) {
                supportInvalidateOptionsMenu();
            }
        } catch (Exception ignored) {}

    }

    /**
     * Adds the session counters to the stored totals and then zeroes the counters, so a second
     * call does not count the same answers twice. Missing keys read as 0. Example: stored 10
     * answers with 8 correct plus a session of 5 with 4 correct saves 15 and 12, and both statics
     * go back to 0.
     */
    public void savescore()
    {
        SharedPreferences settings = getSharedPreferences(PREFS_NAME,MODE_PRIVATE);
        int savedtotalanswers = settings.getInt("total_answers", 0);
        int savedtotalcorrectanswers = settings.getInt("totalcorrectanswers" , 0);

        savedtotalanswers = savedtotalanswers + LearnEnglishActivity.total_answers;
        savedtotalcorrectanswers = savedtotalcorrectanswers + LearnEnglishActivity.totalcorrectanswers ;
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("total_answers" , savedtotalanswers);
        editor.putInt("totalcorrectanswers" , savedtotalcorrectanswers);
        // commit writes synchronously, so the new totals are stored before the score dialog reads
        // them back.
        editor.commit();
        LearnEnglishActivity.total_answers = 0;
        LearnEnglishActivity.totalcorrectanswers = 0;
    }

    @Override
    protected void onStop() {
            // Saving here keeps the totals whenever the user leaves this screen, even when the
            // score dialog was never opened.
            super.onStop();
            //Save score to preferences
            savescore();
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Pick the menu variant matching the mute setting
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // An absent key counts as 1, so without a saved value main_menu2 is shown; only a stored 0
        // selects main_menu.
        int mute = settings.getInt("mute", 1);
        if(mute==0){
            // The menu is cleared before inflating; otherwise every prepare would append another
            // copy of the items.
            menu.clear();
            getMenuInflater().inflate(R.menu.main_menu, menu);
        }
        else {
            menu.clear();
            getMenuInflater().inflate(R.menu.main_menu2, menu);
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu items for use in the action bar
        MenuInflater inflater = getMenuInflater();
        // onPrepareOptionsMenu clears and refills the menu after this runs, so which resource is
        // shown depends on the mute flag, not on this inflate.
        inflater.inflate(R.menu.main_menu, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar items
        switch (item.getItemId()) {

            case android.R.id.home:
                // Goes up to the parent activity declared for this one.
                NavUtils.navigateUpFromSameTask(this);
                return true;
            case R.id.mute:
                SharedPreferences settings = getSharedPreferences(PREFS_NAME,MODE_PRIVATE);
                int mute = settings.getInt("mute", 1);
                // Flips the flag: 0 becomes 1, and 1 (or any other non-zero value) becomes 0.
                mute=(mute==0)? 1:0;
                SharedPreferences.Editor editor = settings.edit();
                editor.putInt("mute", mute);
                editor.commit();
                // Rebuilds the menu so the other variant appears right after toggling.
                try {
                    if (!ActivityCompat.invalidateOptionsMenu(MathMain.this)){
                        supportInvalidateOptionsMenu();}
                } catch (Exception ignored) {}
                return true;
            case R.id.highscore:
                // Session counts are saved first so the dialog includes the answers given in this
                // session.
                savescore();
                SharedPreferences settings1 = getSharedPreferences(PREFS_NAME,MODE_PRIVATE);
                int total_answers = settings1.getInt("total_answers", 0);
                int correctanswers = settings1.getInt("totalcorrectanswers", 0);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                String scorestr=getString(R.string.correctanswers)+" "+correctanswers+"\n";
                scorestr=scorestr+getString(R.string.totalanswers)+" "+total_answers+"\n";
                scorestr=scorestr+"\n";
                // No saved answers yet counts as 0%; e.g. 7 correct of 8 gives 87.5%.
                double perc= total_answers == 0 ? 0.0 : ((double) correctanswers)/total_answers *100;
                // "#.##" keeps at most two decimals and drops trailing zeros: 2 of 3 shows 66.67
                // and 1 of 2 shows 50.
                DecimalFormat df = new DecimalFormat("#.##");
                scorestr=scorestr+getString(R.string.percentage)+" "+df.format(perc)+"%";
                builder.setMessage(scorestr);
                // The listener does nothing, so the button only closes the dialog.
                builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
                return true;
            case R.id.rate:
                try {
                    // Opens the store app; if no app handles the market scheme, the same page
                    // opens in a browser instead, and with no browser either the error is shown.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.kidsplayint2")));
                } catch (ActivityNotFoundException anfe) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.example.kidsplayint2")));
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getApplicationContext(), R.string.title_error, Toast.LENGTH_LONG).show();
                    }
                }
                return true;
            case R.id.whatsnew:
                AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
                builder1.setMessage(R.string.whatsnew);
                builder1.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                AlertDialog alert1 = builder1.create();
                alert1.show();
                return true;
            case R.id.about:
                AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
                // The name goes on the first line and the email on the second; Linkify turns the
                // email into a tappable mail link.
                String name=(String) getResources().getText(R.string.myname)+"\n";
                final SpannableString aboutMessage = new SpannableString(name+ getResources().getText(R.string.myemail));
                Linkify.addLinks(aboutMessage, Linkify.EMAIL_ADDRESSES);
                final TextView aboutView = new TextView(this);
                aboutView.setText(aboutMessage);
                aboutView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                aboutView.setAutoLinkMask(-1);
                // Without LinkMovementMethod the link would be drawn but taps on it would do
                // nothing.
                aboutView.setMovementMethod(LinkMovementMethod.getInstance());
                builder2.setView(aboutView);
                builder2.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                AlertDialog alert2 = builder2.create();
                alert2.show();
                return true;
            case R.id.privpolicy:
                AlertDialog.Builder builder4 = new AlertDialog.Builder(this);
                // The policy text is linked by matching its localized call-to-action phrase.
                // Linkify builds each link as the given URL plus the filter's result, and each
                // filter strips the phrase from the matched text, so the link points to the policy
                // page with nothing added to it.
                String myprivpolicy=(String) getResources().getText(R.string.privacy_policy);
                final Linkify.TransformFilter chinesePPmatchFilter = new Linkify.TransformFilter() {
                    @Override
                    public String transformUrl(Matcher match,  String url)  {
                        url = url.replace("请点击这里。", "");
                        return url;
                    }
                };
                final Linkify.TransformFilter englishPPmatchFilter = new Linkify.TransformFilter() {
                    @Override
                    public String transformUrl(Matcher match,  String url)  {
                        url = url.replace("press here.", "");
                        return url;
                    }
                };
                final Linkify.TransformFilter greekPPmatchFilter = new Linkify.TransformFilter() {
                    @Override
                    public String transformUrl(Matcher match,  String url)  {
                        url = url.replace("πατήστε εδώ.", "");
                        return url;
                    }
                };
                final Pattern englishPattern = Pattern.compile("press here.");
                final Pattern greekPattern = Pattern.compile("πατήστε εδώ.");
                final Pattern chinesePattern = Pattern.compile("请点击这里。");
                final TextView policyView = new TextView(this);
                policyView.setText(myprivpolicy);
                // The language is judged by the opening word of the loaded text: "Οι " picks the
                // Greek pattern and "We " the English one, and any other text gets the Chinese
                // pattern, so a translation without that phrase gets no link.
                if(myprivpolicy.startsWith("Οι ")){
                    Linkify.addLinks(policyView,greekPattern,"http://apps-policy.example/p/privacy-policy.html" , null,greekPPmatchFilter);}
                else if(myprivpolicy.startsWith("We ")){
                    Linkify.addLinks(policyView,englishPattern,"http://apps-policy.example/p/privacy-policy.html" , null,englishPPmatchFilter);}
                else {
                    Linkify.addLinks(policyView,chinesePattern,"http://apps-policy.example/p/privacy-policy.html" , null,chinesePPmatchFilter);
                }
                policyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                policyView.setAutoLinkMask(-1);
                // Needed, as in the about dialog, for taps on the link to open it.
                policyView.setMovementMethod(LinkMovementMethod.getInstance());
                builder4.setView(policyView);

                builder4.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                AlertDialog alert4 = builder4.create();
                alert4.show();
                return true;
            case R.id.otherapps:
                // Starts the screen that lists other apps.
                Intent intentotherapps=new Intent(getApplicationContext(),OtherAppsActivity.class);
                startActivity(intentotherapps);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows the home icon in the action bar.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setContentView(R.layout.mathmain);
        ///////////////////////////////////////////Add Admob///////////
        // Create the AdView and load a request.
        adView = new AdView(this);
        // A smart banner sizes itself to the screen width.
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(getResources().getString(R.string.ad_unit_id));

        // Visibility follows the load result, so no space is taken by a banner that has no
        // content.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Show the ad only once it has loaded
                adView.setVisibility(AdView.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
                Log.i("Ads", "onAdFailedToLoad");
                // A failed request hides the banner again and only logs the event.
                adView.setVisibility(AdView.GONE);
            }
        });

        LinearLayout layout = (LinearLayout) findViewById(R.id.RootView);
        // The banner is added as the last child of the root layout, after the menu buttons.
        layout.addView(adView);
        // Starts hidden; only onAdLoaded makes it visible.
        adView.setVisibility(AdView.GONE);

        // Create an ad request. Check logcat output for the hashed device ID to
        // get test ads on a physical device.
        Bundle extras = new Bundle();

        // Requests are tagged as child-directed; the extras bundle passed to the adapter is empty.
        AdRequest.Builder adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .tagForChildDirectedTreatment(true)
                .addNetworkExtrasBundle(AdMobAdapter.class, extras);

        // Start loading the ad in the background.
        adView.loadAd(adRequest.build());
        ////////////////////////////////////////////////Ad//////////////////
        if ((Build.MANUFACTURER.toUpperCase().startsWith("SAMSU"))) {
        }

        Button button_add=(Button)findViewById(R.id.buttonAdd);
        button_add.setOnClickListener(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {}

        Button button_count=(Button)findViewById(R.id.buttonCount);
        button_count.setOnClickListener(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {}

        Button button_missingnumber=(Button)findViewById(R.id.buttonMissing);
        button_missingnumber.setOnClickListener(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {}

        Button button_larger=(Button)findViewById(R.id.buttonLarger);
        button_larger.setOnClickListener(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {}

        Button button_smaller=(Button)findViewById(R.id.buttonSmaller);
        button_smaller.setOnClickListener(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {}

        Button button_multiply1=(Button)findViewById(R.id.buttonMultiply1);
        button_multiply1.setOnClickListener(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {}

        Button button_multiply2=(Button)findViewById(R.id.buttonMultiply2);
        button_multiply2.setOnClickListener(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {}

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
            // The order button is shown and wired only on Honeycomb or later; on older versions it
            // keeps the layout's visibility and gets no listener.
            Button button_order=(Button)findViewById(R.id.buttonOrder);

            button_order.setVisibility(View.VISIBLE);
            button_order.setOnClickListener(this);
        }

    }

    @Override
    public void onClick(View v)
    {
        // Every click, including one that matches no branch below, first resets both temp effort
        // counters to 0, so each exercise starts with fresh counts.
        SharedPreferences settings = getSharedPreferences(PREFS_NAME,MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("tempcorrectefforts", 0);
        editor.putInt("temptotalefforts", 0);
        editor.commit();

        // The ids are checked with separate ifs; since a view has one id, at most one branch runs.
        if(v.getId()==R.id.buttonAdd){
            Intent intentaddnumbers=new Intent(getApplicationContext(),AddNumbers.class);
            startActivity(intentaddnumbers);
        }
        if(v.getId()==R.id.buttonCount){
            Intent intentcount=new Intent(getApplicationContext(),Count.class);
            startActivity(intentcount);
        }
        if(v.getId()==R.id.buttonMissing){
            Intent intentfilltherows=new Intent(getApplicationContext(),MissingNumbers.class);
            startActivity(intentfilltherows);
        }
        if(v.getId()==R.id.buttonLarger){
            Intent intentstartlargerlower=new Intent(getApplicationContext(),LargerLower.class);
            // Both the larger and the smaller buttons start the same activity class; only this
            // static field differs, 0 for larger and 1 for smaller.
            LargerLower.kind=0;
            startActivity(intentstartlargerlower);
        }
        if(v.getId()==R.id.buttonSmaller){
            Intent intentstartlargerlower=new Intent(getApplicationContext(),LargerLower.class);
            // Set before startActivity so the value is already in place when the activity is
            // created.
            LargerLower.kind=1;
            startActivity(intentstartlargerlower);
        }
        if(v.getId()==R.id.buttonMultiply1){
            Intent intentstartmultiplymatch=new Intent(getApplicationContext(),MultiplyMatch.class);
            startActivity(intentstartmultiplymatch);
        }
        if(v.getId()==R.id.buttonMultiply2){
            // Multiply1 opens the matching exercise and Multiply2 the missing-factor one.
            Intent intentstartmultiplymissing=new Intent(getApplicationContext(),MultiplyMissing.class);
            startActivity(intentstartmultiplymissing);
        }
        if(v.getId()==R.id.buttonOrder){
            // The order button opens the drag-and-drop ordering exercise.
            Intent intentstartorder=new Intent(getApplicationContext(),DragDropActivityMath.class);
            startActivity(intentstartorder);
        }

    };

}
