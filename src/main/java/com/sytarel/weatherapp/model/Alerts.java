/*
 * Holds one alert's heading, description, id and priority, plus a list of further alerts under
 * area, all read and written through plain getters and setters that do no checks.
 */
package com.sytarel.weatherapp.model;

import java.util.List;

public class Alerts {

	/**
	 * These fields have no access modifier, so other classes in this package can change them
	 * directly without going through the setters.
	 */
	String alertHeading;
	String alertDescription;
	int alertId;
	int alertPriority;
	List<Alerts>area;

	public List<Alerts> getArea() {
		return area;
	}

	/**
	 * Stores the passed list itself, not a copy, so later changes to that list show through
	 * getArea.
	 */
	public void setArea(List<Alerts> alertarray) {
		this.area = alertarray;
	}
	
	public int getAlertId() {
		return alertId;
	}

	public void setAlertId(int alertId) {
		this.alertId = alertId;
	}
	
	public int getAlertPriority() {
		return alertPriority;
	}

	public void setAlertPriority(int alertPriority) {
		this.alertPriority = alertPriority;
	}

	public String getAlertHeading() {
		return alertHeading;
	}

	public void setAlertHeading(String alertHeading) {
		this.alertHeading = alertHeading;
	}

	public String getAlertDescription() {
		return alertDescription;
	}

	public void setAlertDescription(String alertDescription) {
		this.alertDescription = alertDescription;
	}
}
