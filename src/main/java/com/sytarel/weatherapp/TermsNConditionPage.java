/*
 * Shows the terms text with clickable links in a fragment, hides the accept area once the terms
 * are already accepted, and reports a screen view to Google Analytics. onCreateView inflates the
 * layout, applies the regular font above Gingerbread, reads Accept_Terms from User_Settings, wires
 * the back image to pop the fragment back stack, and sends an app view through EasyTracker with
 * the screen name set.
 */
package com.sytarel.weatherapp;

import android.content.Context;
import android.content.SharedPreferences;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;

public class TermsNConditionPage extends Fragment{
	private TextView  txthead,txtterm_h,txtterms,txtterm_header;
	private RelativeLayout condition_rl;
	Typeface txtfield,txtfield_b;
	private SharedPreferences settings_info;
	private ImageView imgback;
	private String accept;
	Context con;
	private Tracker easytracker;	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		 // attachToRoot is false because the fragment manager attaches the returned view itself.
		 ViewGroup view= (ViewGroup) inflater.inflate(R.layout.terms, container, false);
		 con = getActivity();
		 
		txtfield=Typeface.createFromAsset(con.getAssets(),
				"fonts/calibri.otf");
		txtfield_b=Typeface.createFromAsset(con.getAssets(),
				"fonts/calibrib.otf");
		txtterms=(TextView) view.findViewById(R.id.terms_txt);
		txtterms.setText(Html.fromHtml(getString(R.string.terms)));
		// Same id as txtterms, so both fields refer to one TextView.
		txthead=(TextView)view.findViewById(R.id.terms_txt);
		txtterm_h=(TextView)view.findViewById(R.id.terms_txthead);
		txtterm_header=(TextView)view.findViewById(R.id.terms_header);
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			txtterms.setTypeface(txtfield);
			txthead.setTypeface(txtfield);
			txtterm_h.setTypeface(txtfield);
			txtterm_header.setTypeface(txtfield);

		}
		// Makes the links produced by Html.fromHtml respond to taps.
		txtterms.setMovementMethod(LinkMovementMethod.getInstance());
		condition_rl=(RelativeLayout)view.findViewById(R.id.terms_rl);
		settings_info=con.getSharedPreferences("User_Settings", Context.MODE_PRIVATE);
		// A missing key reads as "no"; only the exact value "yes" hides the accept area.
		accept = settings_info.getString("Accept_Terms", "no");
		if(accept.equals("yes")){
			condition_rl.setVisibility(View.GONE);
		}
		imgback=(ImageView)view.findViewById(R.id.terms_imgback);
		imgback.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) { 
				
				// Returns to whatever fragment was on screen before this one.
				getFragmentManager().popBackStack();
			}
		});
		//==============Analytics code for screens================
		easytracker=EasyTracker.getInstance(MainActivity.mcon);
		// "&cd" is the screen-name field; it is set on the tracker before the app view hit is
		// sent.
		easytracker.set("&cd", "Mausam Terms and Condition Android");
		easytracker.send(MapBuilder.createAppView().build());
		return view;
	}

}
