/*
 * Drives the home-screen widget under Robolectric: a widget is created through the shadow
 * AppWidgetManager, the update service the provider starts is run by hand, and the widget's views
 * are read back. One test has no cached weather. It checks the NA text, and that two refresh
 * broadcasts leave one settings observer and one worker thread. The other test picks Pokhara in
 * the main screen's search, then checks the widget's text, icon, unit change, next-location button
 * and click-through. Servers are started before each test and stopped after it.
 */
package com.sytarel.weatherapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import stubs.StubServers;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
	Application app;
	ShadowAppWidgetManager host;

	@Before
	public void up() throws Exception {
		StubServers.start("stubs/data");
		app = RuntimeEnvironment.getApplication();
		host = shadowOf(AppWidgetManager.getInstance(app));
	}

	@After
	public void down() {
		StubServers.stop();
	}

	/** Runs the service the widget asked for, as the system would. */
	void runUpdateService() {
		// Takes the next service intent the app started, so each call consumes one pending start.
		Intent started = shadowOf(app).getNextStartedService();
		// Creates the service and hands it flags 0 and start id 1, as the system would after
		// create.
		Robolectric.buildService(UpdateWidgetService.class, started).create().startCommand(0, 1);
	}

	@Test
	public void updateShowsNaWithoutCache() {
		int id = host.createWidget(MausamWidgetProvider.class, R.layout.widget_layout);
		runUpdateService();
		View widget = host.getViewFor(id);
		assertEquals("NA", ((android.widget.TextView) widget.findViewById(R.id.wid_city)).getText().toString());
		// a refresh broadcast observes the settings and redraws the widgets from its one worker thread
		new MausamWidgetProvider().onReceive(app, new Intent(MausamWidgetProvider.REFRESH_ACTION));
		new MausamWidgetProvider().onReceive(app, new Intent(MausamWidgetProvider.REFRESH_ACTION));
		// The refreshes run on a worker thread, so the test waits until a service start is
		// pending.
		Start.idleUntil(() -> shadowOf(app).peekNextStartedService() != null);
		runUpdateService();
		assertEquals("NA", Start.text(host.getViewFor(id), R.id.wid_city));
		assertEquals(1, shadowOf(app.getContentResolver()).getContentObservers(android.net.Uri.parse("content://com.sytarel.weatherapp/User_Settings")).size());
		assertEquals(1, Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals("MausamWidgetProvider-thread")).count());
	}

	@Test
	public void updateShowsCachedHomeAndNextMovesToTheNextSavedLocation() {
		MainActivity main = Start.firstRun();
		android.widget.AutoCompleteTextView search = MainActivity.et_mylocation;
		search.performClick();
		search.append("Po");
		// The weather server's autocomplete matches city names by prefix, and Po is expected to
		// match one city only.
		Start.idleUntil(() -> search.isPopupShowing() && search.getAdapter().getCount() == 1);
		search.getOnItemClickListener().onItemClick(null, null, 0, 0);
		Start.idleUntil(() -> Start.text(main, R.id.current_txttemp).equals("17°c"));
		int id = host.createWidget(MausamWidgetProvider.class, R.layout.widget_layout);
		runUpdateService();
		// The condition text depends on whether it is day at the city, so the replace folds both
		// words into one expected string.
		assertEquals("Pokhara,Nepal Sunny 17°c Mausam", Start.texts(host.getViewFor(id)).replace("Clear", "Sunny"));
		int icon = shadowOf(((android.widget.ImageView) host.getViewFor(id).findViewById(R.id.wid_img)).getDrawable()).getCreatedFromResId();
		assertEquals(Start.text(host.getViewFor(id), R.id.wid_msg).equals("Sunny") ? R.drawable.icon_1_sun : R.drawable.icon_33_clear, icon);
		assertEquals(255, ((android.widget.ImageView) host.getViewFor(id).findViewById(R.id.wid_bgimg)).getImageAlpha());
		app.getSharedPreferences("User_Settings", Context.MODE_PRIVATE).edit().putString("My_Unit", "Imperial").commit();
		// After the unit preference changes, a new update is asked for, and the started service
		// redraws in Imperial units.
		MausamWidgetProvider.updateWidgetState(app);
		runUpdateService();
		assertEquals("64°f", Start.text(host.getViewFor(id), R.id.wid_max));
		app.sendBroadcast(new Intent(MausamWidgetProvider.WIDGET_BUTTON));
		Start.idle();
		// The next button stores the next saved location's key under Widget_Home_key.
		assertEquals("241809", app.getSharedPreferences("User_Settings", Context.MODE_PRIVATE).getString("Widget_Home_key", ""));
		runUpdateService();
		assertEquals("Kathmandu Clear 58°f Mausam", Start.texts(host.getViewFor(id)).replace("Partly sunny", "Clear"));
		host.getViewFor(id).findViewById(R.id.wid_layout).performClick();
		assertEquals(SplashScreen.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}
}
