package com.briberio.logic;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class FilesManager
{

	private static boolean isExternalStorageReadOnly()
	{
		String extStorageState = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(extStorageState))
		{
			return true;
		}
		return false;
	}

	private static boolean isExternalStorageAvailable()
	{
		String extStorageState = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(extStorageState))
		{
			return true;
		}
		return false;
	}

	/**
	 * This function can save an object to a file in a location which corresponds to a given string.
	 * 
	 * @param toSave
	 *            The object to be serialized to the file.
	 * @param path
	 *            A string which represents the location to which the object should be stored.
	 */
	static public void saveToExternalStorage(Object toSave, String path)
	{
		File file = new File(Environment.getExternalStorageDirectory() + Defines.SD_SAVE_PATH + path);
		if(file.exists())
		{
			file.delete();
		}
		
		ObjectOutputStream oos = null;
		file.getParentFile().mkdirs();
				
		try
		{
			if (isExternalStorageAvailable() && !isExternalStorageReadOnly())
			{
				file.createNewFile();
				oos = (new ObjectOutputStream(new FileOutputStream(file)));
				oos.writeObject(toSave);
				oos.close();
			}

		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * This function loads and object from a file in a given location.
	 * 
	 * @param path
	 *            The name of the file the object is read from.
	 * @return the loaded object, or null if the file does not exist or failed to load.
	 */
	static public Object loadFromExternalStorage(String path)
	{
		File file = new File(Environment.getExternalStorageDirectory() + Defines.SD_SAVE_PATH + path);
		Object obj = null;
		
		if(!file.exists())
		{
			Log.i(Defines.FILE_TAG, "loading faild: \"" + path + "\"");
			return obj;
		}
		
		try
		{
			ObjectInputStream ois = new ObjectInputStream(new FileInputStream(file));
			obj = ois.readObject();
			ois.close();
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		catch (ClassNotFoundException e)
		{
			e.printStackTrace();
		}
		return obj;
	}
}
