/*
 * Shows a news article full screen in a WebView, loading the link that NewsFragment stored in
 * SplashScreen.url_link. A progress dialog covers the page until the web view client reports that
 * the page has finished, and the back image closes the activity.
 */
package com.sytarel.weatherapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

public class NewsWebView extends Activity {

    private WebView webview;
    private Context con;
    private  Typeface txtfield,txtfield_b;
    private TextView txttitle;
    private ImageView imgback;
    private EasyTracker easytracker;
ProgressDialog pd;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	
    	super.onCreate(savedInstanceState);
    	// Both branches drop the title bar, which has to happen before setContentView; Gingerbread
    	// and earlier also go full screen.
    	if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.GINGERBREAD)
    	{
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN , 
    	WindowManager.LayoutParams.FLAG_FULLSCREEN);
    	}
    	else
    	{
    		requestWindowFeature(Window.FEATURE_NO_TITLE);
    	}
    	setContentView(R.layout.news_web);
    	con=NewsWebView.this;
    	txtfield= Typeface.createFromAsset(con.getAssets(), "fonts/calibri.otf");
		txtfield_b= Typeface.createFromAsset(con.getAssets(),"fonts/calibrib.otf");
    	txttitle=(TextView)findViewById(R.id.news_webtxt);
    	if(Build.VERSION.SDK_INT>Build.VERSION_CODES.GINGERBREAD)
		{
		txttitle.setTypeface(txtfield);
		}
    	
webview = (WebView) findViewById(R.id.news_webview);
// This client keeps link taps inside the view and dismisses the progress dialog when a page
// finishes.
webview.setWebViewClient(new MyWebViewClient());

// The logged value is NewsFragment.news_url, which the fragment sets to the same link as
// SplashScreen.url_link.
Log.d("NewsWebView", "webview url "+NewsFragment.news_url);



imgback=(ImageView)findViewById(R.id.news_webtxtback);
imgback.setOnClickListener(new View.OnClickListener() 
{
	
	@Override
	public void onClick(View v) {
		
		finish();
		
	}
});
pd=ProgressDialog.show(this,"", "Loading. Please wait...", true);
pd.show();

webview.loadUrl(SplashScreen.url_link);


// Reports a screen view under a fixed screen name to Google Analytics.
easytracker=EasyTracker.getInstance(MainActivity.mcon);
easytracker.set("&cd", "Mausam News WebView Android");
easytracker.send(MapBuilder.createAppView().build());

    }

   
   
    public class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
        	
            // The link is loaded in this same view, so navigation stays inside the activity.
            view.loadUrl(url);
            Log.d("NewsWebView", "webview url override");
            return false;          
        }


	   @Override
	   public void onPageFinished(WebView view, String url) {

        super.onPageFinished(view, url);

        // The isShowing check matters because every later page load also ends here, after the
        // dialog is gone.
        if (pd.isShowing()) {

        pd.dismiss();

        }

        }

    }

}
