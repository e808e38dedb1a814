/*
 * Serializes single objects to files under a fixed folder on external storage and reads them back.
 * The save path deletes any old file, creates the parent folders and writes only when storage is
 * mounted writable. The load path returns null when the file is missing or reading fails. Reads
 * use an ObjectInputStream that refuses classes outside the com.briberio package other than
 * ArrayList, and both paths close their stream in finally.
 */
package com.briberio.logic;

import android.os.Environment;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;

public class FilesManager
{

	/**
	 * Only the read-only mounted state counts here; unmounted or missing media return false.
	 */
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
			// Deletion happens before the storage-state check, so when storage is not writable the
			// method ends with no file at this path.
			file.delete();
		}
		
		ObjectOutputStream oos = null;
		file.getParentFile().mkdirs();
				
		try
		{
			if (isExternalStorageAvailable() && !isExternalStorageReadOnly())
			{
				file.createNewFile();
				oos = new ObjectOutputStream(new FileOutputStream(file));
				// The object graph must be Serializable, and to load again it may only contain the
				// app's own classes or ArrayList.
				oos.writeObject(toSave);
			}

		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			close(oos);
		}
	}

	/**
	 * This function loads and object from a file in a given location.
	 * 
	 * @param path
	 *            The name of the file the object is read from.
	 * @return the loaded object, or null if the file does not exist, failed to load or holds a class that is
	 *         neither the app's own nor an {@code ArrayList}.
	 */
	static public Object loadFromExternalStorage(String path)
	{
		File file = new File(Environment.getExternalStorageDirectory() + Defines.SD_SAVE_PATH + path);
		Object obj = null;
		FileInputStream fis = null;
		
		if(!file.exists())
		{
			Log.i(Defines.FILE_TAG, "loading faild: \"" + path + "\"");
			return obj;
		}
		
		try
		{
			fis = new FileInputStream(file);
			ObjectInputStream ois = new ObjectInputStream(fis)
			{
				@Override
				protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
				{
					// The file lies on shared storage: only the app's own classes and their lists are read.
					if (!desc.getName().startsWith("com.briberio.") && !desc.getName().equals(ArrayList.class.getName()))
					{
						// InvalidClassException is an IOException, so it aborts readObject, is
						// caught below, and leaves the method returning null.
						throw new InvalidClassException(desc.getName(), "not a saved class");
					}
					return super.resolveClass(desc);
				}
			};
			obj = ois.readObject();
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
		finally
		{
			close(fis);
		}
		return obj;
	}

	/**
	 * Accepts null, so finally blocks can pass a stream that was never opened.
	 */
	private static void close(Closeable stream)
	{
		if (stream != null)
		{
			try
			{
				stream.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}
}
