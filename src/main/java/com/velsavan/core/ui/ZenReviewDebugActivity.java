package com.velsavan.core.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.velsavan.core.R;

/**
 * Debug step before the in-app review: returning from it starts the review request in
 * ZenCoreModulesFragment.
 */
public class ZenReviewDebugActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zen_review_debug);
        findViewById(R.id.btn_request_review).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
