/*
 * Checks the main screen under Robolectric after a first run through Start.firstRun. Each test
 * starts StubServers on stubs/data and lets SplashScreen hand over to MainActivity. It then
 * clicks, types or picks list rows and checks view texts, drawable resources, User_Settings keys,
 * toasts, dialogs and started intents. The app keeps views and data in static fields that carry
 * from one test to the next, so up clears nodata before the run and down waits for the AsyncTask
 * pool to drain before the servers stop. openMenu, pick and menuShown drive the settings menu, and
 * cancelled probes a Timer.
 */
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
	/**
	 * The MainActivity that firstRun opened for this test, set anew in up.
	 */
	MainActivity main;
	/**
	 * The preferences the app writes home, unit, language and saved locations to. Tests read them
	 * to see what a click stored, and one test seeds them first.
	 */
	SharedPreferences settings;

	@Before
	public void up() throws Exception {
		// the app keeps this in a static, which outlives a test's process here
		java.lang.reflect.Field nodata = MainActivity.class.getDeclaredField("nodata");
		// The field is static, so it is set on null, and setAccessible lets reflection write it
		// whatever its access.
		nodata.setAccessible(true);
		nodata.set(null, false);
		// The servers start before firstRun because the splash screen's download reads from them.
		StubServers.start("stubs/data");
		main = Start.firstRun();
		settings = main.getSharedPreferences("User_Settings", Context.MODE_PRIVATE);
	}

	@After
	public void down() {
		// a reload that a pick started ends here, not in the next test's start
		java.util.concurrent.ThreadPoolExecutor tasks = (java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR;
		// Polls the shared pool until no task runs or waits. idleUntil gives up with "timed out"
		// after 300 rounds.
		idleUntil(() -> tasks.getActiveCount() == 0 && tasks.getQueue().isEmpty());
		// A last idle runs whatever those tasks posted back to the main thread as they ended.
		idle();
		// Stopping the servers comes last, so the drained tasks had the servers to answer them.
		StubServers.stop();
	}

	@Test
	public void currentPageShowsAllFieldsAndDrawerOpensAndCloses() {
		// With no unit chosen yet, the values are the metric ones from stubs/data.
		assertEquals("14°c", text(main, R.id.current_txttemp));
		// Time, sunrise and sunset depend on the clock and zone, so only their shape is checked:
		// two-digit hour and minute, then three capitals or AM/PM.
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
		// The expected drawables follow weather_icon. A value of 3 gives icon_3_partly_sunny and
		// the sun background, and any other value gives icon_33_clear and clear_night.
		int icon = CurrentLocFragment.weather_icon;
		assertEquals(icon == 3 ? R.drawable.icon_3_partly_sunny : R.drawable.icon_33_clear,
				shadowOf(CurrentLocFragment.imgtemp.getDrawable()).getCreatedFromResId());
		assertEquals(icon == 3 ? R.drawable.sun : R.drawable.clear_night,
				shadowOf(MainActivity.pager_rl.getBackground()).getCreatedFromResId());
		ImageView handle = (ImageView) main.findViewById(R.id.drawerhandle_img);
		// Each tap flips the drawer and its handle arrow, so the first tap shows up_button and the
		// second down_button.
		Start.tap(handle);
		assertEquals(R.drawable.up_button, shadowOf(handle.getDrawable()).getCreatedFromResId());
		Start.tap(handle);
		assertEquals(R.drawable.down_button, shadowOf(handle.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void hourlyAndWeeklyRowsInBothUnits() {
		String hourly = Start.rows(HourlyFragment.hourlylist), weekly = Start.rows(main.findViewById(R.id.weekly_list));
		// matches needs the whole joined text to fit one row's pattern, and " | " fits no part of
		// it, so this holds only while the hourly list has exactly one row.
		assertTrue(hourly, hourly.matches("\\d\\d:00 [A-Z]{3} \\w[\\w ]* -?[\\d.]+°c"));
		View row = Start.row(main, R.id.hourly_list, 0);
		// The hour is the first two characters of the row's time, for example 15 from "15:00 ...".
		int hour = Integer.parseInt(((android.widget.TextView) row.findViewById(R.id.hourly_list_txttime)).getText().toString().substring(0, 2));
		// Worked example: hour 15 gives 15 % 12 = 3 and so clock_3, while hours 0 and 12 give 0,
		// which maps to clock_12.
		assertEquals(main.getResources().getIdentifier("clock_" + (hour % 12 == 0 ? 12 : hour % 12), "drawable", main.getPackageName()),
				shadowOf(((ImageView) row.findViewById(R.id.hourly_list_analogClock)).getDrawable()).getCreatedFromResId());
		assertEquals("Partly sunny, 4 to 19 °C", WeeklyFragment.txtheadline.getText().toString());
		// Like the hourly check, this pattern fits one weekly row: day of month, weekday, three
		// capitals, the condition, then maximum and minimum.
		assertTrue(weekly, weekly.matches("\\d\\d [A-Z][a-z]{2} [A-Z]{3} \\w[\\w ]* -?[\\d.]+°c -?[\\d.]+°c"));
		openMenu();
		// Row 1 of the settings list holds the two unit buttons. getView builds a fresh row whose
		// buttons act on the app's settings.
		View units = Start.row(main, R.id.main_settings_listview, 1);
		units.findViewById(R.id.settings_list_imgimperial).performClick();
		// Imperial is stored and the current, hourly and weekly values switch to °F at once,
		// without waiting on a reload.
		assertEquals("Imperial", settings.getString("My_Unit", ""));
		assertEquals("58°F", text(main, R.id.current_txttemp));
		assertTrue(Start.rows(HourlyFragment.hourlylist).matches(".* \\d+°F"));
		assertTrue(Start.rows(main.findViewById(R.id.weekly_list)).matches(".* 66°F 38°F"));
		openMenu();
		Start.row(main, R.id.main_settings_listview, 1).findViewById(R.id.settings_list_imgmetric).performClick();
		assertEquals("Metric", settings.getString("My_Unit", ""));
		assertEquals("14°c", text(main, R.id.current_txttemp));
		// Back in Metric, the weekly temperatures show one decimal (18.9, 3.4), while the current
		// one shows none (14).
		assertTrue(Start.rows(main.findViewById(R.id.weekly_list)).matches(".* 18.9°c 3.4°c"));
	}

	@Test
	public void headerSearchSuggestsAndPickingACityMakesItHome() {
		AutoCompleteTextView search = MainActivity.et_mylocation;
		search.performClick();
		search.append("P");
		search.append("o");
		// Waits for the popup to hold exactly one suggestion, the answer for "Po".
		idleUntil(() -> search.isPopupShowing() && search.getAdapter().getCount() == 1);
		assertEquals("Pokhara,Nepal", Start.texts(search.getAdapter().getView(0, null, null)));
		search.setListSelection(0);
		idle();
		// Selecting row 0 and then completing runs the app's item-click path as a tap on the
		// suggestion would.
		search.performCompletion();
		assertEquals("Pokhara,Nepal", settings.getString("My_Home", ""));
		// Besides the name, the pick stores the new key for the widget and adds it to the saved
		// ids, comma separated after Kathmandu's 241809.
		assertEquals("241833", settings.getString("Widget_Home_key", ""));
		assertEquals("241809,241833", settings.getString("My_Location_Ids", ""));
		// The new home's weather loads in the background, so its 17°c is waited for.
		idleUntil(() -> text(main, R.id.current_txttemp).equals("17°c"));
		assertEquals("Sunny, 8 to 22 °C", WeeklyFragment.txtheadline.getText().toString());
		// Swiping left to right moves the pager from the home page to page 0.
		Start.swipe(MainActivity.mpager, -1);
		assertEquals(0, MainActivity.mpager.getCurrentItem());
		// Once page 0 shows, every adapter row is drawn, so the rows on screen equal the rows the
		// adapter builds.
		assertEquals(Start.rows(HourlyFragment.hourlylist), Start.shownRows(HourlyFragment.hourlylist));
	}

	@Test
	public void emptySearchAnswerShowsNoDataRowAndPickingItRestoresText() throws Exception {
		AutoCompleteTextView search = MainActivity.et_mylocation;
		search.performClick();
		// With the servers stopped the search gets no answer, which the app shows as one "No Data
		// Available" row.
		StubServers.stop();
		search.append("Xy");
		idleUntil(() -> search.isPopupShowing());
		assertEquals("No Data Available,", Start.texts(search.getAdapter().getView(0, null, null)));
		search.setListSelection(0);
		idle();
		search.performCompletion();
		// Picking that row changes nothing: the field returns to the current home's text and
		// My_Home_Key stays 241809.
		assertEquals("Kathmandu,Nepal", search.getText().toString());
		assertEquals("241809", settings.getString("My_Home_Key", ""));
		// a later search that finds cities lets the user pick one
		StubServers.start("stubs/data");
		search.performClick();
		search.append("Po");
		// Waiting for Pokhara as the first row makes sure the failed search's row has been
		// replaced.
		idleUntil(() -> search.isPopupShowing() && Start.texts(search.getAdapter().getView(0, null, null)).equals("Pokhara,Nepal"));
		// The listener is called directly with null parent and view, so the pick here works from
		// position 0 alone.
		search.getOnItemClickListener().onItemClick(null, null, 0, 0);
		assertEquals("241833", settings.getString("My_Home_Key", ""));
	}

	@Test
	public void savedLocationsButtonListsThemAndPickingOneMakesItHome() {
		// Seeds a second saved location, London with key 328328. It uses the app's key scheme: the
		// id list, the count, and per-key name, id and country entries.
		settings.edit().putString("My_Location_Ids", "241809,328328").putInt("My_Location_Size", 2)
				.putString("My_Location_Name_328328", "London").putString("My_Location_Id_328328", "328328")
				.putString("My_Location_Country_ID328328", "GB").putString("My_Location_Country_328328", "United Kingdom").commit();
		// The dropdown button opens the popup on the saved locations in id order: Kathmandu at 0,
		// London at 1.
		main.findViewById(R.id.main_imgdropdown).performClick();
		AutoCompleteTextView search = MainActivity.et_mylocation;
		assertTrue(search.isPopupShowing());
		assertEquals("London,United Kingdom", Start.texts(search.getAdapter().getView(1, null, null)));
		search.getOnItemClickListener().onItemClick(null, null, 1, 1);
		assertEquals("328328", settings.getString("My_Home_Key", ""));
		// Picking London makes it home, and its reload is done once 7°c shows.
		idleUntil(() -> text(main, R.id.current_txttemp).equals("7°c"));
	}

	@Test
	public void refreshReloadsAndWithoutConnectionAlerts() {
		// The servers are stopped and Imperial is written straight to the preferences. The 58°F
		// that follows the refresh therefore comes without a server answer, in the stored unit.
		StubServers.stop();
		settings.edit().putString("My_Unit", "Imperial").commit();
		CurrentLocFragment.txttemp.setText("");
		main.findViewById(R.id.main_imgrefresh).performClick();
		// The loading view shows as soon as the click returns, before any background work has run.
		assertEquals(View.VISIBLE, MainActivity.loading_view.getVisibility());
		idleUntil(() -> MainActivity.loading_view.getVisibility() == View.GONE);
		assertEquals("58°F", text(main, R.id.current_txttemp));
		// This load's dots timer is kept so the check after the next refresh can see it was
		// cancelled.
		java.util.Timer dots = MainActivity.loadingtimer;
		main.findViewById(R.id.main_imgrefresh).performClick();
		assertTrue(cancelled(dots));
		idleUntil(() -> MainActivity.loading_view.getVisibility() == View.GONE);
		android.net.ConnectivityManager cm = (android.net.ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes ConnectionDetector report no connection, so the refresh
		// shows this alert instead of loading.
		shadowOf(cm).setActiveNetworkInfo(null);
		main.findViewById(R.id.main_imgrefresh).performClick();
		android.app.AlertDialog alert = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
		assertEquals("Internet connection Unavailable", shadowOf(alert).getMessage().toString());
	}

	@Test
	public void shareButtonSavesScreenshotAndOffersIt() {
		main.findViewById(R.id.main_imgshare).performClick();
		// The screenshot file under external storage is written before the chooser starts.
		assertTrue(new java.io.File(android.os.Environment.getExternalStorageDirectory(), "mausamscreenshot").length() > 0);
		android.content.Intent chooser = shadowOf(main).getNextStartedActivity();
		android.content.Intent send = chooser.getParcelableExtra(android.content.Intent.EXTRA_INTENT);
		// The share goes out as a chooser that wraps an image/jpeg send carrying the saved image's
		// content Uri.
		assertEquals("image/jpeg", send.getType());
		assertTrue(send.getParcelableExtra(android.content.Intent.EXTRA_STREAM) != null);
		// the gallery refuses the next screenshot, as without storage permission: the text is shared alone
		android.net.Uri saved = send.getParcelableExtra(android.content.Intent.EXTRA_STREAM);
		// The next image is expected at the saved id plus one, for example 57 after 56. Writing to
		// that Uri throws, which makes the second share fall back to text.
		android.net.Uri next = android.content.ContentUris.withAppendedId(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, android.content.ContentUris.parseId(saved) + 1);
		shadowOf(main.getContentResolver()).registerOutputStreamSupplier(next, () -> {
			throw new SecurityException("no storage permission");
		});
		main.findViewById(R.id.main_imgshare).performClick();
		send = shadowOf(main).getNextStartedActivity().getParcelableExtra(android.content.Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(android.content.Intent.EXTRA_TEXT).startsWith("Weather Details from Mausam"));
		assertTrue(send.getParcelableExtra(android.content.Intent.EXTRA_STREAM) == null);
	}

	@Test
	public void backClosesMenuThenAsksForASecondPress() {
		openMenu();
		// About (row 4) is opened, then Share (row 3), which starts a chooser. The back press
		// after them closes About, not the activity.
		pick(R.id.main_settings_listview, 4);
		openMenu();
		pick(R.id.main_settings_listview, 3);
		main.onBackPressed();
		idle();
		assertTrue(main.findViewById(R.id.about_txtabt) == null);
		assertFalse(main.isFinishing());
		openMenu();
		pick(R.id.main_settings_listview, 3);
		openMenu();
		main.onBackPressed();
		// With the menu open, back only hides the menu.
		assertEquals(View.GONE, ((View) main.findViewById(R.id.main_settings_listview).getParent()).getVisibility());
		main.onBackPressed();
		assertEquals("Press again to Exit", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.onBackPressed();
		// With nothing open, the first back shows the exit toast and the second finishes the
		// activity.
		assertTrue(main.isFinishing());
		Start.launched.pause().stop().destroy();
		// Destroying through Start.launched runs the lifecycle to its end, after which main.timer
		// takes no new tasks.
		assertTrue(cancelled(main.timer));
	}

	@Test
	public void actionSheetButtonsAct() {
		main.showActionSheet();
		android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		sheet.findViewById(R.id.tvButtonFB).performClick();
		assertEquals("For FB", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		main.showActionSheet();
		org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tvButtonTweet).performClick();
		// The Tweet button shows an install prompt instead of starting a share.
		assertTrue(org.robolectric.shadows.ShadowToast.showedToast("Please install Twitter "));
		main.showActionSheet();
		org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tvButtonEmail).performClick();
		android.content.Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(android.content.Intent.EXTRA_INTENT);
		// The Email button's send text names the current home.
		assertTrue(send.getStringExtra(android.content.Intent.EXTRA_TEXT).startsWith("Weather Details of Kathmandu,Nepal"));
		main.showActionSheet();
		sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		sheet.findViewById(R.id.tvCancel).performClick();
		// Cancel dismisses the sheet it belongs to.
		assertFalse(sheet.isShowing());
	}

	@Test
	public void settingsLanguageIsStoredAndReloadsTheWeather() {
		// The options menu's settings item opens the same settings menu as the slider button.
		shadowOf(main).clickMenuItem(R.id.action_settings);
		idle();
		pick(R.id.main_settings_listview, 0);
		// Picking Language hides the menu and shows the language list.
		assertFalse(menuShown());
		pick(R.id.custom_diag_list, 1);
		// Row 1 of the language list stores code fr, closes the list and labels the setting
		// French.
		assertEquals("fr", settings.getString("My_Language_Code", ""));
		assertTrue(main.findViewById(R.id.custom_diag_list) == null);
		assertEquals("French", MainActivity.txtlanguage.getText().toString());
		// The reload in French changes the condition text, and either of two phrases is accepted,
		// as with the two icons checked earlier.
		idleUntil(() -> text(main, R.id.current_txtcondition).matches("Dégagé|Partiellement ensoleillé"));
	}

	@Test
	public void settingsMyLocationAddsPicksAndDeletesButNeverTheLast() throws Exception {
		SplashScreen.splash_con = null; // a process restored into the main screen
		openMenu();
		// Row 2 opens the My Location dialog, which has its own search field.
		pick(R.id.main_settings_listview, 2);
		AutoCompleteTextView search = (AutoCompleteTextView) main.findViewById(R.id.custom_diag_txtsearch);
		StubServers.stop();
		search.performClick();
		search.append("Xy");
		idleUntil(() -> search.isPopupShowing());
		// A failed search runs first, with the servers stopped, then a working one in the same
		// field, and the later pick still has to take effect.
		StubServers.start("stubs/data");
		search.performClick();
		search.append("Lo");
		idleUntil(() -> search.isPopupShowing() && Start.texts(search.getAdapter().getView(0, null, null)).equals("London,United Kingdom"));
		search.getOnItemClickListener().onItemClick(null, null, 0, 0);
		idle();
		assertEquals("328328", settings.getString("My_Home_Key", ""));
		// Picking London makes it home, appends 328328 to the ids and closes the dialog.
		assertEquals("241809,328328", settings.getString("My_Location_Ids", ""));
		assertTrue(main.findViewById(R.id.custom_diag_list) == null);
		openMenu();
		pick(R.id.main_settings_listview, 2);
		// Deleting row 1, the current home London, drops its id and moves home back to the one
		// left, Kathmandu.
		Start.row(main, R.id.custom_diag_list, 1).findViewById(R.id.custom_list_imgdel).performClick();
		idle();
		assertEquals("241809", settings.getString("My_Location_Ids", ""));
		assertEquals("241809", settings.getString("My_Home_Key", ""));
		openMenu();
		pick(R.id.main_settings_listview, 2);
		Start.row(main, R.id.custom_diag_list, 0).findViewById(R.id.custom_list_imgdel).performClick();
		// Deleting the last location is refused with a toast and the dialog stays open, so row 0
		// can still be picked.
		assertEquals("At least one location is needed.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		pick(R.id.custom_diag_list, 0);
		assertEquals("Kathmandu,Nepal", settings.getString("My_Home", ""));
		openMenu();
		pick(R.id.main_settings_listview, 2);
		((View) main.findViewById(R.id.custom_diag_list).getParent()).findViewById(R.id.settings_header_imgback).performClick();
		// The dialog header's back button closes the dialog.
		idle();
		assertTrue(main.findViewById(R.id.custom_diag_list) == null);
	}

	@Test
	public void settingsShareAboutContactAndTerms() {
		openMenu();
		pick(R.id.main_settings_listview, 3);
		android.content.Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(android.content.Intent.EXTRA_INTENT);
		// Share (row 3) offers a text/plain send.
		assertEquals("text/plain", send.getType());
		openMenu();
		pick(R.id.main_settings_listview, 4);
		assertTrue(text(main, R.id.about_txtabt).length() > 0);
		main.findViewById(R.id.about_imgback).performClick();
		idle();
		assertTrue(main.findViewById(R.id.about_txtabt) == null);
		openMenu();
		pick(R.id.main_settings_listview, 5);
		send = shadowOf(main).getNextStartedActivity().getParcelableExtra(android.content.Intent.EXTRA_INTENT);
		// Contact (row 5) sends an email intent whose first recipient is the app's contact
		// address.
		assertEquals("info@weather-app.example", send.getStringArrayExtra(android.content.Intent.EXTRA_EMAIL)[0]);
		SplashScreen.splash_con = null; // a process restored into the main screen
		openMenu();
		pick(R.id.main_settings_listview, 6);
		// Terms (row 6) opened from the menu has terms_rl GONE, and its back button removes the
		// page.
		assertEquals(View.GONE, main.findViewById(R.id.terms_rl).getVisibility());
		main.findViewById(R.id.terms_imgback).performClick();
		idle();
		assertTrue(main.findViewById(R.id.terms_rl) == null);
	}

	/** A cancelled Timer takes no more tasks. */
	static boolean cancelled(java.util.Timer timer) {
		try {
			// schedule throws IllegalStateException once a Timer is cancelled, which is how
			// cancelled reads the state. The 60 s delay keeps the probe task from running when the
			// timer is live.
			timer.schedule(new java.util.TimerTask() {
				public void run() {
				}
			}, 60000);
			return false;
		} catch (IllegalStateException e) {
			return true;
		}
	}

	void pick(int list, int position) {
		android.widget.ListView lv = (android.widget.ListView) main.findViewById(list);
		// Clicks the row at position with a freshly built row view, and with position and id both
		// equal to position, as the app's listeners read them. The idle then runs what the click
		// posted.
		lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
		idle();
	}

	boolean menuShown() {
		// The settings list's parent is the menu that MainLayout shows or hides.
		return ((View) main.findViewById(R.id.main_settings_listview).getParent()).getVisibility() == View.VISIBLE;
	}

	void openMenu() {
		// The slider button toggles the menu, so calling this while the menu is open would hide it
		// and fail the assert.
		main.findViewById(R.id.main_imgslider_settingsmenu).performClick();
		idle();
		assertTrue(menuShown());
	}
}
