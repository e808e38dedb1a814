/*
 * Tests the tag request end to end: creating the application starts it, and the outcome is read
 * from PushManager's tags, the saved file and the file log. prepareDevice starts the local server
 * for every test, so a test that wants it unreachable must stop it first.
 */
package com.briberio.network.UA;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static com.briberio.DeviceSetup.awaitTags;

import com.briberio.DeviceSetup;
import com.briberio.logic.Defines;
import com.briberio.logic.FilesManager;
import com.briberio.server.RiskTagServer;
import com.urbanairship.push.PushManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class UATagHandlerTest
{
	private RiskTagServer _server;

	@Before
	public void prepareDevice() throws Exception
	{
		DeviceSetup.prepare();
		_server = RiskTagServer.start();
	}

	@Test
	public void setsAndSavesTheTagsTheServerAnswers() throws Exception
	{
		RuntimeEnvironment.getApplication();
		Set<String> tags = awaitTags();
		_server.stop();
		// The server answers the posted Language, OS and ProductPackage as name_value lines, and
		// each gains the RF_ prefix here; the saved item below keeps them bare and in answer
		// order.
		assertEquals(new HashSet<String>(Arrays.asList("RF_Language_en", "RF_OS_Android15", "RF_ProductPackage_62")), tags);
		UATagsItem saved = (UATagsItem) FilesManager.loadFromExternalStorage(Defines.TAG_FILENAME);
		assertEquals(Arrays.asList("OS_Android15", "Language_en", "ProductPackage_62"), saved.getTags());
	}

	@Test
	public void unreachableServerSetsTheTagsSavedLastIfAny() throws Exception
	{
		_server.stop();
		RuntimeEnvironment.getApplication();
		// The file log marks that the fallback load ran on the background thread; up to 10 seconds
		// are allowed for it.
		for (int i = 0; i < 200 && ShadowLog.getLogsForTag(Defines.FILE_TAG).isEmpty(); i++)
		{
			Thread.sleep(50);
		}
		assertEquals("loading faild: \"" + Defines.TAG_FILENAME + "\"", ShadowLog.getLogsForTag(Defines.FILE_TAG).get(0).msg);
		assertNull(PushManager.shared().getTags());

		UATagsItem item = new UATagsItem();
		item.getTags().add("Saved");
		FilesManager.saveToExternalStorage(item, Defines.TAG_FILENAME);
		// Called directly with the server still down, so the tags come only from the file just
		// saved.
		UATagHandler.getInstance().getUATags();
		assertEquals(new HashSet<String>(Arrays.asList("RF_Saved")), awaitTags());
	}
}
