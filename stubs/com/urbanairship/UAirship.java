/*
 * Stand-in for Urban Airship's push SDK, whose old API no registry serves: only the members that the app calls.
 */
package com.urbanairship;

import android.content.Context;

/**
 * Keeps the application's context and options from take off until landing.
 */
public class UAirship
{
	private static Context _context;
	private static AirshipConfigOptions _options;

	public static void takeOff(Context context, AirshipConfigOptions options)
	{
		_context = context.getApplicationContext();
		_options = options;
	}

	public static void land()
	{
		_context = null;
		_options = null;
	}

	/**
	 * @return the context that Urban Airship took off with, or null when it has landed.
	 */
	public static Context getApplicationContext()
	{
		return _context;
	}
}
