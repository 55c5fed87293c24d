/*
 * Redraws the home-screen widgets from current conditions cached in the New_Response preferences.
 * onStart parses the JSON array stored under Response_Current_ plus the widget home key into the
 * static currentarray. Then, for each widget id in the start intent, it builds RemoteViews: "NA"
 * placeholders when nothing was parsed, otherwise the first entry's icon, text and temperature in
 * the saved unit. Each widget gets a tap that opens SplashScreen with the update action and a
 * button that broadcasts WIDGET_BUTTON. The service then stops itself.
 */
package com.sytarel.weatherapp;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.text.Html;
import android.util.Log;
import android.widget.RemoteViews;

import com.sytarel.weatherapp.commom.SelectIcons;
import com.sytarel.weatherapp.model.CurrentWeather;
import com.sytarel.weatherapp.model.Temperature;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateWidgetService extends Service{
	/**
	 * Static list emptied at the start of each onStart and refilled from the cached response; only
	 * index 0 is read.
	 */
	static ArrayList<CurrentWeather> currentarray=new ArrayList<CurrentWeather>();
	/**
	 * value and unit are filled from the temperature JSON and reused for every widget in the loop.
	 */
	private int value;
	private String unit;
	/**
	 * Action broadcast when the widget's arrow image is tapped.
	 */
	public static String WIDGET_BUTTON="com.sytarel.weatherapp.WIDGET_BUTTON_NEXT";
	String widgetcity="SelectedCity";
	@Override
	public IBinder onBind(Intent intent) {
	    // Started, not bound, so no binder is offered.
	    return null;
	}
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		SharedPreferences widgetcitypref=getSharedPreferences("User_Settings", Context.MODE_PRIVATE);
		SharedPreferences new_response=getSharedPreferences("New_Response", Context.MODE_PRIVATE);
		
    currentarray.clear();
		// Both default to "NA"; a missing home key makes the lookup use "Response_Current_NA",
		// which normally holds nothing.
		String city=widgetcitypref.getString("Widget_Home","NA");
		String home_key=widgetcitypref.getString("Widget_Home_key","NA");
			try {
	    		// An absent response reads as "", which JSONArray rejects with a JSONException,
	    		// leaving the list empty and the widgets showing "NA". A failure partway through
	    		// keeps the entries already added.
	    		JSONArray jarrayresponse=new JSONArray(new_response.getString("Response_Current_"+home_key, ""));
	    		Log.i("updater","Called json response"+jarrayresponse.toString());
	    		for(int i1=0;i1<jarrayresponse.length();i1++){

					JSONObject jobjresponse= jarrayresponse.getJSONObject(i1);
					
					CurrentWeather currentobj=new CurrentWeather();
					
					 currentobj.setWeatherIcon(jobjresponse.getInt("WeatherIcon"));
					 currentobj.setWeatherText(jobjresponse.getString("WeatherText"));
					 currentobj.setObservationDateTime(jobjresponse.getString("LocalObservationDateTime"));
					 currentobj.setIsDayTime(jobjresponse.getBoolean("IsDayTime"));
					 currentobj.setRelativeHumidity(jobjresponse.getInt("RelativeHumidity"));
					 currentobj.setUVIndex(jobjresponse.getInt("UVIndex"));
					 currentobj.setUVIndexText(jobjresponse.getString("UVIndexText"));
					 Temperature temp=new Temperature();
					 // The Metric and Imperial parts are kept as JSON object strings and parsed
					 // again when the widget text is built.
					 JSONObject jobjtemp=jobjresponse.getJSONObject("Temperature");
					 
					 temp.setImperial(jobjtemp.getString("Imperial"));
					 temp.setMetric(jobjtemp.getString("Metric"));
					 currentobj.setTemperature(temp);
					 currentobj.setCloudCover(jobjresponse.getInt("CloudCover"));

					currentarray.add(currentobj);
	    		}
	    	} catch (JSONException e) {
	    		e.printStackTrace();
	    	}
			
			Log.i("updater", "Called currentsize"+currentarray.size());
		
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getApplicationContext());
	  
	    // The loop covers only the ids passed in the intent; the ids from the widget manager are
	    // just logged.
	    int[] allWidgetIds = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);

	    ComponentName thisWidget = new ComponentName(getApplicationContext(), MausamWidgetProvider.class);
	    
	    int[] allWidgetIds2 = appWidgetManager.getAppWidgetIds(thisWidget);

	    Log.w("updater", "From Intent" + String.valueOf(allWidgetIds.length));
	    Log.w("updater", "Direct" + String.valueOf(allWidgetIds2.length));

	    for (int widgetId : allWidgetIds) {
	      
	      int number = (new Random().nextInt(100));

	      RemoteViews remoteViews = new RemoteViews(getApplicationContext().getPackageName(),
	        R.layout.widget_layout);
	      
	      Log.w("WidgetExample", String.valueOf(number));
	      
	      String ids=widgetcitypref.getString("My_Location_Ids", "");
	      String location[]=ids.split(",");
	      
	      // Nothing parsed, so every visible field shows "NA".
	      if(currentarray.size()==0){
	    	  remoteViews.setTextViewText(R.id.wid_city, "NA");
	    	  remoteViews.setTextViewText(R.id.wid_msg, "NA");
	    	  remoteViews.setTextViewText(R.id.wid_max, "NA");
	    	  remoteViews.setInt(R.id.wid_bgimg, "setBackgroundResource", R.drawable.widgetborder);
	    	  remoteViews.setTextViewText(R.id.wid_link, Html.fromHtml(getString(R.string.widget_link)));
	    	  
	      }else{
	    	  
	    	  int img=SelectIcons.getWeatherIcon(currentarray.get(0).getWeatherIcon());
	    	  // Any unit other than exactly "Metric" falls through to the Imperial reading.
	    	  String data_unit=widgetcitypref.getString("My_Unit", "Metric");
	  		try {
	  			if(data_unit.equals("Metric")){
	  				JSONObject jobj=new JSONObject(currentarray.get(0).getTemperature().getMetric());
	  				Log.d("CurrentFragment", "setview metric"+jobj);
	  				// getInt truncates; for example, {"Value":21.7,"Unit":"C"} yields value 21 and
	  				// the text "21°c".
	  				value=jobj.getInt("Value");
	  				unit=jobj.getString("Unit");
	  			}else{
	  				JSONObject jobj=new JSONObject(currentarray.get(0).getTemperature().getImperial());
	  				Log.d("CurrentFragment", "setview metric"+jobj);
	  				value=jobj.getInt("Value");
	  				unit=jobj.getString("Unit");
	  			}
	  			
	  		} catch (JSONException e) {
	  			e.printStackTrace();
	  		}
	  		Log.w("WidgetExample",city + " "+currentarray.get(0).getWeatherText());
	  	  remoteViews.setTextViewText(R.id.wid_city,city );
	    	  remoteViews.setTextViewText(R.id.wid_msg,currentarray.get(0).getWeatherText()+"" );
	    	  remoteViews.setTextViewText(R.id.wid_max, value +"°"+unit.toLowerCase() );
	    	  remoteViews.setImageViewResource(R.id.wid_img, img);
	    	  remoteViews.setInt(R.id.wid_bgimg, "setBackgroundResource", R.drawable.widgetborder);
	    	  remoteViews.setTextViewText(R.id.wid_link, Html.fromHtml(getString(R.string.widget_link)));

	      }
	    	
	    	
	      // Register an onClickListener
	      Intent nextintent =new Intent().setClassName("com.sytarel.weatherapp", "com.sytarel.weatherapp.SplashScreen");
	      
	      // The update action and the id list travel to SplashScreen, whose Retry relaunch reuses
	      // the same intent.
	      nextintent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);

	      nextintent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, allWidgetIds);

	      // Request code 0 with FLAG_UPDATE_CURRENT means every widget shares one PendingIntent.
	      // Each pass replaces its extras, which are set above because the PendingIntent copies
	      // the intent as it is now.
	      PendingIntent pending=PendingIntent.getActivity(getApplicationContext(), 0, nextintent, PendingIntent.FLAG_UPDATE_CURRENT);

	      remoteViews.setOnClickPendingIntent(R.id.wid_layout, pending);
	      
	      
	      Intent btnintent = new Intent(WIDGET_BUTTON);
	      // Request code 0 with FLAG_UPDATE_CURRENT gives all widgets one shared broadcast
	      // PendingIntent.
	      PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, btnintent, PendingIntent.FLAG_UPDATE_CURRENT);
	      
	      remoteViews.setOnClickPendingIntent(R.id.wid_imgrtmore, pendingIntent);
	      
	      // Instruct the widget manager to update the widget
	      appWidgetManager.updateAppWidget(widgetId, remoteViews);
	    }
	    // Runs after every widget has been updated, so the service lives only for one pass.
	    stopSelf();

	    super.onStart(intent, startId);
	  }

	}
