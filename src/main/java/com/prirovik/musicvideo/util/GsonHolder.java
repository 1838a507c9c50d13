package com.prirovik.musicvideo.util;

import c.e.e.q;
import c.e.e.r;
import j.c.a.b_2;

/**
 * One instance, built once at class load, with DateTimeAdapter registered for b_2.
 */
public class GsonHolder {

    private static q gson;

    static {
        r builder = new r();
        builder.a(b_2.class, new DateTimeAdapter());
        gson = builder.a();
    }

    public static q getGson() {
        return gson;
    }
}
