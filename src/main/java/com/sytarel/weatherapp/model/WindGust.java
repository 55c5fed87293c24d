/*
 * Wraps a single Speed for the gust, and speed stays null until it is set.
 */
package com.sytarel.weatherapp.model;

public class WindGust {
	Speed speed;

	public Speed getSpeed() {
		return speed;
	}

	public void setSpeed(Speed speed) {
		this.speed = speed;
	}

}
