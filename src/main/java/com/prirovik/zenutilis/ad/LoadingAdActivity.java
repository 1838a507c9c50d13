/*
 * Shows a loading layout for a caller-chosen delay, then closes itself and tells the AdManager
 * singleton that loading has finished. start puts the delay in the intent, onCreate schedules the
 * finish task, and onDestroy cancels it if the screen goes first.
 */
package com.prirovik.zenutilis.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.prirovik.zenutilis.R;

public class LoadingAdActivity extends Activity {
    private Handler handler;
    private Runnable finishTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading_ad_activity);
        if (getIntent() == null) {
            finish();
        } else {
            // A missing extra falls back to 1000, so the screen stays one second.
            long duration = getIntent().getLongExtra("duration", 1000);
            // Close the loading screen after the given time and let the ad manager continue
            handler = new Handler();
            finishTask = new Runnable() {
                @Override
                public void run() {
                    LoadingAdActivity.this.finish();
                    AdManager.getInstance().onLoadingFinished();
                }
            };
            handler.postDelayed(finishTask, duration);
        }
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // If the activity is destroyed before the delay ends, the pending task is dropped and
            // onLoadingFinished is not called.
            handler.removeCallbacks(finishTask);
        }
        super.onDestroy();
    }

    // Back is ignored while the loading screen is shown
    @Override
    public void onBackPressed() {
    }

    /**
     * The duration is in milliseconds, since it reaches postDelayed unchanged.
     */
    public static void start(Context context, long duration) {
        Intent intent = new Intent(context, LoadingAdActivity.class);
        intent.putExtra("duration", duration);
        context.startActivity(intent);
    }
}
