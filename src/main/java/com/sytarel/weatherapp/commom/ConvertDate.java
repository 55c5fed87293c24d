/*
 * Converts ISO date strings into short day-of-week or month names and reports the current hour.
 * The methods share static SimpleDateFormat instances that use the device's default locale and
 * time zone.
 */
package com.sytarel.weatherapp.commom;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ConvertDate {
	
	
	static SimpleDateFormat formater=new SimpleDateFormat("yyyy-MM-dd");
	static SimpleDateFormat formater_time=new SimpleDateFormat("HH");
	static SimpleDateFormat formater_month=new SimpleDateFormat("MMM");
	static SimpleDateFormat formater_dayofweek=new SimpleDateFormat("EE");
	
	/**
	 * Uses only the first ten characters ("yyyy-MM-dd"), so a shorter string throws
	 * StringIndexOutOfBoundsException. A parse failure returns null, and "EE" yields the locale's
	 * short day name.
	 */
	public static String DayOfWeek(String date) {
		
		String new_date=date.substring(0, 10);
		String day = null;
		
		try {
			Calendar cal=Calendar.getInstance();
			Log.d("ConvertDate","today "+cal.get(Calendar.DAY_OF_WEEK));
			Date mydate=formater.parse(new_date);
			day=formater_dayofweek.format(mydate);
			Log.d("ConvertDate",""+ formater_dayofweek.format(mydate));
		
		}
		catch (ParseException e) {
			e.printStackTrace();
		}
		return day;
		
	}
	
	/**
	 * Parses the same way as DayOfWeek but formats with "MMM", giving the locale's abbreviated
	 * month name, or null if parsing fails.
	 */
	public static String  Month(String date) {
		
		String new_date=date.substring(0, 10);
		String day = null;
		
		try {
		Calendar cal=Calendar.getInstance();
		Log.d("ConvertDate","today "+cal.get(Calendar.DAY_OF_WEEK));
		Date mydate=formater.parse(new_date);
		day=formater_month.format(mydate);
		Log.d("ConvertDate",""+ formater_dayofweek.format(mydate));
	
		}
		catch (ParseException e) {
		e.printStackTrace();
		}
		
		return day;
	}
	
	/**
	 * Returns a two-digit hour from "00" to "23", which callers turn into an int with
	 * Integer.parseInt.
	 */
	public static String getCurrentTime()
	{
		Calendar cal=Calendar.getInstance();
		Date mydate=cal.getTime();
		String time=formater_time.format(mydate);
		Log.d("ConvertDate","current time "+time);
		return time;
	}

}
