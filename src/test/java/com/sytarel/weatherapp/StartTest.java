/*
 * Checks that the first launch with the local servers running opens the main screen on the default
 * home city. A later launch with the servers down must still show the stored weather.
 */
package com.sytarel.weatherapp;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.StubServers;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void up() throws Exception {
		StubServers.start("stubs/data");
	}

	@After
	public void down() {
		StubServers.stop();
	}

	@Test
	public void firstRunDownloadsAndOpensMainOnDefaultHome() {
		MainActivity main = Start.firstRun();
		assertEquals("Kathmandu,Nepal", MainActivity.et_mylocation.getText().toString());
		assertEquals("14°c", Start.text(main, R.id.current_txttemp));
	}

	@Test
	public void savedHomeWithServerDownShowsCachedData() {
		Start.firstRun().finish();
		StubServers.stop();
		// Clearing the static list makes the second launch read its weather from storage, not from
		// memory left by the first run.
		CurrentLocFragment.currentarray.clear();
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		MainActivity main = Start.next(splash, MainActivity.class);
		assertEquals("14°c", Start.text(main, R.id.current_txttemp));
	}
}
