/*
 * Stand-in for Urban Airship's push SDK, whose old API no registry serves: only the members that the app calls.
 */
package com.urbanairship;

import android.content.Context;

/**
 * The options that Urban Airship takes off with.
 */
public class AirshipConfigOptions
{
	/**
	 * @param context
	 *            the application's context.
	 * @return the default options of the given application.
	 */
	public static AirshipConfigOptions loadDefaultOptions(Context context)
	{
		// Returns empty options and ignores the context, unlike Urban Airship, which loads them
		// from the app's airshipconfig.properties asset.
		return new AirshipConfigOptions();
	}
}
