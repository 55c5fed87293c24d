/*
 * Turns a multi-day forecast JSON response into one list row per day and shows them under a shared
 * headline. ListWeeklyData parses either a new response or the copy cached for the home location
 * key, saves the first day's sun times, and refills the static weeklyarray. onCreateView binds the
 * static views and adapter, then setweeklyview refreshes the list. Each row's holder then formats
 * the date, temperatures and a day or night icon. Views, preferences and parsed values live in
 * static fields, so onCreateView must run before setweeklyview, and ListWeeklyData must run before
 * rows render, because it assigns settings_info.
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
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.sytarel.weatherapp.commom.ConvertDate;
import com.sytarel.weatherapp.commom.ConvertTemp;
import com.sytarel.weatherapp.commom.SelectIcons;
import com.sytarel.weatherapp.model.DailyForecast;
import com.sytarel.weatherapp.model.Temperature;
import com.sytarel.weatherapp.model.WeeklyForecast;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeeklyFragment extends Fragment {

	LinearLayout content,drawer,handler;
	private static ListView weeklylist;
	/**
	 * Filled only by ListWeeklyData and handed to the adapter's base class, so the adapter and the
	 * parser work on the same list object.
	 */
	private static ArrayList<WeeklyForecast> weeklyarray=new ArrayList<WeeklyForecast>();
	TextView txttime,txtday,txtmonth,txtmax,txtmin;
	static TextView txtheadline;
	ImageView imgweather;
	private static int dayofweek;
	/**
	 * headline_text is written by both ListWeeklyData and populateFrom, and it keeps its last
	 * value whenever a later parse fails.
	 */
	private static String headline_text,day,rise,set;
	static Context con;
	boolean drawer_isopen=false;
	static weeklylistadapter adap;
	Typeface txtfield,txtfield_b;
	/**
	 * settings_info is assigned only in ListWeeklyData, and populateFrom reads the unit from it.
	 */
	static SharedPreferences current_data,settings_info;
	private EasyTracker easytracker;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

		ViewGroup view=(ViewGroup)inflater.inflate(R.layout.weekly, container,false);
		
		// The static con set here is replaced by the splash context whenever ListWeeklyData runs.
		con=getActivity();
		txtheadline=(TextView)view.findViewById(R.id.weekly_txtheadline);
		current_data=con.getSharedPreferences("My_Location", Context.MODE_PRIVATE);
		
		Log.d("WeeklyFragment","weekly start");
		
		//listview
		weeklylist=(ListView)view.findViewById(R.id.weekly_list);
		// The adapter must exist before setweeklyview, which notifies it and attaches it to the
		// list.
		adap=new weeklylistadapter();
		
		setweeklyview();
		txtfield=Typeface.createFromAsset(con.getAssets(), "fonts/calibri.otf");
		txtfield_b=Typeface.createFromAsset(con.getAssets(), "fonts/calibrib.otf");
		
		//analytics
		easytracker = EasyTracker.getInstance(MainActivity.mcon);
		easytracker.set("&cd", "Mausam Weekly Weather Android");
		easytracker.send(MapBuilder.createAppView().build());
		return view;
		}
		
	
	public class weeklylistadapter extends ArrayAdapter<WeeklyForecast>{

		public weeklylistadapter(){
			super(WeeklyFragment.this.getActivity(),R.layout.weekly_listview,weeklyarray);
		}
		
		@Override
		public int getCount() {
			
			return weeklyarray.size();
			
		}

		
		@Override
		public WeeklyForecast getItem(int position) {
		
			return weeklyarray.get(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Bundle args=new Bundle();
			args.putInt("Count", getCount());
			Log.d("WeeklyFragment","weekly adapter");
			
		// A view is inflated only when the list offers no recycled row.
		if(convertView==null)
		{
			LayoutInflater con_inflater=(LayoutInflater)con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView=con_inflater.inflate(R.layout.weekly_listview, null);
		}
			// A new holder is built on every call, and its constructor points the fragment-wide
			// fields txttime, txtmax, imgweather and the rest at this row's views. populateFrom
			// must therefore follow at once for the same row.
			weelylistHolder holder=new weelylistHolder(convertView);
			convertView.setTag(holder);
			
			
			holder.populateFrom(weeklyarray.get(position));
			return convertView;	
					
		}
	}
	
	
	
	class weelylistHolder {
	
		private int value;
		private TextView txtmsg;
		private String unit,data_unit;
		private float tempvalue;
		private JSONObject jobj;
		
	
		weelylistHolder(View vw)
		{
			txttime=(TextView)vw.findViewById(R.id.weekly_list_txtdate);
			txtmonth=(TextView)vw.findViewById(R.id.weekly_list_txtmth);
			txtday=(TextView)vw.findViewById(R.id.weekly_list_txtday);
			txtmax=(TextView)vw.findViewById(R.id.weekly_list_txtmax);
			txtmin=(TextView)vw.findViewById(R.id.weekly_list_txtmin);
			imgweather=(ImageView)vw.findViewById(R.id.weekly_list_imgtemp);
			txtmsg=(TextView)vw.findViewById(R.id.weekly_list_txtmsg);
			
			// Custom fonts are applied only above API level 9, so on that level and below the rows
			// keep the default typeface.
			if(Build.VERSION.SDK_INT>Build.VERSION_CODES.GINGERBREAD)
			{
			txttime.setTypeface(txtfield);
			txtmonth.setTypeface(txtfield);
			txtday.setTypeface(txtfield);
			txtmax.setTypeface(txtfield);
			txtmin.setTypeface(txtfield);
			txtmsg.setTypeface(txtfield);
			txtheadline.setTypeface(txtfield);
			}
			
		}
			
		
			
			void populateFrom(WeeklyForecast my){

			Log.d("WeeklyFragment","weekly populate");
			DailyForecast daily=my.getDailyForecasts();
			String time=daily.getDate();
			
			// Characters 8 and 9 of a "yyyy-MM-dd..." string are the day of the month, so a date
			// whose prefix is yyyy-05-07 shows "07".
			time=time.substring(8,10);
			
			txttime.setText(time);
			txtmonth.setText(ConvertDate.Month(daily.getDate()));
			txtday.setText(daily.getDayofweek().toUpperCase());
			
				try {
					// The headline is stored as a raw JSON string, and on a parse error the
					// previous headline_text is shown instead.
					JSONObject jobjheadline=new JSONObject(my.getHeadline());
					headline_text=jobjheadline.getString("Text");
				} catch (JSONException e1) {
					
					e1.printStackTrace();
				}

				txtheadline.setText(headline_text);
			
										
			Temperature temp=daily.getTemperature();
			
			try {
				DecimalFormat decimal=new DecimalFormat("##.#");
				// The unit defaults to "Metric" when none is saved. In that case the Value read
				// from the JSON is passed through toCelcius; otherwise the Value is shown with the
				// JSON's own Unit.
				data_unit=settings_info.getString("My_Unit", "Metric");
				
				if(data_unit.equals("Metric"))
				{
					ConvertTemp convert=new ConvertTemp();
					jobj=new JSONObject(temp.getMaximum());
					// getInt keeps only the integer part, so 50.7 becomes 50, which toCelcius
					// turns into 10.0, and "##.#" prints that as "10°c".
					value=jobj.getInt("Value");
					
					tempvalue=convert.toCelcius(value);
					txtmax.setText(decimal.format(tempvalue)+"\u00B0c");
					
					
					jobj=new JSONObject(temp.getMinimum());
					value=jobj.getInt("Value");
					
					tempvalue=convert.toCelcius(value);
					txtmin.setText(decimal.format(tempvalue)+"\u00B0c");
					
				}
				
				else{
				jobj=new JSONObject(temp.getMaximum());
				unit=jobj.getString("Unit");
				// The int is widened to float only for formatting, so a Value of 72 with Unit "F"
				// prints "72°F".
				tempvalue=jobj.getInt("Value");
				
				txtmax.setText(decimal.format(tempvalue)+"\u00B0"+unit);
				
				jobj=new JSONObject(temp.getMinimum());
				unit=jobj.getString("Unit");
				tempvalue=jobj.getInt("Value");
				
				txtmin.setText(decimal.format(tempvalue)+"\u00B0"+unit);
				}
				
				String current_time=ConvertDate.getCurrentTime();
				// The value is the current hour, 0 to 23, in the device's default time zone.
				int currenttime=Integer.parseInt(current_time);

				// night hours use the night forecast
				if(currenttime < 5 || currenttime >= 17)
				{
				// Hours 0 to 4 and 17 to 23 use the Night block, so hour 18 shows the night icon
				// and phrase, while hour 12 takes the Day block.
				jobj=new JSONObject(daily.getNight());
				imgweather.setImageResource(SelectIcons.getWeatherIcon(jobj.getInt("Icon")));
				txtmsg.setText(jobj.getString("ShortPhrase"));
				}
				else
				{
				jobj=new JSONObject(daily.getDay());
				imgweather.setImageResource(SelectIcons.getWeatherIcon(jobj.getInt("Icon")));
				txtmsg.setText(jobj.getString("ShortPhrase"));
				}
				
				
				} catch (JSONException e) {
			
				// Any missing key stops the remaining steps, so a reused row can keep the previous
				// day's icon or text.
				e.printStackTrace();
				}
		
		}
}


	
	
	/**
	 * Depends on adap and weeklylist from onCreateView. The headline comes from the most recent
	 * parse.
	 */
	static void setweeklyview() {

		Log.d("WeeklyFragment","weekly setweeklyview");
		adap.notifyDataSetChanged();
		weeklylist.setAdapter(adap);	
		txtheadline.setText(headline_text);
		
	}


	public static void ListWeeklyData(String response) throws JSONException {
		
		// Clearing first makes every call replace the rows rather than add to them.
		weeklyarray.clear();
		con=SplashScreen.splash_con;
		SharedPreferences new_response=con.getSharedPreferences("New_Response", Context.MODE_PRIVATE);
		settings_info=con.getSharedPreferences("User_Settings", Context.MODE_PRIVATE);
		// Responses are cached per location key, with a fixed default key when none is saved.
		String location_key=settings_info.getString("My_Home_Key", "241809");
		
		Log.d("WeeklyFragment","weekly response "+response);
		
		// An empty response means no new data, so only the cached copy is read below.
		if(response.equals(""))
		{
			Log.d("WeeklyFragment","weekly listdata pref no update");
		}
		else{
			SharedPreferences.Editor editor=new_response.edit();
			editor.putString("Response_Weekly_"+location_key, response);
			editor.commit();
			Log.d("WeeklyFragment","weekly listdata pref update");
		}
		// Reads the cached copy, falling back to the response itself. An empty response with no
		// cache makes new JSONObject throw a JSONException to the caller.
		JSONObject jobjresponse=new JSONObject(new_response.getString("Response_Weekly_"+location_key,response));
		
		WeeklyForecast weeklyobj=new WeeklyForecast();
		weeklyobj.setHeadline(jobjresponse.getString("Headline"));
		
		JSONObject jobjheadline=new JSONObject(weeklyobj.getHeadline());
		headline_text=jobjheadline.getString("Text");
		
		JSONArray jarraydaily=jobjresponse.getJSONArray("DailyForecasts");
		
		for(int i=0;i<jarraydaily.length();i++)
		{
			JSONObject jobjdaily=jarraydaily.getJSONObject(i);
			DailyForecast dailyobj=new DailyForecast();
			
			dailyobj.setDate(jobjdaily.getString("Date"));
			dailyobj.setSun(jobjdaily.getString("Sun"));
			dailyobj.setMoon(jobjdaily.getString("Moon"));
			dailyobj.setDay(jobjdaily.getString("Day"));
			dailyobj.setNight(jobjdaily.getString("Night"));
			
			current_data=con.getSharedPreferences("My_Location", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor=current_data.edit();
			// Only the i==0 editor is committed, and that commit wipes every other key in
			// My_Location, leaving just Sunrise_Time and Sunset_Time. Editors from later
			// iterations are discarded.
			editor.clear();
			
			if(i==0)
			{
			JSONObject jobjsun=new JSONObject(dailyobj.getSun());
			rise=jobjsun.getString("Rise");
			set=jobjsun.getString("Set");
			
			Log.d("WeeklyFragment","sunrise "+rise);
			editor.putString("Sunrise_Time", rise);
			editor.putString("Sunset_Time", set);
			editor.commit();
			Log.d("WeeklyFragment","set "+set+" pref "+current_data.getString("Sunrise_Time", ""));
			}
			
			Temperature temp=new Temperature();
			JSONObject jobjtemp=jobjdaily.getJSONObject("Temperature");
			
			temp.setMaximum(jobjtemp.getString("Maximum"));
			temp.setMinimum(jobjtemp.getString("Minimum"));
			
			Log.d("WeeklyFragment","temp obj"+temp.getMaximum() +" min "+temp.getMinimum());
			dailyobj.setTemperature(temp);
			
			day=ConvertDate.DayOfWeek(dailyobj.getDate());
			dailyobj.setDayofweek(day);		
			
			// Overwritten on each pass, so weeklyobj ends up holding the last day, and it is used
			// only in the log below.
			weeklyobj.setDailyForecasts(dailyobj);
			
			// each list row needs its own forecast object
			WeeklyForecast dayforecast=new WeeklyForecast();
			dayforecast.setHeadline(weeklyobj.getHeadline());
			dayforecast.setDailyForecasts(dailyobj);
			weeklyarray.add(dayforecast);
		}
		
		Log.d("WeeklyFragment","weekly obj"+weeklyobj+" "+headline_text+" "+day+" "+dayofweek);	

	}


	
}
