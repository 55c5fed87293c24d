/*
 * Builds and sends one blocking HTTP GET for a named task and returns the response body as a
 * string, or "" when the request fails. For the ad task it also returns "" when the ad check
 * fails. The caller's Context supplies the "User_Settings" values: location key, language code
 * (default "en") and news location (default "World"). The weather host and API key come from
 * SplashScreen. The task string chooses the host and the path with query, and a new Apache
 * HttpClient sends it on the calling thread.
 */
package com.sytarel.weatherapp.commom;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.sytarel.weatherapp.MainActivity;
import com.sytarel.weatherapp.MyLocationsFragment;
import com.sytarel.weatherapp.SplashScreen;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class MyHttpRequest {

	/**
	 * Each call keeps its url and settings in its own locals, which hide the like-named statics, so
	 * tasks running at the same time don't overwrite each other's.
	 */
	static String msg,finalurl, issuccess, resobj;
	static String home, news_location;
	static int userid;
	static int eventid;
    static String language;
	/**
	 * Assigned on every call, so it holds the context of the most recent call.
	 */
	static Context mcon;
    /**
     * Copied from SplashScreen once, when this class is first initialised; a later change to
     * SplashScreen.serverurl or apikey is not seen here.
     */
    static String url = SplashScreen.serverurl;
    static String apikey = SplashScreen.apikey;

	static String[] data = {};
	private static String search_text, location_key;

	private static byte[] buff = new byte[1024];

	/**
	 * Exceptions other than the three caught below, such as runtime exceptions, reach the caller.
	 */
	public static String makeHttpGetRequest(String task,
			Context con) {
		String res = null;
		mcon = con;
		HttpHost httpHost = null;
		String finalurl = null, home, location_key, language, news_location, search_text;

		HttpClient httpClient = new DefaultHttpClient();
		HttpGet getRequest = new HttpGet();
		
        // With nothing stored, the location key and home are "", the language is "en" and the news
        // location is "World".
        SharedPreferences settings_info = mcon.getSharedPreferences("User_Settings", Context.MODE_PRIVATE);
        home = settings_info.getString("My_Home", "");
        location_key=settings_info.getString("My_Home_Key", "");
        language=settings_info.getString("My_Language_Code", "en");
        news_location=settings_info.getString("My_News_Location", "World");
		
		Log.d("MyHttpRequest", "String " + task);
		try {

			if (task.equals("current")) {

				// A one-argument HttpHost takes a bare host name with the http scheme and default
				// port, so url must hold only a host.
				httpHost = new HttpHost(url);
				// Example: key "12345" and language "fr" give
				// "/currentconditions/v1/12345.json?apikey=" plus the key, then
				// "&language=fr&details=true".
				finalurl = "/currentconditions/v1/"
						+ location_key
						+ ".json" + "?apikey=" + apikey + "&language=" + language+"&details=true";
				getRequest.setURI(new URI(finalurl));
			} else if (task.equals("weekly")) {

                finalurl = "/forecasts/v1/daily/1day/" + location_key + "?apikey="
                        + apikey + "&language=" + language+"&details=true";

                httpHost = new HttpHost(url);

				getRequest.setURI(new URI(finalurl));
			} else if (task.equals("hourly")) {

                // Unlike the daily path above, the hourly path sends no details flag, and alerts
                // below send no language.
                finalurl = "/forecasts/v1/hourly/1hour/" + location_key + "?apikey="
                        + apikey + "&language=" + language;
				httpHost = new HttpHost(url);

				getRequest.setURI(new URI(finalurl));
			} else if (task.equals("alerts")) {

                finalurl = "/alerts/v1/" + location_key + ".json?apikey="
                        + apikey  + "&details=true";
				httpHost = new HttpHost(url);

				getRequest.setURI(new URI(finalurl));
			} else if (task.equals("loc_autocomplete")) {

				// Read from MainActivity's static field when the request is built, so it must be
				// set before the task starts.
				search_text = MainActivity.search_txt;

                // The search text is encoded, so spaces and reserved characters such as & and #
                // reach the server as typed.
                finalurl = "/locations/v1/cities/autocomplete?q="
                        + URLEncoder.encode(search_text, "UTF-8") + "&apikey=" + apikey;
				httpHost = new HttpHost(url);

				getRequest.setURI(new URI(finalurl));
			} else if (task.equals("loc_autocomplete_settings")) {

				search_text = MyLocationsFragment.search_txt;

                // For "Sao Paulo" the query becomes q=Sao+Paulo, since URLEncoder writes a space
                // as +.
                finalurl = "/locations/v1/cities/autocomplete?q="
                        + URLEncoder.encode(search_text, "UTF-8") + "&apikey=" + apikey;
				httpHost = new HttpHost(url);

				getRequest.setURI(new URI(finalurl));
			}else if (task.equals("news")) {

				httpHost = new HttpHost("api.newscred.com");
				// Only the exact string "World" leaves out the query; any other value is sent
				// encoded, e.g. "New York" as query=New+York.
				if(news_location.equals("World"))
				{

					finalurl = "/articles?access_key=YOUR_NEWSCRED_ACCESS_KEY" +
							"&get_topics=False&format=json";

					getRequest.setURI(new URI(finalurl));
				}
				else
				{

					finalurl = "/articles?access_key=YOUR_NEWSCRED_ACCESS_KEY" +
							"&get_topics=False&query=" + URLEncoder.encode(news_location, "UTF-8") + "&format=json";

					getRequest.setURI(new URI(finalurl));
				}


			}else if (task.equals("load_custom_ad")) {

				finalurl = "/api/ads";

				httpHost = new HttpHost("www.adserver.example");

				getRequest.setURI(new URI(finalurl));
			}

			// Only the path is logged; the query string carries the API keys
			Log.d("http url", "" + (finalurl == null ? null : finalurl.split("\\?")[0]));
			// The host argument gives scheme and host, and the request carries only the path and
			// query.
			HttpResponse response = httpClient.execute(httpHost, getRequest);
			res = EntityUtils.toString(response.getEntity());

			// The ad body must be a JSON object whose "Success" is true; false, a missing or
			// non-boolean key, or invalid JSON all make the result "".
			if (task.equals("load_custom_ad")) {
				try {
					JSONObject jobj = new JSONObject(res);

					if(!jobj.getBoolean("Success"))
					{
						res = "";
					}
				} catch (JSONException e) {
					e.printStackTrace();
					res = "";
				}
			}

			Log.d("response", res);
		} catch (ClientProtocolException e) {
			res = "";
			Log.e("ClientProtocolException error", e.getMessage() + " res "
					+ res);

			e.printStackTrace();
		} catch (IOException e) {
			res = "";
			Log.e("ioexception error", e.getMessage() + " res " + res);

			e.printStackTrace();
		} catch (URISyntaxException e) {
			res = "";
			Log.e("URISyntaxException error", e.getMessage() + " res " + res);

			e.printStackTrace();
		}
		return res;
	}


}
