/*
 * Serializable record of one tracked event, kept for debugging. The factory methods stamp it with
 * a random UUID and the current time. They store the parameter objects as JSON strings, because
 * the JsonObject fields are transient and Java serialization skips them. The getters rebuild each
 * JsonObject lazily from its string on first access and cache it; a null or empty string yields an
 * empty object.
 */
package com.velsavan.tracking.manager.debug;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.velsavan.tracking.model.po.TKEventRecorderModel;

import java.io.Serializable;
import java.util.Date;
import java.util.UUID;

public class TKDebugEventLog implements Serializable {
    TKEventRecorderModel model;
    String provider;
    String name;
    String jsonStandardParams;
    String jsonCommonParams;
    String jsonParams;

    /**
     * Caches filled by the getters; they are null after construction and after deserialization.
     */
    transient JsonObject standardParams;
    transient JsonObject commonParams;
    transient JsonObject params;

    Date recordTime;
    UUID uuid;

    public TKDebugEventLog(UUID uuid) {
        this.uuid = uuid;
    }

    /**
     * commonParams and params must not be null, because toString is called on them.
     * jsonStandardParams stays null here, so getStandardParams returns an empty object for these
     * records.
     */
    public static TKDebugEventLog createEventLog(String provider, TKEventRecorderModel model,
                                                 String name, JsonObject commonParams, JsonObject params) {
        TKDebugEventLog eventLog = new TKDebugEventLog(UUID.randomUUID());
        eventLog.provider = provider;
        eventLog.model = model;
        eventLog.name = name;
        eventLog.jsonCommonParams = commonParams.toString();
        eventLog.jsonParams = params.toString();
        eventLog.recordTime = new Date();

        return eventLog;
    }

    /**
     * Same as createEventLog, but it also keeps the standard parameters; all three objects must
     * not be null.
     */
    public static TKDebugEventLog createStandardEventLog(String provider, TKEventRecorderModel model,
                                                         String name, JsonObject standardParams,
                                                         JsonObject commonParams, JsonObject params) {
        TKDebugEventLog eventLog = new TKDebugEventLog(UUID.randomUUID());
        eventLog.provider = provider;
        eventLog.model = model;
        eventLog.name = name;
        eventLog.jsonStandardParams = standardParams.toString();
        eventLog.jsonCommonParams = commonParams.toString();
        eventLog.jsonParams = params.toString();
        eventLog.recordTime = new Date();

        return eventLog;
    }

    /**
     * A string that parses to something other than a JSON object makes getAsJsonObject throw
     * IllegalStateException, and that propagates to the getter's caller.
     */
    private JsonObject getJsonObjectFromString(String jsonObjectStr) {
        if (jsonObjectStr == null || jsonObjectStr.isEmpty()) {
            return new JsonObject();
        }

        JsonParser parser = new JsonParser();
        return parser.parse(jsonObjectStr).getAsJsonObject();
    }

    public JsonObject getCommonParams() {
        // The cached object itself is returned, so a caller's edits show up in later calls on this
        // instance but are never written back to jsonCommonParams, and they are lost on
        // serialization.
        if(commonParams == null) {
            commonParams = getJsonObjectFromString(jsonCommonParams);
        }
        return commonParams;
    }

    public TKEventRecorderModel getModel(){
        return this.model;
    }

    public String getName(){
        return this.name;
    }

    public JsonObject getParams() {
        if(params == null) {
            params = getJsonObjectFromString(jsonParams);
        }
        return params;
    }

    public String getProvider(){
        return this.provider;
    }

    public JsonObject getStandardParams() {
        if(standardParams == null) {
            standardParams = getJsonObjectFromString(jsonStandardParams);
        }
        return standardParams;
    }

    public Date getTimestamp(){
        return this.recordTime;
    }

    public UUID getUUID(){
        return this.uuid;
    }
}
