/*
 * Hosts the main ViewPager, whose pages are built from the main_array string resource by name:
 * Hourly, Weekly, News, and a current-location page for anything else. The pager opens on page 1
 * and drives a circle indicator. Tapping the news icon jumps to page 3 and shows the news bar.
 */
package com.sytarel.weatherapp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sytarel.weatherapp.commom.MainLayout;
import com.sytarel.weatherapp.commom.ZoomOutPageTransformer;
import com.viewpagerindicator.CirclePageIndicator;

public class MainFragment extends Fragment {
	ViewPager mpager;
	PagerAdapter mpageradapter;
	RelativeLayout rl_news;
	private ImageView imgslider,imgnews,imgshare,imgrefresh,imgnewsback;
	/**
	 * Static and set by the adapter constructor from the array length, so it stays 0 until an
	 * adapter has been created.
	 */
	private static int NUM_PAGES=0;

	private MainLayout mainLayout;
	private CirclePageIndicator mIndicator;
	private int currentpage;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is not attached to the container; the fragment returns it as its view.
		final ViewGroup V = (ViewGroup)inflater.inflate(R.layout.main, container, false);

		mpager=(ViewPager)V.findViewById(R.id.main_viewpager);
		// The child fragment manager makes the page fragments belong to this fragment rather than
		// to the activity.
		mpageradapter=new ScreenSliderPagerAdapter(getChildFragmentManager());
		mpager.setAdapter(mpageradapter);	
		mpager.setCurrentItem(1);
		mIndicator = (CirclePageIndicator)V.findViewById(R.id.indicator);
		mIndicator.setViewPager(mpager);
		mpager.setPageTransformer(true, new ZoomOutPageTransformer());
		rl_news=(RelativeLayout)V.findViewById(R.id.main_news_rl);
		rl_news.setVisibility(View.GONE);
		imgnews=(ImageView)V.findViewById(R.id.main_imgnews);
		imgrefresh=(ImageView)V.findViewById(R.id.main_imgrefresh);
		imgshare=(ImageView)V.findViewById(R.id.main_imgshare);

		imgnews.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Records the page that was showing before the jump to page 3.
				currentpage=mpager.getCurrentItem();
				mpager.setCurrentItem(3);
				rl_news.setVisibility(View.VISIBLE);
			}
		});
		return V;
	}

	public class ScreenSliderPagerAdapter extends FragmentPagerAdapter {
		FragmentManager fm;
		String[] viewlist;
		public ScreenSliderPagerAdapter(FragmentManager fm) {
			super(fm);
			this.fm=fm;
			viewlist=getResources().getStringArray(R.array.main_array);
			NUM_PAGES=viewlist.length;
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = null;
			// Each entry is matched by exact name, and any name that matches none of the three
			// falls through to CurrentLocFragment.
			if(viewlist[position].equals("Hourly"))
				fragment= new HourlyFragment();
			else if(viewlist[position].equals("Weekly"))
				fragment= new WeeklyFragment();
			else if(viewlist[position].equals("News")){
				// This runs whenever the pager builds the News page, which it may do ahead of time
				// for a neighbouring page. So it can switch pages and reveal the news bar without
				// a tap.
				mpager.setCurrentItem(3);
				rl_news.setVisibility(View.VISIBLE);
				fragment= new NewsFragment();
			}
			else
				fragment= new CurrentLocFragment();
			return fragment;
		}

		@Override
		public int getCount() {
			return NUM_PAGES;
		}
	}	
}
