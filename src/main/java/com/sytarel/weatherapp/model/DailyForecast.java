/*
 * Carries one day of a forecast: its date, weekday, sun, moon, day and night details and a
 * Temperature. Each field is set and read on its own, with nothing derived from another, and Moon
 * has a setter but no getter here.
 */
package com.sytarel.weatherapp.model;

/**
 * Sun, Moon, Day and Night are kept as JSON text.
 */
public class DailyForecast {
	String Date;
	String Dayofweek;
	String Sun;
	String Moon;
	String Day;
	String Night;
	/**
	 * Unlike the other fields this is an object, so a caller reads its values through the
	 * Temperature rather than as text.
	 */
	Temperature temperature;

	public String getDate() {
		return Date;
	}

	public void setDate(String date) {
		Date = date;
	}

	public String getDayofweek() {
		return Dayofweek;
	}

	public void setDayofweek(String dayofweek) {
		Dayofweek = dayofweek;
	}

	public String getSun() {
		return Sun;
	}

	public void setSun(String sun) {
		Sun = sun;
	}

	public void setMoon(String moon) {
		Moon = moon;
	}

	public String getDay() {
		return Day;
	}

	public void setDay(String day) {
		Day = day;
	}

	public String getNight() {
		return Night;
	}

	public void setNight(String night) {
		Night = night;
	}

	public Temperature getTemperature() {
		return temperature;
	}

	public void setTemperature(Temperature temperature) {
		this.temperature = temperature;
	}
}
