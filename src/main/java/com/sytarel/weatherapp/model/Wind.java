package com.sytarel.weatherapp.model;

/**
 * Direction is the JSON text of a {Degrees, Localized} object.
 */
public class Wind {
	String Direction;
	Speed speed;

	public String getDirection() {
		return Direction;
	}

	public void setDirection(String direction) {
		Direction = direction;
	}

	public Speed getSpeed() {
		return speed;
	}

	public void setSpeed(Speed speed) {
		this.speed = speed;
	}
}
