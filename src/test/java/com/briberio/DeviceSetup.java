/*
 * Static helpers shared by the tests: prepare must run before the application is first fetched,
 * logged searches Robolectric's captured log, and awaitTags polls for the push tags that
 * UATagHandler's background thread sets.
 */
package com.briberio;

import android.os.Environment;
import android.provider.Settings;

import com.urbanairship.push.PushManager;

import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Set;

/**
 * Gives Robolectric's device what a phone has and its default lacks, an ANDROID_ID and mounted external storage,
 * and watches what the app does on it.
 */
public class DeviceSetup
{
	public static final String ANDROID_ID = "5f3c9a1e7d2b4c60";

	/**
	 * Prepares the device; called before the app is created.
	 */
	public static void prepare()
	{
		Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, ANDROID_ID);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/**
	 * @return true if the app logged the message under the tag.
	 */
	public static boolean logged(String tag, String message)
	{
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
		{
			// The whole message must match exactly; a prefix is not enough.
			if (item.msg.equals(message))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * @return the push tags once they are set, or null if none are set within 10 seconds.
	 */
	public static Set<String> awaitTags() throws InterruptedException
	{
		// 200 tries of 50 ms make the 10 seconds; an empty set counts as set, since only null
		// keeps it waiting.
		for (int i = 0; i < 200 && PushManager.shared().getTags() == null; i++)
		{
			Thread.sleep(50);
		}
		return PushManager.shared().getTags();
	}
}
