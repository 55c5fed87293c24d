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
	}

	@After
	public void down() {
		StubServers.stop();
	}

	@Test
	public void newsPageListsArticlesFiltersByRegionAndOpensThem() {
		Start.swipe(MainActivity.mpager, 1);
		Start.swipe(MainActivity.mpager, 1);
		ListView list = (ListView) main.findViewById(R.id.news_list);
		idleUntil(() -> list.getChildCount() > 0);
		android.view.View first = list.getChildAt(0);
		assertTrue(Start.texts(first).startsWith("Cold wave grips the Himalayan foothills Night temperatures"));
		ImageView thumbnail = (ImageView) first.findViewById(R.id.news_list_img);
		idleUntil(() -> thumbnail.getDrawable() instanceof BitmapDrawable);
		Spinner regions = (Spinner) main.findViewById(R.id.main_news_spinner);
		regions.setSelection(2);
		idleUntil(() -> NewsFragment.newsarray.size() == 2 && MainActivity.loading_view.getVisibility() == android.view.View.GONE);
		android.content.SharedPreferences settings = main.getSharedPreferences("User_Settings", Context.MODE_PRIVATE);
		assertEquals("Europe", settings.getString("My_News_Location", ""));
		assertEquals(2, settings.getInt("My_News_Location_Position", 0));
		idle();
		assertTrue(Start.shownRows(list), Start.shownRows(list).matches("Storm brings gales to the Channel coast .* \\| Alpine resorts wait for the first snow .*"));
		list.performItemClick(list.getChildAt(0), 0, 0);
		NewsWebView web = Start.next(main, NewsWebView.class);
		assertEquals("http://api.newscred.com/article/2", shadowOf((android.webkit.WebView) web.findViewById(R.id.news_webview)).getLastLoadedUrl());
		web.findViewById(R.id.news_webtxtback).performClick();
		assertTrue(web.isFinishing());
		StubServers.stop();
		regions.setSelection(1);
		idleUntil(() -> Start.shownRows(list).equals("Data Couldnot be Loaded."));
	}

	@Test
	public void adBannersAreCachedShownRotatedAndOpenTheirPage() {
		ImageView banner = (ImageView) main.findViewById(R.id.customad_banner_img);
		idleUntil(() -> banner.getDrawable() != null);
		android.graphics.drawable.Drawable shown = banner.getDrawable();
		idleUntil(() -> banner.getDrawable() != shown);
		main.findViewById(R.id.customad_banner).performClick();
		assertEquals(NewsWebView.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertTrue(SplashScreen.url_link.startsWith("http://www.adserver.example/go/"));
	}

	@Test
	public void adMobBannerAndScreenViewsRunThroughTheirStandIns() {
		assertTrue(main.findViewById(R.id.adView) instanceof com.google.ads.AdView);
		MainActivity.mpager.setCurrentItem(3, false);
		idle();
		String hits = org.robolectric.shadows.ShadowLog.getLogsForTag("Analytics").toString();
		for (String screen : new String[] {"Main Mausam Android", "Mausam Current Weather Android", "Mausam Hourly Weather Android",
				"Mausam Weekly Weather Android", "Mausam News List Android"}) {
			assertTrue(screen, hits.contains("&cd=" + screen));
		}
	}
}
