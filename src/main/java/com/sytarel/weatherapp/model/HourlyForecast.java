package com.sytarel.weatherapp.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One hour of the forecast. Temperature holds the {Value, Unit} JSON text under Imperial.
 */
public class HourlyForecast {
	String DateTime;
	String Day;
	String Time;
	String IconPhrase;
	int WeatherIcon;
	Temperature temperature;

	public String getDateTime() {
		return DateTime;
	}

	public void setDateTime(String dateTime) {
		DateTime = dateTime;
	}

	public String getDay() {
		return Day;
	}

	public void setDay(String day) {
		Day = day;
	}

	public String getTime() {
		return Time;
	}

	public void setTime(String time) {
		Time = time;
	}

	public String getIconPhrase() {
		return IconPhrase;
	}

	public void setIconPhrase(String iconPhrase) {
		IconPhrase = iconPhrase;
	}

	public int getWeatherIcon() {
		return WeatherIcon;
	}

	public void setWeatherIcon(int weatherIcon) {
		WeatherIcon = weatherIcon;
	}

	public Temperature getTemperature() {
		return temperature;
	}

	public void setTemperature(Temperature temperature) {
		this.temperature = temperature;
	}

	/**
	 * The Value of the stored temperature, or null when it is not set or not valid JSON.
	 */
	public String getTemperaturevalue() {
		try {
			return new JSONObject(temperature.getImperial()).getString("Value");
		} catch (JSONException e) {
			return null;
		} catch (NullPointerException e) {
			return null;
		}
	}
}
