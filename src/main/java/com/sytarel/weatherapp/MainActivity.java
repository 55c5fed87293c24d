/*
 * Runs the app's main screen: a swipeable pager of weather and news pages, a location search box
 * with a drop-down of saved places, a slide-in settings menu, share actions and a custom ad banner
 * that rotates on a timer. Views, lists and the loading overlay are kept in static fields, so the
 * static methods ListSearchData, LoadAd, loadRefresh, NewsRefresh and Refresh can fill lists and
 * redraw pages without an instance. The refresh button, a city pick, the news spinner and typing
 * in the search box each start a new MyAsyncTask, and each shows the loading overlay through
 * loadingTimer first. Saved places, the home city, the unit, the language and the news region are
 * stored in the "User_Settings" preferences. Ad data is stored in "Custom_Ads".
 */
package com.sytarel.weatherapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.sytarel.weatherapp.commom.AlertDialogManager;
import com.sytarel.weatherapp.commom.ConnectionDetector;
import com.sytarel.weatherapp.commom.ImageLoader;
import com.sytarel.weatherapp.commom.MainLayout;
import com.sytarel.weatherapp.commom.MyAsyncTask;
import com.sytarel.weatherapp.commom.ZoomOutPageTransformer;
import com.sytarel.weatherapp.model.Country;
import com.sytarel.weatherapp.model.CustomAd;
import com.sytarel.weatherapp.model.LocationSearch;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends FragmentActivity implements OnClickListener
{
	/**
	 * These are static so the static refresh methods can reach them; each onCreate points them at
	 * the newest instance's views.
	 */
	public static TextView loading_txt;
	public static LinearLayout mainheader;
	public static RelativeLayout loading_view;
	/**
	 * Holds only the task started last; every handler that starts work overwrites it with a new
	 * MyAsyncTask.
	 */
	private static MyAsyncTask myTask;
	/**
	 * Mirrors My_Unit: true unless the stored unit is something other than "Imperial". The unit
	 * buttons in the settings rows flip it.
	 */
	boolean isimperial;
	
	static TextView txtlanguage;

	static ViewPager mpager;
	static PagerAdapter mpageradapter;
	
	static RelativeLayout pager_rl;
    static Context mcon;
	SharedPreferences selected_location;
	static SharedPreferences settings_info;
	static SharedPreferences current_data;
	
	/**
	 * 2,000,000,000 ns is 2 seconds: two back presses on the bare main screen within that span
	 * close the activity.
	 */
	private static final long DOUBLE_PRESS_INTERVAL = 2000000000L; // in nanosecond
	static Activity act;
	static ImageLoader ad_img;
	Spinner news_spinner;
	static String load=".";
	/**
	 * Overlay text: loadingTimer grows it by one dot each second, and loadRefresh and NewsRefresh
	 * reset it to the plain phrase.
	 */
	static String loadtext="Loading";
	/**
	 * Index in adarray of the banner to show next. It is static and shared by the rotation timer
	 * in onCreate and by ad_timer.
	 */
	static int count=0;
	static int loadingcount=0;
	/**
	 * Set by the pager adapter's constructor to the length of main_array and returned as its page
	 * count.
	 */
	private static int NUM_PAGES = 0;
	
    /**
     * Set true once ListSearchData has put results in the drop-down.
     */
    static boolean issearch_available;
    static AutoCompleteTextView et_mylocation;
    static searchlistadapter adapter;
    /**
     * Backing list of the one search adapter. ListSearchData refills it with search results and
     * the drop-down arrow refills it with saved places, and each clears it first.
     */
    static ArrayList<LocationSearch> searchlocationarray=new ArrayList<LocationSearch>();
    /**
     * Filled by LoadAd from the stored ad JSON and read by the banner rotation.
     */
    static ArrayList<CustomAd> adarray=new ArrayList<CustomAd>();
    public static String search_txt;
    static ProgressDialog pd;
    static ListView searchlist;
    public static boolean dropdown = false;
    /**
     * True while the only drop-down row is the "No Data Available" placeholder, so a tap on it
     * restores the earlier text instead of choosing a city.
     */
    private static boolean nodata = false;

    TextView txtnews,txtprovider;
    ImageView imgarrow;
    /**
     * System.nanoTime of the last back press that showed the exit hint.
     */
    private long lastPressTime;
    TextView txtname;
    TextView txtsettingslist;
	 private EasyTracker easytracker=null;
	private ImageView imgrefresh;
	private ImageView imgshare;
	private ImageView imgdropdown;
	
	//For Slider and Setting Menu
	static Timer loadingtimer;
	private MainLayout mainLayout;
	private String[] settingmenulist;
	private ListView settingslv;
	private ImageView imgslider,imgnewsback,imgadbanner,imgsettingsback;
	TextView txtimperial;
	TextView txtmetric;
	Typeface txtfield,txtfield_b;
	/**
	 * Records whether custom fonts are applied, so the settings rows follow the same choice as the
	 * header views.
	 */
	private boolean settypeface;
	
	/**
	 * True after a city is picked, so the text written for that pick does not start a new search.
	 * A tap on the search box clears it.
	 */
	boolean city_select_action;
	private RelativeLayout custombanner_rl;
	RelativeLayout rl_news;
	static ProgressBar pb_mylocation;
	
	/**
	 * The news spinner's listener ignores selection events while spinner_clickcount is below
	 * spinner_noofevents (1); each ignored event raises the count.
	 */
	private int spinner_clickcount=0;
	private int spinner_noofevents=1;
	private RelativeLayout indicator_rl;
	private CirclePageIndicator mIndicator;
	
	Timer timer;
	/**
	 * Parameters for one full refresh: MyAsyncTask gets all four data kinds in a single execute
	 * call.
	 */
	String task []={"weekly","current","alerts","hourly"};
	ArrayList<ad_array> adarraylist=new ArrayList<ad_array>();
	Boolean first_launch;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The theme is set before super.onCreate so it applies to the window the activity builds.
		setTheme(android.R.style.Theme_NoTitleBar); 
		super.onCreate(savedInstanceState);
		// On Gingerbread and older the title bar is removed and the window goes fullscreen.
		// requestWindowFeature must come before setContentView, which is why it precedes the
		// inflate below.
		if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD)
		{
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		
		// Kept in a field because the menu handlers and onBackPressed call toggleMenu and
		// isMenuShown on this root.
		mainLayout = (MainLayout) getLayoutInflater().inflate(R.layout.main, null);
		setContentView(mainLayout);
		// mcon and act let static code reach this instance; LoadAd later points mcon at the splash
		// context.
		mcon=this;
		act = this;
		issearch_available=false;
		// One adapter over searchlocationarray serves both search results and saved places.
		adapter=new searchlistadapter();
		
		txtfield= Typeface.createFromAsset(getAssets(),"fonts/calibri.otf"); 
		txtfield_b= Typeface.createFromAsset(getAssets(),"fonts/calibrib.otf"); 
        
		mpager= (ViewPager) findViewById(R.id.main_viewpager);
		mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
		rl_news=(RelativeLayout)findViewById(R.id.main_news_rl);
		imgrefresh=(ImageView)findViewById(R.id.main_imgrefresh);
		imgshare=(ImageView)findViewById(R.id.main_imgshare);
		imgdropdown=(ImageView)findViewById(R.id.main_imgdropdown);
		pager_rl=(RelativeLayout)findViewById(R.id.pager_mainrl);
		custombanner_rl=(RelativeLayout)findViewById(R.id.customad_banner);
		loading_view=(RelativeLayout)findViewById(R.id.main_loadingviewl);
		mainheader=(LinearLayout)findViewById(R.id.mainLayout);
		settingslv=(ListView)findViewById(R.id.main_settings_listview);
		imgslider=(ImageView)findViewById(R.id.main_imgslider_settingsmenu);
		et_mylocation=(AutoCompleteTextView)findViewById(R.id.main_txtmylocation);
    	pb_mylocation=(ProgressBar)findViewById(R.id.main_pbmylocation);
		news_spinner = (Spinner)findViewById(R.id.main_news_spinner);
		loading_txt = (TextView) findViewById(R.id.main_loadingtxt);
		txtsettingslist=(TextView)findViewById(R.id.settings_list_txt);
		txtsettings_header = (TextView)findViewById(R.id.settings_header_txt);
		txtnews = (TextView) findViewById(R.id.main_news_txt);
		txtprovider = (TextView) findViewById(R.id.main_provider_txt);
		imgadbanner=(ImageView)findViewById(R.id.customad_banner_img);
		indicator_rl=(RelativeLayout)findViewById(R.id.main_indicator_rl);
		
		// Custom fonts are only set above Gingerbread, and settypeface carries that choice to the
		// settings rows.
		if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD)
		{
			settypeface=false;
		}
		else
		{
			settypeface=true ;
			loading_txt.setTypeface(txtfield);
			txtprovider.setTypeface(txtfield);
			txtnews.setTypeface(txtfield_b);
			et_mylocation.setTypeface(txtfield);
			txtsettings_header.setTypeface(txtfield);
		}
		loading_txt.setText("Data is Loading");
		
		// The adapter's constructor sets NUM_PAGES before the pager asks for the count. The pager
		// opens on index 1 and the indicator follows its position.
		mpageradapter = new ScreenSliderPagerAdapter(getSupportFragmentManager());
		mpager.setAdapter(mpageradapter);
		mpager.setCurrentItem(1);
		mIndicator.setViewPager(mpager);
		pager_rl.setBackgroundResource(R.drawable.clear_night);
		
		// The overlay starts hidden. The news bar only shows on page 3 (see onPageSelected).
		loading_view.setVisibility(View.GONE);
		rl_news.setVisibility(View.GONE);
		
		mpager.setPageTransformer(true,new ZoomOutPageTransformer());
		settings_info=getSharedPreferences("User_Settings", Context.MODE_PRIVATE);
		
		// Any stored unit other than "Imperial" counts as metric; a missing value counts as
		// Imperial.
		if(!settings_info.getString("My_Unit", "Imperial").equals("Imperial"))
		{
			isimperial=false;
		}
		else
		{
			isimperial=true;
		}
		
		current_data=getSharedPreferences("My_Location", Context.MODE_PRIVATE);
		
		// Rotate the custom ad banner every 10 seconds
		final Integer [] timerlist = {R.color.black,R.color.green,R.color.white,R.color.orange};
		timer = new Timer();
		// i is adarray's last index as it stands while onCreate runs, and count wraps to 0 after
		// reaching it. Example: with 3 ads, i is 2 and count goes 0, 1, 2, 0.
		final int i=adarray.size()-1;
			// The first tick fires at once, then every 10,000 ms. The body is posted to the UI
			// thread because it changes views.
			timer.scheduleAtFixedRate(new TimerTask()
			{
				@Override
				public void run()
				{
					runOnUiThread(new Runnable()
					{
						public void run()
						{
							// With no ads loaded, nothing changes and count stays where it is.
							if(adarray.isEmpty())
							{
								return;
							}
							final CustomAd ad=adarray.get(count);
							try
							{
								// getFile throws when no saved file exists for this banner URL,
								// and the fallback image is shown in its place.
								String path=getFile(mcon,ad.getBanner()).toString();
								imgadbanner.setImageDrawable(Drawable.createFromPath(path));
							} catch (FileNotFoundException e)
							{
								e.printStackTrace();
								imgadbanner.setImageResource(R.drawable.news_noimg);
							}
							
							// The listener is replaced on each tick so a tap opens the URL of the
							// ad now on screen. The URL reaches NewsWebView through
							// SplashScreen.url_link.
							custombanner_rl.setOnClickListener(new OnClickListener()
							{					
								@Override
								public void onClick(View arg0)
								{
									Log.d("MainActivity","main Custom Banner Click "+timerlist[count%timerlist.length]+" url "+ad.getUrl()+" id "+ad.getId());
									SplashScreen.url_link=ad.getUrl();
									
									Intent intent=new Intent(getApplicationContext(),NewsWebView.class);
									startActivity(intent);
									
								}
							});
							
							if(i==count)
							{
								count=0;
							}
							else
							{
								count++;
							}
						}
					});
				}
			},0,10000);
			
		// Reloads all four data kinds when a connection exists; without one, only an alert is
		// shown.
		imgrefresh.setOnClickListener(new OnClickListener()
		{
			@SuppressLint("NewApi")
			@Override
			public void onClick(View view)
			{
				ConnectionDetector cd=new ConnectionDetector(mcon);
				if(!cd.isConnectingToInternet())
				{
					alert.showAlertDialog(mcon, "Internet Connection Error","Internet connection Unavailable", false);
				}
				else
				{
					// The overlay and dots start before the task so loading shows at once.
					loading_view.setVisibility(View.VISIBLE);
					loadingTimer(loadtext);
				
					myTask= new MyAsyncTask(MainActivity.this);
					// From Honeycomb on, plain execute runs tasks one at a time on a single
					// thread. The thread pool lets this refresh run alongside other tasks.
					if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
					{
						myTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, task);
					}
					else
					{
						myTask.execute(task);
					}
					// Returns to page 1, and the search box shows the home city again, dropping
					// any half-typed search.
					mpager.setCurrentItem(1);
					et_mylocation.setText(settings_info.getString("My_Home", ""));
				}
			}
		});
		
		imgshare.setOnClickListener(new OnClickListener()
		{	
			@Override
			public void onClick(View view)
			{
				// The screenshot is saved to the gallery and its content URI is attached when the
				// insert succeeded.
				Bitmap bitmap = takeScreenshot();
		        String path=saveBitmap(bitmap);
		        String message="Weather Details from Mausam Android App.";
		        String footermsg="Download the app from Google PlayStore; visit https://play.google.com/store/apps/details?id=com.sytarel.weatherap";
		        Intent email = new Intent(Intent.ACTION_SEND);
				email.putExtra(Intent.EXTRA_EMAIL, new String[]{});
			    email.putExtra(Intent.EXTRA_CC, "");
				email.putExtra(Intent.EXTRA_SUBJECT, "Weather Detail from Mausam Android app");
				// path is null when the gallery refused the screenshot; the text is shared alone.
				if(path!=null)
					email.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
				email.putExtra(Intent.EXTRA_TEXT, message+" "+footermsg);
				email.setType("image/jpeg");
				startActivity(Intent.createChooser(email, "Share today's weather on :"));
			}
		});
		
		mIndicator.setOnPageChangeListener(new OnPageChangeListener() 
		{
			
			@Override
			public void onPageScrollStateChanged(int arg0)
			{
				
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2)
			{
				
			}
			
			@Override
			public void onPageSelected(int arg0)
			{
				// Swiping resets the spinner guard to 0, so the next spinner event is ignored, and
				// refills an empty search box with the home city.
				spinner_clickcount=0;
				int text_len=et_mylocation.getText().length();
				if(text_len==0)
				{
					et_mylocation.setText(settings_info.getString("My_Home", ""));
				}
				// Page 3 swaps the provider label for the news bar, and a count of 1 lets the very
				// next spinner selection reload news there.
				if(arg0==3)
				{
					spinner_clickcount=1;
					txtprovider.setVisibility(View.INVISIBLE);
					rl_news.setVisibility(View.VISIBLE);
				}
				else
				{
					txtprovider.setVisibility(View.VISIBLE);
					rl_news.setVisibility(View.GONE);
				}
			}
		});
		
		// Restores the saved news region. This call, like later layout passes, can fire
		// onItemSelected, and the count guard swallows the first such event.
		news_spinner.setSelection(settings_info.getInt("My_News_Location_Position", 0));
		news_spinner.setOnItemSelectedListener(new OnItemSelectedListener()
		{

			@Override
			public void onItemSelected(AdapterView<?> adap, View view,int arg2, long arg3)
			{
				// Example: after a swipe to a page other than 3, the count is 0, so the first
				// event only raises it to 1. The next event finds 1, which is not below 1, so it
				// saves the region and loads news.
				if(spinner_clickcount<spinner_noofevents)
				{
					spinner_clickcount=spinner_clickcount+1;
				}
				else
				{
					// Both the region text and its position are kept; the position restores the
					// spinner on the next launch.
					SharedPreferences.Editor editor=settings_info.edit();
					editor.putString("My_News_Location", adap.getItemAtPosition(arg2)+"");
					editor.putInt("My_News_Location_Position", arg2);
					editor.commit();
					
		        	loading_view.setVisibility(View.VISIBLE);
		        	loadingTimer(loadtext);
					myTask= new MyAsyncTask(MainActivity.this);
		        	// News loads with plain execute, not on the thread pool that full refreshes
		        	// use.
		        	myTask.execute("news");
				} 
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0)
			{
				
			}
		});
		
		dropdown_clicked=false;
		city_select_action=false;
		// Taps alternate: one builds and opens the saved-places list, the next only resets
		// dropdown_clicked.
		imgdropdown.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				searchlocationarray.clear();
				if(dropdown_clicked==false)
				{
					// The rows below are saved locations, not the "No Data Available" placeholder.
					nodata=false;
					int s_size=settings_info.getInt("My_Location_Size", 1);
					// My_Location_Ids is a comma list of location keys, and each key indexes its
					// own name, country and id entries. With no saved ids, split yields one empty
					// string, so one row of empty fields is built.
					String ids=settings_info.getString("My_Location_Ids", "");
					
					String split_id=ids;
					String[] first_id= split_id.split(",");
					for(int i=0;i<first_id.length;i++)
					{
						LocationSearch loc=new LocationSearch();
						loc.setLocalizedName(settings_info.getString("My_Location_Name_"+first_id[i], ""));
						
						Country country=new Country();
						
						country.setID(settings_info.getString("My_Location_Country_ID"+first_id[i], ""));
						country.setLocalizedName(settings_info.getString("My_Location_Country_"+first_id[i], ""));
						loc.setCountry(country);
						loc.setKey(settings_info.getString("My_Location_Id_"+first_id[i], ""));
						searchlocationarray.add(loc);
					}
					// dropdown_clicked stays true afterwards, so the text watcher skips its next
					// search once.
					pb_mylocation.setVisibility(View.INVISIBLE);
					et_mylocation.setAdapter(adapter);
		        	et_mylocation.showDropDown();
		        	dropdown_clicked=true;
		        	dropdown=true;
				}
				else
				{
					dropdown_clicked=false;
				}
			}
		});
		
		et_mylocation.setText(settings_info.getString("My_Home", ""));
		et_mylocation.setOnItemClickListener(new OnItemClickListener()
		{
			@SuppressLint("NewApi")
			@Override
			public void onItemClick(AdapterView<?> adapview, View view,int position, long arg3)
			{
				et_mylocation.dismissDropDown();

				// When the placeholder row is tapped, the text saved by the box's click handler
				// comes back and no city is chosen.
				if(nodata)
				{
					et_mylocation.setText(beforechange_text);
					nodata=false;
				}
				else
				{
					SharedPreferences.Editor editor=settings_info.edit();
					city_select_action=true;
					boolean current_homeid=false;
					boolean sameid=false;
					
	        		// Picking the current home city only rewrites the box text: nothing is saved
	        		// and nothing reloads.
	        		String home_key=settings_info.getString("My_Home_Key", "");
					LocationSearch selected_loc=adapter.getItem(position);
					// This setText fires the text watcher, and city_select_action, set just above,
					// keeps it from starting a search.
					et_mylocation.setText(selected_loc.getLocalizedName()+","+selected_loc.getCountry().getLocalizedName());
					
					int ids=settings_info.getInt("My_Location_Size", 1);
					if(home_key.equals(selected_loc.getKey()))
					{
						current_homeid=true;
					}
					
					if(!current_homeid)
					{
						String split_id=settings_info.getString("My_Location_Ids", "");
						String[] first_id= split_id.split(",");
						// Scans the saved keys. sameid ends true only when a match breaks the
						// loop, and the last comparison decides it otherwise.
						for(int i=0;i<first_id.length;i++)
						{
							if(first_id[i].equals(selected_loc.getKey()))
							{
								sameid=true;
								break;
							}
							else
							{
								sameid=false;	
							}
						}
						
						// Only a key not saved yet is added. Example: ids "K1" with size 1 and a
						// pick of K2 give ids "K1,K2" and size 2.
						if(!sameid)				
						{
							editor.putString("My_Location_Name_"+selected_loc.getKey(), selected_loc.getLocalizedName());
							editor.putString("My_Location_Id_"+selected_loc.getKey(), selected_loc.getKey());
							// This appends the key to the comma list; an empty list gets the key
							// alone. My_Location_Size is kept in step, one higher per added key.
							editor.putString("My_Location_Ids",split_id.equals("")?selected_loc.getKey():split_id+","+selected_loc.getKey());
							editor.putString("My_Location_Country_ID"+selected_loc.getKey(), selected_loc.getCountry().getID());
							editor.putString("My_Location_Country_"+selected_loc.getKey(), selected_loc.getCountry().getLocalizedName());
							editor.putInt("My_Location_Size", split_id.equals("")?1:ids+1);
							editor.commit();
						}
						
						// The old home and widget home entries are removed and committed first,
						// then the new pair is written in a second commit.
						editor.remove("My_Home");
						editor.remove("My_Home_Key");
						editor.remove("Widget_Home");
						editor.remove("Widget_Home_key");
						editor.commit();
						
						// App home and widget home are set to the same picked city and key.
						editor.putString("My_Home", selected_loc.getLocalizedName()+","+selected_loc.getCountry().getLocalizedName());
						editor.putString("My_Home_Key", selected_loc.getKey());
						editor.putString("Widget_Home", selected_loc.getLocalizedName()+","+selected_loc.getCountry().getLocalizedName());
						editor.putString("Widget_Home_key", selected_loc.getKey());
						editor.commit();
						
						// A new home triggers the same full four-part reload as the refresh
						// button, then returns to page 1.
						loading_view.setVisibility(View.VISIBLE);
						loadingTimer(loadtext);
						
			       		myTask= new MyAsyncTask(MainActivity.this);
						
						if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
						{
							myTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, task);
						}
						else
						{
							myTask.execute(task);
						}
						
						mpager.setCurrentItem(1);
						pb_mylocation.setVisibility(View.INVISIBLE);
					}
				}
				
			}
		});
    	
    	
		// Settings menu
		
		settingmenulist=getResources().getStringArray(R.array.settingslist_array);
		imgsettingsback=(ImageView)findViewById(R.id.settings_header_imgback);
		imgsettingsback.setVisibility(View.GONE);
		settingslv.setAdapter(new settingsadapter());
		
		// Taps are routed by item text in onMenuItemClick.
		settingslv.setOnItemClickListener(new OnItemClickListener()
		{
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				onMenuItemClick(parent, view, position, id);
			}

		});
		
		imgslider.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// A fresh adapter before each toggle rebuilds the rows, so the language and unit
				// labels show the latest preferences.
				settingslv.setAdapter(new settingsadapter());
				toggleMenu(v);
			}
		});
		
		
    	pb_mylocation.setVisibility(View.INVISIBLE);
    	
    	et_mylocation.setOnClickListener(new OnClickListener()
    	{
			@Override
			public void onClick(View v)
			{
				 // The current text is saved so a tap on the placeholder row can restore it. The
				 // box is then emptied for typing and searching is allowed again.
				 et_mylocation.requestFocus();
				 beforechange_text=et_mylocation.getText().toString();
				 et_mylocation.setText("");
				 pb_mylocation.setVisibility(View.INVISIBLE);
				 city_select_action=false;
			}
		});
    	
    	et_mylocation.addTextChangedListener(new TextWatcher()
    	{
    		// Holds the field's length at the last change; the length check below reads it.
    		private int txtchange_len;

			@Override
    		public void onTextChanged(CharSequence s, int arg1, int arg2,int arg3)
    		{
    			System.out.println("Text ["+s+"]");
    			search_txt=s+"";
    			
    			txtchange_len=et_mylocation.getText().length();
    			
    			// notextchange swallows exactly one change after the activity's onClick sets it.
    			if(notextchange)
    			{
    				notextchange=false;
    			}
    			else if(txtchange_len>=2)
    			{
    				// After the saved-places list opens, one change is skipped and the flag is
    				// reset.
    				if(dropdown_clicked)
    				{
    					dropdown_clicked=false;
    				}
    				else
    				{
    					if((!s.equals(""))&&(!s.equals(null)))
    					{
        					search_txt=s+"";
        					// A search needs at least 2 characters and must not follow a city
        					// pick. Example: typing "Lo" sets search_txt to "Lo", shows the
        					// progress bar and starts a loc_autocomplete task.
        					if(!city_select_action)
        					{
                				pb_mylocation.setVisibility(View.VISIBLE);
        						myTask= new MyAsyncTask(MainActivity.this);
            		        	myTask.execute("loc_autocomplete");
        					}
    					}
    				}
    			}
    		}
			
    		@Override
    		public void beforeTextChanged(CharSequence s, int start, int count,int after)
    		{
    			
    		}
			
    		@Override
    		public void afterTextChanged(Editable s)
    		{
    		}
		});
    	// Sends an app view hit under the screen name set in the "&cd" field.
    	easytracker = EasyTracker.getInstance(this);
    	easytracker.set("&cd","Main Mausam Android");
		easytracker.send(MapBuilder.createAppView().build());
			
		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest re=new AdRequest();
		// Requests a live ad, not a test ad, for the banner view.
		re.setTesting(false);
		adView.loadAd(re);
		
		// Only on the first launch, the splash activity is finished through its stored context,
		// and the flag is saved as false so this runs once.
		boolean isfirstall_load = settings_info.getBoolean("isfirstall_load", true);
		if(isfirstall_load)
		{
			SharedPreferences.Editor editor=settings_info.edit();
			editor.putBoolean("isfirstall_load", false);
			editor.commit();
			((Activity) SplashScreen.splash_con).finish();
		}
	}
    
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// The banner rotation and the loading dots end with the screen.
		timer.cancel();
		if(loadingtimer!=null)
			loadingtimer.cancel();
	}
    
	/**
	 * Example with loadtext "Loading": ticks one to five show "Loading." to "Loading.....". On
	 * tick six, count reaches 6 and the overlay shows text itself again, and the cycle repeats.
	 * text is whatever loadtext held at the call.
	 */
	public void loadingTimer(final String text)
	{
		// Each call cancels the Timer of the call before and stores a new one in the static
		// loadingtimer, which Refresh() and onDestroy cancel too.
		if(loadingtimer!=null)
			loadingtimer.cancel();
		loadingtimer = new Timer();
		loadingtimer.scheduleAtFixedRate(new TimerTask()
		{
			@Override
			public void run()
			{
				runOnUiThread(new Runnable()
				{
					public void run()
					{
						loadtext=loadtext.concat(".");
						System.out.println(loadtext);
						// loadingcount is static, so a new timer continues the count left by the
						// last one.
						loadingcount++;
						
						if(loadingcount==6)
						{
							loadtext=text;
							loadingcount=0;
						}
						loading_txt.setText(loadtext);
					}
				});
			}
		},0,1000);
	}
	
	//For Slider and Setting Menu
	public void toggleMenu(View v) {
		mainLayout.toggleMenu();
	}
	
	TextView txtsettings_header;

	/**
	 * Every 10 seconds, starting at once, it steps count through 0 to 3 (timerlist's indexes) and
	 * reads adarray at each index, so adarray must hold at least count+1 ads on each tick.
	 */
	private void ad_timer()
	{
		final Integer [] timerlist = {R.color.black,R.color.green,R.color.white,R.color.orange};
		timer = new Timer();
		final int i=timerlist.length-1;
			timer.scheduleAtFixedRate(new TimerTask()
			{
				@Override
				public void run()
				{
					runOnUiThread(new Runnable()
					{
						public void run()
						{
							CustomAd ad=adarray.get(count);
							
							if(i==count)
							{
								count=0;
							}
							else
							{
								count++;
							}
						}
					});
				}
			},0,10000);
	}
	
	private void onMenuItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Items are matched by the text in settingslist_array, so a renamed item in that array no
		// longer matches any branch.
		String selectedItem = settingmenulist[position];
		
		FragmentManager fm = getSupportFragmentManager();
	    FragmentTransaction ft = fm.beginTransaction();
	    
	    Fragment fragment = null;
	    if (selectedItem.equals("Language")) {
			
	    	mainLayout.toggleMenu();
	    	
	    	fragment=new LanguageFragment();
			
		} else if (selectedItem.equals("Units")) {
			
			// Do Nothing
			
		} else if (selectedItem.equals("My Location")) {
			
			mainLayout.toggleMenu();
	    	fragment=new MyLocationsFragment();

		} else if (selectedItem.equals("Share")) {
			
			mainLayout.toggleMenu();
	    	// Shares the store link as plain text through the system chooser.
	    	Intent email = new Intent(Intent.ACTION_SEND);
		    email.putExtra(Intent.EXTRA_SUBJECT, "Download Mausam");
		    email.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.sytarel.weatherap");
			email.setType("text/plain");
			startActivity(Intent.createChooser(email, "Share Mausam using :"));
 
		} else if (selectedItem.equals("About")) {
			
			mainLayout.toggleMenu();
			fragment = new AboutPage();

		} else if (selectedItem.equals("Contact Us")) {
			
			mainLayout.toggleMenu();
	    	// Opens the chooser for mail apps with a fixed recipient and subject.
	    	Intent email = new Intent(Intent.ACTION_SEND);
			email.putExtra(Intent.EXTRA_EMAIL, new String[]{"info@weather-app.example"});
		    email.putExtra(Intent.EXTRA_CC, "");
			email.putExtra(Intent.EXTRA_TEXT, "Sent from Android Device.");
			email.putExtra(Intent.EXTRA_SUBJECT, "Mausam");
			email.setType("text/plain");
			startActivity(Intent.createChooser(email, "Choose an Email client :"));
		}
		else if (selectedItem.equals("Terms And Condition")) 
		{
			
			mainLayout.toggleMenu();
			fragment = new TermsNConditionPage();

		}
	    
	    // Only Language, My Location, About and Terms And Condition produce a page for the content
	    // area.
	    if (fragment != null) {
	    	ft.replace(R.id.activity_main_content_fragment, fragment);
	    }
	    // A back stack entry is added for every item, even with no page, named after the item
	    // text.
	    ft.addToBackStack(selectedItem);
	    ft.commit();
	}
	
    public Bitmap takeScreenshot()
    {
        // Uses the drawing cache of the whole window root, so the header and banner are in the
        // image too.
        View rootView = findViewById(android.R.id.content).getRootView();
        rootView.setDrawingCacheEnabled(true);
        return rootView.getDrawingCache();
    }

    public String saveBitmap(Bitmap bitmap)
    {
        // The PNG goes to one fixed name in external storage, so each save overwrites the last.
        // The quality value 90 has no effect on PNG output.
        File image = new File(Environment.getExternalStorageDirectory(), "mausamscreenshot");
        
        try
        {
            FileOutputStream out = new FileOutputStream(image);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
        } catch (FileNotFoundException e)
        {
            e.printStackTrace();
        } catch (IOException e)
        {
            e.printStackTrace();
        }
        // The value returned is the gallery insert's result string, not the file path. A failure
        // to write the file above is only logged.
        String mPath =MediaStore.Images.Media.insertImage(getContentResolver(),bitmap,"mausamscreenshot",null) ;
        
        return mPath;
        
    }
    
    public void showToast(String msg)
	{
		Toast.makeText(getApplicationContext(), msg,Toast.LENGTH_LONG).show();
	}

    AlertDialogManager alert = new AlertDialogManager();
	private boolean notextchange=false;
	private CharSequence beforechange_text;
	boolean dropdown_clicked;

	/**
	 * Fills the search drop-down from a response string and opens it. Empty input gives one
	 * placeholder row, and otherwise each array element becomes a row.
	 */
	public static void ListSearchData(String resobj)
	{
			searchlocationarray.clear();
			
			try
			{
				if(resobj.equals(""))
				{
					nodata=true;
					// The placeholder has no Key and an empty country name, so its row reads "No
					// Data Available,".
					String nullobj="{LocalizedName: \"No Data Available\",Country:{LocalizedName: \"\"}}";
					JSONObject jobj=new JSONObject(nullobj);
					LocationSearch obj=new LocationSearch();
					obj.setLocalizedName(jobj.getString("LocalizedName"));

					JSONObject jobjcn = new JSONObject(jobj.getString("Country"));
					Country country = new Country();
					country.setLocalizedName(jobjcn.getString("LocalizedName"));
					obj.setCountry(country);
					searchlocationarray.add(obj);
				}
				else
				{
					nodata=false;
					// Expects a JSON array of objects with LocalizedName, Key and a Country object
					// holding ID and LocalizedName; a missing field throws.
					JSONArray jarrayresponse=new JSONArray(resobj);
					for (int i = 0; i < jarrayresponse.length(); i++)
					{
						JSONObject jobj=jarrayresponse.getJSONObject(i);
						LocationSearch obj=new LocationSearch();
						obj.setLocalizedName(jobj.getString("LocalizedName"));
						obj.setKey(jobj.getString("Key"));
	
						JSONObject jobjcn = new JSONObject(jobj.getString("Country"));
						Country country = new Country();
						country.setID(jobjcn.getString("ID"));
						country.setLocalizedName(jobjcn.getString("LocalizedName"));
						obj.setCountry(country);
						
						searchlocationarray.add(obj);
					}
				}
				// The same adapter is set again and shown, so the new rows appear under the box.
				issearch_available=true;
				pb_mylocation.setVisibility(View.INVISIBLE);
				et_mylocation.setAdapter(adapter);
				et_mylocation.showDropDown();
			} catch (JSONException e)
			{
				// On a parse error, the rows parsed so far stay in the list, but the drop-down is
				// not opened.
				e.printStackTrace();
				pb_mylocation.setVisibility(View.INVISIBLE);
			}
	}

	/**
	 * Shows a progress view while filtering runs and hides it once filtering completes;
	 * setLoadingIndicator must be called before any filtering starts.
	 */
	public class AutoCompleteLoading extends AutoCompleteTextView 
	{

	    public AutoCompleteLoading(Context context) {
	        super(context);
	    }

	    private ProgressBar mLoadingIndicator;

	    public void setLoadingIndicator(ProgressBar view) {
	        mLoadingIndicator = view;
	    }

	    @Override
	    protected void performFiltering(CharSequence text, int keyCode) 
	    {
	        mLoadingIndicator.setVisibility(View.VISIBLE);
	        super.performFiltering(text, keyCode);
	    }

	    @Override
	    public void onFilterComplete(int count) 
	    {
	        mLoadingIndicator.setVisibility(View.INVISIBLE);
	        super.onFilterComplete(count);
	    }

	}
    
	class ad_array
	{
		/**
		 * Plain holder of three strings, each null until set.
		 */
		String Bannerurl;
		String urlLink;
		String Title;
		
	}
	// Drop-down rows for the location search
	class searchlistHolder
	{
		/**
		 * Stores the row's text view in the activity's txtname field, which populateFrom then
		 * writes.
		 */
		searchlistHolder(View vw)
		{
			 txtname=(TextView)vw.findViewById(R.id.search_txtname);
		}
		
		void populateFrom(LocationSearch my)
		{
			// Row text is "name,country", the same form that is saved as My_Home.
			txtname.setText(my.getLocalizedName()+","+my.getCountry().getLocalizedName());
		}
	}
	
	public class searchlistadapter extends ArrayAdapter<LocationSearch>
	{
		
		 /**
		  * Count and items come straight from the static list, so each refill shows on the next
		  * redraw.
		  */
		 public int getCount() 
		 {
			 return searchlocationarray.size();
		 }
		 
		 public LocationSearch getItem(int position)
		 {
			 return searchlocationarray.get(position);
		 }
		 public searchlistadapter()
		 {
			 super(MainActivity.this, android.R.layout.simple_dropdown_item_1line, searchlocationarray);
		 }
		 
		 public View getView(int position,View convertView, ViewGroup parent)
		 {
		 
			 View row = convertView;
		     searchlistHolder holder = null;

		     if(row == null)
		     {
		          LayoutInflater inflater=getLayoutInflater();
		          row=inflater.inflate(R.layout.search_listview,parent, false);
		     }
		     else
		     {
		          holder=(searchlistHolder) row.getTag();
		     }
		     // A new holder is built on every call, even for reused rows, and replaces the tag.
		     holder=new searchlistHolder(row);
		     row.setTag(holder);
		     holder.populateFrom(searchlocationarray.get(position));

		     return(row);
		 }
	}

	//Dialog Box For share
	
	public void showActionSheet()
	{
	    // Builds a bottom sheet with share choices. Each choice dismisses the sheet before acting.
	    final Dialog myDialog = new Dialog(this, R.style.CustomTheme);
	    myDialog.setContentView(R.layout.shareactionsheet);
	    TextView tvbtnfb = (TextView) myDialog.findViewById(R.id.tvButtonFB);
	    TextView tvbtntweet = (TextView) myDialog.findViewById(R.id.tvButtonTweet);
	    TextView tvbtnemail = (TextView) myDialog.findViewById(R.id.tvButtonEmail);
	    TextView tvcaption = (TextView) myDialog.findViewById(R.id.tvActionSheetTitle);
	   
	    tvcaption.setText("Share");
	
	    tvbtnfb.setOnClickListener(new OnClickListener()
	    {
	
		@Override
		public void onClick(View v)
		{
			myDialog.dismiss();
			
			// The first choice only shows a toast.
			Toast.makeText(getApplicationContext(), "For FB", Toast.LENGTH_LONG).show();
		 }
	
	});
	    
	
	    tvbtntweet.setOnClickListener(new OnClickListener() 
	    {
	
		@Override
		public void onClick(View v)
		{
			myDialog.dismiss();
			// Without a matching installed client, a toast asks the user to install one; otherwise
			// the screenshot URI and text go to that client's share screen.
			Intent shareIntent = findTwitterClient();
			if(shareIntent==null)
			{
				Toast.makeText(getApplicationContext(), "Please install Twitter ", Toast.LENGTH_SHORT).show();
			}
			else
			{

				Bitmap bitmap=takeScreenshot();
		        String path=saveBitmap(bitmap);

				String twitterShareContent="Weather Detail Shared via Mausam Android App."+"Download from https://play.google.com/store/apps/details?id=com.sytarel.weatherapp" ;
				shareIntent.putExtra(Intent.EXTRA_TEXT,twitterShareContent);
			    if(path!=null)
			    	shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
				startActivity(Intent.createChooser(shareIntent, "Share Mausam"));	
			}
			
			// This toast shows in both branches.
			Toast.makeText(getApplicationContext(), "For Tweet", Toast.LENGTH_LONG).show();
		}
	
	    });
	    
	    tvbtnemail.setOnClickListener(new OnClickListener() 
	    {
			private String message;
			private String footermsg;
	
		@Override
		public void onClick(View v) 
		{
			myDialog.dismiss();
			Bitmap bitmap=takeScreenshot();
	        String path=saveBitmap(bitmap);

	        this.message="Weather Details of "+settings_info.getString("My_Home", "")+" from Mausam Android App";
	        this.footermsg="Download the app from Google PlayStore; visit https://play.google.com/store/apps/details?id=com.sytarel.weatherap \nAlso Available in AppStore";
			
			Intent email = new Intent(Intent.ACTION_SEND);
		    email.putExtra(Intent.EXTRA_EMAIL, new String[]{});
		    email.putExtra(Intent.EXTRA_CC, "");
			email.putExtra(Intent.EXTRA_SUBJECT, "Weather Detail from Mausam Android app");
			// The image URI goes inside the text between the message and the footer, not as an
			// attachment.
			email.putExtra(Intent.EXTRA_TEXT, message+(path!=null?Uri.parse(path):"")+footermsg);
			email.setType("image/jpeg");
			startActivity(Intent.createChooser(email, "Choose an Email client :"));
			Toast.makeText(getApplicationContext(), "For Email", Toast.LENGTH_LONG).show();
		}
	
	});
	    
	    TextView tvCancel = (TextView) myDialog.findViewById(R.id.tvCancel);
	    tvCancel.setOnClickListener(new OnClickListener() {
	
		@Override
		public void onClick(View v)
		{
			myDialog.dismiss();
		}
	});
	
	
	    // The animation style is set before show so the sheet animates in, and the gravity keeps
	    // it at the bottom.
	    myDialog.getWindow().getAttributes().windowAnimations = R.style.ActionSheetAnimation;
	    myDialog.show();
	    myDialog.getWindow().setGravity(Gravity.BOTTOM);
	}


	
	
    /**
     * Returns a share intent bound to the first installed client that takes image/jpeg shares, or
     * null when there is none.
     */
    public Intent findTwitterClient() {
        final String[] twitterApps = {
                // package prefixes of known Twitter clients, in order of preference
                "com.twitter.android",
                "com.twidroid",
                "com.handmark.tweetcaster",
                "com.thedeck.android" };
        Intent tweetIntent = new Intent(Intent.ACTION_SEND);
        tweetIntent.setType("image/jpeg");

        final PackageManager packageManager = getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(tweetIntent, PackageManager.MATCH_DEFAULT_ONLY);

        // The outer loop walks prefixes, so the list order beats the order of the resolved apps.
        // Example: if the second and first prefixes both match, the first prefix wins.
        for (int i = 0; i < twitterApps.length; i++) {
            for (ResolveInfo resolveInfo : list) {
                String p = resolveInfo.activityInfo.packageName;
                if (p != null && p.startsWith(twitterApps[i])) {
                    tweetIntent.setPackage(p);
                    return tweetIntent;
                }
            }
        }

        return null;
    }
    
	/**
	 * Hides the overlay, resets the overlay text and redraws the hourly and weekly pages. The dots
	 * timer keeps running.
	 */
	public static void loadRefresh()
	{
		loading_view.setVisibility(View.GONE);
		loadtext="Data is Loading";
		HourlyFragment.sethourlyview();
		WeeklyFragment.setweeklyview();
	}
	
	public static void NewsRefresh()
	{
		loading_view.setVisibility(View.GONE);
		loadtext="Data is Loading";
		// The first news load ends before the news page is made.
		if(NewsFragment.adap!=null)
			NewsFragment.setnewsview();
	}
	
	public static void Refresh()
	{
		// Unlike loadRefresh, this also stops the dots timer.
		loading_view.setVisibility(View.GONE);
		loadingtimer.cancel();
	}
	
	public File getFile(Context context, String url) throws FileNotFoundException
	{
	    // The path comes from default SharedPreferences keyed by the banner URL. With no entry,
	    // the path is empty, and like a missing file it throws.
	    String filename = PreferenceManager.getDefaultSharedPreferences(context).getString(url, "");
	    if (!new File(filename).exists())
	    {
	        throw new FileNotFoundException();
	    }
	    File f = new File(filename);
	    return f;
	}
	
	/**
	 * Stores the ad response and rebuilds adarray from the stored copy, so the last good response
	 * is parsed again when a new one is empty.
	 */
	public static void LoadAd(String resobj)
	{
		mcon=SplashScreen.splash_con;
		SharedPreferences custom_ad = mcon.getSharedPreferences("Custom_Ads", Context.MODE_PRIVATE);
		// Example: with nothing stored and an empty response, the empty string is stored and
		// parsing throws, so adarray stays empty. Any non-empty response replaces what is stored.
		if (custom_ad.getString("AdBanner", "").equals(""))
		{
			SharedPreferences.Editor editor = custom_ad.edit();
			editor.putString("AdBanner", resobj);
			editor.commit();
		}

		if (!resobj.equals(""))
		{
			SharedPreferences.Editor editor = custom_ad.edit();
			editor.putString("AdBanner", resobj);
			editor.commit();
		}
			
		try
		{
			adarray.clear();
			// The stored value is an object whose ResponseObject field is a string that holds a
			// JSON array of ads.
			JSONObject jobjresponse=new JSONObject(custom_ad.getString("AdBanner",""));

			JSONArray jarrayads=new JSONArray(jobjresponse.getString("ResponseObject"));
				for (int i = 0; i < jarrayads.length(); i++)
				{
					CustomAd ads=new CustomAd();
					JSONObject jobj=jarrayads.getJSONObject(i);
					ads.setBanner(jobj.getString("Banner"));
					ads.setCreationDate(jobj.getString("CreationDate"));
					ads.setExpiryDate(jobj.getString("ExpiryDate"));
					ads.setId(jobj.getInt("Id"));
					ads.setRefNo(jobj.getString("RefNo"));
					ads.setTitle(jobj.getString("Title"));
					ads.setUrl(jobj.getString("Url"));
					
					// An ImageLoader is made for each ad with its title and banner URL; ad_img
					// ends up holding the one for the last ad.
					ad_img=new ImageLoader(mcon,ads.getTitle(),ads.getBanner());
					adarray.add(ads);
				}
		} catch (JSONException e)
		{
			e.printStackTrace();

		}
	}
	
	//For Back Pressed
    @Override
    public void onBackPressed() {
    	
    	// The page held by the content container opened from the settings menu; it is null when
    	// none is shown.
    	Fragment page = getSupportFragmentManager().findFragmentById(R.id.activity_main_content_fragment);
    	// An open menu closes first; the content page closes next; the main screen exits last.
    	if (mainLayout.isMenuShown()) {
    		mainLayout.toggleMenu();
    	} else if (page != null) {
    		// A page opened from the settings menu closes first, with the empty entries that Share,
    		// Contact Us or Units added above it.
    		while (getSupportFragmentManager().findFragmentById(R.id.activity_main_content_fragment) == page
    				&& getSupportFragmentManager().popBackStackImmediate());
    	} else {
    		// Example: presses at 0 s and 1.5 s differ by 1.5e9 ns, which is within 2e9, so the
    		// activity finishes; a second press at 3 s only shows the hint again.
    		final long pressTime = System.nanoTime();
            if (pressTime - lastPressTime <= DOUBLE_PRESS_INTERVAL)
            {
            	finish();
            }
            else
            {
            	lastPressTime = pressTime;
            	showToast("Press again to Exit");  
            }
		}
    }
    
    //For ActionBar
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any item toggles the settings menu
        mainLayout.toggleMenu();
        
        return super.onOptionsItemSelected(item);
    }
 
  	//adapter for Settings Menu
  	public class settingsadapter extends ArrayAdapter<String>
  	{
  		/**
  		 * Rows come from settingslist_array. Each row's holder wires the unit buttons and shows
  		 * the saved language.
  		 */
  		public settingsadapter()
  		{
  			super(MainActivity.this, R.layout.settings_list, settingmenulist);
  		}

			@Override
			public int getCount()
			{
				return settingmenulist.length;
			}

			@Override
			public String getItem(int position)
			{
				return settingmenulist[position];
			}
		
			@Override
			public View getView(int position, View convertView, ViewGroup parent)
			{
			       View row = convertView;
				   settingsHolder holder=null;

			     if(row == null) 
			     {
			          LayoutInflater inflater = getLayoutInflater();
			          row = inflater.inflate(R.layout.settings_list, parent, false); 
		     	 }
			     else 
			     {
			          holder = (settingsHolder) row.getTag();
			     }
				
			     // The holder must be built before populateFrom, because populateFrom writes
			     // through the activity fields that the constructor sets.
			     holder = new settingsHolder(row);
				 row.setTag(holder);
					      
			     holder.populateFrom(getItem(position));
					      
			     txtimperial=(TextView)row.findViewById(R.id.settings_list_imgimperial);
				 txtmetric=(TextView)row.findViewById(R.id.settings_list_imgmetric); 
				 txtlanguage=(TextView)row.findViewById(R.id.settings_list_txtlanguage);
				 
				 Display display = getWindowManager().getDefaultDisplay(); 
				 // Screens 480 px wide or narrower get 80 px unit buttons; setWidth takes pixels.
				 if(display.getWidth()<=480)
				 {
					 txtimperial.setWidth(80);
					 txtmetric.setWidth(80);
				 }
				return row;
			}
			
			class  settingsHolder  {
				/**
				 * Finds the row's views and stores them in activity fields, applies the fonts when
				 * settypeface is true, and shows the saved language.
				 */
				settingsHolder(final View vw) 
				{
					 txtname=(TextView)vw.findViewById(R.id.settings_list_txt);
					 txtlanguage=(TextView)vw.findViewById(R.id.settings_list_txtlanguage);
					 imgarrow=(ImageView)vw.findViewById(R.id.settings_list_imgarrow);
					 txtimperial=(TextView)vw.findViewById(R.id.settings_list_imgimperial);
					 txtmetric=(TextView)vw.findViewById(R.id.settings_list_imgmetric);
					 if(settypeface)
					 {
						 txtname.setTypeface(txtfield);
						 txtlanguage.setTypeface(txtfield);
						 txtimperial.setTypeface(txtfield);
						 txtmetric.setTypeface(txtfield);
					 }
					 
				     String my_language= settings_info.getString("My_Language", "");
					 txtlanguage.setText(my_language);
					 
					 Display display = getWindowManager().getDefaultDisplay(); 
					 if(display.getWidth()<=480)
					 {
						 txtimperial.setWidth(80);
						 txtmetric.setWidth(80);
					 }

					 // A tap changes the unit only when it differs from the current one. Either
					 // way, the pager returns to page 1 and the menu closes.
					 txtimperial.setOnClickListener(new OnClickListener()
					 {
						@Override
						public void onClick(View view)
						{
							if(!isimperial)
							{
			        			isimperial=true;
			        			changeSelectedUnit(vw);
							}
							mpager.setCurrentItem(1);
							mainLayout.toggleMenu();
						}
					});
					 
					 txtmetric.setOnClickListener(new OnClickListener()
					 {
						@Override
						public void onClick(View view)
						{
							if(isimperial)
							{
			        			isimperial=false;
			        			changeSelectedUnit(vw);
							}
							mpager.setCurrentItem(1);
							mainLayout.toggleMenu();
						}
					});	 
				}
				

				/**
				 * Shows for each row type only the parts it needs: the language label and arrow
				 * for Language, the unit buttons for Units, the arrow for My Location, and the
				 * bare text for the rest.
				 */
				void populateFrom(String my)
				{ 
					
					// Only the Imperial look is set here; with Metric stored, the buttons keep
					// their look from the layout.
					if(settings_info.getString("My_Unit", "Imperial").equals("Imperial"))
					  {
						  txtimperial.setBackgroundResource(R.drawable.right_selected);
							txtmetric.setBackgroundResource(R.drawable.left_notselected);
							txtimperial.setTextColor(android.graphics.Color.WHITE);
							txtmetric.setTextColor(android.graphics.Color.GRAY);
					  }				  

					txtname.setText(my+"");
					if(my.equals("Language"))
					{
						txtimperial.setVisibility(View.GONE);
						txtmetric.setVisibility(View.GONE);
					}
					else if(my.equals("Units"))
					{
						imgarrow.setVisibility(View.GONE);
						txtlanguage.setVisibility(View.GONE);
					}
					else if(my.equals("My Location"))
					{
						txtimperial.setVisibility(View.GONE);
						txtmetric.setVisibility(View.GONE);
						txtlanguage.setVisibility(View.GONE);	
					}
					else
					{
						txtimperial.setVisibility(View.GONE);
						txtmetric.setVisibility(View.GONE);
						txtlanguage.setVisibility(View.GONE);	
						imgarrow.setVisibility(View.GONE);
					}
				 }
			}
			/**
			 * Restyles the buttons of the given row, saves My_Unit and redraws the current, hourly
			 * and weekly pages in the new unit. A JSON error while redrawing is only logged.
			 */
			void changeSelectedUnit(View convertView)
			{
				txtmetric=(TextView)convertView.findViewById(R.id.settings_list_imgmetric);
				txtimperial=(TextView)convertView.findViewById(R.id.settings_list_imgimperial);
				
				if(isimperial)
				{
					txtimperial.setBackgroundResource(R.drawable.right_selected);
					txtmetric.setBackgroundResource(R.drawable.left_notselected);
					txtimperial.setTextColor(android.graphics.Color.WHITE);
					txtmetric.setTextColor(android.graphics.Color.GRAY);
					SharedPreferences.Editor editor=settings_info.edit();
					editor.putString("My_Unit", "Imperial");
					editor.commit();
					
					try
					{
						CurrentLocFragment.setCurrentView();
						HourlyFragment.sethourlyview();
						WeeklyFragment.setweeklyview();
					} catch (JSONException e)
					{
						e.printStackTrace();
					}
				}
				else
				{
					txtimperial.setBackgroundResource(R.drawable.right_notselected);
					txtmetric.setBackgroundResource(R.drawable.left_selected);
					txtmetric.setTextColor(android.graphics.Color.WHITE);
					txtimperial.setTextColor(android.graphics.Color.GRAY);
					SharedPreferences.Editor editor=settings_info.edit();
					editor.putString("My_Unit", "Metric");
					editor.commit();
					
					try
					{
						CurrentLocFragment.setCurrentView();
						HourlyFragment.sethourlyview();
						WeeklyFragment.setweeklyview();
					} catch (JSONException e)
					{
						e.printStackTrace();
					}
				}
			}
  	}

	/**
	 * Builds one page per entry of main_array, in array order.
	 */
	public class ScreenSliderPagerAdapter extends FragmentPagerAdapter
	{
        FragmentManager fm;
        String[] viewlist=null;
        public ScreenSliderPagerAdapter(FragmentManager fm)
        {
            super(fm);
            this.fm=fm;
            viewlist=getResources().getStringArray(R.array.main_array);
            // NUM_PAGES is static, so every new adapter resets it to the array length.
            NUM_PAGES = viewlist.length;
        }

        @Override
        public Fragment getItem(int position)
        {
        	Fragment lastFragment=null;

         	// Pages are matched by name; an unknown name yields no fragment for that position.
         	if(viewlist[position].equals("Hourly"))
         	{
         		HourlyFragment hourlyfragment=new HourlyFragment();
         		lastFragment=hourlyfragment;
         	}
         	else if(viewlist[position].equals("Weekly"))
         	{
         		WeeklyFragment weeklyfragment=new WeeklyFragment();
         		lastFragment=weeklyfragment;
         	}
         	else if(viewlist[position].equals("News"))
         	{
         		NewsFragment newsfragment=new NewsFragment();
         		lastFragment=newsfragment;
         	}
         	else if(viewlist[position].equals("Main"))
         	{
        		CurrentLocFragment currentloactionfragment =new CurrentLocFragment();
        		lastFragment=currentloactionfragment;
         	}
           	return lastFragment;
        }

        @Override
        public int getCount()
        {
            return NUM_PAGES;
        }
	}

	/**
	 * Any view that uses the activity as its click listener makes the search box skip its next
	 * text change.
	 */
	@Override
	public void onClick(View v)
	{
		notextchange=true;
	}
}
