package com.prirovik.musicvideo.util;

import c.e.e.A;
import c.e.e.C;
import c.e.e.D;
import c.e.e.E;
import c.e.e.u;
import c.e.e.v;
import c.e.e.w;
import j.c.a.b_2;
import j.c.a.g_2;

import java.lang.reflect.Type;

/**
 * Registered in GsonHolder for b_2. It writes src.toString() and reads back through b_2.a.
 */
public class DateTimeAdapter implements v<b_2>, E<b_2> {

    @Override
    public w a(b_2 src, Type typeOfSrc, D context) {
        return new C(src.toString());
    }

    @Override
    public b_2 a(w json, Type typeOfT, u context) throws A {
        return b_2.a(json.n()).a(g_2.b());
    }
}
