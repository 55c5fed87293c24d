/*
 * Keeps a dew point as two strings, one metric and one imperial, each set on its own.
 */
package com.sytarel.weatherapp.model;

public class DewPoint {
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
