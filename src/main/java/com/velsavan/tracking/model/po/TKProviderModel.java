/*
 * Gson-mapped provider configuration. It holds the provider name, an auto-record flag, production
 * and beta endpoint URLs, and app credentials. JSON goes both ways, and a bad input gives null.
 */
package com.velsavan.tracking.model.po;

import com.google.gson.Gson;

public class TKProviderModel
{
	public String provider;
	public boolean isAutoRecord;
	public String prodUrl;
	public String betaUrl;
	public String appId;
	public String appToken;

    /**
     * Gson fills the fields without help from this empty constructor, and fields absent from the
     * JSON stay null or false.
     */
    public TKProviderModel() { }

	public static TKProviderModel fromJSON(String inputJSONString)
	{
		TKProviderModel result;

		try
		{
			Gson gson = new Gson();
			result = gson.fromJson(inputJSONString, TKProviderModel.class);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			result = null;
		}
		return (result);
	}

	public String toJSON()
	{
		Gson gson = new Gson();
		return gson.toJson(this);
	}
}
