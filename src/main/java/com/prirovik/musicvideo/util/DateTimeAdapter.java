/*
 * Converts Joda DateTime values to and from JSON strings for Gson. The instant is kept, but each
 * value read back is placed in the device's default time zone.
 */
package com.prirovik.musicvideo.util;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import java.lang.reflect.Type;

/**
 * Registered in GsonHolder for DateTime. It writes src.toString() and reads back through DateTime.parse.
 */
public class DateTimeAdapter implements JsonDeserializer<DateTime>, JsonSerializer<DateTime> {

    @Override
    public JsonElement serialize(DateTime src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.toString());
    }

    @Override
    public DateTime deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // withZone keeps the instant and changes only the zone. A value written with offset +00:00
        // and read on a device at +02:00 shows a clock time two hours later.
        return DateTime.parse(json.getAsString()).withZone(DateTimeZone.getDefault());
    }
}
