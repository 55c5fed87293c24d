/*
 * Keeps a visibility as metric and imperial strings, each stored and returned unchanged.
 */
package com.sytarel.weatherapp.model;

public class Visibility {
	String Metric;
	String Imperial;

	public String getMetric() {
		return Metric;
	}

	public void setMetric(String metric) {
		Metric = metric;
	}

	public String getImperial() {
		return Imperial;
	}

	public void setImperial(String imperial) {
		Imperial = imperial;
	}
}
