/*
 * Fronts banner display. A BannerController is created in init only when the banner2 config
 * contains a "default" placement. Every other method forwards to it and falls back to 0, false or
 * null, or to a no-op, when it is absent. The enabled flag is loaded from and saved to the
 * "banner" key of the given SharedPreferences. Banner click and open events from EventBus are
 * turned into tracking events. The listener list is exposed as a live list for other components to
 * read.
 */
package com.velsavan.ad.manager;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.TypedValue;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.velsavan.ad.AdBannerListener;
import com.velsavan.ad.AdManager;
import com.velsavan.ad.manager.banner.BannerController;
import com.velsavan.ad.manager.banner.BannerManagerV2;
import com.velsavan.ad.message.AdInstanceEvents.AdClickedEvent;
import com.velsavan.ad.message.AdInstanceEvents.AdOpenedEvent;
import com.velsavan.ad.model.bo.AdInstance;
import com.velsavan.ad.model.bo.BannerInstance;
import com.velsavan.ad.model.bo.Placement;
import com.velsavan.ad.model.po.AdPlacement;
import com.velsavan.ad.tracking.AdEventBuilder;
import com.velsavan.core.LogTool;
import com.velsavan.core.util.DeviceTool;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AdBannerManager {

    private boolean initialized = false;
    private BannerController banner = null;
    private SharedPreferences sharedPreferences = null;
    private List<AdBannerListener> listeners = new ArrayList<>();
    private boolean enabled = false;

    public AdBannerManager(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
        // Requires non-null preferences; the flag defaults to false when the key was never
        // written.
        this.enabled = sharedPreferences.getBoolean("banner", false);
    }

    private synchronized float dpToPixels(float dp) {
        // With no activity yet, every pixel height derived here reads 0.
        if( AdManager.getInstance().getActivity() == null )
            return 0.0f;
        // Converts using display density, e.g. 50 dp at density 2.0 gives 100 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, AdManager.getInstance().getActivity().getResources().getDisplayMetrics());
    }

    public void addAdBannerListener(AdBannerListener listener) {
        listeners.add(listener);
    }

    public void cache() {
        if (banner != null) {
            banner.cache();
        }
    }

    /**
     * Returns the internal list itself, so changes made through it affect this manager.
     */
    public List<AdBannerListener> getAdBannerListeners() {
        return listeners;
    }

    public String getAdInfo() {
        if(null == banner) {
            return "\n" + "invalid banner manager";
        }
        String sAdInfo = banner.getAdInfo();
        sAdInfo += "\n" + "Banner height in pixel:" + getBannerHeightInPixels();
        // Wraps the controller info plus pixel height between separator lines.
        sAdInfo = "\n" + "===============================" + sAdInfo + "\n===============================";
        return sAdInfo;
    }

    public int getBannerAdSizeHeight() {
        return BannerInstance.getAdSizeBannerHeight();
    }

    public synchronized float getBannerHeight() {
        if(banner != null)
            return banner.getBannerHeight();
        return 0.0f;
    }

    public synchronized float getBannerHeightInPixels() {
        return dpToPixels(getBannerHeight());
    }

    public Placement getPlacement() {
        if(banner == null)
            return null;
        return banner.getPlacement();
    }

    public synchronized float getPredefinedBannerHeightInPixels() {
        // Tablets use 90 dp and other devices 50 dp; e.g. a phone at density 3.0 gives 150 px.
        if (DeviceTool.checkIsTablet(AdManager.getInstance().getActivity())) {
            return dpToPixels(90);
        }
        return dpToPixels(50);
    }

    public boolean hasNavigationBar() {
        // when having hardware menu key, then no navigation buttons.
        boolean hasMenuKey = ViewConfiguration.get(AdManager.getInstance().getActivity()).hasPermanentMenuKey();
        // system can detect hardware back key, then no navigation buttons.
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);

        // if both keys are absent, we know there are navigation buttons.
        return !hasMenuKey && !hasBackKey;
    }

    public void hideBanner() {
        if (banner != null) {
            banner.hideBanner();
        }
    }

    public void init(Activity activity, AdConfigManager config) {
        // Only the first call has effect; if it found no banner2 config, banner stays null for
        // this object's lifetime.
        if (initialized) {
            return;
        }
        initialized = true;
        Map<String, AdPlacement> placements = config.getBanner2Map();
        if (placements != null && placements.containsKey("default")) {
            LogTool.i("ZAD:Banner ->", "banner2 config detected, using banner2 logic.");
            banner = new BannerManagerV2();
            banner.init(this);
        }

        // The registration check keeps repeated registration from reaching EventBus.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public synchronized boolean isEnabled() {
        return enabled;
    }

    public boolean isFullWidth() {
        if(banner == null)
            return false;

        return banner.isFullWidth();
    }

    public synchronized boolean isShowing() {
        return (banner != null && banner.isShowing());
    }

    public synchronized boolean isShown() {
        return (banner != null && banner.isShown());
    }

    public boolean isStandardHeight() {
        return AdConfigManager.getInstance().isBannerStandardHeight();
    }

    /**
     * Delivered on the main thread; events for other ad types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdClicked(AdClickedEvent event) {
        if(!"banner".equals(event.getAdType()))
            return;

        AdInstance instance = event.getInstance();
        LogTool.i("ZAD:", "Ad clicked - instance : " + event.getInstance().toString());
        new AdEventBuilder("banner_clicked").putString("adType", "banner").withAdInstance(instance).send();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdInstanceOpened(AdOpenedEvent event) {
        if(!"banner".equals(event.getAdType()))
            return;

        AdInstance instance = event.getInstance();
        LogTool.i("ZAD:", "Ad opened - instance : " + event.getInstance().toString());
        new AdEventBuilder("banner_opened").putString("adType", "banner").withAdInstance(instance).send();
    }

    public void printAdInfo() {
        com.velsavan.core.LogTool.e("ZAD:Banner ->", getAdInfo());
    }

    public void removeAdBannerListener(AdBannerListener listener) {
        listeners.remove(listener);
    }

    public synchronized  void setEnabled(boolean enabled) {
        // Skips unchanged values, so no preference write happens.
        if(this.enabled == enabled)
            return;

        // Without preferences the in-memory flag is also left unchanged.
        if(sharedPreferences == null) {
            com.velsavan.core.LogTool.e("ZAD:", "AdBannerManager setEnabled, no valid sharedPreferences.");
            return;
        }
        this.enabled = enabled;

        // save value to shared preference
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("banner", enabled);
        // commit writes synchronously on the calling thread.
        editor.commit();
    }

    public void showBanner(int position, Activity activity)
    {
        if(banner != null) {
            banner.showBanner(position, activity);
        }
    }
}
