package com.sytarel.weatherapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

	@Test
	public void firstRunShowsTermsAndDeclineCloses() {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		assertEquals("Loading.", ((TextView) splash.findViewById(R.id.splash_load_txt)).getText().toString());
		Dialog terms = ShadowDialog.getLatestDialog();
		assertTrue(terms.isShowing());
		terms.findViewById(R.id.terms_btndecline).performClick();
		assertTrue(splash.isFinishing());
	}

	@Test
	public void acceptStoresTermsAndNoServerNoHomeShowsDownloadError() throws Exception {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		Dialog terms = ShadowDialog.getLatestDialog();
		terms.findViewById(R.id.terms_btnaccept).performClick();
		assertEquals("yes", splash.getSharedPreferences("User_Settings", Context.MODE_PRIVATE).getString("Accept_Terms", ""));
		AlertDialog error = waitForAlert();
		assertEquals("Download Error", shadowOf(error).getMessage().toString());
		error.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(splash.isFinishing());
	}

	static AlertDialog waitForAlert() throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Dialog d = ShadowDialog.getLatestDialog();
			if (d instanceof AlertDialog && d.isShowing()) {
				return (AlertDialog) d;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no alert dialog");
	}
}
