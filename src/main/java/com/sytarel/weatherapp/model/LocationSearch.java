package com.sytarel.weatherapp.model;

/**
 * A city from the location search, or a saved location. The placeholder row has no Key.
 */
public class LocationSearch {
	String LocalizedName;
	String Key;
	Country country;

	public String getLocalizedName() {
		return LocalizedName;
	}

	public void setLocalizedName(String localizedName) {
		LocalizedName = localizedName;
	}

	public String getKey() {
		return Key;
	}

	public void setKey(String key) {
		Key = key;
	}

	public Country getCountry() {
		return country;
	}

	public void setCountry(Country country) {
		this.country = country;
	}
}
