/*
 * Pairs an ID with a localized name as two strings, each stored and returned as given.
 */
package com.sytarel.weatherapp.model;

public class Country {
	String ID;
	String LocalizedName;

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getLocalizedName() {
		return LocalizedName;
	}

	public void setLocalizedName(String localizedName) {
		LocalizedName = localizedName;
	}
}
