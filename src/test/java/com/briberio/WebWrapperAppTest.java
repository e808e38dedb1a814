/*
 * Checks the application's own start, stop and version behaviour through its static getters; each
 * test gets a fresh app in createApp, after DeviceSetup.prepare.
 */
package com.briberio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.briberio.DeviceSetup.logged;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.os.Looper;

import com.briberio.logic.AppManager;
import com.briberio.logic.Defines;
import com.urbanairship.UAirship;
import com.urbanairship.push.PushManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class WebWrapperAppTest
{
	private WebWrapperApp _app;

	@Before
	public void createApp()
	{
		DeviceSetup.prepare();
		// With lazy loading the application is created by this call, after prepare, so it starts
		// with the ANDROID_ID and mounted storage.
		_app = (WebWrapperApp) RuntimeEnvironment.getApplication();
	}

	@Test
	public void startTakesOffRegistersForPushAndAsksForTags()
	{
		assertTrue(logged(WebWrapperApp.LOG_TAG, "Application started"));
		assertEquals(_app, UAirship.getApplicationContext());
		String apid = PushManager.shared().getAPID();
		assertNotNull(apid);
		// The APID is expected as the message of a log under the tag "App id ", not under the push
		// tag.
		assertTrue(logged("App id ", apid));
		// the registration reaches UAIntentReceiver only if it is the intent receiver
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(logged(Defines.PUSH_TAG, "Registration finished, APID: " + apid));
		// The expected request log is rebuilt from the same params call, so the test holds
		// whatever the device info is.
		assertTrue(logged(Defines.NET_TAG, "Requesting risk tags: " + AppManager.getInstance().populatePostParams(_app)));
	}

	@Test
	public void terminateLands()
	{
		_app.onTerminate();
		assertNull(UAirship.getApplicationContext());
		assertTrue(logged(Defines.PUSH_TAG, "Landed"));
	}

	@Test
	public void versionIsTheManifestsAndDebugFollowsTheFlag()
	{
		assertEquals("1.0", WebWrapperApp.getVersionNumber());
		assertFalse(WebWrapperApp.isDebug());
		// isDebug must read the flags each time: setting the flag after start changes its answer.
		_app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
		assertTrue(WebWrapperApp.isDebug());
	}
}
