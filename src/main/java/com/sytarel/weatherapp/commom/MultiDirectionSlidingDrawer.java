package com.sytarel.weatherapp.commom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SlidingDrawer;

/**
 * The details drawer of the current conditions page: the framework's SlidingDrawer, whose open
 * and close listeners the page sets.
 */
public class MultiDirectionSlidingDrawer extends SlidingDrawer {

	public static final int DRAWER_OPENED = 1;

	public MultiDirectionSlidingDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
