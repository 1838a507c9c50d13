/*
 * Gson-mapped record of one provider's settings for an event: a provider name, an event token and
 * a level. Instances are built from JSON and written back to JSON.
 */
package com.velsavan.tracking.model.po;

import com.google.gson.Gson;

import java.io.Serializable;

public class TKEventRecorderModel implements Serializable
{
	public String provider;

	public String eventToken;

	public int level;

	public TKEventRecorderModel() { }

	public TKEventRecorderModel(String provider)
	{
		this.provider = provider;
	}

	/**
	 * A Gson parse error is printed and turned into a null return, so callers must check for null.
	 */
	public static TKEventRecorderModel fromJSON(String inputJSONString)
	{
		TKEventRecorderModel result;

		try
		{
			Gson gson = new Gson();
			result = gson.fromJson(inputJSONString, TKEventRecorderModel.class);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			result = null;
		}
		return (result);
	}

	String toJSON()
	{
		Gson gson = new Gson();
		return gson.toJson(this);
	}
}
