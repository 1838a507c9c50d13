package com.velsavan.tracking.model.po;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Event name plus its recorders. Instances from fromJSON skip this constructor, so recorderGroup
 * stays null when the JSON has no such field.
 */
public class TKEventModel
{
	public String name;
	public List<TKEventRecorderModel> recorderGroup;

	public TKEventModel(String name)
	{
		this.name = name;
		recorderGroup = new ArrayList<TKEventRecorderModel>();
	}

	/**
	 * Deserialize the TKEventModel object from the given
	 * JSON String.
	 * @param inputJSONString
	 * 		To be deserialized JSON String
	 * @return
	 * 		Deserialized object or null if error happened
	 */
	public static TKEventModel fromJSON(String inputJSONString)
	{
		TKEventModel result;

		try
		{
			Gson gson = new Gson();
			result = gson.fromJson(inputJSONString, TKEventModel.class);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			result = null;
		}
		return (result);
	}


	/* Modification methods */
	public void addRecorder(TKEventRecorderModel recorderModel)
	{
		recorderGroup.add(recorderModel);
	}


	String toJSON()
	{
		Gson gson = new Gson();
		return gson.toJson(this);
	}
}
