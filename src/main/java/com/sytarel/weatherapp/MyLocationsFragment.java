/*
 * Lets the user manage a list of saved weather locations and pick one as home, keeping everything
 * in the "User_Settings" preferences. onCreateView rebuilds the saved list from a comma-separated
 * id string plus per-id keys and shows it through customadapter. It also wires an autocomplete
 * field whose text changes start a search task; ListSearchData turns a JSON search result into
 * searchlocationarray, which dropdownadapter shows. Picking a saved row or a search result
 * rewrites the home keys, starts MyAsyncTask with the four forecast task names, updates
 * MainActivity's static views and pops the fragment. Much state is static, so the adapters, the
 * static ListSearchData and the listeners share one set of lists, views and flags.
 */
package com.sytarel.weatherapp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.sytarel.weatherapp.commom.MyAsyncTask;
import com.sytarel.weatherapp.model.Country;
import com.sytarel.weatherapp.model.LocationSearch;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * NewApi lint is suppressed; executeOnExecutor, the only newer call here, is guarded by SDK_INT
 * checks.
 */
@SuppressLint("NewApi")
public class MyLocationsFragment extends Fragment implements OnClickListener {
	
	/**
	 * Stored schema: My_Location_Ids is a comma list of ids. Each id has My_Location_Name_,
	 * My_Location_Id_, My_Location_Country_ID (no underscore before the id) and
	 * My_Location_Country_ keys. My_Location_Size counts the entries, and My_Home/My_Home_Key and
	 * Widget_Home/Widget_Home_key name the home location.
	 */
	SharedPreferences settings_info;
	Editor editor;
	/**
	 * Holds cached responses per location id under Response_Hourly_, Response_Weekly_ and
	 * Response_Current_ keys; deleting a location removes all three of its entries.
	 */
	SharedPreferences new_response;
	Editor response_editor;
	Context con;

	Typeface txtfield,txtfield_b;
	/**
	 * True only above Gingerbread; both row holders check it before applying the custom font.
	 */
	private boolean settypeface;

	/**
	 * Set true just before the code writes a chosen city into etsettings. The TextWatcher also
	 * fires on programmatic setText, so the flag stops it starting a search and stops
	 * ListSearchData opening the dropdown. Tapping the field sets it back to false.
	 */
	static private boolean city_select_action=false;
	
	ListView settingslist;
	/**
	 * Static so the static ListSearchData can reach the field, the progress bar and the dropdown
	 * adapter.
	 */
	static AutoCompleteTextView etsettings;
	private TextView txtname;
	private ImageView imgdel;
	private ImageView imgsettingsback;
	private TextView txtsettings_header;
	static ProgressBar pb_mylocation;
	
	//Adapter
	static customadapter adapter;
	static dropdownadapter drop_adapter;

	//Listarray
	private static ArrayList<LocationSearch> mylocationlist = new ArrayList<LocationSearch>();
	/**
	 * Backing list of dropdownadapter, cleared and refilled by each ListSearchData call.
	 */
	static ArrayList<LocationSearch> searchlocationarray=new ArrayList<LocationSearch>();
	
	//MyLocationsFragment
	private FragmentManager fragm;
	/**
	 * Read from My_Home_Key in onCreateView; populateFrom compares each row's key with it to
	 * choose the home icon.
	 */
	public static String home_key=null;
	/**
	 * Reset to false in onCreateView and set true once ListSearchData has built a result list.
	 */
	static boolean issearch_available;
	private CharSequence beforetxt_change;
	/**
	 * True while the dropdown holds only the "No data Available" placeholder. The dropdown click
	 * handler then restores the home text instead of saving the placeholder as a location.
	 */
	private static boolean nodata=false;
	
	String mylocation[];
	String mylocationid[];
	/**
	 * Copy of the field's latest text, updated on every change before any search starts.
	 */
	public static String search_txt;
	
	//AsyncTask
    private MyAsyncTask myTask;
    /**
     * All four names are passed together to MyAsyncTask each time the home location changes.
     */
    String[] task={"weekly","current","alerts","hourly"};//MyAsyncTask task 2nd parameter
    
    //GoogleAnalytics
    private EasyTracker easytracker;
	
	public MyLocationsFragment(){
		
	}
	
	public View onCreateView(final LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState){
		ViewGroup view=(ViewGroup)inflater.inflate(R.layout.settings_custom_dialog,container,false);
		
		con=getActivity();
		
		txtfield=Typeface.createFromAsset(con.getAssets(),"fonts/calibri.otf");
		txtfield_b=Typeface.createFromAsset(con.getAssets(),"fonts/calibrib.otf");
		
		settingslist=(ListView)view.findViewById(R.id.custom_diag_list);
		etsettings=(AutoCompleteTextView)view.findViewById(R.id.custom_diag_txtsearch);
		pb_mylocation=(ProgressBar)view.findViewById(R.id.custom_pbmylocation);
		imgsettingsback=(ImageView)view.findViewById(R.id.settings_header_imgback);
		txtsettings_header=(TextView)view.findViewById(R.id.settings_header_txt);
			// The custom font is applied only above Gingerbread; at or below it settypeface stays
			// false and default fonts are used everywhere, including list rows.
			if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.GINGERBREAD){
				settypeface=false;
			}else if(Build.VERSION.SDK_INT>Build.VERSION_CODES.GINGERBREAD){
				settypeface=true;
				txtsettings_header.setTypeface(txtfield);
				etsettings.setTypeface(txtfield);
			}
		
		pb_mylocation.setVisibility(View.INVISIBLE);
		
		adapter=new customadapter();
		drop_adapter=new dropdownadapter();
				
		// Both flags are reset on each view creation so a fresh screen starts with searching
		// enabled.
		issearch_available=false;
		city_select_action=false;
		
		fragm=getFragmentManager();
		
		imgsettingsback.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				fragm.popBackStack();
			}
		});
	
		//Settings Preference
		settings_info=con.getSharedPreferences("User_Settings", Context.MODE_PRIVATE);
		editor=settings_info.edit();	
		new_response=con.getSharedPreferences("New_Response", Context.MODE_PRIVATE);
		   response_editor=new_response.edit();
		
		//Mylocation details from SharedPreference
		mylocationlist.clear();
		// Each per-id lookup below has its own fallback. Splitting any string, even an empty one,
		// yields at least one element, so the list always gets at least one row.
		String first_id=settings_info.getString("My_Location_Ids", "\"241809\"");
		
		// For example, "10,20" splits into two ids, and each becomes one LocationSearch built from
		// its four per-id keys.
		String my_id[]=first_id.split(",");
		for(int j=0;j<my_id.length;j++){
			LocationSearch loc = new LocationSearch();
			loc.setLocalizedName(settings_info.getString("My_Location_Name_"+my_id[j],"Kathmandu"));
			Country country = new Country();
			country.setID(settings_info.getString("My_Location_Country_ID"+my_id[j],"NP"));
			country.setLocalizedName(settings_info.getString("My_Location_Country_"+my_id[j],"Nepal"));
			loc.setCountry(country);
			loc.setKey(settings_info.getString("My_Location_Id_"+my_id[j],"241809"));
			mylocationlist.add(loc);
		}
			
		settingslist.setAdapter(adapter);
		
		//For selecting Any City in the list of My Location
		settingslist.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			public void onItemClick(AdapterView<?> arg0,View arg1,int position,long arg3){
				// Set first so the setText below does not start a search through the TextWatcher.
				city_select_action=true;
				LocationSearch selectedloc=adapter.getItem(position);

				// Home text is stored as "name,country", the same format the field and
				// MainActivity display.
				editor.putString("My_Home",selectedloc.getLocalizedName()+","+selectedloc.getCountry().getLocalizedName());
				editor.putString("My_Home_Key",selectedloc.getKey());
				editor.commit();
				etsettings.setText(settings_info.getString("My_Home", ""));
				adapter.notifyDataSetChanged();
				//Thread Creation
				myTask=new MyAsyncTask(getActivity());
				// From Honeycomb on, plain execute runs AsyncTasks one at a time, so the thread
				// pool executor lets this task run alongside others; older versions use execute.
				if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB){
					myTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,task);
				}else{
					myTask.execute(task);
				}
				//For my location Loading View in MainActivity

				MainActivity.loading_view.setVisibility(View.VISIBLE);

				MainActivity.mpager.setCurrentItem(1);
				MainActivity.loadtext="Data is Loading";
				MainActivity.et_mylocation.setText(settings_info.getString("My_Home", ""));
				fragm.popBackStack();	
			}
		});
		// home_key must hold the current home before the list rows are laid out, because
		// populateFrom compares against it.
		home_key=settings_info.getString("My_Home_Key","");
		String home=settings_info.getString("My_Home","");
		etsettings.setText(home);
		
		// Tapping the field saves its text in beforetxt_change, clears it for a new query and
		// re-enables searching. The progress bar is hidden in case an earlier search left it
		// visible.
		etsettings.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				etsettings.requestFocus();
				pb_mylocation.setVisibility(View.INVISIBLE);
				beforetxt_change=etsettings.getText().toString();
				etsettings.setText("");
				city_select_action=false;
			}
		});
	
		//AutoCompleteTextWatcher
		Log.d("MyLocationFragment","myloc settings text length"+etsettings.getText().length());
		etsettings.addTextChangedListener(new TextWatcher(){
			private int txtchange_len;
			// A search starts only when the field holds two or more characters and no city is
			// being selected. Typing "K" does nothing; "Ka" shows the progress bar and starts a
			// "loc_autocomplete_settings" task with plain execute.
			public void onTextChanged(CharSequence s,int start,int before,int count){
				search_txt=s+"";
				txtchange_len=etsettings.getText().length();
				if(txtchange_len>=2){
					if(!s.equals("")&&city_select_action==false){
						pb_mylocation.setVisibility(View.VISIBLE);
						new MyAsyncTask(getActivity()).execute("loc_autocomplete_settings");
					}
				}
			}
			public void beforeTextChanged(CharSequence s,int start,int count,int after){
				
			}
			
			public void afterTextChanged(Editable s){
				
			}
		});
	
		etsettings.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			public void onItemClick(AdapterView<?> adapview,View view,int position,long arg3){
				// When the dropdown shows only the placeholder, a selection just restores the home
				// text and clears nodata.
				if(nodata==false){
				pb_mylocation.setVisibility(View.VISIBLE);
				city_select_action=true;
				boolean sameid=false;
				LocationSearch selected_loc=drop_adapter.getItem(position);
				etsettings.setText(selected_loc.getLocalizedName()+","+selected_loc.getCountry().getLocalizedName());
			
				//ids in preference on create
				int size=settings_info.getInt("My_Location_Size", 1);
				String ids=settings_info.getString("My_Location_Ids", "");
				Log.d("MyLocationFragment","settings myloc onitemclick ids"+ids);
				String id[]=ids.split(",");
				// Linear scan of the stored ids. sameid ends true only when the chosen key is
				// already saved, so a duplicate is not added again but still becomes home below.
				for(int i=0;i<id.length;i++){
					if(id[i].equals(selected_loc.getKey())){
						sameid=true;
						Log.d("MyLocationFragment","settings myloc onitemclick true same id");
						break;
					}
					else
						Log.d("MyLocationFragment", "settings myloc onitemclick false");
						sameid=false;
				}
				if(!sameid){
				editor.putString("My_Location_Name_"+selected_loc.getKey(), selected_loc.getLocalizedName());
				editor.putString("My_Location_Id_"+selected_loc.getKey(), selected_loc.getKey());
				// Example: with ids "" the result is "K" and size 1. With ids "10,20" and size 2
				// it is "10,20,K" and size 3.
				editor.putString("My_Location_Ids",ids.equals("")?selected_loc.getKey():ids+","+selected_loc.getKey());
				editor.putString("My_Location_Country_ID"+selected_loc.getKey(), selected_loc.getCountry().getID());
				editor.putString("My_Location_Country_"+selected_loc.getKey(), selected_loc.getCountry().getLocalizedName());
				editor.putInt("My_Location_Size", ids.equals("")?1:size+1);
				editor.commit();
				//MylocationList	
					mylocationlist.clear();
					String my_listids=settings_info.getString("My_Location_Ids", "");
					Log.d("MyLocationFragment","settings myloc onitemclick mylist ids "+my_listids+" added id "+selected_loc.getKey());
					String my_idtitle[]=my_listids.split(",");
					for(int j=0;j<my_idtitle.length;j++){
						LocationSearch loc = new LocationSearch();
						loc.setLocalizedName(settings_info.getString("My_Location_Name_"+my_idtitle[j],""));
						Country country = new Country();
						country.setID(settings_info.getString("My_Location_Country_ID"+my_idtitle[j],""));
						country.setLocalizedName(settings_info.getString("My_Location_Country_"+my_idtitle[j],""));
						loc.setCountry(country);
						loc.setKey(settings_info.getString("My_Location_Id_"+my_idtitle[j],""));
						mylocationlist.add(loc);
					}
				}
					//HOME
					editor.remove("My_Home");
					editor.remove("My_Home_Key");
					editor.remove("Widget_Home");
					editor.remove("Widget_Home_key");
					editor.commit();
					editor.putString("My_Home",selected_loc.getLocalizedName()+","+selected_loc.getCountry().getLocalizedName());
					editor.putString("My_Home_Key",selected_loc.getKey());
					editor.putString("Widget_Home",selected_loc.getLocalizedName()+","+selected_loc.getCountry().getLocalizedName());
					editor.putString("Widget_Home_key",selected_loc.getKey());
					editor.commit();
					
				MainActivity.loading_view.setVisibility(View.VISIBLE);
				//Task
				myTask=new MyAsyncTask(getActivity());
				if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB){
					myTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,task);
				}
				else{
					myTask.execute(task);
				}
				Log.d("MyLocationFragment","myloc settings onitemclick pref "+size+" "+settings_info.getString("My_Location_Name_"+size,"Kathmandu,Nepal"));
				
				pb_mylocation.setVisibility(View.INVISIBLE);
				MainActivity.mpager.setCurrentItem(1);
				MainActivity.loadtext="Data is Loading";
				// Setting the adapter again redraws rows from the refreshed list.
				settingslist.setAdapter(adapter);
				MainActivity.et_mylocation.setText(settings_info.getString("My_Home", ""));
				fragm.popBackStack();
				}
				else{
					etsettings.setText(settings_info.getString("My_Home", ""));
					nodata=false;
				}
			}
		});
		
		easytracker=EasyTracker.getInstance(MainActivity.mcon);
		easytracker.set("&cd","Mausam Location Settings Android");
		easytracker.send(MapBuilder.createAppView().build());
		return view;
	}
	
	/**
	 * Static, and it relies on the static views and adapter that onCreateView assigns. It clears
	 * and refills searchlocationarray, sets drop_adapter on the field and opens the dropdown
	 * unless a city was just chosen.
	 */
	public static void ListSearchData(String resobj){
		searchlocationarray.clear();
		try{
			// An empty response string shows the placeholder. Otherwise it must be a JSON array of
			// objects with LocalizedName, Key and Country {ID, LocalizedName}. On a JSONException
			// the list stays empty and the progress bar is hidden.
			if(resobj.equals("")){
				// The placeholder row has no key and no country id. nodata marks it so that
				// clicking it saves nothing.
				nodata=true;
				Log.d("MyLocationFragment","myloc settings list search null obj ");
				String nullobj="{LocalizedName: \"No data Available\",Country:{LocalizedName: \"\"}}";
				JSONObject jobj=new JSONObject(nullobj);
				LocationSearch obj=new LocationSearch();
				obj.setLocalizedName(jobj.getString("LocalizedName"));
				JSONObject jobjcn=new JSONObject(jobj.getString("Country"));
				Country country=new Country();
				country.setLocalizedName(jobjcn.getString("LocalizedName"));
				obj.setCountry(country);
				searchlocationarray.add(obj);
			}
			else{
				nodata=false;
				JSONArray jarrayresponse=new JSONArray(resobj);
				// A missing field in any element throws. Rows parsed before it stay in the list,
				// but the adapter is not set and the dropdown does not open.
				for(int i=0;i<jarrayresponse.length();i++){
					JSONObject jobj=jarrayresponse.getJSONObject(i);
					LocationSearch obj=new LocationSearch();
					obj.setLocalizedName(jobj.getString("LocalizedName"));
					obj.setKey(jobj.getString("Key"));
					JSONObject jobjcn=new JSONObject(jobj.getString("Country"));
					Country country=new Country();
					country.setID(jobjcn.getString("ID"));
					country.setLocalizedName(jobjcn.getString("LocalizedName"));
					obj.setCountry(country);
					searchlocationarray.add(obj);
					Log.d("MyLocationFragment","myloc settings list search "+obj.getLocalizedName()+" "+obj.getCountry().getLocalizedName());
				}
			}
			issearch_available=true;
			pb_mylocation.setVisibility(View.INVISIBLE);
			etsettings.setAdapter(drop_adapter);
			if(city_select_action==false)
				etsettings.showDropDown();
		}
		catch(JSONException e){
			e.printStackTrace();
			pb_mylocation.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Shows the saved locations; getCount and getItem read the static mylocationlist directly.
	 */
	public class customadapter extends ArrayAdapter<LocationSearch>{
		public customadapter(){
			super(con,R.layout.settings_custom_listview,mylocationlist);
		}
		public int getCount(){
			return mylocationlist.size();
		}
		public LocationSearch getItem(int position){
			return mylocationlist.get(position);
		}
		/**
		 * A new holder is made on every call, recycled view or not, and rebinds the fragment's
		 * shared txtname and imgdel fields. imgdel is then looked up again and given the delete
		 * handler for this position.
		 */
		public View getView(final int position,View convertView,ViewGroup parent){
			Bundle args=new Bundle();
			args.putInt("Count",this.getCount());
			if(convertView==null){
				convertView=getLayoutInflater(args).inflate(R.layout.settings_custom_listview,parent,false);
			}
			else{
				@SuppressWarnings("unused")
				mylocationHolder tag=(mylocationHolder)convertView.getTag();
			}
				mylocationHolder holder=new mylocationHolder(convertView);
				convertView.setTag(holder);
				holder.populateFrom(getItem(position));
				imgdel=(ImageView)convertView.findViewById(R.id.custom_list_imgdel);
				imgdel.setOnClickListener(new OnClickListener(){
					public void onClick(View v){
						// The last remaining location cannot be removed: with size 1 only a toast
						// is shown.
						int size=settings_info.getInt("My_Location_Size", 1);
						Log.d("MyLocationFragment","myloc settings ids size "+size);
						if(size!=1){
							LocationSearch del_item=getItem(position);
							Log.d("MyLocationFragment","myloc settings ids del id "+del_item.getKey());
							String ids=settings_info.getString("My_Location_Ids", "");
							Log.d("MyLocationFragment","myloc settings ids "+ids);
							boolean first_del=false;
							String first_id[]=ids.split(",");
							String new_list_ids="";
							// Rebuilds the id list without the deleted key. Deleting "10" from
							// "10,20,30" sets first_del, then "20" starts the list and "30" is
							// appended, giving "20,30". Deleting "20" gives "10,30".
							for(int i=0;i<first_id.length;i++){
								if(i==0){
									if(first_id[i].equals(del_item.getKey())){
										Log.d("MyLocationFragment","myloc settings ids add first del id"+first_id[i]);
										first_del=true;
									}
									else{
										Log.d("MyLocationFragment","myloc settings ids add first id "+first_id[i]);
										new_list_ids=first_id[i];
									}
								}
								else{
									if(first_del==true){
										Log.d("MyLocationFragment","myloc settings ids add first,first del id"+first_id[i]);
										new_list_ids=first_id[i];
										// the next id takes the first place; the rest are appended with commas
										first_del=false;
									}
									else if(first_id[i].equals(del_item.getKey())){
										Log.d("MyLocationFragment","myloc settings ids add del id"+first_id[i]);
										continue;
									}
									else{
										Log.d("MyLocationFragment", "myloc settings ids add id"+first_id[i]);
										new_list_ids+=","+first_id[i];
									}
								}
							}
							editor.putString("My_Location_Ids",new_list_ids);
							Log.d("MyLocationFragment","myloc settings new ids list "+new_list_ids);
							// The four per-id keys are removed, the size is decremented, and the
							// id's cached responses are dropped from the other preferences.
							editor.remove("My_Location_Name_"+del_item.getKey());
							editor.remove("My_Location_Id_"+del_item.getKey());
							editor.remove("My_Location_Country_ID"+del_item.getKey());
							editor.remove("My_Location_Country_"+del_item.getKey());
							editor.putInt("My_Location_Size",size-1);
							response_editor.remove("Response_Hourly_"+del_item.getKey());
							response_editor.remove("Response_Weekly_"+del_item.getKey());
							response_editor.remove("Response_Current_"+del_item.getKey());
							editor.commit();
							response_editor.commit();
							
							// Rebuilt from the committed id list so the deleted row disappears.
							mylocationlist.clear();
							String my_listids=settings_info.getString("My_Location_Ids", "");
							String my_idtitle[]=my_listids.split(",");
							for(int j=0;j<my_idtitle.length;j++){
								LocationSearch loc = new LocationSearch();
								loc.setLocalizedName(settings_info.getString("My_Location_Name_"+my_idtitle[j],""));
								Country country = new Country();
								country.setID(settings_info.getString("My_Location_Country_ID"+my_idtitle[j],""));
								country.setLocalizedName(settings_info.getString("My_Location_Country_"+my_idtitle[j],""));
								loc.setCountry(country);
								loc.setKey(settings_info.getString("My_Location_Id_"+my_idtitle[j],""));
								mylocationlist.add(loc);
							}
							settingslist.setAdapter(adapter);
							//HOME Checking
							String if_home_key=settings_info.getString("My_Home_Key", "");
							// If the deleted row was home, the first remaining id becomes home and
							// widget home, and the same reload as selecting a city follows.
							// Deleting any other row keeps this screen open.
							if(del_item.getKey().equals(if_home_key)){
								String id_check=settings_info.getString("My_Location_Ids", "");
								String first[]=id_check.split(",");
								editor.remove("My_Home");
								editor.remove("My_Home_Key");
								editor.commit();
								String new_home=settings_info.getString("My_Location_Name_"+first[0], "")+","+settings_info.getString("My_Location_Country_"+first[0], "");
								editor.putString("My_Home",new_home);
								editor.putString("My_Home_Key", first[0]);
								editor.putString("Widget_Home",new_home);
								editor.putString("Widget_Home_key", first[0]);
								editor.commit();
								etsettings.setText(settings_info.getString("My_Home", ""));
								//AsyncTast creation for rebinding
								MainActivity.loading_view.setVisibility(View.VISIBLE);
								myTask=new MyAsyncTask(getActivity());
								if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB){
									myTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,task);
								}else{
									myTask.execute(task);
								}
								MainActivity.loadtext="Data is Loading";
								//MainActivity setting
								MainActivity.et_mylocation.setText(settings_info.getString("My_Home", ""));
								MainActivity.mpager.setCurrentItem(1);
								
								fragm.popBackStack();
							}
						}
						else{
							Toast toast=Toast.makeText(getActivity(),"At least one location is needed.",Toast.LENGTH_LONG);
							toast.setGravity(Gravity.CENTER,0,0);
							toast.show();
						}
							
					}
				});
				
			return convertView;
		}
		/**
		 * The holder writes the fragment's txtname and imgdel fields, so populateFrom must run
		 * right after construction, before another holder replaces them.
		 */
		class mylocationHolder{
			mylocationHolder(View vw){
				txtname=(TextView)vw.findViewById(R.id.custom_list_txtname);
				imgdel=(ImageView)vw.findViewById(R.id.custom_list_imgdel);
				if(settypeface==true){
					txtname.setTypeface(txtfield);
				}
				imgdel.setOnClickListener(new OnClickListener(){
					public void onClick(View v){
					
					}
				});
			}
			void populateFrom(final LocationSearch my){
				//Setting to HOME
				if(my.getKey().equals(MyLocationsFragment.home_key)){
					 imgdel.setImageResource(R.drawable.home_img_animate);
				}
				else{
					 imgdel.setImageResource(R.drawable.btn_delete);
				}
				txtname.setText(my.getLocalizedName()+","+my.getCountry().getLocalizedName());
			}
		}
	}
	
	//DropDown List Adapter
	public class dropdownadapter extends ArrayAdapter<LocationSearch>{
		public dropdownadapter(){
			super(con,android.R.layout.simple_dropdown_item_1line,searchlocationarray);
		}
		public int getCount(){
			return searchlocationarray.size();
		}
		public LocationSearch getItem(int position){
			return searchlocationarray.get(position);
		}
		public View getView(final int position,View convertView,ViewGroup parent){
			Bundle args=new Bundle();
			args.putInt("Count",this.getCount());
			if(convertView==null){
				convertView=getLayoutInflater(args).inflate(R.layout.search_listview,parent,false);
			}
			else{
				@SuppressWarnings("unused")
				mylocationHolder tag=(mylocationHolder)convertView.getTag();
			}
				mylocationHolder holder=new mylocationHolder(convertView);
				convertView.setTag(holder);
				holder.populateFrom(getItem(position));	
			return convertView;
		}
		class mylocationHolder{
			mylocationHolder(View vw){
				txtname=(TextView)vw.findViewById(R.id.search_txtname);
				if(settypeface==true){
					txtname.setTypeface(txtfield);
				}
			}
			void populateFrom(final LocationSearch my){
				txtname.setText(my.getLocalizedName()+","+my.getCountry().getLocalizedName());
			}
		}
	}

	/**
	 * Closes the search dropdown and puts the saved home text back into the field.
	 */
	@Override
	public void onClick(View v) {
		etsettings.dismissDropDown();
		etsettings.setText(settings_info.getString("My_Home", ""));
	}
}
