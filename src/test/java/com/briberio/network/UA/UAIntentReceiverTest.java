/*
 * Drives UAIntentReceiver through real broadcasts and reads back its logs, sending one intent per
 * action with the extra that action's log line uses.
 */
package com.briberio.network.UA;

import static com.briberio.DeviceSetup.logged;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.briberio.DeviceSetup;
import com.briberio.logic.Defines;
import com.urbanairship.push.PushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class UAIntentReceiverTest
{
	@Test
	public void handlesPushOpenedNotificationAndRegistration()
	{
		DeviceSetup.prepare();
		Context context = RuntimeEnvironment.getApplication();
		// setClass addresses each intent to UAIntentReceiver by class rather than by action.
		context.sendBroadcast(new Intent(PushManager.ACTION_PUSH_RECEIVED).setClass(context, UAIntentReceiver.class)
				.putExtra(PushManager.EXTRA_ALERT, "Bonus"));
		context.sendBroadcast(new Intent(PushManager.ACTION_NOTIFICATION_OPENED).setClass(context, UAIntentReceiver.class)
				.putExtra(PushManager.EXTRA_ALERT, "Bonus today"));
		context.sendBroadcast(new Intent(PushManager.ACTION_REGISTRATION_FINISHED).setClass(context, UAIntentReceiver.class)
				.putExtra(PushManager.EXTRA_APID, "apid-1"));
		// sendBroadcast only queues delivery on the main looper, so the receiver has run only
		// after idle.
		shadowOf(Looper.getMainLooper()).idle();
		// Each log line is the action's prefix followed by the extra's value, as in "Received
		// push: Bonus".
		assertTrue(logged(Defines.PUSH_TAG, "Received push: Bonus"));
		assertTrue(logged(Defines.PUSH_TAG, "Notification opened: Bonus today"));
		assertTrue(logged(Defines.PUSH_TAG, "Registration finished, APID: apid-1"));
	}
}
