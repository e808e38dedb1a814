/*
 * Lazily created singleton of device and network helpers that callers use with a Context. Two
 * methods build the device fingerprint sent to the server from the private name, id and language
 * helpers: one as a URL-encoded POST body and one as a quoted, comma-separated list. getLocation
 * starts location updates and reports through LocationCallback, giving either the first fix or
 * null after a three-second timeout. getCountryCodeFromLocation turns a fix into a country code.
 */
package com.briberio.logic;

import android.content.Context;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.briberio.WebWrapperApp;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 
 * Contains a set of methods that perform utility functions used in the app.
 * 
 */
public class AppManager
{
	private static AppManager _instance;
	private AppManager()
	{

	}
	public static AppManager getInstance()
	{
		if (_instance == null)
		{
			_instance = new AppManager();
		}
		return _instance;
	}

	/**
	 * This function gathers information from the device and the app which is provided to the server via
	 * HTTP POST to obtain the risk tags.
	 * 
	 * @param context
	 *            The context is needed in order to use other service in this operation.
	 * @return The data as a string in a format which can be sent via HTTP POST
	 */
	public String populatePostParams(Context context)
	{
		String parameters = null;
		try
		{
			// Each value is URL-encoded as UTF-8 so that characters such as '&' or spaces in the
			// model name cannot break the key=value pairs. The OS field joins the OS constant with
			// the release, so "Android" and "4.4" give "Android4.4".
			parameters = "DeviceType=" + URLEncoder.encode(getDeviceName(), "UTF-8") + "&OS="
					+ URLEncoder.encode(Defines.OS + Build.VERSION.RELEASE, "UTF-8") + "&UDID="
					+ URLEncoder.encode(getDeviceUDID(context), "UTF-8") + "&Language="
					+ URLEncoder.encode(getDeviceLanguage(), "UTF-8") + "&NativeClientVersion="
					+ URLEncoder.encode(WebWrapperApp.getVersionNumber(), "UTF-8") + "&AppName="
					+ URLEncoder.encode(Defines.APP_NAME, "UTF-8") + "&ProductPackage="
					+ URLEncoder.encode(Defines.PRODUCT_PACKAGE, "UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			// Java platforms must support UTF-8, so in practice this catch is not reached and the
			// built string is returned.
			e.printStackTrace();
		}
		return parameters;

	}
	
	public String populateGetInfoParams(Context context)
	{
		// Unlike the POST form, values are not encoded and the OS field has no release number;
		// each value is wrapped in single quotes, as in 'Maker Model','Android',…,'62'.
		String parameters = "'" + getDeviceName() + "','" + Defines.OS + "','" + getDeviceUDID(context) + "','" + getDeviceLanguage() 
				+ "','" + WebWrapperApp.getVersionNumber() + "','" + Defines.APP_NAME + "','" + Defines.PRODUCT_PACKAGE + "'";
		
		return parameters;
	}
	
	private String getDeviceUDID(Context context)
	{
		String deviceId = null;
		TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Prefers the telephony device id and falls back to the Settings.Secure ANDROID_ID when
		// that is null, for example on devices without telephony.
		if (tManager.getDeviceId() != null)
		{
			deviceId = tManager.getDeviceId();
		}
		else
		{
			deviceId = android.provider.Settings.Secure.getString(context.getContentResolver(),
					android.provider.Settings.Secure.ANDROID_ID);
		}
		Log.i("Device Id", deviceId);
		return deviceId;
	}

	private String getDeviceName()
	{
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		// Avoids repeating the maker when the model already starts with it: maker "X" with model
		// "X 10" gives "X 10", while "X" with "Phone" gives "X Phone".
		if (model.startsWith(manufacturer))
		{
			return model;
		}
		else
		{
			return manufacturer + " " + model;
		}
	}

	private String getDeviceLanguage()
	{
	    String language2 = null;
	    // Maps the default locale's three-letter language code back to two letters by building a
	    // table of every ISO language and scanning it; the last match wins, and null is returned
	    // when nothing matches.
	    String[] locales = Locale.getISOLanguages();
	    ArrayList<ISOHelper> isoChecker = new ArrayList<ISOHelper>();
	     for (String l : locales)
	     {
	    	 ISOHelper helper = new ISOHelper();
	         Locale loc = new Locale(l);
	         helper.setIso2(l);
	         helper.setIso3(loc.getISO3Language());
	         helper.setLocale(loc);
	         isoChecker.add(helper);
	     }
	     for (ISOHelper helper : isoChecker)
	     {
	    	 if (helper.getIso3().equals(Locale.getDefault().getISO3Language()))
	    	 {
	    		 language2 = helper.getIso2();
	    	 }
	     }
	     return language2;
	}
	
	public interface LocationCallback
	{  
		public void gotLocation(Location location);
		public void GPSoffline();
	}
	
	/**
	 * This function tries to obtain the user's location which is saved later to a file and 
	 * it's country is sent in the GetInfo call to the server. 
	 * 
	 * @param context
	 *            The context is needed in order to use other service in these operations.	
	 * @param callback
	 *            The callback is invoked when the location is obtained or failed to be recieved.
	 */
	public void getLocation(Context context, final LocationCallback callback)
	{
		final LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_COARSE);
		List<String> matchingProviders = locationManager.getProviders(criteria, true);
		final List<LocationListener> listenersList = new ArrayList<LocationListener>();
		// GPS must be among the enabled providers that match coarse accuracy; otherwise no
		// listeners are registered and the caller is told at once.
		if (matchingProviders == null || matchingProviders.isEmpty() || !matchingProviders.contains(LocationManager.GPS_PROVIDER))
		{
			callback.GPSoffline();
		}
		else
		{
			// One timer is shared by all listeners, so the first provider to answer can cancel the
			// timeout for everyone.
			final Timer timer = new Timer();
			for (String prov : matchingProviders)
			{
				LocationListener locListener = new LocationListener()
				{
					public void onLocationChanged(Location location)
					{
						// The listener and the timer task both lock the list, so only one of them
						// can find it non-empty, report and clear it, and the callback fires once.
						synchronized (listenersList)
						{
							// An empty list means the timer or another provider has already answered.
							if(location != null && !listenersList.isEmpty())
							{
								
								timer.cancel();
								if(callback != null)
								{
									callback.gotLocation(location);
								}
								// Removes every registered listener, including this one, so no
								// provider delivers further fixes.
								locationManager.removeUpdates(this);
								
								for (LocationListener ll: listenersList)
									locationManager.removeUpdates(ll);
								
								listenersList.clear();
							}
						}
						
					}
	
					public void onProviderDisabled(String provider){}
					public void onProviderEnabled(String provider){}
					public void onStatusChanged(String provider, int status, Bundle extras){}
				};
				
				listenersList.add(locListener);
				// Updates are requested at most every 3000 ms or 1000 m of movement. The null
				// Looper means the calling thread's looper is used, so getLocation must run on a
				// thread that has one.
				locationManager.requestLocationUpdates(prov, 3000, 1000, locListener, null);
			}
			
			// After 3000 ms the task gives up if no listener has answered. The null result is then
			// delivered on the timer's own thread, not on the caller's thread.
			timer.schedule(new TimerTask()
			{
				@Override
				public void run()
				{
					timer.cancel();
					synchronized (listenersList)
					{
						if (!listenersList.isEmpty())
						{
							for(LocationListener ll : listenersList)
								locationManager.removeUpdates(ll);
							
							listenersList.clear();
							
							
							// timer expired, told them you didn't get anything.
							callback.gotLocation(null);
							
						}
					}
						
				}
			}, 3000);
		}
	}

	/**
	 * This function receives by a given {@code Location} it's country code. If there is no location the
	 * function will return null.
	 * 
	 * @param context
	 *            The context is needed in order to use in other service in this operation.
	 * @param location
	 *            a {@code Location} by which the country code is to be saved.
	 * @return A string which represents the country code is returned. if the information cannot be
	 *         determined for some reason null is returned.
	 */
	public String getCountryCodeFromLocation(Context context, Location location)
	{
		// Starts as an empty list, so a null location reaches the null return without calling the
		// geocoder.
		List<Address> adr = new ArrayList<Address>();
		if (location != null)
		{
			Geocoder geocoder = new Geocoder(context);
			try
			{
				// Asks for a single address; an IOException leaves the list empty, and the method
				// then returns null.
				adr = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		if (adr == null || adr.size() == 0)
		{
			return null;
		}
		else
			return adr.get(0).getCountryCode();
	}

	/**
	 * This function returns true if Network connection exists on the device.
	 * 
	 * @param context
	 *            The context is needed in order to use in other service to verify that a network connection
	 *            exists.
	 * @return true if network connection exists otherwise false.
	 */
	public boolean isNetworkConnected(Context context)
	{
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni == null)
		{
			// There are no active networks.
			return false;
		}
		else
		{
			// An active network may still be connecting, so only isConnected() counts as
			// connected.
			return ni.isConnected();
		}
	}

	public void exitApp()
	{
		// Ends the whole process with status 1 rather than finishing activities.
		System.exit(1);
	}
}
