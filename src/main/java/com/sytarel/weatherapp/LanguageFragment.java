/*
 * Lets the user pick the app language from two parallel resource arrays, a list of codes and a
 * list of names. The choice is stored in the "User_Settings" preferences and the current choice is
 * highlighted. A tap saves both the name and the code. It then starts a MyAsyncTask over the four
 * task names, shows the main activity's loading view and returns to the previous screen.
 * customadapter marks the selected row by comparing each row's text with the stored name.
 */
package com.sytarel.weatherapp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.sytarel.weatherapp.commom.MainLayout;
import com.sytarel.weatherapp.commom.MyAsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressLint("NewApi")
public class LanguageFragment extends Fragment {
	private TextView txtname;
	private ImageView imgdel,imgsettingsback;
	private String[] languagelist,languagecode;
	String pref_language;
	private MainLayout mainLayout;
	private FragmentTransaction ft;
	private FragmentManager fragm;
	private ProgressBar pb_mylocation;
	ListView settingslist;
	customadapter adapter;
	SharedPreferences settings_info;
	private Context con;
	private TextView txtsettings_header;
	private boolean settypeface;
	Typeface txtfield,txtfield_b;
	/**
	 * The four names passed as parameters to MyAsyncTask on every language change.
	 */
	String[] task={"weekly","current","alerts","hourly"};
	private int item_position;
	Map<String, String> lang_dict;
	ArrayList<Map<String, String>> language_al = new ArrayList<Map<String, String>>(20);
	AutoCompleteTextView etsettings;
	private Tracker easytracker;
	Set keys;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {		
		final ViewGroup V = (ViewGroup)inflater.inflate(R.layout.settings_custom_dialog,container,false);
		con=getActivity();
		settingslist=(ListView)V.findViewById(R.id.custom_diag_list);
		etsettings=(AutoCompleteTextView)V.findViewById(R.id.custom_diag_txtsearch);
		etsettings.setVisibility(View.GONE);
		pb_mylocation=(ProgressBar)V.findViewById(R.id.custom_pbmylocation);
		pb_mylocation.setVisibility(View.GONE);
		txtfield = Typeface.createFromAsset(con.getAssets(),"fonts/calibri.otf");
		txtfield_b = Typeface.createFromAsset(con.getAssets(),"fonts/calibrib.otf");
		txtsettings_header=(TextView)V.findViewById(R.id.settings_header_txt);
		// The typeface flag is decided once here. The row holders only read it to decide whether
		// to apply the custom font.
		if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.GINGERBREAD)
			settypeface=false;
		else{
			settypeface=true;		
			txtsettings_header.setTypeface(txtfield);
		}
		fragm = getFragmentManager();
		ft= fragm.beginTransaction();
		mainLayout=(MainLayout)inflater.inflate(R.layout.main, null);
		imgsettingsback=(ImageView)V.findViewById(R.id.settings_header_imgback);
		imgsettingsback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fragm.popBackStack();
			}
		});
		settings_info = con.getSharedPreferences("User_Settings", Context.MODE_PRIVATE);
		// Holds the language code, which getLanguage_dict passes to setSelected. The next call to
		// setSelected replaces that with the stored language name, which is what rows are compared
		// against. When no name is stored, that name is "".
		pref_language =settings_info.getString("My_Language_Code", "en");
		getLanguage_dict(R.array.languageCode,R.array.language_array);
		adapter.setSelected(settings_info.getString("My_Language", ""));
		settingslist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int pos, long id) {
				// Highlights the tapped row, then commits both the name and the code before
				// starting the background task.
				adapter.setSelected(language_al.get(pos).get("Language"));
				Log.d("Language Fragment","lang settings selected"+language_al.get(pos).get("Language")+" "+language_al.get(pos).get("LCode"));
				SharedPreferences.Editor editor =settings_info.edit();
				editor.putString("My_Language",language_al.get(pos).get("Language") );
				editor.putString("My_Language_Code",language_al.get(pos).get("LCode") );
				editor.commit();
				// From here on, pref_language holds the language name rather than a code.
				pref_language=language_al.get(pos).get("Language");
				myTask = new MyAsyncTask(getActivity());
				// From Honeycomb on, execute() runs tasks one after another, so the thread pool
				// executor is used to let this task run alongside others.
				if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB)
					myTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, task);
				else
					myTask.execute(task);
				MainActivity.loading_view.setVisibility(View.VISIBLE);
				MainActivity.mpager.setCurrentItem(1);
				MainActivity.loadtext="Data is Loading";
				MainActivity.txtlanguage.setText(settings_info.getString("My_Language", "").trim());
				adapter.notifyDataSetChanged();
				// Pops this screen off the back stack, so it closes on the same tap.
				fragm.popBackStack();
			}

			// A fresh task is created on each tap, because an AsyncTask instance can only be
			// executed once.
			private MyAsyncTask myTask;
		});

		easytracker = EasyTracker.getInstance(MainActivity.mcon);
		easytracker.set("&cd", "Mausam Language Settings Android");
		easytracker.send(MapBuilder.createAppView().build());
		return V;
	}

	/**
	 * Pairs codes and names by index, so the name array must be at least as long as the code
	 * array. Each pair is appended to language_al, and the method always returns null.
	 */
	public Map<String, String> getLanguage_dict(int code, int language) {
		String[] lcode = getResources().getStringArray(code);
		String[] language_arr=getResources().getStringArray(language);
		// `from` is the same array object as lcode. Each slot is overwritten with the language
		// name after its code has been copied into the map.
		String[] from = lcode;
		for(int i=0;i<lcode.length; i++){
			Map<String, String> map_lang = new HashMap<String,String>();
			map_lang.put("LCode",lcode[i] );
			map_lang.put("Language", language_arr[i]);
			from[i]=map_lang.get("Language");
			language_al.add(map_lang);
		}
		int to[] = new int[] {  R.id.custom_list_txtname };
		adapter = new customadapter(con, language_al,R.layout.settings_custom_listview, from,to);
		adapter.setSelected(pref_language);
		settingslist.setAdapter(adapter);
		return null;
	}

	public class customadapter extends SimpleAdapter{
		String selected_language;
		public customadapter(Context context,List<? extends Map<String, ?>> data, int resource,
				String[] from, int[] to) {
			super(context, data, resource, from, to);
		}

		public void setSelected(String name) {
			selected_language = name.trim();
			notifyDataSetChanged();
		}
		
		public String getSelected() {
			return selected_language;
		}

		@Override
		public int getCount() {
			return language_al.size();
		}
		
		@Override
		public String getItem(int position) {
			// Both this and getView record the last position requested in the fragment's
			// item_position field.
			item_position=position;
			return language_al.get(position).get("Language");
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {		
			Bundle args = new Bundle();
			item_position=position;
			args.putInt("Count", getCount());

			if(convertView==null)
				convertView = getLayoutInflater(args).inflate(R.layout.settings_custom_listview, parent, false);
			else {
				mylocationHolder tag = (mylocationHolder) convertView.getTag();
			}

			// A new holder is built for every bind, recycled or not, and it sets the fragment's
			// txtname and imgdel fields to this row's views.
			mylocationHolder holder = new mylocationHolder(convertView);
			txtname=(TextView)convertView.findViewById(R.id.custom_list_txtname);

			convertView.setTag(holder);
			holder.populateFrom(getItem(position));
			
			// The row is highlighted in orange only when its trimmed text equals the trimmed
			// selected name. Every other row is reset to transparent, so a recycled row does not
			// keep an old highlight.
			String currentlang=txtname.getText().toString().trim();
			if(selected_language.equals(currentlang))
				txtname.setBackgroundResource(R.color.orange); 
			else
				txtname.setBackgroundColor(Color.TRANSPARENT);
			return(convertView);
		}

		class mylocationHolder {
			mylocationHolder(View vw){
				txtname=(TextView)vw.findViewById(R.id.custom_list_txtname);
				imgdel=(ImageView)vw.findViewById(R.id.custom_list_imgdel);
				imgdel.setVisibility(View.GONE);
				if(settypeface)			
					txtname.setTypeface(txtfield);
			}

			void populateFrom(String item){
				txtname.setText(item);
			}
		}
	}
}
