/*
 * Serializable list of risk tags; getTags returns the list itself, which UATagHandler fills in
 * place from the server's answer and keeps in a file.
 */
package com.briberio.network.UA;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Holds the risk tags that the server answered for this device. It is saved to a file so that the tags can be
 * set when the server can't be reached.
 */
public class UATagsItem implements Serializable
{
	private static final long serialVersionUID = 1L;
	private ArrayList<String> _tags = new ArrayList<String>();

	/**
	 * @return the risk tags
	 */
	public ArrayList<String> getTags()
	{
		return _tags;
	}
}
