/*
 * Click listener for the back control that closes the web screen by finishing its WebActivity.
 */
package com.quatatro.common.web;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final WebActivity activity;

    FinishClickListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
