package com.sytarel.weatherapp.model;

/**
 * Headline is the JSON text of the headline object; one day's forecast per instance.
 */
public class WeeklyForecast {
	String Headline;
	DailyForecast DailyForecasts;

	public String getHeadline() {
		return Headline;
	}

	public void setHeadline(String headline) {
		Headline = headline;
	}

	public DailyForecast getDailyForecasts() {
		return DailyForecasts;
	}

	public void setDailyForecasts(DailyForecast dailyForecasts) {
		DailyForecasts = dailyForecasts;
	}
}
