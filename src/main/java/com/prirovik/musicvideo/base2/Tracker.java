package com.prirovik.musicvideo.base2;

import c.c.a.a.r;

public class Tracker {

    /**
     * The event is passed on unchanged; nothing is checked or filtered here.
     */
    public static void track(r event) {
        c.c.a.a.a_2.u().a(event);
    }

}
