package com.velsavan.core.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.velsavan.core.NotchTool;
import com.velsavan.core.R;

/**
 * Debug screen showing what NotchTool finds for this screen.
 */
public class ZenCoreNotchActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zen_core_notch);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The cutout is known only once the window is attached.
        ((TextView) findViewById(R.id.notch_info)).setText(String.format("hasNotchScreen: %s\nnotchHeight: %d",
                NotchTool.hasNotchScreen(this), NotchTool.getNotchHeight(this)));
    }
}
