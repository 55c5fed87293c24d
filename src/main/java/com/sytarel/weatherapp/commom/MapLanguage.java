/*
 * Builds a map from two parallel string-array resources, pairing code i with language i; duplicate
 * codes keep the last language.
 */
package com.sytarel.weatherapp.commom;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class MapLanguage extends Activity {
	
	public Map<String, String> getLanguage_dict(int lCode,int lang)
	{
		String[] lcode=getResources().getStringArray(lCode);
		String[] language=getResources().getStringArray(lang);
		
		Map<String, String> map_lang=new HashMap<String, String>();
		
		for(int i=0;i<lcode.length;i++)
		map_lang.put(lcode[i], language[i]);
		
		return map_lang;
	}

}
