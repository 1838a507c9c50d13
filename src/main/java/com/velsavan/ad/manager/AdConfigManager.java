/*
 * Holds one shared copy of the ad configuration and parses it into partners, per-format placement
 * maps, banner settings and version numbers. On init it reads a config string from the ad
 * preferences, or else from the bundled ad_config.json asset, which is decrypted when it carries
 * content, key and crc fields. Server requests run on the AdManager executor. A valid server reply
 * is saved to preferences rather than applied to the in-memory maps, so it only takes effect at
 * the next init. init must run before anything that touches preferences, because getAdPreferences
 * relies on the customizer it stores.
 */
package com.velsavan.ad.manager;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import com.velsavan.net.ConfigDecryptor;
import com.velsavan.ad.AdManager;
import com.velsavan.ad.AdManagerCustomizer;
import com.velsavan.core.LogTool;
import com.velsavan.ad.manager.loader.AdConfigLoader;
import com.velsavan.ad.manager.loader.AdConfigLoaderBase;
import com.velsavan.ad.manager.loader.AdConfigLoaderByInfo;
import com.velsavan.ad.model.po.AdPartner;
import com.velsavan.ad.model.po.AdPlacement;
import com.velsavan.ad.model.po.Adunit;
import com.velsavan.ad.tracking.AdEventBuilder;
import com.velsavan.core.ZenApp;
import com.velsavan.core.ZenModuleValidationResult;
import com.velsavan.core.util.AdvertisingIdClient;
import com.velsavan.core.util.FileUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;

public class AdConfigManager {
    /**
     * Created eagerly when the class loads; all configuration state below lives in this single
     * object.
     */
    private static final AdConfigManager instance = new AdConfigManager();
    /**
     * Assigned only in init; getAdPreferences dereferences it, so any preference access before
     * init throws a NullPointerException.
     */
    private AdManagerCustomizer customizer;

    /**
     * Filled from the "devices" array of ad_test_device.json; each init call appends to it without
     * clearing it first.
     */
    private List<String> testDevices = new ArrayList<>();
    private List<AdPartner> partners = new ArrayList<>();
    /**
     * Partner names taken from every appOpen placement's default adunit group; being a set, a
     * partner named by several placements is stored once.
     */
    private Set<String> appOpenSuppliers = new HashSet<String>();

    /**
     * Each map is keyed by the placement's slot, so a later placement with the same slot replaces
     * the earlier one.
     */
    private Map<String, AdPlacement> appOpenPlacements = new HashMap<>();
    private Map<String, AdPlacement> interstitialPlacements = new HashMap<>();
    private Map<String, AdPlacement> rewardedVideoPlacements = new HashMap<>();
    private Map<String, AdPlacement> banner2Placements = new HashMap<>();

    private List<Adunit> bannerAdunits = new ArrayList<>();
    /**
     * Both flags are written by whichever banner parser runs; they stay false when the config has
     * no banner section.
     */
    private boolean bannerFullWidth = false;
    private boolean bannerStandardHeight = false;

    private AdConfigManager() {

    }

    /**
     * Returns the last saved config string, or an empty string when none was saved; init treats
     * empty as the cue to fall back to the asset file.
     */
    private String loadStoredConfig(Context context) {
        SharedPreferences setting = getAdPreferences();
        return setting.getString("com.zenad.store.config", "");
    }

    /**
     * Any failure, such as unreadable content or a missing "devices" key, is caught and logged,
     * and the devices already added are kept.
     */
    private void loadTestDevices() {
        String content = readAssetJson("ad_test_device.json");
        try {
            JsonParser parser = new JsonParser();
            JsonObject obj = parser.parse(content).getAsJsonObject();
            JsonArray arr = obj.getAsJsonArray("devices");
            for (int i = 0; i < arr.size(); ++i) {
                testDevices.add(arr.get(i).getAsString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogTool.e("ZAD:AdConfigManager ->", "Parse test device json failed.");
        }
    }

    /**
     * Returns quietly when "interstitial" or its "placements" is absent; if a later array element
     * fails to parse, the placements already put remain in the map.
     */
    private void initInterstitial(JsonObject config) {
        try {
            if (!config.has("interstitial")) {
                return;
            }
            if (!config.getAsJsonObject("interstitial").has("placements")) {
                return;
            }
            Gson gson = new Gson();
            JsonArray arr = config.getAsJsonObject("interstitial").getAsJsonArray("placements");
            for (int i = 0; i < arr.size(); i++) {
                AdPlacement ap = gson.fromJson(arr.get(i), AdPlacement.class);
                interstitialPlacements.put(ap.slot, ap);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogTool.e("ZAD:AdConfigManager ->", "Parse interstitial json failed.");
        }
    }

    /**
     * Same shape as the interstitial parser, reading the "rewardedVideo" section into the rewarded
     * map.
     */
    private void initRewardedVideo(JsonObject config) {
        try {
            if (!config.has("rewardedVideo")) {
                return;
            }
            if (!config.getAsJsonObject("rewardedVideo").has("placements")) {
                return;
            }
            Gson gson = new Gson();
            JsonArray arr = config.getAsJsonObject("rewardedVideo").getAsJsonArray("placements");
            for (int i = 0; i < arr.size(); i++) {
                AdPlacement ap = gson.fromJson(arr.get(i), AdPlacement.class);
                rewardedVideoPlacements.put(ap.slot, ap);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogTool.e("ZAD:AdConfigManager ->", "Parse rewardedVideo json failed.");
        }
    }

    /**
     * Unlike the other parsers, this one logs when its fields are missing. isFullWidth keeps its
     * previous value when absent, while isStandardHeight is reset to false.
     */
    private void initBannerV2(JsonObject config) {
        try {
            //banner2
            if (!config.has("banner2")) {
                LogTool.e("ZAD:AdConfigManager ->", "initBannerV2, config does not contain banenr2 field.");
                return;
            }
            if (!config.getAsJsonObject("banner2").has("placements")) {
                LogTool.e("ZAD:AdConfigManager ->", "initBannerV2, banner2 field invalid, does not contain placements field.");
                return;
            }
            Gson gson = new Gson();
            JsonArray arr = config.getAsJsonObject("banner2").getAsJsonArray("placements");
            for (int i = 0; i < arr.size(); i++) {
                AdPlacement ap = gson.fromJson(arr.get(i), AdPlacement.class);
                banner2Placements.put(ap.slot, ap);
                LogTool.e("ZAD:AdConfigManager ->", "Placement: " + ap);
            }

            // isFullWidth.
            if (config.getAsJsonObject("banner2").has("isFullWidth")) {
                // getAsBoolean throws on a non-boolean value; the catch below then leaves the
                // flags as they were at that point.
                bannerFullWidth = config.getAsJsonObject("banner2").get("isFullWidth").getAsBoolean();
            }

            // isStandardHeight.
            if (config.getAsJsonObject("banner2").has("isStandardHeight")) {
                bannerStandardHeight = config.getAsJsonObject("banner2").get("isStandardHeight").getAsBoolean();
            } else {
                bannerStandardHeight = false;
            }

            LogTool.e("ZAD:AdConfigManager ->", "BannerV2 : isBannerFullWidth: " + bannerFullWidth + " isBannerStandardHeight:" + bannerStandardHeight);

        } catch (Exception e) {
            e.printStackTrace();
            LogTool.e("ZAD:AdConfigManager ->", "Parse banner2 field from config json failed.");
        }
    }

    static public AdConfigManager getInstance() {
        return instance;
    }

    private void initBannerV1(JsonObject config) {

        try {
            // adunit banner
            if (!config.has("banner")) {
                return;
            }

            Gson gson = new Gson();
            // The anonymous TypeToken subclass carries the generic List<Adunit> type to Gson,
            // which a plain List.class could not.
            bannerAdunits = gson.fromJson(config.getAsJsonObject("banner").getAsJsonArray("adunits"), new TypeToken<List<Adunit>>() {
            }.getType());

            // isFullWidth.
            if (config.getAsJsonObject("banner").has("isFullWidth")) {
                bannerFullWidth = config.getAsJsonObject("banner").get("isFullWidth").getAsBoolean();
            }

            // The V1 format has no standard-height option, so it is always forced off here.
            bannerStandardHeight = false;

            LogTool.e("ZAD:AdConfigManager ->", "BannerV1 : " + bannerAdunits);
        } catch (Exception e) {
            e.printStackTrace();
            LogTool.e("ZAD:AdConfigManager ->", "Parse banner json failed.");
        }
    }

    /**
     * banner2 takes precedence: when both sections exist only the V2 parser runs, and when neither
     * exists the banner fields keep their defaults.
     */
    private void initBanner(JsonObject config) {
        if (config.has("banner2")) {
            initBannerV2(config);
        } else if (config.has("banner")) {
            initBannerV1(config);
        }
    }

    /**
     * Set when a server request starts and never cleared in this class, so at most one request is
     * made per process.
     */
    private boolean configRequested = false;

    public void checkAndGetAdConfigFromServer() {
        // A stored or manifest setting can turn off all server loading; see init and
        // setDisableLoadConfigFromServer.
        if (!isLoadConfigEnabled()) {
            return;
        }
        if (configRequested) {
            return;
        }
        final String id = AdManager.getInstance().getAdjustId();
        // Without an id the request is delayed by 20000 ms and then sent whether or not an id has
        // appeared by then; with an id it is sent immediately.
        if (id == null || id.length() <= 0) {
            // new Handler() binds to the calling thread's Looper, so this branch must be called
            // from a thread that has one, such as the main thread.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // This is checked again because the startup path may already have sent the
                    // request during the delay.
                    if (configRequested) {
                        LogTool.e("ZAD:AdConfigManager ->", "after 20 secconds, ad config request has already been called");
                    } else {
                        LogTool.e("ZAD:AdConfigManager ->", "after 20 secconds, ad config request has already been called");
                        requestAdConfigFromServer(AdManager.getInstance().getActivity());
                    }
                }
            }, 20 * 1000);
        } else {
            LogTool.e("ZAD:AdConfigManager ->", "Valid adjustId: " + id + " make ad config request now!");
            requestAdConfigFromServer(AdManager.getInstance().getActivity());
        }
    }

    /**
     * Both values stay -1 unless the parsed config supplies integer "abtest_version" and
     * "adgroup_id" fields.
     */
    private int abtestVersion = -1;
    private int adgroupId = -1;

    public int getAbtestVersion() {
        return abtestVersion;
    }

    public List<Adunit> getAdBannerList() {
        return bannerAdunits;
    }

    // Return the api url to request the remote config.
    public String getAdConfigApiUrl() {
        // Appends the fixed path "/api3/ad_config" to the server base URL held by AdManager.
        return AdManager.getInstance().getAdConfigServerUrl() + "/api3/ad_config";
    }

    /**
     * Loads a config from the parameters built by configInfo on the executor. A valid result is
     * saved to preferences and then passed on; an invalid one is passed on without saving. When
     * the executor is null, or building or loading throws, the callback is never called. This path
     * does not check or set configRequested.
     */
    public void getAdConfigByConfigInfo(final AdConfigListLoader.ConfigInfo configInfo, final AdConfigLoaderBase.LoadCallback callback) {
        ExecutorService executor = AdManager.getInstance().getExecutorService();
        if (executor == null) {
            return;
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    AdConfigLoaderByInfo configLoader = new AdConfigLoaderByInfo();
                    JsonObject params = configInfo.buildParams();

                    configLoader.load(params, new AdConfigLoaderBase.LoadCallback() {
                        @Override
                        public void onResult(JsonObject config, boolean isValid, String reason) {
                            if (!isValid) {
                                com.velsavan.core.LogTool.e("ZAD:AdConfigManager ->", "config load failed: %s", new Object[]{reason});
                                if (callback != null) {
                                    callback.onResult(config, isValid, reason);
                                }
                                return;
                            }
                            com.velsavan.core.LogTool.i("ZAD:AdConfigManager ->", "ad config updated.");
                            // Only persists the config; the in-memory maps are not refreshed until
                            // the next init.
                            saveConfigToPreferences(AdManager.getInstance().getActivity(), config.toString());
                            if (callback != null) {
                                callback.onResult(config, isValid, reason);
                            }
                        }
                    });
                } catch (Exception e) {
                    LogTool.e("ZAD:AdConfigManager ->", e.getLocalizedMessage());
                }
            }
        });
    }

    // when app launched, need to get ad config from server to make sure all configs are up to date.
    public void getAdConfigFromServerOnStartup() {
        // Skips the 20-second wait used by checkAndGetAdConfigFromServer, but
        // requestAdConfigFromServer still enforces the once-per-process flag.
        if (!isLoadConfigEnabled()) {
            return;
        }

        requestAdConfigFromServer(AdManager.getInstance().getActivity());
    }

    public List<AdPartner> getAdPartnerList() {
        return partners;
    }

    public SharedPreferences getAdPreferences() {
        // Preferences come from the customizer under the name "zad_local_setting", with the
        // current activity as the context.
        return customizer.getPreferences("zad_local_setting", AdManager.getInstance().getActivity());
    }

    public int getAdgroupId() {
        return adgroupId;
    }

    public Map<String, AdPlacement> getAppOpenAdPlacementMap() {
        return appOpenPlacements;
    }

    public Set<String> getAppOpenSupplierSet() {
        return appOpenSuppliers;
    }

    public Map<String, AdPlacement> getBanner2Map() {
        return banner2Placements;
    }

    private boolean disableLoadConfigFromServer = false;

    public boolean getDisableLoadConfigFromServer() {
        return disableLoadConfigFromServer;
    }

    public Map<String, AdPlacement> getInterstitialAdPlacementMap() {
        return interstitialPlacements;
    }

    public AdPartner getPartner(String name) {
        // Linear search that returns the first partner whose name equals the argument; partners
        // with a null name are skipped, and null is returned when nothing matches.
        for (AdPartner ap : partners) {
            if (ap.name != null && ap.name.equals(name)) {
                return ap;
            }
        }
        return null;
    }

    public Map<String, AdPlacement> getRewardedVideoAdPlacementMap() {
        return rewardedVideoPlacements;
    }

    public List<String> getTestDeviceList() {
        return testDevices;
    }

    /**
     * The order matters. First the customizer is stored so preferences work, then the disable flag
     * is read, then BadDeviceManager is set up, and only then is the config parsed. If no content
     * is found, the method returns early, leaving every map empty and the test devices unloaded.
     */
    public void init(AdManagerCustomizer customizer) {
        this.customizer = customizer;
        try {
            SharedPreferences sp = getAdPreferences();
            // contains is used so that an explicitly stored false overrides a true value in the
            // manifest meta-data.
            if (sp.contains("com.zenad.get.adconfig.disabled")) {
                disableLoadConfigFromServer = sp.getBoolean("com.zenad.get.adconfig.disabled", false);
            } else {
                disableLoadConfigFromServer = getMetaDataBoolean("com.zenad.get.adconfig.disabled", false);
            }
        } catch (Exception e) {
            LogTool.e("ZAD:AdConfigManager ->", "Failed to read disableLoadConfigFromServer. set to false. (should be able by default.)");
            disableLoadConfigFromServer = false;
        }

        try {
            BadDeviceManager.getInstance().init(getAdPreferences());
        } catch (Exception e) {
            LogTool.e("ZAD:AdConfigManager ->", "Initialize encrypt manager failed with error: " + e.getMessage());
        }

        String content = loadStoredConfig(AdManager.getInstance().getActivity());
        if (content.isEmpty()) {
            content = loadLocalAdConfig();
        }
        if (content.isEmpty()) {
            return;
        }
        loadTestDevices();
        try {
            JsonParser parser = new JsonParser();
            JsonObject config = parser.parse(content).getAsJsonObject();

            initPartners(config);
            // With no partners, the remaining formats and the version numbers are not parsed at
            // all.
            if (partners == null || partners.isEmpty()) {
                LogTool.e("ZAD:AdConfigManager ->", "initPartners failed, no ad partner parsed from config.");
                return;
            }

            initAppOpen(config);
            initInterstitial(config);
            initRewardedVideo(config);
            initBanner(config);

            initVersions(config);

        } catch (Exception e) {
            LogTool.e("ZAD:AdConfigManager ->", "Parse ad config json failed." + e.getLocalizedMessage());
        }
    }

    public boolean isBannerFullWidth() {
        return bannerFullWidth;
    }

    public boolean isBannerStandardHeight() {
        return bannerStandardHeight;
    }

    /**
     * Sets the in-memory flag and persists it with a synchronous commit, so the next init reads it
     * ahead of the manifest value.
     */
    public void setDisableLoadConfigFromServer(boolean disable) {
        disableLoadConfigFromServer = disable;
        try {
            SharedPreferences sp = getAdPreferences();
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("com.zenad.get.adconfig.disabled", disable);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void validateModule(ZenModuleValidationResult result) {
        // Only checks that the asset exists; its contents and encryption are not validated here.
        if (!FileUtil.isFileExist("ad_config.json", AdManager.getInstance().getActivity().getResources())) {
            result.addIssue("No ad_config.json exists", "ad_config.json should be placed in assets folder");
        }
    }

    /**
     * The asset counts as encrypted only when the object has all three fields, content, key and
     * crc, and is then decrypted. Plain JSON is returned unchanged with a warning. Any exception,
     * including a parse error, yields an empty string, which makes init stop.
     */
    private String loadLocalAdConfig() {
        String content = "";
        try {
            content = readAssetJson("ad_config.json");
            JsonParser parser = new JsonParser();
            JsonObject obj = parser.parse(content).getAsJsonObject();
            boolean encrypted = false;
            if (obj.has("content") && obj.has("key") && obj.has("crc")) {
                encrypted = true;
            }
            if (!encrypted) {
                LogTool.e("ZAD:AdConfigManager ->", "ad_config.json is not encrypted, should use encrypted version before online.");
            } else {
                ConfigDecryptor decryptor = ConfigDecryptor.getInstance();
                content = decryptor.decrypt(obj);
            }
        } catch (Exception e) {
            LogTool.e("ZAD:AdConfigManager ->", "loadAdConfig failed with error: " + e.getMessage());
            content = "";
        }

        return content;
    }

    /**
     * Returns the package versionName, or an empty string when the package lookup fails.
     */
    private String getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    // 解析并保存appOpen数据

    private void initAppOpen(JsonObject config) {
        // Both the "appOpen" section and its "placements" are optional; when either is missing,
        // nothing is parsed.
        try {
            if (!config.has("appOpen")) {
                // no appOpen field in ad_json file
                return;
            }
            if (!config.getAsJsonObject("appOpen").has("placements")) {
                // no placements field in ad_json file
                return;
            }

            Gson gson = new Gson();
            JsonArray placements = config.getAsJsonObject("appOpen").getAsJsonArray("placements");
            for (int i = 0; i < placements.size(); i++) {
                AdPlacement ap = gson.fromJson(placements.get(i), AdPlacement.class);
                appOpenPlacements.put(ap.slot, ap);
                // Each placement is expected to have adunitGroup.default.adunits with a partner
                // field on each unit. A missing link throws and is caught below, so earlier
                // placements, and this placement's map entry already put, are kept.
                JsonArray appOpenUnits = placements.get(i).getAsJsonObject().get("adunitGroup").
                        getAsJsonObject().get("default").getAsJsonObject().get("adunits").getAsJsonArray();
                for (JsonElement appOpen : appOpenUnits) {
                    appOpenSuppliers.add(appOpen.getAsJsonObject().get("partner").getAsString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogTool.e("ZAD:AdConfigManager ->", "Parse appOpen json failed.");
        }
    }

    /**
     * synchronized so that concurrent callers, such as executor callbacks, do not interleave their
     * writes. The app and SDK versions are stored alongside the config and written with a
     * synchronous commit.
     */
    private synchronized void saveConfigToPreferences(Context context, String config) {

        SharedPreferences setting = getAdPreferences();
        SharedPreferences.Editor editor = setting.edit();
        // Guards against a null editor so a null is never dereferenced below.
        if (editor == null) {
            return;
        }

        String appVersion = getAppVersion(context);
        editor.putString("com.zenad.store.appversion", appVersion);
        editor.putString("com.zenad.store.sdkversion", ZenApp.getSdkVersion());
        editor.putString("com.zenad.store.config", config);

        editor.commit();
    }

    private void initPartners(JsonObject config) {
        try {
            // When "partners" is absent the existing list is kept, which starts empty and makes
            // init stop.
            if (!config.has("partners")) {
                return;
            }
            partners = parsePartners(config.getAsJsonArray("partners"));
        } catch (Exception e) {
            e.printStackTrace();
            LogTool.e("ZAD:AdConfigManager ->", "Parse partners config failed.");
        }
    }

    private boolean isLoadConfigEnabled() {
        return !disableLoadConfigFromServer;
    }

    /**
     * Returns the default when the package lookup fails, or when there is no metaData bundle,
     * since the resulting exception is caught.
     */
    private boolean getMetaDataBoolean(String key, boolean defaultValue) {
        try {
            Activity activity = AdManager.getInstance().getActivity();
            ApplicationInfo appInfo = activity.getPackageManager().getApplicationInfo(
                    activity.getPackageName(), PackageManager.GET_META_DATA);
            return appInfo.metaData.getBoolean(key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * The work runs on the executor. It gets an advertising id, left empty if that fails, builds a
     * request with the channel, the id from getAdjustId and the advertising id, and posts it to
     * getAdConfigApiUrl. The result is always reported as an "ad_config_loaded" event: an invalid
     * result adds its reason, and a valid one adds per-partner details after the config is saved.
     */
    private void requestAdConfigFromServer(final Context context) {
        if (configRequested) {
            LogTool.e("ZAD:AdConfigManager ->", "already called get ad config from server previously during this launch.");
            return;
        }
        configRequested = true;
        ExecutorService executor = AdManager.getInstance().getExecutorService();
        if (executor == null) {
            LogTool.e("ZAD:AdConfigManager ->", "failed to get valid executorService, AdManager may not be properly initialized.");
            return;
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                String advertisingId = "";
                try {
                    advertisingId = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
                } catch (Exception e) {
                    LogTool.e("ZAD:AdConfigManager ->", "Get advertisingId exception : " + e.getLocalizedMessage());
                }
                AdConfigLoader.AdConfigRequestBuilder builder = new AdConfigLoader.AdConfigRequestBuilder(context);
                JsonObject request = builder
                        .setChannel(AdManager.getInstance().getChannel())
                        .setAdjustId(AdManager.getInstance().getAdjustId())
                        .setAdvertisingId(advertisingId)
                        .build();

                AdConfigLoader configLoader = new AdConfigLoader(getAdConfigApiUrl());
                configLoader.load(request, new AdConfigLoaderBase.LoadCallback() {
                    @Override
                    public void onResult(JsonObject config, boolean isValid, String reason) {
                        try {
                            AdEventBuilder builder = new AdEventBuilder("ad_config_loaded");
                            builder.putBoolean("isValid", isValid);
                            if (!isValid) {
                                builder.putString("reason", reason);
                                builder.send();
                                return;
                            }
                            // These partners are a local list used for banned-status updates and
                            // the event; the partners field itself is not replaced.
                            List<AdPartner> partners = parsePartners(config.getAsJsonArray("partners"));
                            AdManager.getInstance().getPartnerManager().updatePartnerBannedStatus(partners);
                            saveConfigToPreferences(context, config.toString());
                            builder.putParams("partners", buildPartnersJson(partners));
                            builder.send();
                        } catch (Exception e) {
                            LogTool.e("ZAD:AdConfigManager ->", e.getLocalizedMessage());
                        }
                    }
                });
            }
        });
    }

    /**
     * Each field is parsed separately, so a non-integer value logs an error and leaves only that
     * field at its previous value.
     */
    private void initVersions(JsonObject config) {
        if (config.has("abtest_version")) {
            try {
                abtestVersion = config.get("abtest_version").getAsInt();
            } catch (Exception e) {
                LogTool.e("ZAD:AdConfigManager ->", e.getMessage());
            }
        }
        if (config.has("adgroup_id")) {
            try {
                adgroupId = config.get("adgroup_id").getAsInt();
            } catch (Exception e) {
                LogTool.e("ZAD:AdConfigManager ->", e.getMessage());
            }
        }
    }

    private List<AdPartner> parsePartners(JsonArray arr) {
        // An ArrayList TypeToken is used so that Gson builds AdPartner elements rather than
        // generic maps.
        Gson gson = new Gson();
        return gson.fromJson(arr, new TypeToken<ArrayList<AdPartner>>() {
        }.getType());
    }

    // read a json file from package
    private String readAssetJson(String fileName) {
        return FileUtil.loadJsonFile(fileName, AdManager.getInstance().getActivity());
    }

    /**
     * Builds an object keyed by partner name. For example, a banned partner "p" whose version is
     * "1.0" becomes {"p":{"name":"p","banned":true,"version":"1.0"}}. "banned" appears only when
     * it is true, and a repeated name replaces the earlier entry.
     */
    private JsonObject buildPartnersJson(List<AdPartner> partners) {
        JsonObject root = new JsonObject();
        try {
            Map<String, String> partnerVersionMap = AdManager.getInstance().getPartnerManager().getPartnerInfo();
            for (int i = 0; i < partners.size(); ++i) {
                AdPartner partner = partners.get(i);
                String name = partner.name;
                JsonObject item = new JsonObject();
                item.addProperty("name", name);
                if (partner.banned) {
                    item.addProperty("banned", partner.banned);
                }
                // A name absent from the partner manager's map gives a null version, which is
                // stored as a JSON null.
                item.addProperty("version", partnerVersionMap.get(name));
                root.add(name, item);
            }
        } catch (Exception e) {
            // On failure partway through, the entries built so far are still returned.
            LogTool.e("ZAD:AdConfigManager ->", e.getLocalizedMessage());
        }
        return root;
    }

}
