/*
 * Runs the app end to end once inside a JUnit test so that Robolectric sets the device up; the
 * order matters, since the server and the device must be ready before the app is created.
 */
package com.briberio;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.briberio.server.RiskTagServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/**
 * Starts the app as Android would, on Robolectric's device: runs the server stand-in, lets Robolectric create
 * WebWrapperApp from the manifest, runs the main looper and waits until the push tags are set.
 * Run by the README's start command, not by the tests.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class AppHost
{
	@Test
	public void start() throws Exception
	{
		RiskTagServer server = RiskTagServer.start();
		DeviceSetup.prepare();
		RuntimeEnvironment.getApplication();
		// Runs the tasks posted to the main looper during start, such as the registration
		// broadcast.
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(DeviceSetup.awaitTags());
		server.stop();
	}
}
