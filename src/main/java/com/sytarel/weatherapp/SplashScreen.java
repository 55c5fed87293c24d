/*
 * Shows a full-screen splash with a cycling "Loading" label, asks for the terms on first use,
 * checks that the weather API answers, and then either starts the data download or handles the
 * failure. onCreate reads the saved home key and the terms flag from User_Settings. Depending on
 * those values, it either shows the terms dialog, whose Accept button stores the answer and starts
 * the check, or starts the check at once. isServerAvailable sets isavailable on the UI thread and
 * calls newcreate. newcreate shows an error dialog, opens MainActivity with stored data, or runs
 * MyAsyncTask over the job names, first writing default settings when no home key exists. A
 * one-second Timer animates the label until onDestroy cancels it.
 */
package com.sytarel.weatherapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytarel.weatherapp.commom.MyAsyncTask;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;

@SuppressLint("NewApi")
public class SplashScreen extends Activity
{
	/**
	 * Static reference to this activity, set in onCreate and used as the context for the error
	 * dialog builder and the terms dialog.
	 */
	static Context splash_con;
	public Timer timer;
	SharedPreferences settings_info;
	private String accept;
	TextView txtterms, txtloading;
	int splashtime = 5000;
	private Button btnaccept, btndecline;
	Typeface txtfield, txtfield_b;
	private boolean settypeface;
	/**
	 * Filled from string resources in onCreate; apikey is appended to the query of the
	 * availability check.
	 */
	public static String  apikey, serverurl;
	public static String url_link;
	public static String language;
	/**
	 * Holds "true" or "false"; onPostExecute sets it before calling newcreate, which reads it with
	 * equals, so newcreate must not run before the check finishes.
	 */
	String isavailable;
	/**
	 * Empty string means no home location has been saved yet; both onCreate and newcreate branch
	 * on this.
	 */
	public static String home_key;
	String home;
	String load = "Loading";
	/**
	 * Number of dots currently shown after "Loading"; the timer resets it to 0 on the sixth tick.
	 */
	int count = 0;
	/**
	 * Configured once in onCreate with Cancel and Retry buttons; newcreate builds the error dialog
	 * from it.
	 */
	AlertDialog.Builder builder;
	/**
	 * Created once per activity; newcreate starts it at most once per launch of this screen.
	 */
	private MyAsyncTask myTask;
	/**
	 * Job names passed as the parameters of MyAsyncTask.
	 */
	String task[] =
	{ "weekly", "load_custom_ad", "current", "alerts", "hourly" };
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// requestWindowFeature has to run before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.splashscreen);
		splash_con = SplashScreen.this;
		txtfield = Typeface.createFromAsset(getAssets(), "fonts/calibri.otf");
		txtfield_b = Typeface.createFromAsset(getAssets(), "fonts/calibrib.otf");

		txtloading = (TextView)findViewById(R.id.splash_load_txt);
		// Custom fonts are applied only above Gingerbread; settypeface records the choice so the
		// dialog views get the same treatment further down.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD)
		{
			settypeface = false;

		}
		else
		{
			settypeface = true;
			txtloading.setTypeface(txtfield);
		}
		
		// ------------------Getting service url-----------------
		serverurl = getResources().getString(R.string.server_url);

		apikey = getResources().getString(R.string.accu_apikey);
		
		myTask = new MyAsyncTask(SplashScreen.this);
		builder = new AlertDialog.Builder(splash_con);

		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				finish();
			}
		});
		// ------Second button when clicked it will restart the app
		builder.setPositiveButton("Retry", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface arg0, int arg1)
			{

				// The intent is taken before finish so the relaunch keeps the same action and
				// extras, such as a widget tap's update action.
				Intent intent = SplashScreen.this.getIntent();
				finish();
				startActivity(intent);

			}
		});
		// ------To set message of the dialog
		builder.setMessage("Download Error");
		// Not cancelable, so the back key cannot dismiss it; only Accept or Decline leaves it.
		final Dialog terms_popup = new Dialog(splash_con);

		View view = getLayoutInflater().inflate(R.layout.custom_dialog, null);
		txtterms = (TextView)view.findViewById(R.id.terms_firsttxt);
		txtterms.setText(Html.fromHtml(getResources().getString(R.string.terms)));
		txtterms.setMovementMethod(LinkMovementMethod.getInstance());

		terms_popup.setContentView(view);
		terms_popup.setCancelable(false);
		terms_popup.setTitle("Mausam 2.0");
		btnaccept = (Button)view.findViewById(R.id.terms_btnaccept);
		btndecline = (Button)view.findViewById(R.id.terms_btndecline);
		// ----------click listeners for the terms and condition
		btndecline.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{

				// Decline closes the splash and stops the label timer, which is already running
				// once the dialog is on screen.
				finish();
				timer.cancel();

			}
		});
		btnaccept.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{

				// settings_info is assigned later in onCreate but before the dialog can be shown,
				// so it is set when this runs; storing "yes" lets the next launches skip the
				// dialog.
				SharedPreferences.Editor editor = settings_info.edit();
				editor.putString("Accept_Terms", "yes");
				editor.commit();
				terms_popup.dismiss();
				new isServerAvailable().execute();
			}

		});
		if (settypeface == true)
		{
			txtterms.setTypeface(txtfield);

			btnaccept.setTypeface(txtfield);
			btndecline.setTypeface(txtfield);
		}
		// ----------getting value from preference
		settings_info = getSharedPreferences("User_Settings", Context.MODE_PRIVATE);
		home_key = settings_info.getString("My_Home_Key", "");
		settings_info = getSharedPreferences("User_Settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings_info.edit();
		// This flag is written on every launch; the first-setup branch of newcreate clears it
		// again.
		editor.putBoolean("isfirstall_load", true);
		editor.commit();
		Resources r = getResources();

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

		Display display = getWindowManager().getDefaultDisplay();
		float px;
		// Label top margin is 275 dp on displays under 480 px tall, else 475 dp; for example, at
		// density 1.5, 475 dp gives 712.5 px, cast to 712.
		if (display.getHeight() < 480)
		{
			px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 275, r.getDisplayMetrics());
			layoutParams.topMargin = (int)px;
		}
		else
		{
			px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 475, r.getDisplayMetrics());
			layoutParams.topMargin = (int)px;
		}
		txtloading.setLayoutParams(layoutParams);
		txtloading.setGravity(Gravity.CENTER);

		// The terms dialog is only possible with no home key saved; with a key, the check starts
		// regardless of Accept_Terms.
		if (home_key.equals(""))
		{

			accept = settings_info.getString("Accept_Terms", "no");
			if (accept.equals("yes"))
			{
				// -----------check if the server is available
				new isServerAvailable().execute();
			}
			else
			{
				terms_popup.show();
			}

		}
		else
		{
			new isServerAvailable().execute();
		}
		timer = new Timer();
		// No delay and a 1000 ms period. TimerTask runs on the timer's own thread, so the label is
		// changed through runOnUiThread.
		timer.scheduleAtFixedRate(new TimerTask()
		{

			@Override
			public void run()
			{
				runOnUiThread(new Runnable()
				{

					@Override
					public void run()
					{
						// Ticks one to five show one to five dots; on tick six, six dots are set
						// and at once replaced with plain "Loading".
						load = load.concat(".");
						txtloading.setText(load);
						count++;

						if (count == 6)
						{
							load = "Loading";
							txtloading.setText(load);
							count = 0;
						}
					}

				});
			}
		}, 0, 1000);
	}

	public void newcreate()
	{
		// Called only from onPostExecute, after isavailable has been set.
		if (isavailable.equals("false"))
		{
			if (home_key.equals(""))
			{
				// No saved home and no server means there is no data to show, so only the
				// Cancel/Retry dialog is offered.
				AlertDialog alert = builder.create();
				alert.setMessage("Download Error");
				alert.show();
			}
			else
			{// after download error and home key is not null
				try
				{
					// Offline with a saved home: the static loaders are called with an empty
					// string; a JSONException from any of them is caught, so MainActivity still
					// opens.
					WeeklyFragment.ListWeeklyData("");

					CurrentLocFragment.ListCurrentData("");

					HourlyFragment.ListHourlyData("");

					MainActivity.LoadAd("");
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}

				Intent intent = new Intent();
				intent.setClassName(getPackageName(), "com.sytarel.weatherapp.MainActivity");
				startActivity(intent);
			}
		}
		else
		{// server is available

			if (home_key.equals(""))
			{
				// clear() removes every User_Settings key, including isfirstall_load, before the
				// default location set is written; the terms were accepted to get here, so
				// Accept_Terms is written again. Per-location keys carry the location id as a suffix.
				SharedPreferences.Editor editor = settings_info.edit();
				editor.clear();
				editor.putString("Accept_Terms", "yes");
				editor.putString("My_Home_Key", "241809");
				editor.putString("My_Home", "Kathmandu,Nepal");
				editor.putString("My_Location_Name_241809", "Kathmandu");
				editor.putString("My_Location_Id_241809", "241809");
				editor.putString("My_Location_Country_ID241809", "NP");
				editor.putString("My_Location_Country_241809", "Nepal");
				editor.putString("My_Location_Ids", "241809");
				editor.putString("My_Language_Code", "en");
				editor.putString("My_Language", "English");
				editor.putString("My_Unit", "Metric");
				editor.putInt("My_Location_Size", 1);
				editor.commit();

				// From Honeycomb on, plain execute runs tasks one at a time on a shared serial
				// executor, so the thread pool is named explicitly.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				{
					myTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, task);
				}
				else
				{
					myTask.execute(task);
				}
			}
			else
			{
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				{
					myTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, task);
				}
				else
				{
					myTask.execute(task);
				}

			}
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// The loading text's timer ends with the screen, after a hand-off or a Retry relaunch.
		timer.cancel();
	}

	/**
	 * Availability check. It fetches an autocomplete query from the API host, treats any readable
	 * body as available, and treats network failure as unavailable.
	 */
	class isServerAvailable extends AsyncTask<String, Integer, String>
	{
		String available;

		@Override
		protected String doInBackground(String... arg0)
		{

			HttpHost target = new HttpHost("apidev.accuweather.com");
			HttpGet getRequest = new HttpGet();
			HttpClient httpclient = new DefaultHttpClient();
			try
			{
				Log.d("isserver", "isserveravailable" + target.getPort());
				String geServer_path = "/locations/v1/cities/autocomplete?q=kath";
				// The key goes only into the request URI; the encoded path is built just for the
				// log line.
				String geServer_url = geServer_path + "&apikey=" + apikey;
				String encodedUrl = null;
				encodedUrl = URLEncoder.encode(geServer_path);

				// the api key is kept out of the log
				Log.d("isserver", "isserveravailable" + encodedUrl + " " + geServer_path);
				try
				{
					// The URI is relative, path and query only; the host comes from target when
					// the request executes.
					getRequest.setURI(new URI(geServer_url));
				}
				catch (URISyntaxException e)
				{
					e.printStackTrace();
				}
				// Combines target (default scheme http) with the relative URI; connection or read
				// errors throw IOException and yield "false".
				HttpResponse httpresponse = httpclient.execute(target, getRequest);

				String res = EntityUtils.toString(httpresponse.getEntity());
				Log.d("response", res);
				if (res.equals(null))
					available = "false";
				else
				{

					available = "true";
				}
			}
			catch (MalformedURLException e)
			{
				e.printStackTrace();
				available = "false";
			}
			catch (IOException e)
			{
				e.printStackTrace();
				available = "false";
			}
			return available;

		}

		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			if (available.equals("true"))
			{
				isavailable = "true";
				newcreate();
			}
			else
			{
				isavailable = "false";
				newcreate();
			}
			
			Log.d("isserver", "isserveravailable" + result);
		}
	}
}
