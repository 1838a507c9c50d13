package com.prirovik.musicvideo;

import android.os.Bundle;

import com.quatatro.common.BaseAppCompatActivity;
import com.zentertain.videoflip.R;

/**
 * Launcher screen. While it is in front it asks SplashHandler to leave for the home screen after a
 * short delay; SplashHandler leaves only when SplashAdManager allows it, and a return to this
 * screen (after a splash ad) asks again.
 */
public class SplashActivity extends BaseAppCompatActivity {

    /** Time the splash stays up before it asks to leave, in ms. */
    static final long SPLASH_DELAY = 1000;

    private SplashHandler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        handler = new SplashHandler(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        handler.sendEmptyMessageDelayed(1, SPLASH_DELAY);
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeMessages(1);
    }
}
