/*
 * Tracks the app's activity lifecycle to know whether any activity is started and which one was
 * last resumed, and forwards resume and destroy events over the default EventBus. A counter goes
 * up on each start and down on each stop; when it falls to zero the app is marked as in the
 * background, and the next start marks it foreground again. The last resumed activity is kept for
 * callers of getCurrentActivity.
 */
package com.velsavan.ad;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.velsavan.core.LogTool;
import com.velsavan.ad.message.ActivityDestroyedMessage;
import com.velsavan.ad.message.ActivityResumedMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * 应用程序中Activity生命周期监听回调.
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Number of started activities not yet stopped. Example: A starts (1), B starts (2), A stops
     * (1, still foreground), B stops (0, background).
     */
    private int startedActivityCount = 0;

    private boolean inForeground = true; //默认应用载入时，是可见状态

    private Activity currentActivity = null;

    private boolean hasStartedActivities() {
        return startedActivityCount > 0;
    }

    /**
     * Only the next resume replaces this; pause, stop and destroy leave it set, so it can refer to
     * an activity that is no longer running.
     */
    public Activity getCurrentActivity(){
        return currentActivity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        LogTool.e("ZAD:Lifecycle ->", activity + " : " + activity.getClass().getName() + " : onActivityStarted");
        startedActivityCount++;
        // Restores the foreground flag when the app comes back after the counter had reached zero.
        if(!inForeground)
            inForeground = true;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        LogTool.e("ZAD:Lifecycle ->", activity + " : " + activity.getClass().getName() + " : onActivityResumed");
        // Posted before currentActivity is updated, so a subscriber that runs during the post
        // still sees the previously resumed activity.
        EventBus.getDefault().post(new ActivityResumedMessage(activity));
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        LogTool.e("ZAD:Lifecycle ->", activity + " : " + activity.getClass().getName() + " : onActivityPaused");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        LogTool.e("ZAD:Lifecycle ->", activity + " : " + activity.getClass().getName() + " : onActivityStopped");
        startedActivityCount--;
        if (!hasStartedActivities()) {
            inForeground = false;
            LogTool.e("ZAD:Lifecycle ->", "App was in background.");
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        LogTool.e("ZAD:Lifecycle ->", activity + " : " + "onActivityDestroyed");
        // The destroyed activity is announced but not cleared from currentActivity.
        EventBus.getDefault().post(new ActivityDestroyedMessage(activity));
    }

}
