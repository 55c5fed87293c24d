/*
 * Holds a value, an integer unit type and a unit label; because Value is an int, it cannot carry a
 * fractional amount.
 */
package com.sytarel.weatherapp.model;

public class Unit {
	int Value;
	int UnitType;
	String Unit;
	
	public int getValue() {
		return Value;
	}
	public void setValue(int value) {
		Value = value;
	}
	public int getUnitType() {
		return UnitType;
	}
	public void setUnitType(int unitType) {
		UnitType = unitType;
	}
	public String getUnit() {
		return Unit;
	}
	public void setUnit(String unit) {
		Unit = unit;
	}
	
}
