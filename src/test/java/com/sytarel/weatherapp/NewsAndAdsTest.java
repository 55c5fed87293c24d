/*
 * Drives the main screen against the local servers from StubServers to check the news page, the
 * custom ad banner and the analytics hits. Before each test, up starts the servers, opens
 * MainActivity through Start.firstRun and waits until the news task has logged its post; down
 * stops the servers afterwards. The news test walks the pager to the news list and changes the
 * region spinner. It then opens an article in the web view, and stops and restarts the servers to
 * see the error row and recycled rows. The ad test waits for a downloaded banner, waits for it to
 * change, and clicks it.
 */
package com.sytarel.weatherapp;

import static com.sytarel.weatherapp.Start.idle;
import static com.sytarel.weatherapp.Start.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.StubServers;

@RunWith(RobolectricTestRunner.class)
public class NewsAndAdsTest {
	MainActivity main;

	@Before
	public void up() throws Exception {
		StubServers.start("stubs/data");
		main = Start.firstRun();
		// The news page's list shows a static list that the news task fills off the main thread; a
		// layout while it fills throws. So the news that the main screen asks for is in first.
		idleUntil(() -> org.robolectric.shadows.ShadowLog.getLogsForTag("Async").stream().anyMatch(log -> log.msg.equals("async news post")));
	}

	@After
	public void down() {
		StubServers.stop();
	}

	@Test
	public void newsPageListsArticlesFiltersByRegionAndOpensThem() throws Exception {
		Start.swipe(MainActivity.mpager, 1);
		Start.swipe(MainActivity.mpager, 1);
		ListView list = (ListView) main.findViewById(R.id.news_list);
		idleUntil(() -> list.getChildCount() > 0);
		android.view.View first = list.getChildAt(0);
		assertTrue(Start.texts(first).startsWith("Cold wave grips the Himalayan foothills Night temperatures"));
		ImageView thumbnail = (ImageView) first.findViewById(R.id.news_list_img);
		idleUntil(() -> thumbnail.getDrawable() instanceof BitmapDrawable);
		Spinner regions = (Spinner) main.findViewById(R.id.main_news_spinner);
		// Position 2 is stored as Europe and as position 2 below. The wait also needs the loading
		// view gone, so the rows read next come from the new download.
		regions.setSelection(2);
		idleUntil(() -> NewsFragment.newsarray.size() == 2 && MainActivity.loading_view.getVisibility() == android.view.View.GONE);
		android.content.SharedPreferences settings = main.getSharedPreferences("User_Settings", Context.MODE_PRIVATE);
		assertEquals("Europe", settings.getString("My_News_Location", ""));
		assertEquals(2, settings.getInt("My_News_Location_Position", 0));
		// Lets the list lay out its new rows before their text is read.
		idle();
		assertTrue(Start.shownRows(list), Start.shownRows(list).matches("Storm brings gales to the Channel coast .* \\| Alpine resorts wait for the first snow .*"));
		list.performItemClick(list.getChildAt(0), 0, 0);
		NewsWebView web = Start.next(main, NewsWebView.class);
		// The news server builds each article link from the article's index in its data, so the
		// first Europe row opens article 2.
		assertEquals("http://api.newscred.com/article/2", shadowOf((android.webkit.WebView) web.findViewById(R.id.news_webview)).getLastLoadedUrl());
		web.findViewById(R.id.news_webtxtback).performClick();
		assertTrue(web.isFinishing());
		// With the servers down, the next region change cannot download, and the list shows a
		// single error row.
		StubServers.stop();
		regions.setSelection(1);
		idleUntil(() -> Start.shownRows(list).equals("Data Couldnot be Loaded."));
		// recycled rows: the placeholder's shows an article again, a thumbnail's an article without one
		android.view.View placeholder = list.getChildAt(0);
		StubServers.start("stubs/data");
		regions.setSelection(0);
		idleUntil(() -> NewsFragment.newsarray.size() == 6 && MainActivity.loading_view.getVisibility() == android.view.View.GONE);
		// Passing a saved row as the convertView argument makes the adapter rebind it instead of
		// inflating a new one. Here the error row must turn back into an article row.
		assertTrue(Start.texts(list.getAdapter().getView(0, placeholder, list)).startsWith("Cold wave grips the Himalayan foothills Night"));
		// The row in first had a thumbnail and the sixth article has none, so the reused image
		// view must fall back to news_noimg instead of keeping the old picture.
		android.view.View noThumbnail = list.getAdapter().getView(5, first, list);
		assertTrue(Start.texts(noThumbnail).startsWith("Sea ice at a record low"));
		assertEquals(R.drawable.news_noimg, shadowOf(((ImageView) noThumbnail.findViewById(R.id.news_list_img)).getDrawable()).getCreatedFromResId());
		// an article without a title, or with a null thumbnail, keeps the articles after it
		NewsFragment.ListNews("{\"article_set\":[{\"description\":\"Untitled\"},{\"title\":\"No picture\",\"thumbnail\":null},{\"title\":\"Last\"}]}");
		assertEquals(3, NewsFragment.newsarray.size());
		assertEquals("", NewsFragment.newsarray.get(0).getTitle());
		assertEquals("nil", NewsFragment.newsarray.get(1).getThumbnail());
		assertEquals("Last", NewsFragment.newsarray.get(2).getTitle());
	}

	@Test
	public void adBannersAreCachedShownRotatedAndOpenTheirPage() {
		ImageView banner = (ImageView) main.findViewById(R.id.customad_banner_img);
		// A drawable made from a downloaded bitmap has no resource id, so this waits past the
		// news_noimg placeholder.
		idleUntil(() -> banner.getDrawable() != null && shadowOf(banner.getDrawable()).getCreatedFromResId() != R.drawable.news_noimg);
		android.graphics.drawable.Drawable shown = banner.getDrawable();
		// A different drawable object means the banner moved on to the next ad.
		idleUntil(() -> banner.getDrawable() != shown);
		main.findViewById(R.id.customad_banner).performClick();
		assertEquals(NewsWebView.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertTrue(SplashScreen.url_link.startsWith("http://www.adserver.example/go/"));
		MainActivity.count = 4; // the fifth of five ads, as after four rotations
		main.findViewById(R.id.customad_banner).performClick();
		assertEquals(NewsWebView.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void adMobBannerAndScreenViewsRunThroughTheirStandIns() {
		assertTrue(main.findViewById(R.id.adView) instanceof com.google.ads.AdView);
		MainActivity.mpager.setCurrentItem(3, false);
		idle();
		// The analytics Tracker logs each hit under the Analytics tag as its field map, so screen
		// names appear as &cd= entries in the log text.
		String hits = org.robolectric.shadows.ShadowLog.getLogsForTag("Analytics").toString();
		for (String screen : new String[] {"Main Mausam Android", "Mausam Current Weather Android", "Mausam Hourly Weather Android",
				"Mausam Weekly Weather Android", "Mausam News List Android"}) {
			assertTrue(screen, hits.contains("&cd=" + screen));
		}
	}
}
