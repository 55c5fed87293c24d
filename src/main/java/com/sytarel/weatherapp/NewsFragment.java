/*
 * Shows a list of news articles parsed from a JSON response and opens a tapped article in
 * NewsWebView. ListNews fills the static newsarray, which the adapter reads directly. setnewsview
 * then attaches the adapter and hides the main screen's loading view, so onCreateView must have
 * run first to create the list and the adapter. Rows are bound through a holder that keeps its
 * widgets in static fields, which is why each holder is built and populated in one step. A tap
 * passes the article link on through static fields.
 */
package com.sytarel.weatherapp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.sytarel.weatherapp.commom.ImageLoader;
import com.sytarel.weatherapp.model.News;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsFragment extends Fragment{


	private static ListView newslist;
	
	 static newslistadapter adap;
	
	
	private static TextView txtnews,txtmore,txttitle;
	
	private static Context con;
	private EasyTracker easytracker;
	private static ImageView imgnews;
	
	ImageLoader imageloader;
	ImageView imgback;
	
	 Typeface txtfield,txtfield_b;
	private String hour;
	 public static String news_url;
	/**
	 * Shared by ListNews, the adapter and the click handler; ListNews clears it at the start of
	 * every call.
	 */
	static ArrayList<News> newsarray=new ArrayList<News>();
	 
@Override
	 public View onCreateView(LayoutInflater infla,ViewGroup container,Bundle savedInstanceState) {

	ViewGroup view=(ViewGroup)infla.inflate(R.layout.news,container, false);
	
newslist=(ListView)view.findViewById(R.id.news_list);
adap=new newslistadapter();


con=MainActivity.mcon;
txtfield= Typeface.createFromAsset(con.getAssets(), "fonts/calibri.otf");
txtfield_b= Typeface.createFromAsset(con.getAssets(), "fonts/calibrib.otf");
	imageloader=new ImageLoader(getActivity());



newslist.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);

newslist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    @Override
    public void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
    	
        // adap.getItem reads newsarray, so the position maps to the article that list holds at the
        // moment of the tap.
        News selected = adap.getItem(position);
        news_url=selected.getLink();
        // NewsWebView loads this field, not news_url, so both are set to the same link before it
        // starts.
        SplashScreen.url_link=news_url;
Intent intent = new Intent(getActivity(), NewsWebView.class);
startActivity(intent);
    }
});

setnewsview();
easytracker=EasyTracker.getInstance(MainActivity.mcon);
	easytracker.set("&cd", "Mausam News List Android");
	easytracker.send(MapBuilder.createAppView().build());

	return view;

}

/**
 * Needs newslist and adap from onCreateView; notifyDataSetChanged makes the list read the current
 * newsarray again.
 */
static void setnewsview()
{
	   		newslist.setAdapter(adap);
			adap.notifyDataSetChanged();
			
			MainActivity.loading_view.setVisibility(View.GONE);

}
class newslistHolder{
	private TextView txtnil;
	
	/**
	 * Assigns the shared static views to this row. A later holder overwrites them, so populateFrom
	 * must run before the holder for another row is built.
	 */
	newslistHolder(View row)
	{
		
txtnews=(TextView)row.findViewById(R.id.news_list_txtnews);
txtmore=(TextView)row.findViewById(R.id.news_list_txtmore);
txttitle=(TextView)row.findViewById(R.id.news_list_txttitle);
txtnil=(TextView)row.findViewById(R.id.news_list_txtnil);
imgnews=(ImageView)row.findViewById(R.id.news_list_img);
// Custom fonts apply only above Gingerbread; older versions keep the default typeface.
if(Build.VERSION.SDK_INT>Build.VERSION_CODES.GINGERBREAD)
{
txtnews.setTypeface(txtfield);
txtmore.setTypeface(txtfield);
txtnil.setTypeface(txtfield_b);
txttitle.setTypeface(txtfield_b);
}
	}
	void populateFrom(final News cval)
	{
		// A "nil" description marks the placeholder entry shown when loading failed
		if(cval.getDescription().equals("nil"))
		{
			txtnil.setVisibility(View.VISIBLE);
			txttitle.setVisibility(View.GONE);
			txtnil.setText(cval.getTitle());
			txtnews.setVisibility(View.GONE);
			txtmore.setVisibility(View.GONE);
			imgnews.setVisibility(View.GONE);
		}
		else
		{
			txtnil.setVisibility(View.GONE);
			txttitle.setVisibility(View.VISIBLE);
			txtnews.setVisibility(View.VISIBLE);
			txtmore.setVisibility(View.VISIBLE);
			imgnews.setVisibility(View.VISIBLE);
					
					txtnews.setText(cval.getDescription());
					txttitle.setText(cval.getTitle());
				// "nil" marks an article without a thumbnail field. The image view then shows the
				// inflated placeholder, also in a recycled row, whose earlier download is dropped.
				imgnews.setImageResource(R.drawable.news_noimg);
				imgnews.setTag(null);
				if(!cval.getThumbnail().equals("nil"))
				{
					imageloader.DisplayImage(con,cval.getThumbnail_link(),imgnews);
				}
		}
		

	}
}

/**
 * Rebuilds newsarray from a response whose article_set holds the articles, and a missing title,
 * description or link becomes an empty string. An empty response yields one placeholder whose
 * description is "nil". If the response or article_set can't be parsed, or a thumbnail isn't an
 * object with a link, the outer catch ends parsing, and the list keeps only the articles added so
 * far.
 */
public static void ListNews(String resobj)
{
	newsarray.clear();
	con=SplashScreen.splash_con;
	
	News newsobj;
	JSONArray jarraynews;
	JSONObject jobjnews,jobjresponse;

		Log.d("NewsFragment", "news response "+resobj);
		if(resobj.equals("")||(resobj.length()==0))
		{
			Log.d("NewsFragment", "news listdata pref no update");
			try {
						jobjresponse = new JSONObject("{\"title\":\"Data Couldnot be Loaded.\",\"description\":\"nil\"}");
						newsobj=new News();
					newsobj.setTitle(jobjresponse.getString("title"));
					newsobj.setDescription(jobjresponse.getString("description"));
					newsarray.add(newsobj);

					} catch (JSONException e) {
							e.printStackTrace();
					}
		}
		else
		{
		try {
			jobjresponse=new JSONObject(resobj);
		 jarraynews = new JSONArray(jobjresponse.getString("article_set"));
		for(int i = 0;i<jarraynews.length();i++)
		{
			newsobj=new News();
			jobjnews=jarraynews.getJSONObject(i);
			try 
			{
				newsobj.setTitle(jobjnews.getString("title"));
			} catch (JSONException e) {
				newsobj.setTitle("");
			}
			try 
			{
				newsobj.setDescription(jobjnews.getString("description"));
			} catch (JSONException e) {
				newsobj.setDescription("");
			}
			try 
			{
				newsobj.setLink(jobjnews.getString("link"));
			} catch (JSONException e)
			{
			
				newsobj.setLink("");
			}
			
			// The thumbnail is a JSON object carrying a "link". A missing or null field leaves thumb
			// null, and the thumbnail is then stored as "nil".
			String thumb=null;
			try 
			{
				thumb=jobjnews.isNull("thumbnail")?null:jobjnews.getString("thumbnail");
				
			} catch (JSONException e) {
				
			}
			if(thumb!=null)
			{
			// getString gives the thumbnail object as JSON text, which is parsed again to read its
			// link; for example {"link":"x"} stores x as the thumbnail link.
			newsobj.setThumbnail(jobjnews.getString("thumbnail"));
			JSONObject jobjthumb=new JSONObject(newsobj.getThumbnail());
			newsobj.setThumbnail_link(jobjthumb.getString("link"));
			}
			else
			{
				newsobj.setThumbnail("nil");
			}
			
			
			newsarray.add(newsobj);
		}
		
		}
		catch (JSONException e) {
		e.printStackTrace();
		}
		}
		
	}

public class newslistadapter extends ArrayAdapter<News>
{
	public newslistadapter()
	{
		super(getActivity(),R.layout.news_listview,newsarray);
	}
	/**
	 * The count and the items are read straight from newsarray, so changes made by ListNews show
	 * after notifyDataSetChanged.
	 */
	public int getCount()
	{
		return newsarray.size();
	}
	public News getItem(int position)
	{
		return newsarray.get(position);
	}
	@Override
	public View getView(int pos,View conview,ViewGroup par)
	{
		Bundle b=new Bundle();
		{
			// Only a missing row is inflated, and a recycled row is reused. A fresh holder is
			// still always built, so the static views point at this row before populateFrom runs.
			if(conview==null)
			{
				conview=getLayoutInflater(b).inflate(R.layout.news_listview,par,false);
				
			}
			else
			{
				newslistHolder holder=(newslistHolder)conview.getTag();
			}
			
			newslistHolder holder=new newslistHolder(conview);
			conview.setTag(holder);
			// If newsarray shrank after the list read its count, the row is returned without new
			// content instead of failing.
			try
			{
				holder.populateFrom(newsarray.get(pos));
			}
			catch(IndexOutOfBoundsException e)
			{
				
			}
			
			return(conview);
			
		}
		
	}
}
}
