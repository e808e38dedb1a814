/*
 * Tests AppManager's device queries on Robolectric: the two parameter formats built from Build
 * fields, the locale and the device ids; the location callback's three outcomes; the geocoded
 * country code; and the network state. Each test fetches a fresh application after
 * DeviceSetup.prepare, so the ANDROID_ID set there is the UDID expected when no IMEI is present.
 */
package com.briberio.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.briberio.DeviceSetup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class AppManagerTest
{
	private Context _context;

	@Before
	public void createApp()
	{
		DeviceSetup.prepare();
		_context = RuntimeEnvironment.getApplication();
	}

	@Test
	public void paramsCarryTheDeviceInfo()
	{
		// Build's fields are final statics, so they are set by reflection to fix the device name.
		ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "Acme");
		ReflectionHelpers.setStaticField(Build.class, "MODEL", "Phone 7");
		Locale.setDefault(Locale.GERMANY);
		// Manufacturer and model are joined by a space and URL-encoded, giving "Acme+Phone+7"; the
		// German default locale gives Language=de.
		assertEquals("DeviceType=Acme+Phone+7&OS=Android15&UDID=" + DeviceSetup.ANDROID_ID
				+ "&Language=de&NativeClientVersion=1.0&AppName=com.888.mobilebetting&ProductPackage=62",
				AppManager.getInstance().populatePostParams(_context));

		// a model that starts with its manufacturer; a device with an IMEI
		ReflectionHelpers.setStaticField(Build.class, "MODEL", "Acme Phone 7");
		shadowOf((TelephonyManager) _context.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("490154203237518");
		// A model that already starts with the maker is not prefixed again, and the IMEI replaces
		// the ANDROID_ID; this format quotes each value, joins them with commas and sends the OS
		// as plain Android.
		assertEquals("'Acme Phone 7','Android','490154203237518','de','1.0','com.888.mobilebetting','62'",
				AppManager.getInstance().populateGetInfoParams(_context));
	}

	@Test
	public void getLocationReportsGpsOffAFixOrNoneAfterThreeSeconds() throws Exception
	{
		final List<Object> results = new ArrayList<Object>();
		AppManager.LocationCallback callback = new AppManager.LocationCallback()
		{
			public void gotLocation(Location location)
			{
				// null becomes "none" because List.of, used in the asserts, rejects null elements.
				results.add(location == null ? "none" : location);
			}

			public void GPSoffline()
			{
				results.add("GPS offline");
			}
		};
		LocationManager locationManager = (LocationManager) _context.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		AppManager.getInstance().getLocation(_context, callback);
		// With GPS disabled the callback is told at once, inside getLocation.
		assertEquals(List.of("GPS offline"), results);

		shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		AppManager.getInstance().getLocation(_context, callback);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(51.5);
		fix.setLongitude(-0.1);
		shadowOf(locationManager).simulateLocation(fix);
		// The simulated fix reaches the listener through the main looper, so the looper is run
		// before the check; results still holds the first outcome.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of("GPS offline", fix), results);

		results.clear();
		AppManager.getInstance().getLocation(_context, callback);
		// No fix is sent now, so gotLocation(null) is expected after about three seconds; 100
		// waits of 50 ms allow five.
		for (int i = 0; i < 100 && results.isEmpty(); i++)
		{
			Thread.sleep(50);
		}
		assertEquals(List.of("none"), results);
	}

	/**
	 * A geocoder that places every location in the UK.
	 */
	@Implements(Geocoder.class)
	public static class UKGeocoder
	{
		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults)
		{
			// Coordinates and maxResults are ignored, so the test's unset location at 0, 0 still
			// gives GB.
			Address address = new Address(Locale.UK);
			address.setCountryCode("GB");
			return List.of(address);
		}
	}

	@Test
	@Config(shadows = UKGeocoder.class)
	public void countryCodeIsGeocodedFromTheLocation()
	{
		Location location = new Location(LocationManager.GPS_PROVIDER);
		assertEquals("GB", AppManager.getInstance().getCountryCodeFromLocation(_context, location));
		assertNull(AppManager.getInstance().getCountryCodeFromLocation(_context, null));
	}

	@Test
	public void networkIsConnectedOnlyWithAnActiveNetwork()
	{
		// Robolectric's default device has an active network; clearing it is what makes the check
		// fail.
		assertTrue(AppManager.getInstance().isNetworkConnected(_context));
		ConnectivityManager cm = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		assertFalse(AppManager.getInstance().isNetworkConnected(_context));
	}
}
