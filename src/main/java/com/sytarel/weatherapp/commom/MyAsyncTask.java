/*
 * Runs one or more named fetch tasks in order on the AsyncTask worker thread and passes each
 * response to the screen that shows it. It finishes with one step on the UI thread, chosen by the
 * last task given. Each task string goes to MyHttpRequest.makeHttpGetRequest, and the body lands
 * in resobj. update() then hands that body to a fragment's static list method before the next task
 * overwrites resobj. Search results are handled only in onPostExecute, so they reach the screen
 * only when their task is the last one; news goes through both steps. A "User_Settings" flag,
 * isfirstall_load, read with true as its default, decides whether a "current" result opens
 * MainActivity and whether an "hourly" result refreshes the current view.
 */
package com.sytarel.weatherapp.commom;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.sytarel.weatherapp.CurrentLocFragment;
import com.sytarel.weatherapp.HourlyFragment;
import com.sytarel.weatherapp.MainActivity;
import com.sytarel.weatherapp.MyLocationsFragment;
import com.sytarel.weatherapp.NewsFragment;
import com.sytarel.weatherapp.WeeklyFragment;

import org.json.JSONException;

public class MyAsyncTask extends AsyncTask<String, Integer, String> {
	/**
	 * Body of the latest response; it starts null, each recognised task overwrites it, and an
	 * unrecognised task string leaves it as it was.
	 */
	String resobj;
	String msg, issuccess;
	String[] data_task = null;
	String[] data2 = null;
	/**
	 * Static, like fragmanager and transaction, so each instance made with the fragment
	 * constructor replaces the values every instance sees.
	 */
	static ProgressDialog pd;
	/**
	 * A field rather than a local, so after the loop in doInBackground it still holds the last
	 * task string, which onPostExecute branches on.
	 */
	String task;
	Context mcontext;
	/**
	 * Compared with the string "true" by the alert's OK listener; it starts as "false".
	 */
	String error = "false";
	static FragmentManager fragmanager;
	static FragmentTransaction transaction;
	FragmentActivity factivity;
	AlertDialog.Builder builder,builder1;
	private SharedPreferences settings_info;
	private boolean isfirstall_load;

	/**
	 * Sets only the context; no dialog or builder is made, and the static dialog, manager and
	 * transaction keep whatever an earlier instance set.
	 */
	public MyAsyncTask(Activity act) {
		mcontext = act;
	}

	/**
	 * The given activity is also the Context used for preferences and requests, and the progress
	 * dialog and alert builder are bound to it.
	 */
	public MyAsyncTask(FragmentManager fm, FragmentActivity fragmentActivity) {
		mcontext = fragmentActivity;

		fragmanager = fm;
		factivity = fragmentActivity;
		transaction = fragmanager.beginTransaction();

		Log.d("async", "task " + fragmentActivity);
		pd = new ProgressDialog(factivity);
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pd.setMessage("Loading");
		pd.setCancelable(true);
		pd.setIndeterminate(true);

		builder = new AlertDialog.Builder(factivity);
		builder.setCancelable(false);
		builder.setPositiveButton("Ok",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						if (error.equals("true")) {
						}
					}
				});
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	/**
	 * Makes one blocking request per task, in the order given, and calls update() after each. It
	 * always returns null, so onPostExecute works from the fields. Example: execute("current",
	 * "hourly") makes two requests and two update() calls, and onPostExecute then takes the
	 * "hourly" branch.
	 */
	@Override
	protected String doInBackground(String... data) {
		Log.d("async", "length" + data.length);
		data_task = data;
		for (int i = 0; i < data.length; i++) {

			task = data[i];
			Log.d("async", "task " + task);
			// Every branch makes the same call with the task string as key; a string matching none
			// of them makes no request and also matches no branch in update().
			if (task.equals("current")) {
				Log.d("Async1", "CurrentFragment");
				resobj = MyHttpRequest.makeHttpGetRequest(task, mcontext);

			} else if (task.equals("hourly")) {
				Log.d("Async1", "Hourly");
				resobj = MyHttpRequest
						.makeHttpGetRequest(task, mcontext);
			} else if (task.equals("weekly")) {
				Log.d("Async1", "Weekly");
				resobj = MyHttpRequest
						.makeHttpGetRequest(task, mcontext);
			} else if (task.equals("alerts")) {
				Log.d("Async1", "Alerts");
				resobj = MyHttpRequest
						.makeHttpGetRequest(task, mcontext);
			}else if (task.equals("loc_autocomplete")) {
				Log.d("Async1", "location");
				resobj = MyHttpRequest
						.makeHttpGetRequest( task, mcontext);
			} else if (task.equals("loc_autocomplete_settings")) {
				Log.d("Async1", "loc_autocomplete_settings");
				resobj = MyHttpRequest.makeHttpGetRequest(
						task, mcontext);
			} else if (task.equals("news")) {
				Log.d("Async1", "news");
				resobj = MyHttpRequest
				.makeHttpGetRequest( task, mcontext);
			} else if (task.equals("load_custom_ad")) {
				Log.d("Async1", "load_custom_ad");
				resobj = MyHttpRequest.makeHttpGetRequest(
						task, mcontext);
			}

			// update() runs here on the worker thread; a JSONException from one task is logged and
			// the loop goes on to the next task.
			try {
			
				update();

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		return null;
	}

	/**
	 * Runs once on the UI thread after every task is done, and branches only on the last task, so
	 * the post-steps of earlier tasks never run.
	 */
	@Override
	protected void onPostExecute(String result) {

		Log.d("Async", "async post");
		if (task.equals("loc_autocomplete")) {

			Log.d("Async", "async location");
			MainActivity.ListSearchData(resobj);

		} else if (task.equals("loc_autocomplete_settings")) {
			MyLocationsFragment.ListSearchData(resobj);

			Log.d("Async", "async location");

		} else if (task.equals("news")) {

			Log.d("Async", "async news post");
			MainActivity.NewsRefresh();

		} else if (task.equals("hourly")) {
			
			// A missing flag reads as true, so the hourly refresh below happens only once false
			// has been stored under "isfirstall_load".
			settings_info = mcontext
					.getSharedPreferences("User_Settings",
							Context.MODE_PRIVATE);
			boolean isfirstall_load = settings_info.getBoolean(
					"isfirstall_load", true);
			Log.d("Async", "async first load" + isfirstall_load);
			if (!isfirstall_load) {
				try {
					CurrentLocFragment.setCurrentView();
					MainActivity.loadRefresh();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Called after each request with resobj holding that task's body; the two search tasks have no
	 * branch here, and "alerts" only logs.
	 */
	void update() throws JSONException {
		Log.d("Async", "async update");
		if (task.equals("current")) {
			Log.d("Async", "async CurrentFragment");
			CurrentLocFragment.ListCurrentData(resobj);
			settings_info = mcontext
					.getSharedPreferences("User_Settings",
							Context.MODE_PRIVATE);
			boolean isfirstall_load = settings_info.getBoolean(
					"isfirstall_load", true);
			Log.d("Async", "async first load" + isfirstall_load);
			// With the flag true or absent, a "current" result also starts MainActivity through
			// newActivity, using this task's context.
			if (isfirstall_load) {
				newActivity(mcontext,"MainActivity");
			}
		} else if (task.equals("hourly")) {
			Log.d("Async", "async Hourly");
			HourlyFragment.ListHourlyData(resobj);
		} else if (task.equals("weekly")) {
			Log.d("Async", "async Weekly");
			WeeklyFragment.ListWeeklyData(resobj);
		} else if (task.equals("alerts")) {
			Log.d("Async", "async Alerts");

		} else if (task.equals("news")) {
			Log.d("Async", "async News");

			NewsFragment.ListNews(resobj);

		} else if (task.equals("load_custom_ad")) {
			Log.d("Async", "async load_custom_ad");

			MainActivity.LoadAd(resobj);


		}
	}

	/**
	 * The class name is built inside the app package, e.g. "MainActivity" becomes
	 * com.sytarel.weatherapp.MainActivity.
	 */
	public static void newActivity(Context con, String activityname) {
		// setClassName with the context's own package makes an explicit intent, so the named
		// activity must be declared in that app or startActivity throws ActivityNotFoundException.
		Intent intent = new Intent();
		intent.setClassName(con.getPackageName(), "com.sytarel.weatherapp."
				+ activityname);
		con.startActivity(intent);
	}

}
