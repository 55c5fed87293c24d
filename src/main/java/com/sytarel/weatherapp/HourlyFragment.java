/*
 * Shows an hourly forecast list and parses the forecast JSON that fills it. ListHourlyData is
 * static and can run without a fragment: it caches the response in preferences per home location
 * key and rebuilds the shared static hourlyarray. onCreateView then binds the static list to a
 * hourlylistadapter over that same array. Each row is drawn by a hourlylistHolder, which converts
 * the temperature to Celsius when the unit preference is Metric and picks weather and clock icons.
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
import android.widget.ListView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.sytarel.weatherapp.commom.ConvertDate;
import com.sytarel.weatherapp.commom.ConvertTemp;
import com.sytarel.weatherapp.commom.SelectIcons;
import com.sytarel.weatherapp.model.HourlyForecast;
import com.sytarel.weatherapp.model.Temperature;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HourlyFragment extends Fragment {
	TextView txttime,txtday,txtdegree,txtmsg;
	ImageView imgweather,analogclock;
	/**
	 * Static so that the static sethourlyview can reach it; it and adap are only set in
	 * onCreateView, so sethourlyview must not be called before that.
	 */
	static ListView hourlylist;
	static hourlylistadapter adap;
	/**
	 * A single list shared by the parser and the adapter; ListHourlyData clears and refills it in
	 * place, so the adapter keeps the same backing list.
	 */
	static ArrayList<HourlyForecast> hourlyarray=new ArrayList<HourlyForecast>();
	private static Context con;
	static SharedPreferences settings_info;
	private static String time,data_unit;
	Typeface txtfield,txtfield_b;
	/**
	 * A one-shot flag that populateFrom sets when it converts a value and clears once it has
	 * chosen the "°c" label.
	 */
	static boolean isUnitConverted;
	private EasyTracker easytracker ;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final ViewGroup view=(ViewGroup)inflater.inflate(R.layout.hourly, container, false);
		hourlylist=(ListView)view.findViewById(R.id.hourly_list);
		hourlylist.setChoiceMode(ListView.CHOICE_MODE_NONE);
		con=getActivity();		
		txtfield = Typeface.createFromAsset(con.getAssets(),"fonts/calibri.otf");
		txtfield_b = Typeface.createFromAsset(con.getAssets(),"fonts/calibrib.otf");		
		adap=new hourlylistadapter();
		sethourlyview();
		
		easytracker = EasyTracker.getInstance(MainActivity.mcon);
		easytracker.set("&cd", "Mausam Hourly Weather Android");
		easytracker.send(MapBuilder.createAppView().build());
		
		return view;
	}
	
	static void sethourlyview() {
		hourlylist.setAdapter(adap);
		adap.notifyDataSetChanged();
	}
	
	public static void ListHourlyData(String response) throws JSONException{
		hourlyarray.clear();
		isUnitConverted=false;
		// Uses the splash screen's context rather than an activity, because this static method may
		// run before any fragment is attached.
		con = SplashScreen.splash_con;
		SharedPreferences new_response = con.getSharedPreferences("New_Response",Context.MODE_PRIVATE);
		settings_info = con.getSharedPreferences("User_Settings", Context.MODE_PRIVATE);
		String location_key =settings_info.getString("My_Home_Key", "");
		
		// An empty response keeps the cached copy, and a non-empty one replaces the cache entry
		// for the current home location key.
		if(response.equals("")){
			Log.d("HourlyFragment", "hourly listdata pref no update");
		}
		else{
			SharedPreferences.Editor editor=new_response.edit();
			editor.putString("Response_Hourly_"+location_key, response);
			editor.commit();
			Log.d("HourlyFragment", "hourly listdata pref update");
		}
		// Parses the cached entry for the current location and falls back to the argument. If the
		// response is empty and nothing is cached, the text is "", so the JSONArray constructor
		// throws JSONException.
		JSONArray jarrayresponse = new JSONArray(new_response.getString("Response_Hourly_"+location_key, response));

		for (int i=0;i<jarrayresponse.length();i++){
			JSONObject jobjhourly = jarrayresponse.getJSONObject(i);            
			HourlyForecast hourlyobj=new HourlyForecast();
			
			hourlyobj.setDateTime(jobjhourly.getString("DateTime"));
			hourlyobj.setIconPhrase(jobjhourly.getString("IconPhrase"));
			hourlyobj.setWeatherIcon(jobjhourly.getInt("WeatherIcon"));
			
			Temperature temp=new Temperature();
			temp.setImperial(jobjhourly.getString("Temperature"));
			new JSONObject(temp.getImperial()).getString("Unit");
			hourlyobj.setTemperature(temp);
			
			time=hourlyobj.getDateTime();
			// Keeps characters 11 to 15 of the timestamp. For example, a value whose time part
			// starts "T07:00:00" yields "07:00".
			time=time.substring(11, 16);
			String day=ConvertDate.DayOfWeek(hourlyobj.getDateTime());
			hourlyobj.setDay(day);
			hourlyobj.setTime(time);
			
			Log.d("HourlyFragment","hourly obj-"+i+" "+hourlyobj.getDateTime()+" "+hourlyobj.getIconPhrase()+" "+hourlyobj.getTemperaturevalue()+" "+time);

			hourlyarray.add(hourlyobj);
		}
	}
	
	public class hourlylistadapter extends ArrayAdapter<HourlyForecast>{
		public hourlylistadapter() {
			super(getActivity(),R.layout.hourly_listview,hourlyarray);
		}

		@Override
		public int getCount() {			
			return hourlyarray.size();
		}

		@Override
		public HourlyForecast getItem(int i) {			
			return hourlyarray.get(i);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Bundle args = new Bundle();
			args.putInt("Count", getCount());

			if(convertView==null)
				convertView = getLayoutInflater(args).inflate(R.layout.hourly_listview,parent,false);
			else {
				hourlylistHolder tag = (hourlylistHolder) convertView.getTag();
			}

			hourlylistHolder holder = new hourlylistHolder(convertView);
			convertView.setTag(holder);
			holder.populateFrom(hourlyarray.get(position));
			return(convertView);
		}
		
	}
	
	/**
	 * A non-static inner class that writes the fragment's own row fields, such as txttime. So
	 * populateFrom must be called right after the constructor, before another row is bound.
	 */
	class hourlylistHolder {
		hourlylistHolder(View row){
			txttime=(TextView)row.findViewById(R.id.hourly_list_txttime);
			txtday=(TextView)row.findViewById(R.id.hourly_list_txtday);
			txtdegree=(TextView)row.findViewById(R.id.hourly_list_txttemp);
			txtmsg=(TextView)row.findViewById(R.id.hourly_list_txtmsg);
			imgweather=(ImageView)row.findViewById(R.id.hourly_list_imgtemp);
			// Custom fonts are only applied above Gingerbread; older devices keep the default
			// typeface.
			if(Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD){
				txttime.setTypeface(txtfield);
				txtday.setTypeface(txtfield);
				txtdegree.setTypeface(txtfield);
				txtmsg.setTypeface(txtfield);

			}
			analogclock=(ImageView)row.findViewById(R.id.hourly_list_analogClock);
		}
		private String hour;

		void populateFrom(HourlyForecast weather) {
			txttime.setText(weather.getTime());
			txtday.setText(weather.getDay().toUpperCase());
			try {
				// The stored temperature object is read as an int, and it is converted only when
				// the "My_Unit" preference is "Metric". That is also the default when the
				// preference is unset. settings_info is only assigned in ListHourlyData, so that
				// method must have run first.
				float tempvalue=new JSONObject(weather.getTemperature().getImperial()).getInt("Value");
				data_unit=settings_info.getString("My_Unit", "Metric");
				if(data_unit.equals("Metric")){
					isUnitConverted=true;
					ConvertTemp convert=new ConvertTemp();
					tempvalue=convert.toCelcius(tempvalue);
				}
				DecimalFormat decimal=new DecimalFormat("##.#");
				if(isUnitConverted){
					isUnitConverted=false;
					txtdegree.setText(decimal.format(tempvalue)+"°c");
				}
				else
					txtdegree.setText(decimal.format(tempvalue)+"°F");
			} catch (JSONException e) {
				e.printStackTrace();
			} 
			
			txtmsg.setText(weather.getIconPhrase());
			imgweather.setImageResource(SelectIcons.getWeatherIcon(weather.getWeatherIcon()));
			// The first two characters of the "HH:MM" time pick the clock face. For example,
			// "07:00" gives "07", which parses to 7.
			hour=weather.getTime().substring(0, 2);
			analogclock.setImageResource(SelectIcons.getClockIcon(Integer.parseInt(hour)));			
		}
	}	
}
