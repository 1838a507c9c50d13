package com.velsavan.core.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.velsavan.core.R;

/**
 * Core debug menu: its navigation graph shows ZenCoreModulesFragment, which leads to
 * ZenModuleIssuesFragment.
 */
public class ZenCoreDebugActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zen_core_debug);
    }
}
