/*
 * Stand-in for Urban Airship's push SDK, whose old API no registry serves: only the members that the app calls.
 */
package com.urbanairship;

import android.content.Context;

/**
 * Keeps the application's context from take off until landing.
 */
public class UAirship
{
	private static Context _context;

	public static void takeOff(Context context, AirshipConfigOptions options)
	{
		// Only keeps the context and ignores the options, unlike Urban Airship, whose takeOff uses
		// them to start its services.
		_context = context.getApplicationContext();
	}

	public static void land()
	{
		_context = null;
	}

	/**
	 * @return the context that Urban Airship took off with, or null when it has landed.
	 */
	public static Context getApplicationContext()
	{
		return _context;
	}
}
