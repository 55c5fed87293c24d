package com.sytarel.weatherapp;

import static com.sytarel.weatherapp.Start.idle;
import static com.sytarel.weatherapp.Start.idleUntil;
import static com.sytarel.weatherapp.Start.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.StubServers;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	MainActivity main;
	SharedPreferences settings;

	@Before
	public void up() throws Exception {
		StubServers.start("stubs/data");
		main = Start.firstRun();
		settings = main.getSharedPreferences("User_Settings", Context.MODE_PRIVATE);
	}

	@After
	public void down() {
		StubServers.stop();
	}

	@Test
	public void currentPageShowsAllFieldsAndDrawerOpensAndCloses() {
		assertEquals("14°c", text(main, R.id.current_txttemp));
		assertTrue(text(main, R.id.current_txttime).matches("\\d\\d:\\d\\d [A-Z]{3}"));
		assertTrue(text(main, R.id.current_txtsunrise_time).matches("\\d\\d:\\d\\d AM"));
		assertTrue(text(main, R.id.current_txtsunset_time).matches("\\d\\d:\\d\\d PM"));
		assertEquals("51%", text(main, R.id.current_txthumidity_percent));
		assertEquals("Moderate", text(main, R.id.current_txtuv_msg));
		assertEquals("1019 mb", text(main, R.id.current_txtpressure_value));
		assertEquals("11 km", text(main, R.id.current_txtvisibility_value));
		assertEquals("6 km/h", text(main, R.id.current_txtspeed_value));
		assertEquals("247° WSW", text(main, R.id.current_txtgust_value));
		assertEquals("20%", text(main, R.id.current_txtcloud_value));
		assertEquals("4 °c", text(main, R.id.current_txtdew_value));
		ImageView handle = (ImageView) main.findViewById(R.id.drawerhandle_img);
		Start.tap(handle);
		assertEquals(R.drawable.up_button, shadowOf(handle.getDrawable()).getCreatedFromResId());
		Start.tap(handle);
		assertEquals(R.drawable.down_button, shadowOf(handle.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void hourlyAndWeeklyRowsInBothUnits() {
		String hourly = Start.rows(HourlyFragment.hourlylist), weekly = Start.rows(main.findViewById(R.id.weekly_list));
		assertTrue(hourly, hourly.matches("\\d\\d:00 [A-Z]{3}\\w[\\w ]* -?[\\d.]+°c"));
		assertTrue(weekly, weekly.matches("\\d\\d [A-Z][a-z]{2}[A-Z]{3} \\w[\\w ]* -?[\\d.]+°c -?[\\d.]+°c"));
		openMenu();
		View units = Start.row(main, R.id.main_settings_listview, 1);
		units.findViewById(R.id.settings_list_imgimperial).performClick();
		assertEquals("Imperial", settings.getString("My_Unit", ""));
		assertEquals("58°F", text(main, R.id.current_txttemp));
		assertTrue(Start.rows(HourlyFragment.hourlylist).matches(".* \\d+°F"));
		assertTrue(Start.rows(main.findViewById(R.id.weekly_list)).matches(".* 66°F 38°F"));
	}

	void openMenu() {
		main.findViewById(R.id.main_imgslider_settingsmenu).performClick();
		idle();
	}
}
