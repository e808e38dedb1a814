/*
 * Mutable holder that pairs a language's two-letter code, three-letter code and Locale; AppManager
 * fills these to translate a three-letter code back to two letters.
 */
package com.briberio.logic;

import java.util.Locale;

/**
 * Holds the ISO2 and ISO3 codes of a language, used in decoding the ISO3 code to ISO2
 */
public class ISOHelper
{
	/**
	 * Two-letter code such as "en"; null until setIso2 is called.
	 */
	private String _iso2;
	private String _iso3;
	/**
	 * The Locale the two codes were taken from.
	 */
	private Locale _locale;
	
	/**
	 * @return the string with ISO3 name
	 */
	public String getIso3()
	{
		return _iso3;
	}

	/** set ISO3 to member
	 * @param _iso3
	 */
	public void setIso3(String _iso3)
	{
		this._iso3 = _iso3;
	}
	
	/**
	 * @return the string with ISO2 name
	 */
	public String getIso2()
	{
		return _iso2;
	}
	
	/** set ISO2 to member
	 * @param _iso2
	 */
	public void setIso2(String _iso2)
	{
		this._iso2 = _iso2;
	}
	
	/** returns the locale helper item instance
	 * @return the locale
	 */
	public Locale getLocale()
	{
		return _locale;
	}
	
	/** set locale member with a locale instance.
	 * @param _locale
	 */
	public void setLocale(Locale _locale)
	{
		this._locale = _locale;
	}

}
