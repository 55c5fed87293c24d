/*
 * Keeps a pressure reading as metric and imperial strings, and nothing here keeps the two
 * consistent.
 */
package com.sytarel.weatherapp.model;

public class Pressure {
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
