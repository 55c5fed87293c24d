/*
 * Acts as the home-screen widget's broadcast receiver and hands the drawing to
 * UpdateWidgetService, which each path starts with the ids of every placed widget of this
 * provider. A refresh broadcast moves its work to one worker thread that all instances share
 * through static fields. There the content observer on the User_Settings URI is registered again,
 * and then the update starts. A button broadcast moves the widget's chosen location to the next
 * one in the saved list and updates at once on the calling thread. System update broadcasts reach
 * onUpdate through the base class dispatch.
 */
package com.sytarel.weatherapp;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.widget.RemoteViews;

public class MausamWidgetProvider extends AppWidgetProvider {

  /**
   * These are the custom actions checked in onReceive; any other action only reaches the base
   * class handling.
   */
  public static String REFRESH_ACTION = "com.sytarel.weatherapp.REFRESH";
 public static String WIDGET_BUTTON = "com.sytarel.weatherapp.WIDGET_BUTTON_NEXT";
  SharedPreferences widgetcitypref;
  String widgetcity="SelectedCity";
  private static RemoteViews rview; 
  static WidgetObserver sDataObserver;
  /**
   * Set in onUpdate to the last id of the batch it received; nothing in this class reads it.
   */
  public static int appWidgetId;
  Boolean WidgetEnable;

  static HandlerThread sWorkerThread;
    static Handler sWorkerQueue;

   /**
    * The first provider instance starts the one HandlerThread that all instances share, so
    * Runnables posted to sWorkerQueue run off the main thread.
    */
   public MausamWidgetProvider() {
    Log.d("provider","contructor");
    if (sWorkerThread == null) {
        sWorkerThread = new HandlerThread("MausamWidgetProvider-thread");
        sWorkerThread.start();
        sWorkerQueue = new Handler(sWorkerThread.getLooper());
        sDataObserver = new WidgetObserver(sWorkerQueue);
    }
    }

  @Override
  public void onEnabled(Context context) {

    Log.d("provider","onenabled");

WidgetEnable=true;
  }

  @Override
  public void onDeleted(Context context, int[] appWidgetIds) {
    super.onDeleted(context, appWidgetIds);
Log.d("provider","ondeleted");
    WidgetEnable=false;
  }

  

  @Override
  public void onReceive(Context context, Intent intent) {

    final Context ctx = context;
    String action = intent.getAction();

     Log.d("provider","onreciecve");
if(action.equals(REFRESH_ACTION))
	{
		Log.d("provider","inside if");
		// Drops messages with code 0 still queued on the worker before the new refresh task is
		// posted.
		sWorkerQueue.removeMessages(0);
		
    widgetcitypref=context.getSharedPreferences("User_Settings",Context.MODE_PRIVATE);
 
   // The observer watches this URI and, with notifyForDescendants set to true, also every path
   // beneath it.
   final Uri prefdata=Uri.parse("content://"+context.getPackageName()+"/User_Settings");
    // Unregistering before registering keeps the one shared observer from being added twice when
    // several refreshes arrive; the update then runs on the worker thread once registration is
    // done.
    sWorkerQueue.post(new Runnable() {
            @Override
            public void run() {
                ContentResolver resolver = ctx.getContentResolver();
                resolver.unregisterContentObserver(sDataObserver);
                resolver.registerContentObserver(prefdata, true, sDataObserver);
                updateWidgetState(ctx);
            }
        });

	}

if (WIDGET_BUTTON.equals(intent.getAction())) {

				widgetcitypref=context.getSharedPreferences("User_Settings",Context.MODE_PRIVATE);
				// Widget_Home_key holds the id of the location now on the widget, and
				// My_Location_Ids holds the comma-separated ids in their order.
				String selected_loc=widgetcitypref.getString("Widget_Home_key","");
				String[] first_id=widgetcitypref.getString("My_Location_Ids","").split(",");
				// Move the widget to the location following the current one, wrapping to the first
				for(int j=0;j<first_id.length;j++)
				{
					String loc;
					Log.d("WidgetProvider","main onitemclick j "+j+" first_id[j] "+first_id[j]+" selected_loc "+selected_loc);
					// Example: with ids "a,b,c" and key "c", the match is at j 2, the last index,
					// so the widget wraps to "a"; key "a" moves to "b". A key absent from the list
					// matches nothing, so nothing is saved or updated.
					if(first_id[j].equals(selected_loc))
					{
						Log.d("WidgetProvider","main onitemclick true ");
						if(j==(first_id.length-1))
						{
							// Both branches store the name and the id together, so Widget_Home and
							// Widget_Home_key stay in step; the name is looked up under
							// My_Location_Name_ plus the id and is empty when missing.
							loc= widgetcitypref.getString("My_Location_Name_"+first_id[0],"");
							SharedPreferences.Editor editor=widgetcitypref.edit();
							editor.putString("Widget_Home",loc);
							editor.putString("Widget_Home_key",first_id[0]);
							widgetcitypref.getString("My_Home",loc);
							widgetcitypref.getString("My_Home_Key",first_id[0]);
							// commit writes synchronously, so the preferences hold the new
							// location before the update service is started.
							editor.commit();
							
								updateWidgetState(context);
							
							Log.d("WidgetProvider","main onitemclick j equal ");
							break;	
						}
						else
						{
							loc= widgetcitypref.getString("My_Location_Name_"+first_id[j+1],"");
							SharedPreferences.Editor editor=widgetcitypref.edit();
							editor.putString("Widget_Home",loc);
							editor.putString("Widget_Home_key",first_id[j+1]);
							widgetcitypref.getString("My_Home",loc);
							widgetcitypref.getString("My_Home_Key",first_id[j+1]);
							editor.commit();
							
								updateWidgetState(context);
							
							Log.d("WidgetProvider","main onitemclick j not equal ");
							break;	
						}
					
					}
					else
					{
						Log.d("WidgetProvider","main onitemclick false");
					}
				}
            
			}
            // Lets the base class route standard widget broadcasts, such as update, enable and
            // delete, to the callbacks in this class.
            super.onReceive(context, intent);
		
	}
  

  @Override
  public void onUpdate(Context context,AppWidgetManager appWidgetManager, 
    final int[] appWidgetIds) {
    super.onUpdate(context,appWidgetManager,appWidgetIds);
Log.d("provider","onUpdate");

 // The service is started once per id in the batch, and each start carries every placed widget id,
 // not only appWidgetIds[i]; an empty batch starts nothing.
 for (int i = 0; i < appWidgetIds.length; i++) {
            Log.w("main widget", "onUpdate method called");
            // Get all ids
            ComponentName thisWidget = new ComponentName(context,
				MausamWidgetProvider.class);
int[] allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
Intent intent = new Intent(context.getApplicationContext(),
				UpdateWidgetService.class);
			// Add all app widget IDs to the intent extras.
intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, allWidgetIds);
			context.startService(intent);

			appWidgetId=appWidgetIds[i];
			}
     
  }
  /**
   * Builds no views itself and passes every id of this provider to UpdateWidgetService. It is
   * called on the worker thread after a refresh and on the main thread after a button press.
   */
  static void updateWidgetState(Context context) {
        AppWidgetManager mgr = AppWidgetManager.getInstance(context);
        ComponentName componentName = new ComponentName(context, MausamWidgetProvider.class);
        int[] allWidgetIds = mgr.getAppWidgetIds(componentName);
        Intent msgIntent = new Intent(context.getApplicationContext(), UpdateWidgetService.class);
		
        msgIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, allWidgetIds);
        context.startService(msgIntent);
       
    }
  }
