/*
 * Round-trips serialized objects through FilesManager's external storage files; each test sets
 * mounted storage itself, since DeviceSetup is not used here.
 */
package com.briberio.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class FilesManagerTest
{
	@Test
	public void savedObjectLoadsBackAndMissingFileLoadsNull()
	{
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		FilesManager.saveToExternalStorage(new java.util.ArrayList<String>(List.of("a", "b")), "saved");
		assertEquals(List.of("a", "b"), FilesManager.loadFromExternalStorage("saved"));
		// A name never saved loads as null rather than throwing.
		assertNull(FilesManager.loadFromExternalStorage("missing"));
	}

	@Test
	public void fileHoldingAnotherClassLoadsNull()
	{
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		FilesManager.saveToExternalStorage(new java.util.Date(), "other");
		// The Date is written like any Serializable, yet the test expects null when it is read
		// back under this name.
		assertNull(FilesManager.loadFromExternalStorage("other"));
	}
}
