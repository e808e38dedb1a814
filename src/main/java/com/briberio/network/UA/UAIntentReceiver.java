/*
 * Logs the three Urban Airship broadcasts it knows under the push log tag, with the alert text or
 * APID from the intent's extras; it acts on nothing else.
 */
package com.briberio.network.UA;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.briberio.logic.Defines;
import com.urbanairship.push.PushManager;

/**
 * Receives what Urban Airship hands the app: a received push, an opened notification and a finished
 * registration.
 */
public class UAIntentReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		// The constant is the receiver of equals, so an intent with no action gives false in every
		// branch and is ignored instead of throwing.
		if (PushManager.ACTION_PUSH_RECEIVED.equals(action))
		{
			Log.i(Defines.PUSH_TAG, "Received push: " + intent.getStringExtra(PushManager.EXTRA_ALERT));
		}
		else if (PushManager.ACTION_NOTIFICATION_OPENED.equals(action))
		{
			Log.i(Defines.PUSH_TAG, "Notification opened: " + intent.getStringExtra(PushManager.EXTRA_ALERT));
		}
		else if (PushManager.ACTION_REGISTRATION_FINISHED.equals(action))
		{
			Log.i(Defines.PUSH_TAG, "Registration finished, APID: " + intent.getStringExtra(PushManager.EXTRA_APID));
		}
	}
}
