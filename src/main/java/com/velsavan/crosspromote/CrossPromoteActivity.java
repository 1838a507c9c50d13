/*
 * Hosts a cross promote ad that CrossPromoteCache has already loaded. It fills the layout's
 * container on create and clears it on destroy.
 */
package com.velsavan.crosspromote;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.velsavan.ad.R;
import com.velsavan.crosspromote.cache.CrossPromoteCache;

/**
 * The CrossPromoteActivity displays a cached cross promote ad.
 */
public class CrossPromoteActivity extends AppCompatActivity {
    private static final String TAG = "ZAD:" + CrossPromoteActivity.class.getSimpleName();

    private String url;
    private CrossPromoteCache cache;

    ViewGroup getContainer() {
        return findViewById(R.id.cp_container);
    }

    public void onClose(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cross_promote);
        // Requires the launching intent to carry a "url" extra, which
        // CrossPromoteManager.showCrossPromoteAd sets; the same URL is the key into the cache.
        this.url = getIntent().getExtras().getString("url");
        this.cache = CrossPromoteCache.getInstance(getApplicationContext());
        // The boolean result is ignored, so an uncached URL leaves the container empty.
        this.cache.showInContainer(this.url, getContainer());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.cache.clearContainer(getContainer());
    }

    @Override
    protected void onStart() {
        super.onStart();
        AdLogger.debug(TAG, "onStart");
    }

}
