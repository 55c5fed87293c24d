/*
 * Shows the current weather for the saved home location in a fragment, using a JSON array cached
 * in shared preferences. The static ListCurrentData turns a response string, or the last cached
 * one, into CurrentWeather objects in a shared static list. setCurrentView then writes that list
 * into static text and image views bound in onCreateView. Views, contexts, preferences and the
 * list are all static, so ListCurrentData must run before setCurrentView, which reads the settings
 * preferences that ListCurrentData opens. onCreateView also swaps the drawer handle's icon, sizes
 * the top panels once after the first layout and reports a screen view to Analytics.
 */
package com.sytarel.weatherapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.sytarel.weatherapp.commom.ConvertDate;
import com.sytarel.weatherapp.commom.MultiDirectionSlidingDrawer;
import com.sytarel.weatherapp.commom.MyAsyncTask;
import com.sytarel.weatherapp.commom.SelectIcons;
import com.sytarel.weatherapp.model.AlertArea;
import com.sytarel.weatherapp.model.Alerts;
import com.sytarel.weatherapp.model.CurrentWeather;
import com.sytarel.weatherapp.model.DewPoint;
import com.sytarel.weatherapp.model.Pressure;
import com.sytarel.weatherapp.model.Speed;
import com.sytarel.weatherapp.model.Temperature;
import com.sytarel.weatherapp.model.Visibility;
import com.sytarel.weatherapp.model.Wind;
import com.sytarel.weatherapp.model.WindGust;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CurrentLocFragment extends Fragment {
	private EasyTracker easytracker;
	/**
	 * Context shared by the static methods. onCreateView sets it to the host activity, and
	 * ListCurrentData replaces it with the splash screen's context.
	 */
	static Context con;
	private static SharedPreferences current_data;
	static SharedPreferences current_loc;
	static SharedPreferences settings_info;
	boolean isopen;
	/**
	 * Icon code of the item setCurrentView handled last; the same code also picks the page
	 * backgrounds.
	 */
	public static int weather_icon;
	/**
	 * Views without a suffix show data values. The matching _def views show their labels and only
	 * receive a font here.
	 */
	static TextView txttemp, txttime, txtmsg, txtsunrise, txtsunset,
			txtpressure, txtuv, txthumidity, txtvisibility, txtspeed, txtcloud,
			txtdew, txtsunrise_def, txtsunset_def, txtpressure_def, txtuv_def,
			txthumidity_def, txtvisibility_def, txtspeed_def, txtcloud_def,
			txtdew_def, txtdirection, txtdirection_def, txtunit;
	private boolean settypeface;
	static ImageView imgtemp;
	Typeface txtfield, txtfield_b;
	/**
	 * Unit system read from "My_Unit" on each setCurrentView call.
	 */
	private static String data_unit;
	LinearLayout layout_first;
	RelativeLayout layout_second;
	RelativeLayout tophalf_first, tophalf_second;
	private MyAsyncTask myTask;
	EditText et_mylocation;
	/**
	 * Parsed observations shared by ListCurrentData, which clears and refills the list, and
	 * setCurrentView, which reads it. Being static, the list outlives each fragment instance.
	 */
	static ArrayList<CurrentWeather> currentarray = new ArrayList<CurrentWeather>();
	static ImageView imgalert;
	ViewGroup view;

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, Bundle savedInstanceState) {
		view = (ViewGroup) inflater.inflate(R.layout.currentloc, container,
				false);
		// The static fields keep this call's context and views, so each new view replaces those
		// bound by any earlier instance.
		con = getActivity();
		txtfield = Typeface.createFromAsset(con.getAssets(),
				"fonts/calibri.otf");
		txtfield_b = Typeface.createFromAsset(con.getAssets(),
				"fonts/calibrib.otf");

		txttemp = (TextView) view.findViewById(R.id.current_txttemp);
		txttime = (TextView) view.findViewById(R.id.current_txttime);
		txtmsg = (TextView) view.findViewById(R.id.current_txtcondition);
		txtsunrise = (TextView) view.findViewById(R.id.current_txtsunrise_time);
		txtsunset = (TextView) view.findViewById(R.id.current_txtsunset_time);
		txthumidity = (TextView) view
				.findViewById(R.id.current_txthumidity_percent);
		txtuv = (TextView) view.findViewById(R.id.current_txtuv_msg);
		txtpressure = (TextView) view
				.findViewById(R.id.current_txtpressure_value);
		txtvisibility = (TextView) view
				.findViewById(R.id.current_txtvisibility_value);
		txtspeed = (TextView) view.findViewById(R.id.current_txtspeed_value);
		txtdirection = (TextView) view.findViewById(R.id.current_txtgust_value);
		txtcloud = (TextView) view.findViewById(R.id.current_txtcloud_value);
		txtdew = (TextView) view.findViewById(R.id.current_txtdew_value);
		imgtemp = (ImageView) view.findViewById(R.id.current_imgtoday);

		txtsunrise_def = (TextView) view.findViewById(R.id.current_txtsunrise);
		txtsunset_def = (TextView) view.findViewById(R.id.current_txtsunset);
		txthumidity_def = (TextView) view.findViewById(R.id.current_txthumidity);
		txtuv_def = (TextView) view.findViewById(R.id.current_txtuvindex);
		txtpressure_def = (TextView) view.findViewById(R.id.current_txtpressure);
		txtvisibility_def = (TextView) view
				.findViewById(R.id.current_txtvisibility);
		txtspeed_def = (TextView) view.findViewById(R.id.current_txtspeed);
		txtdirection_def = (TextView) view.findViewById(R.id.current_txtgust);
		txtcloud_def = (TextView) view.findViewById(R.id.current_txtcloud);
		txtdew_def = (TextView) view.findViewById(R.id.current_txtdew);

		// Custom fonts are applied only above Gingerbread; on Gingerbread and older, the layout's
		// default typefaces stay.
		if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.GINGERBREAD)
			settypeface = false;
		else {
			settypeface = true;

			txttemp.setTypeface(txtfield_b);
			txttime.setTypeface(txtfield_b);
			txtmsg.setTypeface(txtfield_b);
			txtsunrise.setTypeface(txtfield);
			txtsunset.setTypeface(txtfield);
			txthumidity.setTypeface(txtfield);
			txtuv.setTypeface(txtfield);
			txtpressure.setTypeface(txtfield);
			txtvisibility.setTypeface(txtfield);
			txtspeed.setTypeface(txtfield);
			txtdirection.setTypeface(txtfield);
			txtcloud.setTypeface(txtfield);
			txtdew.setTypeface(txtfield);

			txtsunrise_def.setTypeface(txtfield);
			txtsunset_def.setTypeface(txtfield);
			txthumidity_def.setTypeface(txtfield);
			txtuv_def.setTypeface(txtfield);
			txtpressure_def.setTypeface(txtfield);
			txtvisibility_def.setTypeface(txtfield);
			txtspeed_def.setTypeface(txtfield);
			txtdirection_def.setTypeface(txtfield);
			txtcloud_def.setTypeface(txtfield);
			txtdew_def.setTypeface(txtfield);

		}

		// This opens the same "My_Location" file that ListCurrentData writes its item count into.
		current_data = con.getSharedPreferences("My_Location",
				Context.MODE_PRIVATE);
		isopen = false;
		current_loc = MainActivity.current_data;
		final ImageView handler_img = (ImageView) view
				.findViewById(R.id.drawerhandle_img);
		final MultiDirectionSlidingDrawer mydrawer = (MultiDirectionSlidingDrawer) view
				.findViewById(R.id.drawer);
		// The handle image follows the drawer state: an up arrow while the drawer is open and a
		// down arrow once it closes.
		mydrawer.setOnDrawerOpenListener(new MultiDirectionSlidingDrawer.OnDrawerOpenListener() {
			@Override
			public void onDrawerOpened() {
				Log.d("CurrentFragment",
						" current drawer open" + mydrawer.DRAWER_OPENED);
				handler_img.setImageResource(R.drawable.up_button);

			}

		});
		mydrawer.setOnDrawerCloseListener(new MultiDirectionSlidingDrawer.OnDrawerCloseListener() {
			@Override
			public void onDrawerClosed() {
				Log.d("CurrentFragment",
						" current drawer close" + mydrawer.DRAWER_OPENED);
				handler_img.setImageResource(R.drawable.down_button);

			}

		});

		// The task runs in the background, while setCurrentView below fills the views from
		// whatever ListCurrentData last put in the static list.
		myTask = new MyAsyncTask(getActivity());
		myTask.execute(new String[] { "news" });

		// A JSONException stops the filling at the failing field. Views set before that field keep
		// their new text, and the rest keep their layout defaults.
		try {

			setCurrentView();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		ViewTreeObserver vto = view.getViewTreeObserver();
		// Measured sizes exist only after layout, so the panels are sized in this callback, which
		// removes itself at the end so it runs once.
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {

				ViewTreeObserver obs = view.getViewTreeObserver();

				int width = view.getMeasuredWidth();
				int height = view.getMeasuredHeight();
				Log.d("CurrentLocFragment", "view layout " + width + " "
						+ height);

				// The first half takes the root's full measured width and height, so it fills the
				// whole page.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				params.height = height;
				params.width = width;

				layout_first = (LinearLayout) view
						.findViewById(R.id.current_ll_firsthalf);
				layout_first.setLayoutParams(params);

				LinearLayout.LayoutParams rlparams = (LinearLayout.LayoutParams) layout_first
						.getLayoutParams();
				Log.d("CurrentLocFragment",
						"view layout " + rlparams.width + " " + rlparams.height
								+ " " + rlparams.width / 2);

				// The top panel gets a third of that width and the full height; a 900 by 1200 root
				// gives a 300 by 1200 panel.
				int halfwidth = rlparams.width / 3;
				int halfheight = rlparams.height;
				tophalf_first = (RelativeLayout) view
						.findViewById(R.id.current_rl_firsthalf);
				tophalf_first
						.setLayoutParams(new android.widget.LinearLayout.LayoutParams(
								halfwidth, halfheight));
				Log.d("CurrentLocFragment",
						"view layout " + tophalf_first.getWidth());

				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD) {
					obs.removeGlobalOnLayoutListener(this);
				} else {
					obs.removeGlobalOnLayoutListener(this);
				}
			}

		});

		// Report the screen view to Analytics.
		easytracker = EasyTracker.getInstance(MainActivity.mcon);
		// "&cd" sets the screen name that is attached to the app-view hit sent next.
		easytracker.set("&cd", "Mausam Current Weather Android");
	
		easytracker.send(MapBuilder.createAppView().build());
	
		return view;

	}

	/**
	 * Caches a non-empty response under a key built from the stored home location, then parses the
	 * cached JSON array, so an empty response reuses the last saved one. Each element becomes one
	 * CurrentWeather, and nested measurement objects are kept as JSON text for setCurrentView to
	 * parse again. The list's size is written to "My_Location" as "My_Location_Size". A missing
	 * key or wrong type throws JSONException, leaving the list with only the items parsed so far.
	 */
	public static void ListCurrentData(String response) throws JSONException {
		con = SplashScreen.splash_con;
		SharedPreferences new_response = con.getSharedPreferences(
				"New_Response", Context.MODE_PRIVATE);
		settings_info = con.getSharedPreferences("User_Settings",
				Context.MODE_PRIVATE);
		// This default key applies when no home is stored, and the same key names the cached
		// response.
		String location_key = settings_info.getString("My_Home_Key", "241809");
		// An empty response means nothing new arrived, so the cached value under the key is used
		// instead.
		if (response.equals("")) {
			Log.d("CurrentFragment", "current listdata pref no update");
		} else {
			SharedPreferences.Editor editor = new_response.edit();
			editor.putString("Response_Current_" + location_key, response);
			editor.commit();
			Log.d("CurrentFragment", "current listdata pref update");
		}
		// If nothing is cached and the response is empty, the fallback is that empty string, and
		// the JSONArray constructor throws JSONException.
		JSONArray jarrayresponse = new JSONArray(
				new_response.getString("Response_Current_" + location_key,
						response));

		current_loc = con.getSharedPreferences("My_Location",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = current_loc.edit();
		// The list is cleared only after the array has parsed, so a parse failure above leaves the
		// previous list intact.
		currentarray.clear();
		for (int i = 0; i < jarrayresponse.length(); i++) {

			JSONObject jobjresponse = jarrayresponse.getJSONObject(i);
			CurrentWeather currentobj = new CurrentWeather();
			currentobj.setWeatherIcon(jobjresponse.getInt("WeatherIcon"));// weathericon
			currentobj.setWeatherText(jobjresponse.getString("WeatherText"));// weathertxt
			currentobj.setObservationDateTime(jobjresponse
					.getString("LocalObservationDateTime"));

			currentobj
					.setIsDayTime(jobjresponse.getBoolean("IsDayTime"));
			currentobj.setRelativeHumidity(jobjresponse
					.getInt("RelativeHumidity"));
			currentobj.setUVIndex(jobjresponse.getInt("UVIndex"));// uvindex
			currentobj
					.setUVIndexText(jobjresponse.getString("UVIndexText"));// uvindextxt

			Temperature temp = new Temperature();
			JSONObject jobjtemp = jobjresponse.getJSONObject("Temperature");
			// getString on a nested object returns its JSON text, such as {"Value":23,"Unit":"C"},
			// which setCurrentView later parses back into a value and a unit.
			temp.setImperial(jobjtemp.getString("Imperial"));
			temp.setMetric(jobjtemp.getString("Metric"));

			DewPoint dew = new DewPoint();
			JSONObject jobjdew = jobjresponse.getJSONObject("DewPoint");
			dew.setImperial(jobjdew.getString("Imperial"));
			dew.setMetric(jobjdew.getString("Metric"));

			Pressure pressure = new Pressure();
			JSONObject jobjpressure = jobjresponse.getJSONObject("Pressure");
			pressure.setImperial(jobjpressure.getString("Imperial"));
			pressure.setMetric(jobjpressure.getString("Metric"));

			Visibility visibility = new Visibility();
			JSONObject jobjvisibility = jobjresponse
					.getJSONObject("Visibility");
			visibility.setImperial(jobjvisibility.getString("Imperial"));
			visibility.setMetric(jobjvisibility.getString("Metric"));

			Wind wind = new Wind();
			JSONObject jobjwind = jobjresponse.getJSONObject("Wind");
			// Direction is also kept as JSON text; setCurrentView later reads its "Degrees" and
			// "Localized" fields.
			wind.setDirection(jobjwind.getString("Direction"));

			Speed speed = new Speed();
			JSONObject jobjspeed = jobjwind.getJSONObject("Speed");
			speed.setImperial(jobjspeed.getString("Imperial"));
			speed.setMetric(jobjspeed.getString("Metric"));
			wind.setSpeed(speed);

			WindGust gust = new WindGust();
			JSONObject jobjgwind = jobjresponse.getJSONObject("WindGust");
			// Gust speed reuses the Speed type, with its own metric and imperial text.
			Speed gspeed = new Speed();
			JSONObject jobjgspeed = jobjgwind.getJSONObject("Speed");
			gspeed.setImperial(jobjgspeed.getString("Imperial"));
			gspeed.setMetric(jobjgspeed.getString("Metric"));
			gust.setSpeed(gspeed);

			currentobj.setTemperature(temp);
			currentobj.setCloudCover(jobjresponse.getInt("CloudCover"));
			currentobj.setDew(dew);
			currentobj.setPressure(pressure);
			currentobj.setVisibility(visibility);
			currentobj.setWind(wind);
			currentobj.setWindgust(gust);

			String current_value = String.valueOf(currentobj);
			Log.d("CurrentFragment", "current obj" + i + " object "
					+ current_value + " " + currentobj.getCloudCover() + " "
					+ currentobj.getTemperature() + " "
					+ currentobj.getUVIndex());

			currentarray.add(currentobj);

		}// end of for
		// The item count is stored for other readers of "My_Location"; commit writes it
		// synchronously.
		editor.putInt("My_Location_Size", currentarray.size());
		editor.commit();
	}

	/**
	 * Writes every item in the static list into the shared views, so with several items the last
	 * one's values stay on screen. It needs ListCurrentData to have run first, because only that
	 * method assigns settings_info. A "My_Unit" value of "Metric" selects the metric strings, and
	 * any other value selects imperial.
	 */
	public static void setCurrentView() throws JSONException {

		Log.d("CurrentFragment", "setview " + currentarray.size());
		data_unit = settings_info.getString("My_Unit", "Metric");
		for (CurrentWeather current : currentarray) {
			JSONObject jobj;
			current_data = con.getSharedPreferences("My_Location",
					Context.MODE_PRIVATE);
			// Stored times must be at least 16 characters long, with HH:mm at positions 11 to 15.
			// The empty default makes substring throw StringIndexOutOfBoundsException.
			String time = current_data.getString("Sunrise_Time", "");
			// keep the HH:mm part of the stored timestamp
			time = time.substring(11, 16);

			// Only a suffix is added and the hour is not converted, so 18:30 becomes "18:30 PM"
			// and 06:45 becomes "06:45 AM".
			if (Integer.parseInt(time.substring(0, 2)) >= 12)
				time += " PM";
			else
				time += " AM";
			Log.d("CurrentFragment", "sunrise " + time);
			txtsunrise.setText(time);

			time = current_data.getString("Sunset_Time", "");
			Log.d("CurrentFragment", "sunset " + time);
			time = time.substring(11, 16);
			if (Integer.parseInt(time.substring(0, 2)) >= 12)
				time += " PM";
			else
				time += " AM";
			txtsunset.setText(time);

			weather_icon = current.getWeatherIcon();
			// SelectIcons maps the icon code to a drawable, and the same code picks the pager and
			// header backgrounds in MainActivity.
			int img = SelectIcons.getWeatherIcon(current.getWeatherIcon());
			imgtemp.setImageResource(img);

			MainActivity.pager_rl.setBackgroundResource(SelectIcons
					.getBackground(weather_icon));
			MainActivity.mainheader.setBackgroundResource(SelectIcons
					.getBackground(weather_icon));

			Log.d("CurrentFragment", "setview "
					+ current.getObservationDateTime() + " "
					+ current.getWeatherText());
			// The observation time is cut from the same fixed positions but gets no AM/PM suffix.
			// ConvertDate's weekday follows it in upper case.
			time = current.getObservationDateTime().substring(11, 16);
			String day = ConvertDate.DayOfWeek(current.getObservationDateTime());
			txttime.setText(time + " " + day.toUpperCase());
			txtmsg.setText(current.getWeatherText());
			int value;
			String unit;
			// Metric units are lower-cased, so Value 23 with Unit "C" reads "23°c". getInt
			// truncates decimals, so 23.6 shows as 23.
			if (data_unit.equals("Metric")) {
				jobj = new JSONObject(current.getTemperature().getMetric());
				Log.d("CurrentFragment", "setview metric" + jobj);

				value = jobj.getInt("Value");
				unit = jobj.getString("Unit");
				txttemp.setText(value + "\u00b0" + unit.toLowerCase());
				jobj = new JSONObject(current.getPressure().getMetric());
				Log.d("CurrentFragment", "setview pressure metric" + jobj);
				value = jobj.getInt("Value");
				unit = jobj.getString("Unit");
				txtpressure.setText(value + " " + unit.toLowerCase());

				jobj = new JSONObject(current.getVisibility().getMetric());
				value = jobj.getInt("Value");
				unit = jobj.getString("Unit");
				txtvisibility.setText(value + " " + unit.toLowerCase());

				jobj = new JSONObject(current.getWind().getSpeed().getMetric());
				value = jobj.getInt("Value");
				unit = jobj.getString("Unit");
				txtspeed.setText(value + " " + unit.toLowerCase());
				jobj = new JSONObject(current.getDew().getMetric());
				value = jobj.getInt("Value");
				unit = jobj.getString("Unit");
				txtdew.setText(value + " \u00b0" + unit.toLowerCase());

			} else {
				// Imperial temperature and dew point keep the unit's case, as in "74°F", while
				// pressure, visibility and speed are lower-cased as in the metric branch.
				jobj = new JSONObject(current.getTemperature().getImperial());
				Log.d("CurrentFragment", "setview " + jobj);
				int value_1 = jobj.getInt("Value");
				String unit_1 = jobj.getString("Unit");
				txttemp.setText(value_1 + "\u00b0" + unit_1);

				jobj = new JSONObject(current.getPressure().getImperial());
				Log.d("CurrentFragment", "setview pressure imperial" + jobj);
				value_1 = jobj.getInt("Value");
				unit_1 = jobj.getString("Unit");
				txtpressure.setText(value_1 + " " + unit_1.toLowerCase());

				jobj = new JSONObject(current.getVisibility().getImperial());
				value_1 = jobj.getInt("Value");
				unit_1 = jobj.getString("Unit");
				txtvisibility.setText(value_1 + " " + unit_1.toLowerCase());

				jobj = new JSONObject(current.getWind().getSpeed()
						.getImperial());
				value_1 = jobj.getInt("Value");
				unit_1 = jobj.getString("Unit");
				txtspeed.setText(value_1 + " " + unit_1.toLowerCase());
				jobj = new JSONObject(current.getDew().getImperial());
				value_1 = jobj.getInt("Value");
				unit_1 = jobj.getString("Unit");
				txtdew.setText(value_1 + " \u00b0" + unit_1);

			}

			// Humidity and cloud cover have no unit choice, so they are set once, outside the unit
			// branch.
			txthumidity.setText(current.getRelativeHumidity() + "%");
			txtcloud.setText(current.getCloudCover() + "%");
			txtuv.setText(current.getUVIndexText());

			// Direction is the same in both unit systems; Degrees 270 with Localized "W" shows
			// "270° W".
			jobj = new JSONObject(current.getWind().getDirection());
			Log.d("CurrentFragment", "setview direction " + jobj);

			value = jobj.getInt("Degrees");
			unit = jobj.getString("Localized");
			txtdirection.setText(value + "\u00b0 " + unit);

		}

	}

	/**
	 * Parses an alert JSON array into Alerts objects gathered in a local list. Each alert needs
	 * "Area", "Text", "Priority", "Description" and "AlertId", or JSONException is thrown.
	 */
	void ListCurrentAlerts(String response) throws JSONException {

		JSONArray jarrayresponse = new JSONArray(response);
		List<Alerts> alertarray = new ArrayList<Alerts>();
		for (int i = 0; i < jarrayresponse.length(); i++) {
			JSONObject jobj = jarrayresponse.getJSONObject(i);
			Alerts alertobj = new Alerts();

			// Each area entry must carry StartTime, Name, EndTime and Text strings.
			JSONArray jarea = jobj.getJSONArray("Area");
			for (int j = 0; j < jarea.length(); j++) {
				AlertArea areaobj = new AlertArea();
				JSONObject jobjarea = jarea.getJSONObject(j);
				areaobj.setStartTime(jobjarea.getString("StartTime"));
				areaobj.setName(jobjarea.getString("Name"));
				areaobj.setEndTime(jobjarea.getString("EndTime"));
				areaobj.setText(jobjarea.getString("Text"));
				alertarray.add(alertobj);
			}// end of for1
			alertobj.setArea(alertarray);
			alertobj.setAlertDescription(jobj.getString("Text"));

			alertobj.setAlertPriority(jobj.getInt("Priority"));
			alertobj.setAlertHeading(jobj.getString("Description"));
			alertobj.setAlertId(jobj.getInt("AlertId"));
			Log.d("CurrentFragment", "alert obj" + i + " "
					+ alertobj.getAlertDescription() + " "
					+ alertobj.getAlertHeading() + " "
					+ alertobj.getAlertPriority());
			alertarray.add(alertobj);
		}// end of for

	}

}
