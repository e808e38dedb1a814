/*
 * Stand-in for Urban Airship's push SDK, whose old API no registry serves: only the members that the app calls.
 */
package com.urbanairship.push;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.urbanairship.UAirship;

import java.util.Set;
import java.util.UUID;

/**
 * Registers the device for push, keeps its tags and tells the app's intent receiver what happens.
 */
public class PushManager
{
	public static final String ACTION_PUSH_RECEIVED = "com.urbanairship.push.PUSH_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "com.urbanairship.push.NOTIFICATION_OPENED";
	public static final String ACTION_REGISTRATION_FINISHED = "com.urbanairship.push.REGISTRATION_FINISHED";
	public static final String EXTRA_ALERT = "com.urbanairship.push.ALERT";
	public static final String EXTRA_APID = "com.urbanairship.push.APID";

	private static PushManager _instance;
	private final Context _context;
	private String _apid;
	private Class<?> _intentReceiver;
	private Set<String> _tags;

	private PushManager(Context context)
	{
		_context = context;
	}

	/**
	 * @return the push manager of the application that Urban Airship took off with.
	 */
	public static PushManager shared()
	{
		if (_instance == null || _instance._context != UAirship.getApplicationContext())
		{
			_instance = new PushManager(UAirship.getApplicationContext());
		}
		return _instance;
	}

	/**
	 * Enables push and registers the device. Its APID is made on the first registration and kept for later
	 * starts; the intent receiver is told when the registration has finished.
	 */
	public static void enablePush()
	{
		final PushManager manager = shared();
		SharedPreferences prefs = manager._context.getSharedPreferences("urbanairship", Context.MODE_PRIVATE);
		manager._apid = prefs.getString("apid", null);
		if (manager._apid == null)
		{
			manager._apid = UUID.randomUUID().toString();
			prefs.edit().putString("apid", manager._apid).commit();
		}
		// The finished broadcast is posted at once with no server registration, unlike Urban
		// Airship, which sends it after registering.
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			public void run()
			{
				if (manager._intentReceiver != null)
				{
					manager._context.sendBroadcast(new Intent(ACTION_REGISTRATION_FINISHED)
							.setClass(manager._context, manager._intentReceiver).putExtra(EXTRA_APID, manager._apid));
				}
			}
		});
	}

	/**
	 * @return the device's APID, or null before it is registered.
	 */
	public String getAPID()
	{
		return _apid;
	}

	public void setIntentReceiver(Class<?> receiver)
	{
		_intentReceiver = receiver;
	}

	public void setTags(Set<String> tags)
	{
		// Tags are only kept in memory, unlike Urban Airship, which also sends them to its
		// servers.
		_tags = tags;
	}

	/**
	 * @return the device's push tags, or null before any are set.
	 */
	public Set<String> getTags()
	{
		return _tags;
	}
}
