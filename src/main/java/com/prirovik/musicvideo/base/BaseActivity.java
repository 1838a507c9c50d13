package com.prirovik.musicvideo.base;

import android.app.Activity;
import android.content.Context;

/**
 * Passes the base context through l.a.a.a.c_2.a before attaching it.
 */
public class BaseActivity extends Activity {
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(l.a.a.a.c_2.a(newBase));
    }
}
