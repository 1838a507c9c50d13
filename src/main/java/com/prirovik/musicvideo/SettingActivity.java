/*
 * Settings screen. onCreate inflates the layout, gives it a white status bar with dark icons on
 * API 23 and above, shows the version text, wires the back control, logs the visit and attaches a
 * MenuItemClickListener to each of the four promoted-app rows. policyClick, rateUs and termsOfUse
 * take a View, which matches layout-declared onClick handlers. Each logs its event and then opens
 * the policy page, the store listing or the terms page.
 */
package com.prirovik.musicvideo;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quatatro.common.BaseAppCompatActivity;
import com.quatatro.common.NewMarkLayout;
import com.quatatro.common.web.WebActivity;
import com.prirovik.zenutilis.MarketUtils;
import com.prirovik.zenutilis.StatusBarUtils;
import com.zentertain.videoflip.R;

public class SettingActivity extends BaseAppCompatActivity {

    /**
     * rowRes is the clickable row and labelRes is the NewMarkLayout inside it. labelRes selects
     * the analytics event and target package. Any ID other than nml_pc, nml_pe or nml_sm,
     * including nml_call, keeps the call-flash defaults set above.
     */
    private void setupMenuItem(int rowRes, int labelRes) {
        final NewMarkLayout nml = findViewById(labelRes);
        String eventName = "homepage_menu_callflash";
        String packageName = "com.zentertain.callflash";
        switch (labelRes) {
            case R.id.nml_pc:
                eventName = "homepage_menu_photocollage";
                packageName = "com.zentertain.photocollage";
                break;

            case R.id.nml_pe:
                eventName = "homepage_menu_photoeditor";
                packageName = "com.zentertain.photoeditor";
                break;
            case R.id.nml_sm:
                eventName = "homepage_menu_storymaker";
                packageName = "com.zentertain.storymaker";
                break;
        }
        findViewById(rowRes).setOnClickListener(new MenuItemClickListener(this, eventName, nml, packageName));
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity before this event is logged. The on-screen
        // back control logs a different event through BackClickListener.
        super.onBackPressed();
        logClick("pve_setting_return");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23. It darkens the status bar icons
        // so they stay visible on the white bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtils.setColor(this, Color.WHITE);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        TextView versionName = findViewById(R.id.tv_version_name);
        versionName.setText("4.2.8");
        findViewById(R.id.web_back).setOnClickListener(new BackClickListener(this));
        logClick("pve_setting_visit");
        setupMenuItem(R.id.rl_call, R.id.nml_call);
        setupMenuItem(R.id.rl_pc, R.id.nml_pc);
        setupMenuItem(R.id.rl_pe, R.id.nml_pe);
        setupMenuItem(R.id.rl_sm, R.id.nml_sm);
    }

    public void policyClick(View view) {
        logClick("home_menu_privacy");
        WebActivity.openPolicy(this);
    }

    public void rateUs(View view) {
        logClick("home_menu_rate");
        // The store is not opened if the activity is already finishing. The market call uses the
        // application context together with this app's own package name.
        if (!isFinishing()) {
            Context app = MusicVideoApplication.getAppContext();
            MarketUtils.openMarket(app, app.getPackageName());
        }
    }

    public void termsOfUse(View view) {
        logClick("home_menu_terms");
        WebActivity.openTerms(this);
    }
}
