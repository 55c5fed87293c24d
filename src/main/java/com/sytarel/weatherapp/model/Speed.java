/*
 * Keeps a speed as metric and imperial strings; WindGust holds one of these for its gust speed.
 */
package com.sytarel.weatherapp.model;

public class Speed {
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
