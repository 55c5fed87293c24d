package com.sytarel.weatherapp.model;

/**
 * Each value is kept as the JSON text of a {Value, Unit} object.
 */
public class Temperature {
	String Metric;
	String Imperial;
	String Maximum;
	String Minimum;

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

	public String getMaximum() {
		return Maximum;
	}

	public void setMaximum(String maximum) {
		Maximum = maximum;
	}

	public String getMinimum() {
		return Minimum;
	}

	public void setMinimum(String minimum) {
		Minimum = minimum;
	}
}
