/*
 * Holds one alert's area, which is its name, start time, end time and text, all as strings; only
 * the text can be read back.
 */
package com.sytarel.weatherapp.model;

public class AlertArea {
	String Name;
	String StartTime;
	String EndTime;
	String Text;

	public void setName(String name) {
		Name = name;
	}

	public void setStartTime(String startTime) {
		StartTime = startTime;
	}

	public void setEndTime(String endTime) {
		EndTime = endTime;
	}

	public String getText() {
		return Text;
	}

	public void setText(String text) {
		Text = text;
	}
}
