/*
 * Fetches the device's risk tags and applies them as Urban Airship push tags. getUATags builds the
 * POST parameters on the caller's thread, then a new thread calls requestTags. A fresh answer is
 * saved to external storage, while a failed request falls back to the last saved UATagsItem. The
 * tags are prefixed and handed to PushManager as one set, which replaces whatever was set before;
 * with neither an answer nor a saved file, the push tags are left untouched.
 */
package com.briberio.network.UA;

import android.util.Log;

import com.briberio.WebWrapperApp;
import com.briberio.logic.AppManager;
import com.briberio.logic.Defines;
import com.briberio.logic.FilesManager;
import com.urbanairship.push.PushManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;

/**
 * Obtains the device's risk tags from the server and sets them as its push tags.
 */
public class UATagHandler
{
	private static UATagHandler _instance;
	private UATagHandler()
	{

	}
	public static UATagHandler getInstance()
	{
		if (_instance == null)
		{
			_instance = new UATagHandler();
		}
		return _instance;
	}

	/**
	 * This function gathers the device info and requests the risk tags for it from the server off the main
	 * thread, saves them and sets them as the device's push tags. When the server can't be reached the tags
	 * saved last are set.
	 */
	public void getUATags()
	{
		final String params = AppManager.getInstance().populatePostParams(WebWrapperApp.getContext());
		Log.i(Defines.NET_TAG, "Requesting risk tags: " + params);
		new Thread(new Runnable()
		{
			public void run()
			{
				UATagsItem item = requestTags(params);
				if (item != null)
				{
					FilesManager.saveToExternalStorage(item, Defines.TAG_FILENAME);
				}
				else
				{
					item = (UATagsItem) FilesManager.loadFromExternalStorage(Defines.TAG_FILENAME);
				}
				if (item != null)
				{
					// A set drops duplicate lines; in the tests a saved "Language_en" becomes
					// "RF_Language_en".
					HashSet<String> tags = new HashSet<String>();
					for (String tag : item.getTags())
					{
						tags.add(Defines.RISK_TAG_PREFIX + tag);
					}
					PushManager.shared().setTags(tags);
					Log.i(Defines.PUSH_TAG, "Tags set: " + tags);
				}
			}
		}).start();
	}

	/**
	 * This function POSTs the device info to the server and reads the risk tags it answers, one a line.
	 * 
	 * @param params
	 *            the device info in a format which can be sent via HTTP POST.
	 * @return the risk tags, or null if the server could not be reached.
	 */
	private UATagsItem requestTags(String params)
	{
		try
		{
			HttpURLConnection connection = (HttpURLConnection) new URL(Defines.ROOT_URL + "/").openConnection();
			connection.setConnectTimeout(Defines.TIMEOUT);
			connection.setReadTimeout(Defines.TIMEOUT);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			OutputStream out = connection.getOutputStream();
			out.write(params.getBytes("UTF-8"));
			out.close();
			// An error status makes getInputStream throw an IOException, so it ends in the catch
			// just like a timeout or a refused connection.
			BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
			UATagsItem item = new UATagsItem();
			String line;
			while ((line = reader.readLine()) != null)
			{
				if (line.length() > 0)
				{
					item.getTags().add(line);
				}
			}
			reader.close();
			// An empty answer still gives an item with no tags, which is saved and then sets an
			// empty tag set.
			return item;
		}
		catch (IOException e)
		{
			Log.e(Defines.NET_TAG, "Risk tags request failed: " + e);
			return null;
		}
	}
}
