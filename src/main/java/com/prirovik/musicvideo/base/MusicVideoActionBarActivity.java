/*
 * Base activity that wraps every screen in the custom ActionBar. setContentView inflates the bar
 * layout first and places the caller's layout inside the bar's content area, so getCustomActionBar
 * returns null until setContentView has run. It can also swallow all touches while touchBlocked is
 * set, finishes on the home item, reports activation to the Facebook app events logger on resume
 * and pause, and wraps the base context with Calligraphy.
 */
package com.prirovik.musicvideo.base;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.facebook.appevents.AppEventsLogger;
import com.zentertain.videoflip.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MusicVideoActionBarActivity extends FragmentActivity implements ActionBarHost {

    private boolean touchBlocked;

    private ActionBar actionBar;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    public void setTouchBlocked(boolean touchBlocked) {
        this.touchBlocked = touchBlocked;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
       // Returning true marks the event as handled, so no view in the window receives it while
       // blocked.
       if(touchBlocked) {
           return true;
       }
        return super.dispatchTouchEvent(ev);
    }

    public ActionBar getCustomActionBar() {
        return actionBar;
    }

    /**
     * Subclasses can override this to pick another bar layout; it runs before the screen's own
     * layout is inflated.
     */
    protected void applyDefaultActionBarLayout() {
        actionBar.setActionBarLayout(R.layout.action_bar_normal);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppEventsLogger.deactivateApp(getApplication());
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppEventsLogger.activateApp(getApplication());
    }

    /**
     * Needs actionBar, so it depends on setContentView having run first.
     */
    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        actionBar.setTitleText(title);
    }

    /**
     * The given layout is not the root: the root is always activity_fun_action_bar, and
     * layoutResID is inflated into the bar's content view after the default bar layout is applied.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(R.layout.activity_fun_action_bar);
        actionBar = findViewById(R.id.fun_action_bar);
        actionBar.setActivity(this);
        applyDefaultActionBarLayout();
        View.inflate(this, layoutResID, actionBar.findViewById(R.id.fun_action_bar_content));
    }
}
