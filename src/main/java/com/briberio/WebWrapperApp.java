/*
 * Application subclass that starts push messaging when the process starts and exposes the running
 * instance as a static context for the rest of the app. onCreate stores the instance first, then
 * loads the push library's default options, takes off, enables push, records the APID, and
 * registers the intent receiver and tags. onTerminate lands the library again. getVersionNumber
 * and isDebug read package data through the stored context, so they only work after onCreate has
 * run.
 */
package com.briberio;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.util.Log;

import com.briberio.logic.Defines;
import com.briberio.network.UA.UAIntentReceiver;
import com.briberio.network.UA.UATagHandler;
import com.urbanairship.AirshipConfigOptions;
import com.urbanairship.UAirship;
import com.urbanairship.push.PushManager;

public class WebWrapperApp extends Application
{
	// Debug tag. Every App log message should have this tag so that we'll be able to filter the console
	// And have just what interests us in it. 	
	public static final String LOG_TAG = "888WebWrapper";
	
	private static String _APID = "";
	@Override
    public void onCreate()
	{
		super.onCreate();
		// Stored before take-off because getContext() is passed to the push library right below
		// and would return null otherwise.
		_instance = this;
		Log.i(LOG_TAG, "Application started");
		
        AirshipConfigOptions options = AirshipConfigOptions.loadDefaultOptions(getContext());
        UAirship.takeOff(getContext(), options);
        Log.i(Defines.PUSH_TAG, "Take off");
        
        PushManager.enablePush();
        _APID = PushManager.shared().getAPID();
        if (_APID != null)
        {
        	Log.i("App id ", _APID);
        }
        PushManager.shared().setIntentReceiver(UAIntentReceiver.class);
        // set tags.
        UATagHandler.getInstance().getUATags();
		
    }
	
	@Override
    public void onTerminate()
    {
		UAirship.land();
        Log.i(Defines.PUSH_TAG, "Landed");
		super.onTerminate();
		Log.i(LOG_TAG, "Application terminated");
    }
	
	@Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
    }
	
	private static WebWrapperApp _instance;
    public static Context getContext()
    {
    	return _instance;
    }
    
	/**
	 * @return application's version name from the {@code PackageManager}.
	 */
	public static String getVersionNumber()
	{
	    String version = null;
	    try
	    {
	        // Any exception leaves version null, and null is what the method then returns.
	        PackageInfo pi = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
	        version = pi.versionName;
	    }
	    catch (Exception e)
	    {
	        Log.d(LOG_TAG, e.getMessage());
	    }
	    return version;
	}
	
	public static boolean isDebug()
	{
	    // True when the installed package's ApplicationInfo carries the debuggable flag; this
	    // reads the flag at runtime and does not use BuildConfig.DEBUG.
	    return (WebWrapperApp.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}
	
}
