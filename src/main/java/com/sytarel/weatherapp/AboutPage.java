/*
 * Builds an about screen as a fragment. onCreateView inflates the about layout, fills three body
 * text views from HTML string resources, makes the about and contact links tappable, and applies
 * bundled fonts on newer platform versions. A back image pops the back stack, and each view
 * creation reports a screen view to analytics through a tracker obtained from MainActivity.mcon.
 */
package com.sytarel.weatherapp;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

public class AboutPage extends Fragment {

	private Context con;
	private ImageView imgback;
	private TextView txtabout, txtcontact, txtdev, txtabout_head, txtcontact_head, txtdev_head, txthead;
	private EasyTracker easytracker;
	
	Typeface txtfield, txtfield_b;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// attachToRoot is false because the fragment manager adds the returned view itself;
		// attaching it here would give it a second parent.
		ViewGroup view = (ViewGroup) inflater.inflate(R.layout.about, container, false);
		con = getActivity();
		
		// Both fonts are loaded from assets every time the view is created, even on versions where
		// they are never applied.
		txtfield = Typeface.createFromAsset(con.getAssets(), "fonts/calibri.otf");
		txtfield_b = Typeface.createFromAsset(con.getAssets(), "fonts/calibrib.otf");
		
		txtabout = (TextView) view.findViewById(R.id.about_txtabt);
		txtabout.setText(Html.fromHtml(getString(R.string.about_text)));
		txtcontact = (TextView) view.findViewById(R.id.about_txtcontact);
		txtcontact.setText(Html.fromHtml(getString(R.string.contact_us)));
		// LinkMovementMethod makes links parsed from the HTML respond to taps; txtdev gets none,
		// so any links in it stay inert.
		txtcontact.setMovementMethod(LinkMovementMethod.getInstance());
		txtabout.setMovementMethod(LinkMovementMethod.getInstance());
		txtdev = (TextView) view.findViewById(R.id.about_txtdev);
		txtdev.setText(Html.fromHtml(getString(R.string.dev_info)));
		
		txtabout_head = (TextView) view.findViewById(R.id.about_txtabt_head);
		txtcontact_head = (TextView) view.findViewById(R.id.about_txtcontact_head);
		txtdev_head = (TextView) view.findViewById(R.id.about_txtdev_head);
		txthead = (TextView) view.findViewById(R.id.about_header);
		
		// Custom fonts are applied only above Gingerbread, so on that version and below the
		// layout's default fonts remain.
		if (Build.VERSION.SDK_INT>Build.VERSION_CODES.GINGERBREAD)
		{
			txtabout.setTypeface(txtfield);
			txtcontact.setTypeface(txtfield);
			txtdev.setTypeface(txtfield);
			txtabout_head.setTypeface(txtfield_b);
			txtcontact_head.setTypeface(txtfield_b);
			txtdev_head.setTypeface(txtfield_b);
			txthead.setTypeface(txtfield);
		}
		
		imgback = (ImageView) view.findViewById(R.id.about_imgback);
		imgback.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Returns to the previous screen only if this fragment was added to the back
				// stack.
				getFragmentManager().popBackStack();
				
			}
		});

		
		//******************* Register the View
		easytracker = EasyTracker.getInstance(MainActivity.mcon);
		// "&cd" sets the screen name, so the app view sent next is recorded under this label.
		easytracker.set("&cd", "Mausam About Android");
		easytracker.send(MapBuilder.createAppView().build());

		return view;
	}
	
}
