/*
 * Acts as the single entry point of an ad module: one eagerly created instance that, once init
 * receives an activity and a customizer, builds app-open, interstitial and rewarded-video
 * placement managers plus a separate banner manager. It then routes each show, has-ad, enable,
 * eCPM and listener call to the right manager by a type key such as "interstitial". Work that
 * touches managers or views is mostly posted to the main activity's UI thread. A repeating
 * 5-second cache timer and an app-open polling loop both depend on a foreground flag fed by
 * process lifecycle events. Nearly every public method needs init to have run first; otherwise it
 * logs an error and returns a neutral value.
 */
package com.velsavan.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.velsavan.ad.manager.AdBannerManager;
import com.velsavan.ad.manager.AdCacheLimitation;
import com.velsavan.ad.manager.AdConfigManager;
import com.velsavan.ad.manager.AdInterstitialManager;
import com.velsavan.ad.manager.AdPartnerManager;
import com.velsavan.ad.manager.AdRewardedVideoManager;
import com.velsavan.ad.manager.AppOpenPlacementManager;
import com.velsavan.ad.manager.BasePlacementManager;
import com.velsavan.ad.manager.BiddingManager;
import com.velsavan.ad.partner.AdInstanceCreator;
import com.velsavan.ad.tracking.AdEventBuilder;
import com.velsavan.ad.ui.BlockPartnerActivity;
import com.velsavan.ad.ui.UserBirthdaySelectorLandscapeActivity;
import com.velsavan.ad.ui.UserBirthdaySelectorLiteActivity;
import com.velsavan.ad.ui.UserBirthdaySelectorPortraitActivity;
import com.velsavan.ad.ui.ZenAdDebugActivity;
import com.velsavan.core.LogTool;
import com.velsavan.core.ZenApp;
import com.velsavan.core.ZenModule;
import com.velsavan.core.ZenModuleManager;
import com.velsavan.core.ZenModuleValidationResult;
import com.velsavan.core.util.AdvertisingIdClient;
import com.velsavan.core.util.DeviceTool;
import com.velsavan.crosspromote.CrossPromoteManager;
import com.velsavan.tracking.manager.TKManager;
import com.velsavan.tracking.manager.TKRuntimeProperties;

import common.framework.activity.ActivityInitializer;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public class AdManager extends ZenModule implements LifecycleObserver {

    private static final String LOG_TAG = "ZAD:AdManager ->";

    /**
     * Built when the class loads, so getInstance never returns null; the private constructor keeps
     * this the only instance.
     */
    private static final AdManager instance = new AdManager();
    /**
     * Non-null only while a showAppOpenWithTimeout polling loop is running; showAppOpenWithTimeout
     * checks it to refuse starting a second loop.
     */
    private Handler appOpenHandler;
    /**
     * Set by init right after the ZenApp step; it blocks a second init and gates setAdjustId and
     * isUserBirthdaySet.
     */
    private boolean initialized = false;
    /**
     * The main activity passed to init. Most methods treat null here as "init not run yet" and use
     * it to post work to the UI thread.
     */
    private Activity activity;
    /**
     * Tracks the process start/stop events. The cache timer skips its work while this is false,
     * and the app-open polling loop ends on its next tick.
     */
    private boolean foreground = false;
    /**
     * Epoch milliseconds of the last accepted show request, or 0 for none. It is shared by
     * isShowTooFrequent, showPlacementAd and the app-open polling loop.
     */
    private long lastShowTime = 0;
    /**
     * Static so isProduction works without the instance; init sets it, and the customizer receives
     * it when choosing server URLs.
     */
    private static boolean production = false;
    private final int checkIntervalMs = 5000;
    /**
     * Registered on the application in init; getCurrentActivity asks it first and falls back to
     * the main activity.
     */
    private ActivityLifecycleTracker activityTracker = new ActivityLifecycleTracker();
    private AppOpenPlacementManager appOpenManager;
    private AdInterstitialManager interstitialManager;
    private AdRewardedVideoManager rewardedVideoManager;
    private AdBannerManager bannerManager;
    private String channel = null;
    private SharedPreferences sharedPreferences;
    private AdManagerCustomizer customizer = null;
    private AdPartnerManager partnerManager = new AdPartnerManager();
    private ExecutorService executorService = null;
    /**
     * After init this holds the keys "appOpen", "interstitial" and "rewardedVideo". The banner
     * manager is kept only in bannerManager, so a lookup with "banner" returns null.
     */
    private Map<String, BasePlacementManager> placementManagers = new HashMap<>();

    private AdManager() {
        appOpenHandler = null;
    }

    public static AdManager getInstance() {
        return instance;
    }

    public static boolean isProduction() {
        return production;
    }

    public AdManagerCustomizer getCustomizer() {
        return customizer;
    }

    /**
     * Returns null until init has stored a customizer; the production flag selects which URL the
     * customizer returns.
     */
    public String getAdConfigServerUrl() {
        return customizer != null ? customizer.getAdConfigServerUrl(production) : null;
    }

    public String getBiServerUrl() {
        return customizer != null ? customizer.getBiServerUrl(production) : null;
    }

    public AppOpenPlacementManager getAppOpenManager() {
        return appOpenManager;
    }

    public AdInterstitialManager getInterstitialManager() {
        return interstitialManager;
    }

    public AdRewardedVideoManager getRewardedVideoManager() {
        return rewardedVideoManager;
    }

    public AdBannerManager getBannerManager() {
        return bannerManager;
    }

    public void addInterstitialListener(AdListener listener) {
        addAdListener("interstitial", listener);
    }

    public void addRewardedVideoListener(AdListener listener) {
        addAdListener("rewardedVideo", listener);
    }

    public void addAppOpenListener(AdListener listener) {
        addAdListener("appOpen", listener);
    }

    /**
     * If init has not run or the type is unknown, the lookup returns null, so the call logs and
     * returns. Otherwise the listener is added inside a block posted to the UI thread rather than
     * on the caller's thread.
     */
    public void addAdListener(final String type, final AdListener listener) {
        final BasePlacementManager manager = placementManagers.get(type);

        if (manager == null) {
            LogTool.e(LOG_TAG, "Add ad listener failed, " + type + "Manager is null, should call init first.");
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                manager.addAdListener(listener);
            }
        });
    }

    public void removeInterstitialListener(AdListener listener) {
        removeAdListener("interstitial", listener);
    }

    public void removeRewardedVideoListener(AdListener listener) {
        removeAdListener("rewardedVideo", listener);
    }

    public void removeAppOpenListener(AdListener listener) {
        removeAdListener("appOpen", listener);
    }

    /**
     * Mirrors addAdListener: the lookup is the same, and the removal is also posted to the UI
     * thread.
     */
    public void removeAdListener(final String type, final AdListener listener) {
        final BasePlacementManager manager = placementManagers.get(type);

        if (manager == null) {
            LogTool.e(LOG_TAG, "Remove ad listener failed, " + type + "Manager is null, should call init first.");
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                manager.removeAdListener(listener);
            }
        });
    }

    /**
     * Hands out the application context rather than the activity itself, and null before init.
     */
    public Context getContext() {
        return activity != null ? activity.getApplicationContext() : null;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * The banner manager is not in placementManagers, so banner listeners go through this separate
     * path.
     */
    public void addBannerListener(final AdBannerListener listener) {
        if (activity == null || bannerManager == null) {
            LogTool.e(LOG_TAG, "Add ad listener failed, BannerManager is null, should call init first.");
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bannerManager.addAdBannerListener(listener);
            }
        });
    }

    public void removeBannerListener(final AdBannerListener listener) {
        if (activity == null || bannerManager == null) {
            LogTool.e(LOG_TAG, "Remove ad listener failed, BannerManager is null, should call init first.");
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bannerManager.removeAdBannerListener(listener);
            }
        });
    }

    public void shareLog() {
        if (activity == null) {
            LogTool.e(LOG_TAG, "share log failed, mainActivity is null, should call init first.");
            return;
        }

        LogTool.shareLog(getActivity());
    }

    /**
     * Types other than "banner" are looked up in placementManagers.
     */
    public void setAdTypeEnabled(final String type, final boolean bEnabled) {
        if (activity == null) {
            LogTool.e(LOG_TAG, "setAdTypeEnabled failed, mainActivity is null, should call init first.");
            return;
        }

        // Returns early only when the type has no map manager and the banner manager is also
        // missing. After init the banner manager always exists, so this check passes for any type;
        // a type that is neither "banner" nor a map key then changes nothing in the posted block.
        if (placementManagers.get(type) == null && bannerManager == null) {
            LogTool.e(LOG_TAG, "setAdTypeEnabled failed, can not find adType manager for " + type);
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if ("banner".equals(type)) {
                    bannerManager.setEnabled(bEnabled);
                } else if (placementManagers.get(type) != null) {
                    placementManagers.get(type).setEnabled(bEnabled);
                }

                // Enabling any type re-runs initAdManagers, which initializes the partner manager
                // and all four managers, not only the type just enabled.
                if (bEnabled) {
                    initAdManagers(activity, customizer);
                }
            }
        });
    }

    public void setAppOpenEnabled(String slot, boolean enabled) {
        setSlotEnabled("appOpen", slot, enabled);
    }

    public void setInterstitialEnabled(String slot, boolean enabled) {
        setSlotEnabled("interstitial", slot, enabled);
    }

    public void setRewardedVideoEnabled(String slot, boolean enabled) {
        setSlotEnabled("rewardedVideo", slot, enabled);
    }

    /**
     * Works on one named slot of a type, unlike setAdTypeEnabled, which works on the whole type.
     * The change is posted to the UI thread.
     */
    public void setSlotEnabled(final String type, final String slot, final boolean bEnabled) {
        final BasePlacementManager manager = placementManagers.get(type);
        if (activity == null || manager == null) {
            LogTool.e(LOG_TAG, "Set ad enabled failed " + type + " : " + slot + ", mainActivity is null, should call init first.");
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                manager.setPlacementEnabled(slot, bEnabled);
            }
        });
    }

    public boolean isRewardedVideoEnabled(String slot) {
        return isSlotEnabled("rewardedVideo", slot);
    }

    public boolean isAppOpenEnabled(String slot) {
        return isSlotEnabled("appOpen", slot);
    }

    public boolean isInterstitialEnabled(String slot) {
        return isSlotEnabled("interstitial", slot);
    }

    /**
     * Returns false both before init and for an unknown type, so callers cannot tell a disabled
     * slot from a missing manager.
     */
    public boolean isSlotEnabled(String type, String slot) {
        BasePlacementManager manager = placementManagers.get(type);

        if (activity == null || manager == null) {
            LogTool.e(LOG_TAG, "Check ad enabled failed " + type + " : " + slot + ", mainActivity is null, should call init first.");
            return false;
        }

        return manager.isPlacementEnabled(slot);
    }

    /**
     * "banner" is answered by the banner manager because that type is not a key in
     * placementManagers.
     */
    public boolean isAdTypeEnabled(String type) {
        if (activity == null) {
            LogTool.e(LOG_TAG, "isAdTypeEnabled failed, mainActivity is null, should call init first.");
            return false;
        }

        if ("banner".equals(type)) {
            return bannerManager != null && bannerManager.isEnabled();
        }

        return placementManagers.get(type) != null && placementManagers.get(type).isEnabled();
    }

    @Override
    public ZenModule.ModuleType getModuleType() {
        return ZenModule.ModuleType.ZENAd;
    }

    @Override
    public String getModuleVersion() {
        return ZenApp.getSdkVersion();
    }

    @Override
    public ZenModuleValidationResult validateModule() {
        ZenModuleValidationResult result = new ZenModuleValidationResult();
        // The config manager and the partner manager each add their findings to the same result
        // object.
        AdConfigManager.getInstance().validateModule(result);
        if (partnerManager != null) {
            partnerManager.validateModule(result);
        }

        return result;
    }

    /**
     * Only app-open ads are cached here; interstitial, rewarded-video and banner caching is driven
     * by the timer.
     */
    public void startAdOperation() {
        if (appOpenManager != null && appOpenManager.isEnabled()) {
            appOpenManager.cache();
        }
    }

    @Override
    public void showDebugView() {
        if (activity == null) {
            LogTool.e(LOG_TAG, "showDebugView failed, mainActivity is null, should call init first");
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(getActivity(), ZenAdDebugActivity.class);
                getActivity().startActivity(intent);
            }
        });
    }

    /**
     * Registered through ProcessLifecycleOwner at the end of init, so this fires when the whole
     * app comes to the front, not on each activity start.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onForeground() {
        LogTool.i(LOG_TAG, "AdManager received application onForeground, startAdOperation");
        foreground = true;
        startAdOperation();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onBackground() {
        LogTool.i(LOG_TAG, "AdManager received application onBackground, stopAdOperation");
        foreground = false;
    }

    public void setUserId(String userId) {
        LogTool.i(LOG_TAG, "setUserId: " + userId);
        TKRuntimeProperties.setUserId(userId);
    }

    public String getUserId() {
        return TKRuntimeProperties.getUserId();
    }

    /**
     * The id is stored even before init. A server config fetch starts only after init and only for
     * a non-empty id: "" is stored but fetches nothing.
     */
    public void setAdjustId(String adjustId) {
        LogTool.i(LOG_TAG, "setAdjustId: " + adjustId);
        TKRuntimeProperties.setAdjustId(adjustId);
        if (!initialized) {
            LogTool.e(LOG_TAG, "setAdjustId, AdManager is not initialized yet.");
            return;
        }

        if (adjustId != null && adjustId.length() > 0) {
            AdConfigManager.getInstance().checkAndGetAdConfigFromServer();
        }
    }

    public String getAdjustId() {
        return TKRuntimeProperties.getAdjustId();
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        LogTool.e(LOG_TAG, "setChannel:" + channel);
        this.channel = channel;
    }

    public float getAppOpenEcpm(String slotName) {
        return getEcpm("appOpen", slotName);
    }

    public float getInterstitialEcpm(String slotName) {
        return getEcpm("interstitial", slotName);
    }

    public float getRewardedVideoEcpm(String slotName) {
        return getEcpm("rewardedVideo", slotName);
    }

    /**
     * An unknown type, or any type before init, gives 0 rather than an error.
     */
    public float getEcpm(String type, String slotName) {
        BasePlacementManager manager = placementManagers.get(type);
        if (manager == null) {
            LogTool.e(LOG_TAG, "getEcpm, failed to get adManager for type: " + type);
            return 0;
        }

        return manager.getEcpm(slotName);
    }

    public ExecutorService getExecutorService() {
        return ZenApp.getInstance().getExecutorService();
    }

    public String getAdInfo() {
        // Builds the text only when all four managers exist, which holds only after init;
        // otherwise it returns an empty string.
        if (appOpenManager != null && interstitialManager != null && rewardedVideoManager != null && bannerManager != null) {
            return appOpenManager.getAdInfo() + interstitialManager.getAdInfo() + rewardedVideoManager.getAdInfo() + bannerManager.getAdInfo() + AdCacheLimitation.getInstance().dump();
        }

        return "";
    }

    /**
     * Created in the field initializer while the singleton is being built.
     */
    private Handler handler = new Handler();
    /**
     * Each tick hops to the UI thread. In the background it only reschedules. In the foreground it
     * asks the interstitial and rewarded-video managers to check their cache, caches a banner,
     * lets the bidding manager check, then reschedules. The inner block passes itself to
     * postDelayed, so later ticks run that block directly on the handler without going through
     * runOnUiThread again.
     */
    private Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!foreground) {
                        LogTool.e(LOG_TAG, "Timer is stopped.");
                        handler.postDelayed(this, checkIntervalMs);
                        return;
                    }

                    LogTool.v(LOG_TAG, "Ad timer.");
                    if (interstitialManager != null) {
                        interstitialManager.checkCacheWithTimer();
                    }

                    if (rewardedVideoManager != null) {
                        rewardedVideoManager.checkCacheWithTimer();
                    }

                    if (bannerManager != null) {
                        bannerManager.cache();
                    }

                    BiddingManager.getInstance().checkCacheWithTimer();
                    handler.postDelayed(this, checkIntervalMs);
                }
            });
        }
    };

    /**
     * Init calls this once. Each further call posts timerRunnable again and starts another
     * independent chain of ticks.
     */
    public void startAdTimer() {
        handler.post(timerRunnable);
    }

    public void showCrossPromoteAd() {
        CrossPromoteManager.getInstance().showCrossPromoteAd();
    }

    public void showInterstitial(String slot, String placementType) {
        showPlacementAd("interstitial", slot, placementType);
    }

    public void showRewardedVideo(String slot, String placementType) {
        showPlacementAd("rewardedVideo", slot, placementType);
    }

    public void showAppOpen(String slot, String placementType) {
        showPlacementAd("appOpen", slot, placementType);
    }

    /**
     * Example: a timeout of 15 is capped to 10, so the loop gives up 10000 ms after it starts. A
     * timeout of 0 or less ends on the first tick without showing anything.
     */
    public void showAppOpenWithTimeout(final String slot, final String placementType, float timeout) {
        if (appOpenHandler != null) {
            LogTool.e(LOG_TAG, "Last app open ad is still trying to show... this showAppOpenWithTimeout invoke will be ignored.");
            return;
        }

        if (isShowTooFrequent()) {
            LogTool.e(LOG_TAG, "Request show ad too frequently, 2s interval. Try again later.");
            new AdEventBuilder("appOpen_show").putBoolean("result", false).putString("slot", slot).putString("reason", "Request show too frequently.").send();
            return;
        }

        final float maxTimeout = timeout > 10.0f ? 10.0f : timeout;
        // Starting the loop counts as a show request, so any other show call within the next 2 s
        // is refused by isShowTooFrequent.
        lastShowTime = Calendar.getInstance().getTimeInMillis();
        appOpenHandler = new Handler();
        // Poll every 200ms until an app open ad is available, the timeout passes or the app leaves the foreground
        appOpenHandler.post(new Runnable() {
            @Override
            public void run() {
                LogTool.v(LOG_TAG, "App open ad try showing loop: " + (Calendar.getInstance().getTimeInMillis() - lastShowTime) + ", lastTryToShowTime : " + lastShowTime);
                // With a timeout of 3 the loop ends once 3000 ms have passed, after about 15 tries
                // at 200 ms each. Clearing appOpenHandler lets a later call start a new loop.
                if ((Calendar.getInstance().getTimeInMillis() - lastShowTime) >= maxTimeout * 1000 || !foreground) {
                    appOpenHandler = null;
                    return;
                }

                // An ad that is not ready yet, or a manager that is missing, only delays the next
                // try; it does not end the loop.
                if (activity == null || appOpenManager == null || !AdManager.getInstance().hasAppOpen(slot)) {
                    appOpenHandler.postDelayed(this, 200L);
                    return;
                }

                // Cleared before showAppOpen so the frequency check in showPlacementAd finds no
                // recent show and does not refuse the ad this loop has found.
                lastShowTime = 0;
                AdManager.getInstance().showAppOpen(slot, placementType);
                appOpenHandler = null;
            }
        });
    }

    /**
     * Returns true when the last accepted show was less than 2000 ms ago. Example: lastShowTime
     * 10000 and now 11500 gives 1500 < 2000, so the request is refused.
     */
    private boolean isShowTooFrequent() {
        // A stored time later than now, as after a clock change, is reset to 0 so it cannot block
        // shows until the clock catches up.
        if (lastShowTime > Calendar.getInstance().getTimeInMillis()) {
            lastShowTime = 0;
        }

        return Calendar.getInstance().getTimeInMillis() - lastShowTime < 2 * 1000;
    }

    public boolean hasInterstitial(String slot) {
        return hasAd("interstitial", slot);
    }

    public boolean hasRewardedVideo(String slot) {
        return hasAd("rewardedVideo", slot);
    }

    public boolean hasAppOpen(String slot) {
        return hasAd("appOpen", slot);
    }

    /**
     * Before init, or for an unknown type, this returns false.
     */
    public boolean hasAd(String type, String slot) {
        BasePlacementManager manager = placementManagers.get(type);
        if (manager == null) {
            LogTool.e(LOG_TAG, "Check has ad failed, " + type + "Manager is null, should call init first.");
            return false;
        }

        return manager.hasAd(slot);
    }

    /**
     * Checks only the three placement managers in the map, so a showing banner does not count.
     * Before init the map is empty and this returns false.
     */
    public boolean isShowing() {
        for (BasePlacementManager manager : placementManagers.values()) {
            if (manager.isShowing()) {
                return true;
            }
        }

        return false;
    }

    public void init(Activity mainActivity, boolean bProduction, AdManagerCustomizer customizer) {
        init(mainActivity, bProduction, null, customizer);
    }

    /**
     * A null activity, a null customizer or a repeated call each leave all state untouched.
     */
    public void init(Activity mainActivity, boolean bProduction, String channel, AdManagerCustomizer customizer) {
        if (mainActivity == null) {
            LogTool.e(LOG_TAG, "init Failed, mainActivity is null");
            return;
        }

        // Every preferences read of the ad config goes through the customizer, so init needs one.
        if (customizer == null) {
            LogTool.e(LOG_TAG, "init Failed, customizer is null");
            return;
        }

        if (initialized) {
            LogTool.e(LOG_TAG, "init Failed, already initialized");
            return;
        }

        long startTime = System.currentTimeMillis();

        activity = mainActivity;
        logInitInfo(activity, bProduction, channel);

        // ZenApp is set up before the flag is set, so the flag is set only once this call has
        // returned.
        ZenApp.getInstance().init(activity, bProduction);
        initialized = true;
        ZenModuleManager.getInstance().registerModule(this);
        TKManager.getInstance().init(activity, bProduction);
        ActivityInitializer.init(mainActivity);
        CrossPromoteManager.getInstance().init(mainActivity);
        // Lets getCurrentActivity report whichever activity is in front instead of only the main
        // one.
        mainActivity.getApplication().registerActivityLifecycleCallbacks(activityTracker);

        AdManager.production = bProduction;
        this.channel = channel;
        this.sharedPreferences = activity.getSharedPreferences("zad_local_setting", Context.MODE_PRIVATE);
        this.customizer = customizer;

        // The managers are only created here; their own init calls happen in initAdManagers, which
        // may be deferred.
        appOpenManager = new AppOpenPlacementManager(activity);
        interstitialManager = new AdInterstitialManager(activity);
        rewardedVideoManager = new AdRewardedVideoManager(activity);

        placementManagers.put("appOpen", appOpenManager);
        placementManagers.put("interstitial", interstitialManager);
        placementManagers.put("rewardedVideo", rewardedVideoManager);

        // The banner manager gets the same "zad_local_setting" preferences that
        // isAnyAdTypeSavedEnabled reads.
        bannerManager = new AdBannerManager(sharedPreferences);
        // The customizer was checked for null above, so at this point the partner manager always
        // becomes the instance creator.
        if (this.customizer != null) {
            AdInstanceCreator.setInstanceCreator(partnerManager);
        }

        AdEventBuilder.setTrackingProvider(customizer.getTrackingProvider(mainActivity));
        AdConfigManager.getInstance().init(customizer);
        // Ad managers are initialized now only if some type was saved as enabled. On a first run
        // with nothing saved they wait for setAdTypeEnabled(..., true) or showBanner.
        if (isAnyAdTypeSavedEnabled()) {
            initAdManagers(activity, customizer);
        }
        startAdTimer();

        LogTool.i(LOG_TAG, "AdManager init succeed in channel: %s isProduction: %s time used: %d ms", channel, bProduction, System.currentTimeMillis() - startTime);

        // Added last. If the process is already started, the lifecycle registry replays ON_START
        // to the new observer, which sets foreground and caches an app-open ad right away.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public void showBanner() {
        // Position 0 with no explicit activity.
        showBanner(0, null);
    }

    public void showBanner(int position) {
        showBanner(position, null);
    }

    /**
     * The parameter shadows the field: this.activity posts to the UI thread, while the parameter,
     * which may be null, goes to the banner manager. Each call also enables the banner type, which
     * re-runs initAdManagers.
     */
    public void showBanner(final int position, final Activity activity) {
        if (this.activity == null || bannerManager == null) {
            LogTool.e(LOG_TAG, "showBanner failed, mainActivity || mBannerManager is null, should call init first");
            return;
        }

        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setAdTypeEnabled("banner", true);
                bannerManager.showBanner(position, activity);
            }
        });
    }

    public void hideBanner() {
        if (this.activity == null || bannerManager == null) {
            LogTool.e(LOG_TAG, "hideBanner failed, mainActivity || mBannerManager is null, should call init first");
            return;
        }

        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bannerManager.hideBanner();
            }
        });
    }

    /**
     * Before init this is false, not an error.
     */
    public boolean isBannerShowing() {
        return bannerManager != null && bannerManager.isShowing();
    }

    public boolean isBannerShown() {
        return bannerManager != null && bannerManager.isShown();
    }

    /**
     * Returns 0 before init; callers should treat 0 as "no banner manager" rather than a real
     * height.
     */
    public float getBannerHeight() {
        if (bannerManager == null) {
            LogTool.e(LOG_TAG, "getBannerHeight failed, mBannerManager is null, should call init first.");
            return 0;
        }

        return bannerManager.getBannerHeight();
    }

    public float getBannerHeightInPixels() {
        if (bannerManager == null) {
            LogTool.e(LOG_TAG, "getBannerHeightInPixels failed, mBannerManager is null, should call init first.");
            return 0;
        }

        return bannerManager.getBannerHeightInPixels();
    }

    public float getPredefinedBannerHeightInPixels() {
        if (bannerManager == null) {
            LogTool.e(LOG_TAG, "getPredefinedBannerHeightInPixels failed, mBannerManager is null, should call init first.");
            return 0;
        }

        return bannerManager.getPredefinedBannerHeightInPixels();
    }

    public void showUserBirthdaySelector(final boolean isLandscapMode) {
        if (activity == null) {
            LogTool.e(LOG_TAG, "showUserBirthdaySelector failed, mainActivity is null, should call init first");
            return;
        }

        // The age-policy flag is set on the caller's thread before the selector activity is
        // launched.
        getPartnerManager().setNeedCheckGoogleAgePolicy(true);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (isLandscapMode) {
                    Intent intent = new Intent(getActivity(), UserBirthdaySelectorLandscapeActivity.class);
                    getActivity().startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), UserBirthdaySelectorPortraitActivity.class);
                    getActivity().startActivity(intent);
                }
            }
        });
    }

    public void showUserBirthdaySelectorLite() {
        if (activity == null) {
            LogTool.e(LOG_TAG, "showUserBirthdaySelectorLite failed, mainActivity is null, should call init first.");
            return;
        }

        getPartnerManager().setNeedCheckGoogleAgePolicy(true);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(getActivity(), UserBirthdaySelectorLiteActivity.class);
                getActivity().startActivity(intent);
            }
        });
    }

    public void setNeedCheckGoogleAgePolicy(boolean bNeedCheck) {
        if (activity == null) {
            LogTool.e(LOG_TAG, "setNeedCheckGoogleAgePolicy failed, mainActivity is null, should call init first.");
            return;
        }

        getPartnerManager().setNeedCheckGoogleAgePolicy(bNeedCheck);
    }

    /**
     * Before init this answers true rather than asking the age policy manager.
     */
    public boolean isUserBirthdaySet() {
        if (activity == null || !initialized) {
            LogTool.e(LOG_TAG, "isUserBirthdaySet invalid return value, should call AdManager.init first.");
            return true;
        }

        return getPartnerManager().getAgePolicyManager().isUserBirthdaySet();
    }

    public AdPartnerManager getPartnerManager() {
        return partnerManager;
    }

    public void showBlockPartner() {
        if (activity == null) {
            LogTool.e(LOG_TAG, "showBlockPartner failed, mainActivity is null, should call init first");
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(getActivity(), BlockPartnerActivity.class);
                getActivity().startActivity(intent);
            }
        });
    }

    public Activity getCurrentActivity() {
        // Prefers the activity the tracker reports and falls back to the main activity from init
        // when the tracker has none.
        return activityTracker.getCurrentActivity() == null ? activity : activityTracker.getCurrentActivity();
    }

    /**
     * The whole sequence is posted to the UI thread. The partner manager is initialized before the
     * app-open, interstitial, rewarded-video and banner managers.
     */
    private void initAdManagers(final Activity activity, final AdManagerCustomizer customizer) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                partnerManager.init(activity, customizer);
                appOpenManager.initPlacements(activity);
                interstitialManager.init(activity);
                rewardedVideoManager.init(activity);
                bannerManager.init(activity, AdConfigManager.getInstance());
            }
        });
    }

    /**
     * Runs on the shared executor, so the advertising-id lookup is off the caller's thread.
     * Without an executor nothing is logged.
     */
    private void logInitInfo(final Context context, final boolean bProduction, final String channel) {
        ExecutorService executorService = getExecutorService();
        if (executorService == null) {
            return;
        }

        executorService.submit(new Runnable() {
            @Override
            public void run() {
                String advertisingId = "";
                boolean isLimitedAdTrackingEnabled = false;
                try {
                    // If the lookup throws, the log still goes out, with an empty id and the flag
                    // false.
                    AdvertisingIdClient.AdInfo adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                    advertisingId = adInfo.getId();
                    isLimitedAdTrackingEnabled = adInfo.isLimitAdTrackingEnabled();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                LogTool.i(LOG_TAG, "Init ZenAd... Version : " + ZenApp.getSdkVersion() + ", isProduction : " + bProduction
                        + ", advertisingId : " + advertisingId + ", isLimitedAdTrackingEnabled: " + isLimitedAdTrackingEnabled
                        + ", in channel: " + channel + ", isTablet: " + DeviceTool.checkIsTablet(getActivity()));
            }
        });
    }

    /**
     * The keys match the type strings used elsewhere, and each defaults to false. Before init the
     * preferences are null, so this returns false.
     */
    private boolean isAnyAdTypeSavedEnabled() {
        return sharedPreferences != null
                && (sharedPreferences.getBoolean("appOpen", false)
                || sharedPreferences.getBoolean("interstitial", false)
                || sharedPreferences.getBoolean("rewardedVideo", false)
                || sharedPreferences.getBoolean("banner", false));
    }

    /**
     * Refuses the request when init has not run, the type is unknown or the last show was under 2
     * s ago. Each refusal for frequency also sends a "<type>_show" event with result false.
     */
    private void showPlacementAd(final String type, final String slot, final String placementType) {
        if (activity == null) {
            LogTool.e(LOG_TAG, "show_" + type + " failed, mainActivity is null, should call init first.");
            return;
        }

        if (placementManagers.get(type) == null) {
            LogTool.e(LOG_TAG, "show_" + type + " failed, " + type + "Manager is null, should call init first.");
            return;
        }

        if (isShowTooFrequent()) {
            LogTool.e(LOG_TAG, "Request show ad too frequently, 2s interval. Try again later.");
            new AdEventBuilder(type + "_show").putBoolean("result", false).putString("slot", slot).putString("reason", "Request show too frequently.").send();
            return;
        }

        // Recorded on the caller's thread before posting, so a second request that arrives before
        // the UI block runs is already refused.
        lastShowTime = Calendar.getInstance().getTimeInMillis();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                placementManagers.get(type).show(slot, placementType);
            }
        });
    }
}
