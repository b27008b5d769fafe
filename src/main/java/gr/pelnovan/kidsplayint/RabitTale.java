/*
 * Shows a story page bundled in the app's assets in a WebView with built-in zoom controls; the
 * activity does nothing more with the page after loading it.
 */
package gr.pelnovan.kidsplayint;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class RabitTale extends Activity
{
    @Override
    protected void onStop()
    {
        super.onStop();
    }
    
    private WebView webView;
    
    /**
     * Called when the activity is first created.
     */
    
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rabittale);
        webView = findViewById(R.id.webView1);
        // Turns on the WebView's own zoom gestures and controls, so small text can be enlarged.
        webView.getSettings().setBuiltInZoomControls(true);
        // Provide Url here
        webView.loadUrl("file:///android_asset/www/rabbittale.html");
        
    }
    
    private class MyWebViewClient extends WebViewClient
    {
        @SuppressWarnings("unused")
        private Context context = null;
        
        public MyWebViewClient(Context context)
        {
            this.context = context;
        }
    }
}
