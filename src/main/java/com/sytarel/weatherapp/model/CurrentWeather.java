/*
 * Gathers one weather observation: a time string, text descriptions, whole-number icon, humidity,
 * UV and cloud values, a day-time flag, and nested objects for temperature, wind, pressure,
 * visibility, dew point and gusts. Every accessor only stores or returns its field, with no checks
 * or copies, so any object reference that was never set stays null.
 */
package com.sytarel.weatherapp.model;

import java.io.Serializable;

public class CurrentWeather implements Serializable {

	/**
	 * The observation time is kept as text and never parsed here, so its format is whatever the
	 * caller stored.
	 */
	String ObservationDateTime;
	String WeatherText;
	String UVIndexText;
	/**
	 * Icon, humidity, UV index and cloud cover are ints, so they cannot hold fractional values.
	 */
	int WeatherIcon;
	int RelativeHumidity;
	int UVIndex;
	int CloudCover;
	boolean IsDayTime;
	Temperature temperature;
    Wind wind;
    Pressure pressure;
    Visibility visibility;
    DewPoint dew;
    WindGust windgust;
    public WindGust getWindgust() {
		return windgust;
	}

	public void setWindgust(WindGust windgust) {
		this.windgust = windgust;
	}

	public DewPoint getDew() {
		return dew;
	}

	public void setDew(DewPoint dew) {
		this.dew = dew;
	}

	public Visibility getVisibility() {
		return visibility;
	}

	public void setVisibility(Visibility visibility) {
		this.visibility = visibility;
	}

	public Pressure getPressure() {
		return pressure;
	}

	public void setPressure(Pressure pressure) {
		this.pressure = pressure;
	}

	public Wind getWind() {
		return wind;
	}

	public void setWind(Wind wind) {
		this.wind = wind;
	}

	public String getObservationDateTime() {
		return ObservationDateTime;
	}
	public void setObservationDateTime(String observationDateTime) {
		ObservationDateTime = observationDateTime;
	}
	public String getWeatherText() {
		return WeatherText;
	}
	public void setWeatherText(String weatherText) {
		WeatherText = weatherText;
	}
	public String getUVIndexText() {
		return UVIndexText;
	}
	public void setUVIndexText(String uVIndexText) {
		UVIndexText = uVIndexText;
	}
	public Temperature getTemperature() {
		return temperature;
	}
	public void setTemperature(Temperature temperature) {
		this.temperature = temperature;
	}
	public int getWeatherIcon() {
		return WeatherIcon;
	}
	public void setWeatherIcon(int weatherIcon) {
		WeatherIcon = weatherIcon;
	}
	public int getRelativeHumidity() {
		return RelativeHumidity;
	}
	public void setRelativeHumidity(int relativeHumidity) {
		RelativeHumidity = relativeHumidity;
	}
	public int getUVIndex() {
		return UVIndex;
	}
	public void setUVIndex(int uVIndex) {
		UVIndex = uVIndex;
	}
	public int getCloudCover() {
		return CloudCover;
	}
	public void setCloudCover(int cloudCover) {
		CloudCover = cloudCover;
	}
	/**
	 * Boolean getter formed by putting the is prefix in front of the field name IsDayTime.
	 */
	public boolean isIsDayTime() {
		return IsDayTime;
	}
	public void setIsDayTime(boolean isDayTime) {
		IsDayTime = isDayTime;
	}

}
