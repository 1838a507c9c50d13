/*
 * One queued tracking event, built to survive Java serialization and to be posted later as JSON.
 * The constructor stores the JSON parameter objects both live and as strings. Only the strings and
 * the timestamp are serialized, so after a round trip the getters rebuild the objects lazily from
 * the strings. getJson merges the common parameters with runtime identity fields and the event
 * data into the request body.
 */
package com.velsavan.tracking.provider.http;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.velsavan.tracking.manager.TKManager;
import com.velsavan.tracking.manager.TKRuntimeProperties;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import java.io.Serializable;

public class TKHTTPPackage implements Serializable
{
    private String url;
    private String eventName;
    private String strCommonParam;
    private String strParam;
    /**
     * These are transient, so they are null after deserialization; getCommonParam and getParam
     * restore them from strCommonParam and strParam.
     */
    private transient JsonObject commonParam;
    private transient JsonObject param;
    private DateTime timestamp;

    private String json;

    public TKHTTPPackage(String url, String eventName, JsonObject commonParam, JsonObject param)
    {
        this.url = url;
        this.eventName = eventName;
        this.commonParam = commonParam;
        // Both JSON arguments must be non-null, because they are turned into strings here.
        this.strCommonParam = commonParam.toString();
        this.param = param;
        this.strParam = param.toString();
        // The creation time, not the send time, is what goes into the request, so retries keep the
        // original time.
        this.timestamp = new DateTime();
    }

    public JsonObject getCommonParam()
    {
        // Parsing happens at most once per instance; an empty or missing string yields an empty
        // object instead.
        if (commonParam == null)
        {
            if (strCommonParam != null && !strCommonParam.isEmpty())
            {
                commonParam = new JsonParser().parse(strCommonParam).getAsJsonObject();
            }
            else
            {
                commonParam = new JsonObject();
            }
        }
        return (commonParam);
    }

    public String getEventName()
    {
        return (eventName);
    }

    /**
     * The common parameters are deep-copied so the cached object is not changed. Fixed keys are
     * then added on top, and any common parameter with the same name is overwritten.
     */
    public String getJson()
    {
        try
        {
            JsonObject copy = getCommonParam().deepCopy();
            copy.addProperty("adjustId", TKRuntimeProperties.getAdjustId());
            copy.addProperty("userId", TKRuntimeProperties.getUserId());
            copy.addProperty("isProduction", TKManager.getInstance().isProduction());
            copy.add("parameters", getParam());
            copy.addProperty("eventName", eventName);
            copy.addProperty("timestamp", timestamp.withZone(DateTimeZone.UTC).toString());
            // Epoch seconds as a fraction, for example 12345 ms becomes 12.345.
            copy.addProperty("timeIntervalSince1970", timestamp.getMillis() / 1000.0);
            return (copy.toString());
        }
        catch (Exception ex)
        {
            // Any failure, such as an unparsable stored string, still yields a valid body, "{}".
            return (new JsonObject().toString());
        }
    }

    public JsonObject getParam()
    {
        if (param == null)
        {
            if (strParam != null && !strParam.isEmpty())
            {
                param = new JsonParser().parse(strParam).getAsJsonObject();
            }
            else
            {
                param = new JsonObject();
            }
        }
        return (param);
    }

    public DateTime getTimestamp()
    {
        return (timestamp);
    }

    public String getUrl()
    {
        return (url);
    }
}
