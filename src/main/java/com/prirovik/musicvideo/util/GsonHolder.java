package com.prirovik.musicvideo.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.joda.time.DateTime;

/**
 * One instance, built once at class load, with DateTimeAdapter registered for DateTime.
 */
public class GsonHolder {

    private static Gson gson;

    static {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(DateTime.class, new DateTimeAdapter());
        gson = builder.create();
    }

    public static Gson getGson() {
        return gson;
    }
}
