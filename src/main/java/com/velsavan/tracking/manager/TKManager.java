/*
 * Singleton entry point for tracking. init wires the activity, config loader, event dispatcher,
 * provider manager and an EventBus listener together, and the public track methods forward to the
 * dispatcher. Each track method first checks the static initialized flag and then the enabled
 * flag, so calls made before init finishes, or after setEnabled(false), are logged and dropped.
 * Init runs in a fixed order, and the flag is set only when every step finishes without throwing.
 */
package com.velsavan.tracking.manager;

import static com.velsavan.tracking.TKConstants.LOG_TAG;
import static com.velsavan.tracking.TKConstants.VERSION;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.google.gson.JsonObject;

import com.velsavan.core.LogTool;
import com.velsavan.core.ZenApp;
import com.velsavan.core.ZenEvents;
import com.velsavan.core.ZenModule;
import com.velsavan.core.ZenModuleManager;
import com.velsavan.core.ZenModuleValidationResult;
import com.velsavan.core.util.AdvertisingIdClient;
import com.velsavan.core.util.DeviceTool;
import com.velsavan.core.util.FileUtil;
import com.velsavan.tracking.manager.debug.TKDebugManager;
import com.velsavan.tracking.manager.userprofile.TKAutoEventsHandler;
import com.velsavan.tracking.ui.TKDebugActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TKManager extends ZenModule {

    /**
     * Static, and set true only as the last step of a successful init. An exception anywhere in
     * init leaves it false, so every track call keeps being dropped.
     */
    private static boolean isInitialized = false;
    private static TKManager instance;

    private boolean isEnabled;
    private boolean isProduction;

    private Activity activity;
    private TKConfigLoader loader;
    private TKEventDispatcher eventDispatcher;

    /**
     * These two are written on a background thread by initWithContext. They read as false and null
     * until that lookup completes, and stay that way if it throws.
     */
    static boolean isLimitAdTrackingEnabled;
    static String advertisingId;

    private TKManagerEventSender eventSender;

    private TKAutoEventsHandler autoEventsHandler;

    /*-----------------------------------------------------------*/
    /* SingleTon Pattern
    /*-----------------------------------------------------------*/
    public static TKManager getInstance() {
        // The holder class is initialized on the first call, so the single instance is created
        // lazily and only once under the JVM's class initialization rules.
        return Holder.INSTANCE;
    }

    private TKManager() {
        isInitialized = false;
    }

    private static class Holder {
        private static final TKManager INSTANCE = new TKManager();
    }

    /*-----------------------------------------------------------*/
    /* Initialize
    /*-----------------------------------------------------------*/
    static void initWithContext(final Context context) {
        // The advertising id lookup runs on the app executor, off the calling thread. Any failure
        // is only printed and leaves the static fields unchanged.
        ZenApp.getInstance().getExecutorService().submit(new Runnable() {
            @Override public void run() {
                try {
                    AdvertisingIdClient.AdInfo advInfo =
                            AdvertisingIdClient.getAdvertisingIdInfo(context);
                    TKManager.isLimitAdTrackingEnabled = advInfo.isLimitAdTrackingEnabled();
                    TKManager.advertisingId = advInfo.getId();

                    // Also stores the id in TKRuntimeProperties.
                    TKRuntimeProperties.setGpsAdid(TKManager.advertisingId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Null until init has run.
     */
    public Activity getActivity() {
        return this.activity;
    }

    public String getAdvertisingId() {
        return TKManager.advertisingId;
    }

    /**
     * Reads the device's Android id from secure settings through the given context's content
     * resolver.
     */
    @SuppressLint({ "HardwareIds" }) public String getAndroidId(final Context context) {
        return Settings.Secure
                .getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public TKEventDispatcher getEventDispatcher() {
        return this.eventDispatcher;
    }

    public boolean getIsLimitAdTrackingEnabled() {
        return TKManager.isLimitAdTrackingEnabled;
    }

    @Override public ModuleType getModuleType() {
        return ModuleType.ZENTracking;
    }

    @Override public String getModuleVersion() {
        return ZenApp.getSdkVersion();
    }

    /**
     * Uses the stored activity, so calling this before init throws a NullPointerException.
     */
    public SharedPreferences getPreferences(final String name) {
        return this.activity.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Because the method is synchronized, a second concurrent call waits for the first. It then
     * returns early if the first succeeded, or repeats the whole sequence if it failed.
     */
    public synchronized void init(final Activity activity, final boolean isProduction) {
        if (TKManager.isInitialized) {
            LogTool.e(LOG_TAG, "TKManager already inited.");
            return;
        }

        try {
            LogTool.e(LOG_TAG, "TKManager(%s) initializing in %s mode...", VERSION,
                    isProduction ? "Production" : "Beta");

            // Core app init runs first. Its executor is used two steps later by initWithContext.
            ZenApp.getInstance().init(activity, isProduction);

            this.isProduction = isProduction;
            this.isEnabled = true;
            this.activity = activity;
            // The dispatcher is created here but only receives its event models after the
            // providers are set up below.
            this.eventDispatcher = new TKEventDispatcher(activity.getApplicationContext());
            TKManager.initWithContext(activity.getApplicationContext());

            // register to ZenModuleManager
            ZenModuleManager.getInstance().registerModule(this);

            // load config
            this.loader = new TKConfigLoader();
            // A failed load is not fatal. The loader still hands over whatever lists it holds,
            // which are empty if nothing was read, so providers and events are set up with those.
            if (!this.loader.loadConfigFromFile(TKConfigLoader.TK_CONFIG_FILE)) {
                LogTool.e(LOG_TAG, "TKManager loadConfigFromFile:" + TKConfigLoader.TK_CONFIG_FILE +
                        " failed. ZenTracking will keep working without config.");
            }

            // initialize provider and event dispatcher
            TKProviderManager.getInstance()
                    .initWithModels(activity.getApplicationContext(), loader.getProviderModels());

            // This runs after TKProviderManager.initWithModels, so the dispatcher gets a provider
            // manager that already holds the configured providers.
            this.eventDispatcher.initWithEventModels(loader.getEventModels(),
                    TKProviderManager.getInstance());

            // initialize debug manager
            if (!isProduction) {
                // The debug manager is only set up in non-production mode.
                TKDebugManager.getInstance().initManager(activity.getApplicationContext());
            }

            // register core event listeners
            registerCoreEvents();

            // The auto-event check runs once here. The listener registered above runs it again on
            // each runtime id update event.
            this.eventDispatcher.checkAndSendAutoEvent();

            TKManager.isInitialized = true;
        } catch (Exception e) {
            // The exception is logged and swallowed, so callers cannot tell init failed except
            // through the flag and validateModule.
            LogTool.e(LOG_TAG, "TKManager init failed: %s", e.getLocalizedMessage());
        }
    }

    public boolean isEnabled() {
        return this.isEnabled;
    }

    public boolean isProduction() {
        return this.isProduction;
    }

    /**
     * The listener is created only once. The null and isRegistered checks avoid registering the
     * same subscriber twice, which EventBus rejects with an exception.
     */
    void registerCoreEvents() {
        if (this.eventSender == null) {
            this.eventSender = new TKManagerEventSender();
            if (!EventBus.getDefault().isRegistered(this.eventSender)) {
                EventBus.getDefault().register(this.eventSender);
            }
        }
    }

    /**
     * Does not check the initialized or enabled flags, only that a dispatcher exists. The user id
     * is stored in the runtime properties before the dispatcher checks per-user events.
     */
    public void sendUserActEventsByUserId(final String userId) {
        if (this.eventDispatcher == null) {
            LogTool.e(LOG_TAG, "checkAndSendUserActEvents failed, eventDispatcher ");
            return;
        }
        TKRuntimeProperties.setUserId(userId);
        this.eventDispatcher.checkAndSendUserActEvents(userId);
    }

    /**
     * Gates the track methods and the listener's trackEvent calls. The dispatcher and providers
     * stay initialized.
     */
    public void setEnabled(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    /**
     * Starting the debug activity is posted to the UI thread, so this method may be called from
     * any thread.
     */
    @Override public void showDebugView() {
        if (activity == null) {
            LogTool.e(LOG_TAG, "showDebugView failed, mainActivity is null, should call init first");
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override public void run() {
                Intent intent = new Intent(getActivity(), TKDebugActivity.class);
                getActivity().startActivity(intent);
            }
        });
    }

    /*-----------------------------------------------------------*/
    /* Event for all providers
    /*-----------------------------------------------------------*/
    public void trackEvent(final String eventName, final JsonObject customParams) {
        // The same two guards, initialized then enabled, precede the dispatcher call in each track
        // method below.
        if (!TKManager.isInitialized) {
            LogTool.e(LOG_TAG, "trackEvent failed, should call initialize first.");
            return;
        }

        if (!this.isEnabled) {
            LogTool.d(LOG_TAG, "trackEvent ignored, TKManager is not enabled.");
            return;
        }

        this.eventDispatcher.trackEvent(eventName, customParams);
    }

    /**
     * Whether the event has already been sent is decided by the dispatcher, not here.
     */
    public void trackOnlyOnceEvent(final String eventName, final JsonObject customParams) {
        if (!TKManager.isInitialized) {
            LogTool.e(LOG_TAG, "trackOnlyOnceEvent failed, should call initialize first.");
            return;
        }

        if (!this.isEnabled) {
            LogTool.d(LOG_TAG, "trackOnlyOnceEvent ignored, TKManager is not enabled.");
            return;
        }

        this.eventDispatcher.trackOnlyOnceEvent(eventName, customParams);
    }

    /*-----------------------------------------------------------*/
    /* Standard Event Trackers
    /*-----------------------------------------------------------*/
    public void trackStandardAdClick(final String ad, final JsonObject customParams) {
        if (!TKManager.isInitialized) {
            LogTool.e(LOG_TAG, "trackStandardAdClick failed, should call initialize first.");
            return;
        }

        if (!this.isEnabled) {
            LogTool.d(LOG_TAG, "trackStandardAdClick ignored, TKManager is not enabled.");
            return;
        }

        this.eventDispatcher.trackStandardAdClick(ad, customParams);
    }

    public void trackStandardAdImpression(final String ad, final JsonObject customParams) {
        if (!TKManager.isInitialized) {
            LogTool.e(LOG_TAG, "trackStandardAdImpression failed, should call initialize first.");
            return;
        }

        if (!this.isEnabled) {
            LogTool.d(LOG_TAG, "trackStandardAdImpression ignored, TKManager is not enabled.");
            return;
        }

        this.eventDispatcher.trackStandardAdImpression(ad, customParams);
    }

    /**
     * The level is passed as an int, matching the Integer note on the level parameter key.
     */
    public void trackStandardLevelAchieved(final int level, final JsonObject customParams) {
        if (!TKManager.isInitialized) {
            LogTool.e(LOG_TAG, "trackStandardLevelAchieved failed, should call initialize first.");
            return;
        }

        if (!this.isEnabled) {
            LogTool.d(LOG_TAG, "trackStandardLevelAchieved ignored, TKManager is not enabled.");
            return;
        }

        this.eventDispatcher.trackStandardLevelAchieved(level, customParams);
    }

    /**
     * Revenue and currency go to the dispatcher unchanged.
     */
    public void trackStandardPurchase(final float revenue, final String currency,
            final JsonObject customParams) {
        if (!TKManager.isInitialized) {
            LogTool.e(LOG_TAG, "trackStandardPurchase failed, should call initialize first.");
            return;
        }

        if (!this.isEnabled) {
            LogTool.d(LOG_TAG, "trackStandardPurchase ignored, TKManager is not enabled.");
            return;
        }

        this.eventDispatcher.trackStandardPurchase(revenue, currency, customParams);
    }

    public void trackStandardTutorialBegin(final String tutorial, final JsonObject customParams) {
        if (!TKManager.isInitialized) {
            LogTool.e(LOG_TAG, "trackStandardTutorialBegin failed, should call initialize first.");
            return;
        }

        if (!this.isEnabled) {
            LogTool.d(LOG_TAG, "trackStandardTutorialBegin ignored, TKManager is not enabled.");
            return;
        }

        this.eventDispatcher.trackStandardTutorialBegin(tutorial, customParams);
    }

    public void trackStandardTutorialComplete(final String tutorial,
            final JsonObject customParams) {
        if (!TKManager.isInitialized) {
            LogTool.e(LOG_TAG, "trackStandardTutorialComplete failed, should call initialize first.");
            return;
        }

        if (!this.isEnabled) {
            LogTool.d(LOG_TAG, "trackStandardTutorialComplete ignored, TKManager is not enabled.");
            return;
        }

        this.eventDispatcher.trackStandardTutorialComplete(tutorial, customParams);
    }

    public void trackStandardUnlockAchievement(final String achievement,
            final JsonObject customParams) {
        if (!TKManager.isInitialized) {
            LogTool.e(LOG_TAG, "trackStandardUnlockAchievement failed, should call initialize first.");
            return;
        }

        if (!this.isEnabled) {
            LogTool.d(LOG_TAG, "trackStandardUnlockAchievement ignored, TKManager is not enabled.");
            return;
        }

        this.eventDispatcher.trackStandardUnlockAchievement(achievement, customParams);
    }

    /**
     * Returns early with a single issue when not initialized, because the later checks use the
     * activity and the provider manager state that init sets up.
     */
    @Override public ZenModuleValidationResult validateModule() {
        ZenModuleValidationResult results = new ZenModuleValidationResult();
        if (!TKManager.isInitialized) {
            results.addIssue("ZenTracking is not initialized", "TKManager.init should be called.");
            return results;
        }

        // The config file is looked up through the activity's resources. A missing file adds an
        // issue, but the provider checks still run.
        if (!FileUtil.isFileExist(TKConfigLoader.TK_CONFIG_FILE, getActivity().getResources())) {
            results.addIssue("ZenTracking config file missing",
                    String.format("%s is missing.", TKConfigLoader.TK_CONFIG_FILE));
        }

        // Adds an issue for each configured provider that has no registered instance.
        TKProviderManager.getInstance().validateModule(results);
        return results;
    }

    /**
     * A non-static inner class, so its handlers can call the enclosing trackEvent and read
     * eventDispatcher and activity. EventBus runs each handler on a background thread, and each
     * one builds a small JSON payload from the posted event's fields.
     */
    public class TKManagerEventSender {
        public TKManagerEventSender() {
        }

        @Subscribe(threadMode = ThreadMode.BACKGROUND) public void onHTMLDialogAction(
                ZenEvents.OnHTMLDialogAction onHTMLDialogAction) {
            JsonObject val = new JsonObject();
            val.addProperty("htmlPath", onHTMLDialogAction.htmlPath);
            val.addProperty("key", onHTMLDialogAction.key);

            // Goes through trackEvent, so the event is dropped while the manager is disabled or
            // not initialized.
            trackEvent("html_dialog_action", val);
        }

        @Subscribe(threadMode = ThreadMode.BACKGROUND) public void onHTMLDialogClose(
                ZenEvents.OnHTMLDialogClose onHTMLDialogClose) {
            JsonObject val = new JsonObject();
            val.addProperty("htmlPath", onHTMLDialogClose.htmlPath);

            trackEvent("html_dialog_close", val);
        }

        @Subscribe(threadMode = ThreadMode.BACKGROUND) public void onHTMLDialogLinkViewed(
                ZenEvents.OnHTMLDialogLinkViewed onHTMLDialogLinkViewed) {
            JsonObject val = new JsonObject();
            val.addProperty("htmlPath", onHTMLDialogLinkViewed.htmlPath);
            val.addProperty("url", onHTMLDialogLinkViewed.url);

            trackEvent("html_dialog_linkviewed", val);
        }

        @Subscribe(threadMode = ThreadMode.BACKGROUND) public void onHTMLDialogShow(
                ZenEvents.OnHTMLDialogShow onHTMLDialogShow) {
            JsonObject val = new JsonObject();
            val.addProperty("htmlPath", onHTMLDialogShow.htmlPath);

            trackEvent("html_dialog_show", val);
        }

        /**
         * EventBus dispatches by parameter type, so this method and onRuntimeAdjustIdUpdated below
         * are separate subscriptions.
         */
        @Subscribe(threadMode = ThreadMode.BACKGROUND) public void onRuntimeUserIdUpdated(
                TKRuntimeProperties.RuntimeUserIdUpdated runtimeUserIdUpdated) {
            // eventDispatcher is set before this listener is registered in init, so this guard
            // only covers a listener that exists without a dispatcher.
            if (eventDispatcher == null) {
                return;
            }
            // Calls the dispatcher directly, bypassing the initialized and enabled checks that
            // trackEvent applies.
            eventDispatcher.checkAndSendAutoEvent();
        }

        @Subscribe(threadMode = ThreadMode.BACKGROUND) public void onUserConsentAccepted(
                ZenEvents.UserConsentAccepted userConsentAccepted) {
            JsonObject val = new JsonObject();
            val.addProperty("consentType", userConsentAccepted.consentedType);
            val.addProperty("privacyPolicyUrl", userConsentAccepted.privacyPolicyUrl);

            trackEvent("user_consent_accepted", val);
        }

        @Subscribe(threadMode = ThreadMode.BACKGROUND) public void onUserConsentLinkViewed(
                ZenEvents.UserConsentLinkViewed userConsentLinkViewed) {
            JsonObject val = new JsonObject();
            val.addProperty("url", userConsentLinkViewed.url);
            val.addProperty("consentType", userConsentLinkViewed.consentedType);
            // The consent flag is added as a boolean JSON property.
            val.addProperty("hasGotUserConsent", userConsentLinkViewed.hasGotUserConsent);

            trackEvent("user_consent_link_viewed", val);
        }

        @Subscribe(threadMode = ThreadMode.BACKGROUND) public void onUserConsentPrompted(
                ZenEvents.UserConsentPrompted userConsentPrompted) {
            JsonObject val = new JsonObject();
            val.addProperty("consentType", userConsentPrompted.consentedType);
            val.addProperty("privacyPolicyUrl", userConsentPrompted.privacyPolicyUrl);
            val.addProperty("hasGotUserConsent", userConsentPrompted.hasGotUserConsent);

            // Only the prompted event also carries the device language and country. The country
            // lookup uses the stored activity.
            val.addProperty("language", DeviceTool.getLanguageCode());
            val.addProperty("country", DeviceTool.getCountryCode(activity));

            trackEvent("user_consent_prompted", val);
        }

        @Subscribe(threadMode = ThreadMode.BACKGROUND) public void onRuntimeAdjustIdUpdated(
                TKRuntimeProperties.RuntimeAdjustIdUpdated runtimeAdjustIdUpdated) {
            if (eventDispatcher == null) {
                return;
            }
            // Same handling as a user id update: any id change triggers the auto-event check
            // again.
            eventDispatcher.checkAndSendAutoEvent();
        }
    }
}
