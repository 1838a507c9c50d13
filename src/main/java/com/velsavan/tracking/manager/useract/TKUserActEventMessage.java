/*
 * Base class for Parcelable event messages that carry a map of arguments. Subclasses supply the
 * event name and a recorder model, and they write their own fields after the map and read them
 * back in the same order. getJsonArgs converts the map to a JSON object with Gson.
 */
package com.velsavan.tracking.manager.useract;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import com.velsavan.tracking.model.po.TKEventRecorderModel;

import java.util.HashMap;
import java.util.Map;

public abstract class TKUserActEventMessage implements Parcelable {
    public Map<String, Object> args;
    public abstract String getEventName();
    public abstract TKEventRecorderModel createRecorderModel();

    protected TKUserActEventMessage(Parcel parcel) {
        // readMap fills the given map, so it must exist before reading
        args = new HashMap<>();
        parcel.readMap(args, Map.class.getClassLoader());
    }

    /**
     * If args is null, Gson yields JsonNull and getAsJsonObject throws IllegalStateException.
     */
    public JsonObject getJsonArgs() {
        return new GsonBuilder().create().toJsonTree(args).getAsJsonObject();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeMap(args);
    }
}
