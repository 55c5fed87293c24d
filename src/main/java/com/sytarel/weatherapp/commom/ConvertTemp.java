package com.sytarel.weatherapp.commom;

import android.util.Log;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class ConvertTemp {

	/**
	 * Fahrenheit to Celsius, rounded up (CEILING, toward positive) to one decimal from the float's
	 * shortest decimal form. 50 gives 10.0, 33 gives 0.6 (from 0.5556), and 31 gives -0.5 (from
	 * -0.5556).
	 */
	public float toCelcius(float tempvalue)
	{
			float fahrenhite,celcious;
			BigDecimal bigdeci;
			DecimalFormat decimal;
			
			fahrenhite=tempvalue;
			
			celcious=(float)((fahrenhite-32)*(0.5555555555555556));
			
			Log.d("Convert temp","tocelcius "+celcious+" double check "+(celcious%1==0));
			
			bigdeci=new BigDecimal(String.valueOf(celcious));
			BigDecimal finalrounded=bigdeci.setScale(1,RoundingMode.CEILING);
			
			
			decimal=new DecimalFormat("##.#");
			
			Log.d("Convert temp","tocelcious "+celcious+" decimal rounded "+decimal.format(finalrounded.floatValue())+" big decimal "+bigdeci+" rounded "+finalrounded+" final "+finalrounded);
				
			return finalrounded.floatValue();
	}
	
	/**
	 * Celsius to Fahrenheit, also rounded up to one decimal: 0 gives 32.0 and 0.5 gives 32.9.
	 */
	public float toFahrenhite(float value)
	{
		float fahrenhite,celcius;
		BigDecimal bigdeci;
		DecimalFormat decimal;
		
		celcius=value;
		
		fahrenhite=(float)((celcius/(0.5555555555555556))+32);
	
		Log.d("Convert temp","tofahrenhite "+fahrenhite+" double check "+(fahrenhite%1==0));
		
		bigdeci=new BigDecimal(String.valueOf(fahrenhite));
		BigDecimal finalrounded=bigdeci.setScale(1,RoundingMode.CEILING);
		
		
		decimal=new DecimalFormat("##.#");
		
		Log.d("Convert temp","tofahrenhite "+fahrenhite+" decimal rounded "+decimal.format(finalrounded.floatValue())+" final "+finalrounded);
				
		return finalrounded.floatValue();
	}
	
}
