package com.sytarel.weatherapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubs.StubServers;

/**
 * Starts the app under Robolectric as a user would on a first run, against the stand-in servers:
 * SplashScreen, the terms accepted, the download, then the main screen, whose contents it prints
 * and saves as target/main-screen.png. Robolectric plays the device; this class only does the
 * host's part (starting the activities the app asks for) and the user's (taps and swipes).
 * Run: mvn -B test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Start {

	@Test
	public void start() throws Exception {
		StubServers.start("stubs/data");
		try {
			MainActivity main = firstRun();
			MainActivity.mpager.setCurrentItem(3, false);
			idleUntil(() -> NewsFragment.newsarray.size() > 0);
			ListView newsList = (ListView) main.findViewById(R.id.news_list);
			StringBuilder news = new StringBuilder();
			for (int i = 0; i < newsList.getAdapter().getCount(); i++) {
				news.append(i == 0 ? "" : " | ").append(text(newsList.getAdapter().getView(i, null, newsList), R.id.news_list_txttitle));
			}
			MainActivity.mpager.setCurrentItem(1, false);
			idle();
			System.out.println("Home:       " + MainActivity.et_mylocation.getText());
			System.out.println("Now:        " + text(main, R.id.current_txttemp) + ", " + text(main, R.id.current_txtcondition)
					+ ", " + text(main, R.id.current_txttime));
			System.out.println("Sun:        " + text(main, R.id.current_txtsunrise_time) + " - " + text(main, R.id.current_txtsunset_time));
			System.out.println("Hourly:     " + rows(HourlyFragment.hourlylist));
			System.out.println("Weekly:     " + WeeklyFragment.txtheadline.getText() + " | " + rows(main.findViewById(R.id.weekly_list)));
			System.out.println("News:       " + news);
			View root = main.getWindow().getDecorView();
			Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(shot));
			File png = new File("target/main-screen.png");
			try (FileOutputStream out = new FileOutputStream(png)) {
				shot.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Screenshot: " + png.getAbsolutePath());
		} finally {
			StubServers.stop();
		}
	}

	/** SplashScreen on a first run: accept the terms, wait for the app to ask for MainActivity, open it. */
	static MainActivity firstRun() {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		ShadowDialog.getLatestDialog().findViewById(R.id.terms_btnaccept).performClick();
		return next(splash, MainActivity.class);
	}

	/** Waits until the activity asks for another, and starts that one as the system would. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent[] next = new Intent[1];
		idleUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
		// A device pauses the current activity before it launches the next, some hundred ms in
		// which the main thread goes on handling what the app posts to it.
		long launch = System.currentTimeMillis() + 500;
		idleUntil(() -> System.currentTimeMillis() > launch);
		launched = Robolectric.buildActivity(type, next[0]).setup();
		idle();
		return type.cast(launched.get());
	}

	/** Drives the lifecycle of the activity next started last, as the system would. */
	static org.robolectric.android.controller.ActivityController<? extends Activity> launched;

	/** Runs what is due on the main looper, with the clock 50 ms on for animations. */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	/** Runs the main looper until the condition holds, as the app's background tasks finish. */
	static void idleUntil(BooleanSupplier condition) {
		for (int i = 0; i < 300; i++) {
			idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		throw new AssertionError("timed out");
	}

	static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** The texts of each row the list's adapter shows, rows split by " | ". */
	static String rows(View list) {
		ListView lv = (ListView) list;
		return rows(lv.getAdapter().getCount(), i -> lv.getAdapter().getView(i, null, lv));
	}

	/** The texts of each row the list shows (its child views), rows split by " | ". */
	static String shownRows(ListView list) {
		return rows(list.getChildCount(), list::getChildAt);
	}

	static String rows(int count, java.util.function.IntFunction<View> row) {
		StringBuilder all = new StringBuilder();
		for (int i = 0; i < count; i++) {
			all.append(i == 0 ? "" : " | ").append(texts(row.apply(i)));
		}
		return all.toString();
	}

	/** A finger's tap on the middle of the view, given to its window as the screen would. */
	static void tap(View view) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
		long now = android.os.SystemClock.uptimeMillis();
		View window = view.getRootView();
		window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
		window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
		for (int i = 0; i < 20; i++) {
			idle();
		}
	}

	/** A finger's swipe across the middle of the view, right to left (toward 1) or left to right (-1). */
	static void swipe(View view, int toward) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float y = at[1] + view.getHeight() / 2f, from = at[0] + view.getWidth() * (toward > 0 ? 0.9f : 0.1f);
		float to = at[0] + view.getWidth() * (toward > 0 ? 0.1f : 0.9f);
		long now = android.os.SystemClock.uptimeMillis();
		View window = view.getRootView();
		window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, from, y, 0));
		for (int i = 1; i <= 10; i++) {
			window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 20 * i, android.view.MotionEvent.ACTION_MOVE, from + (to - from) * i / 10, y, 0));
		}
		window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 220, android.view.MotionEvent.ACTION_UP, to, y, 0));
		for (int i = 0; i < 20; i++) {
			idle();
		}
	}

	/** A row of the list as the list's adapter makes it. */
	static View row(Activity activity, int list, int position) {
		ListView lv = (ListView) activity.findViewById(list);
		return lv.getAdapter().getView(position, null, lv);
	}

	/** The shown texts of the view and the views in it, in order. */
	static String texts(View view) {
		StringBuilder all = new StringBuilder();
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
			all.append(((TextView) view).getText()).append(' ');
		} else if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				all.append(texts(group.getChildAt(i))).append(' ');
			}
		}
		return all.toString().trim().replaceAll(" +", " ");
	}
}
