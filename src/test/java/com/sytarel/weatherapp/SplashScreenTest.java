/*
 * Checks the splash screen's first launch with no servers started: the terms dialog, what
 * accepting stores, and the download-error alert's retry and cancel buttons. Because nothing
 * answers, the download fails and the error alert appears once terms are accepted.
 */
package com.sytarel.weatherapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
		TextView loading = (TextView) splash.findViewById(R.id.splash_load_txt);
		assertEquals("Loading.", loading.getText().toString());
		// The loading text gets a typeface of its own, not the platform default.
		assertTrue(loading.getTypeface() != android.graphics.Typeface.DEFAULT);
		Dialog terms = ShadowDialog.getLatestDialog();
		assertTrue(terms.isShowing());
		terms.findViewById(R.id.terms_btndecline).performClick();
		assertTrue(splash.isFinishing());
	}

	@Test
	public void acceptStoresTermsAndNoServerNoHomeOffersRetryAndCancel() {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		ShadowDialog.getLatestDialog().findViewById(R.id.terms_btnaccept).performClick();
		assertEquals("yes", splash.getSharedPreferences("User_Settings", Context.MODE_PRIVATE).getString("Accept_Terms", ""));
		AlertDialog error = waitForAlert();
		assertEquals("Download Error", shadowOf(error).getMessage().toString());
		error.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the work the click posted to the main looper before finishing is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(splash.isFinishing());
		// Retry starts SplashScreen again, and building a new activity from that intent replays
		// the launch.
		Intent retry = shadowOf(splash).getNextStartedActivity();
		assertEquals(SplashScreen.class.getName(), retry.getComponent().getClassName());
		SplashScreen again = Robolectric.buildActivity(SplashScreen.class, retry).setup().get();
		AlertDialog second = waitForAlert();
		// A new alert instance shows that the retried launch ran the download again.
		assertTrue(second != error);
		second.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(again.isFinishing());
	}

	/**
	 * Waits until the latest dialog is a showing AlertDialog; the type check skips any other
	 * dialog ShadowDialog has recorded.
	 */
	static AlertDialog waitForAlert() {
		Start.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}
}
