/*
 * Shows the shared settings list layout as a fragment with its search field hidden; onCreateView
 * inflates it without attaching to the container, keeps the list and field references, and returns
 * the view.
 */
package com.sytarel.weatherapp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

public class UnitsFragment extends Fragment{
	EditText etsettings;
	ListView settingslist;
	private ImageView imgsettingsback;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup view = (ViewGroup)inflater.inflate(R.layout.settings_custom_dialog, container,false);
		settingslist = (ListView)view.findViewById(R.id.custom_diag_list);
		etsettings=(EditText)view.findViewById(R.id.custom_diag_txtsearch);
		etsettings.setVisibility(View.GONE);
		return view;
	}

}
