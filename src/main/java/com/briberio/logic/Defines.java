/*
 * Constants shared across the app: the server root, the storage folder and file names, log tags,
 * the request timeout, and the fixed identity values sent in device parameters. It also holds the
 * message codes used by the web handler.
 */
package com.briberio.logic;

/**
 * This class contains a set of constants used by different sections of the application.
 */
public class Defines
{
	// URLs
	public static final String ROOT_URL = "http://mobile-qa.example";
	
	// Locations
	public static final String GPS_DISABLED = "GPS_Disabled";
	public static final String UNKNOWN_COUNTRY = "Unknown_Country";
	/**
	 * FilesManager appends this to the external storage root, so saved files go into this folder.
	 */
	public static final String SD_SAVE_PATH = "/888/";
	public static final String TAG_FILENAME = "888Tags";
	public static final String RISK_TAG_PREFIX = "RF_";
	
	// Web view
	public static final String JS_TAG = "JavaScriptInterface";
	
	// Web request
	public static final String NET_TAG = "NetworkRequet";
	public static final int TIMEOUT = 10000;
	public static final String OS = "Android";
	public static final String APP_NAME = "com.888.mobilebetting";
	public static final String PRODUCT_PACKAGE = "62";
	
	// File Manager
	public static final String FILE_TAG = "FileManager";
	
	public static final String LOCATION_TAG = "LocationService";
	
	public static final int NOT_PUSH_SOURCE = 0;
	
	// Web Handler defines
	public static final int ON_DISPLAY_WEB_PAGE = 10;
	public static final int ON_GET_INFO_COMPLETE = 11;
	public static final int ON_GET_GPS_COUNTRY_COMPLETE = 12;
	public static final int ON_OPEN_EXTERNAL_LINK = 13;
	 
	
	//Push
	public static final String PUSH_TAG = "UrbanPush";
	
	
}
