package com.sytarel.weatherapp;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * The observer MausamWidgetProvider registers on a refresh broadcast.
 */
public class WidgetObserver extends ContentObserver {

	public WidgetObserver(Handler handler) {
		super(handler);
	}
}
