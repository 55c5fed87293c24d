package com.sytarel.weatherapp.commom;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Shrinks a page toward 85% and fades it toward half opacity as it slides off centre.
 */
public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
	private static final float MIN_SCALE = 0.85f;
	private static final float MIN_ALPHA = 0.5f;

	@Override
	public void transformPage(View page, float position) {
		// position is -1 for the page just left of the centre, 0 for the centre, 1 to the right
		if (position < -1 || position > 1) {
			page.setAlpha(0);
			return;
		}
		float scale = Math.max(MIN_SCALE, 1 - Math.abs(position));
		float margin = page.getWidth() * (1 - scale) / 2;
		page.setTranslationX(position < 0 ? margin : -margin);
		page.setScaleX(scale);
		page.setScaleY(scale);
		page.setAlpha(MIN_ALPHA + (scale - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
	}
}
