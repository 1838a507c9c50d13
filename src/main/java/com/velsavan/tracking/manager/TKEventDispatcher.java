/*
 * Accepts tracking requests from any thread and replays them, in posting order, on one background
 * Handler thread, where each request is resolved to providers and forwarded. trackEvent maps a
 * name through the alias table, then tries the standard-event switch, and then either sends to
 * every recorder registered for that name or, if the name has none, to each provider that
 * auto-records. Registration and track calls share that single queue, so a track call only sees
 * registrations posted before it. A SharedPreferences file keeps the keys of once-only and
 * user-activity events; each key is written before sending, so such an event is sent at most once
 * until its key is cleared.
 */
package com.velsavan.tracking.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;

import com.google.gson.JsonObject;

import com.velsavan.core.LogTool;
import com.velsavan.tracking.manager.debug.TKDebugEventLog;
import com.velsavan.tracking.manager.debug.TKDebugManager;
import com.velsavan.tracking.manager.useract.TKUserActEvent;
import com.velsavan.tracking.manager.useract.TKUserActEventMessage;
import com.velsavan.tracking.manager.useract.TKUserActEventsHandler;
import com.velsavan.tracking.manager.userprofile.TKAutoEventsHandler;
import com.velsavan.tracking.model.bo.TKProvider;
import com.velsavan.tracking.model.po.TKEventModel;
import com.velsavan.tracking.model.po.TKEventRecorderModel;
import com.velsavan.tracking.utils.JsonObjectBuilder;
import com.velsavan.tracking.utils.TKUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Routes tracking calls to providers. Every posted runnable runs on the single
 * "ZTKEventDispatcher" thread, so calls take effect in the order they were posted. The alias map
 * is a plain HashMap; the model map is synchronized because other threads copy its names.
 */
public class TKEventDispatcher {

    //region member vars
    //eventName -> TKEventModel
    private Map<String, TKEventModel> eventModelMap = Collections.synchronizedMap(new HashMap<String, TKEventModel>());
    //eventName -> eventAlias
    private Map<String, String> aliasNameMap = new HashMap<>();

    /**
     * Persistent record of what was already sent. Every value written here is Boolean true. Keys
     * are the raw event name from trackOnlyOnceEvent or name@version from trackUserActEvent. It
     * survives restarts, so a key stays set until clearOnlyOnceRecordForKey removes it.
     */
    private SharedPreferences eventOnlyOnceRecords;
    /**
     * Name of the preferences file; changing it points at a different file, so every previously
     * recorded once-only event would be sent again.
     */
    private static final String ONLY_ONCE_RECORDS = "TKOnlyOnceRecords";

    /**
     * Both handlers are only reached from runnables posted to mHandler, so their work also runs on
     * the dispatch thread.
     */
    private TKAutoEventsHandler mAutoEventsHandler;
    private TKUserActEventsHandler mUserActEventsHandler;

    /**
     * mHandler is bound to this thread's looper. Every post lands in its single FIFO queue, which
     * is what puts registrations ahead of the track calls posted after them.
     */
    private HandlerThread dispatchThread;
    private Handler mHandler;
    //endregion

    //region member functions
    public TKEventDispatcher(Context context) {
        // MODE_PRIVATE limits the file to this app; the same file backs both the once-only and the
        // user-activity records.
        this.eventOnlyOnceRecords = context.getSharedPreferences(ONLY_ONCE_RECORDS, Context.MODE_PRIVATE);

        this.dispatchThread = new HandlerThread("ZTKEventDispatcher");
        // start must come before getLooper, which blocks until the new thread has prepared its
        // looper; reversing the two would leave no looper to bind the Handler to.
        this.dispatchThread.start();
        this.mHandler = new Handler(this.dispatchThread.getLooper());

        this.mAutoEventsHandler = new TKAutoEventsHandler(context);
        this.mUserActEventsHandler = new TKUserActEventsHandler(context);
    }

    /**
     * 检查是否是一个标准事件，如果是则按标准事件进行追踪
     * @param standardEventName 事件名称
     * @param standardEventParams 事件参数
     * @return 是否是标准事件
     */
    private boolean checkAndTrackStandardEvent(String standardEventName, JsonObject standardEventParams) {
        // Runs inside trackEvent's runnable. Each branch reads its required key. Gson returns null
        // for a missing key, and the getAs call on it throws, so the catch returns false and
        // trackEvent treats the name as a custom or auto-tracked event. Example: purchase with
        // only {"currency":"USD"} takes the custom path. A true return only means work was queued,
        // because each trackStandard method posts another runnable that runs after the current one
        // ends.
        try {
            if ("purchase".equals(standardEventName)) {
                // getAsFloat also parses a numeric string such as "1.99"; a non-numeric value
                // throws and ends in the catch below.
                float revenue = standardEventParams.get("revenue").getAsFloat();
                String currency = standardEventParams.get("currency").getAsString();
                trackStandardPurchase(revenue, currency, standardEventParams);
                return true;
            }
            else if ("level_achieved".equals(standardEventName)) {
                int level = standardEventParams.get("level").getAsInt();
                trackStandardLevelAchieved(level, standardEventParams);
                return true;
            }
            else if ("ztk_ad_impression".equals(standardEventName)) {
                String adType = standardEventParams.get("adType").getAsString();
                trackStandardAdImpression(adType, standardEventParams);
                return true;
            }
            else if ("ztk_ad_click".equals(standardEventName)) {
                String adType = standardEventParams.get("adType").getAsString();
                trackStandardAdClick(adType, standardEventParams);
                return true;
            }
            else if ("tutorial_begin".equals(standardEventName)) {
                // Both tutorial events take their id from the contentId key, the same key their
                // debug log entry uses.
                String tutorialId = standardEventParams.get("contentId").getAsString();
                trackStandardTutorialBegin(tutorialId, standardEventParams);
                return true;
            }
            else if ("tutorial_complete".equals(standardEventName)) {
                String tutorialId = standardEventParams.get("contentId").getAsString();
                trackStandardTutorialComplete(tutorialId, standardEventParams);
                return true;
            }
            else if ("unlock_achievement".equals(standardEventName)) {
                String achievementId = standardEventParams.get("achievementId").getAsString();
                trackStandardUnlockAchievement(achievementId, standardEventParams);
                return true;
            }
            else if ("complete_registration".equals(standardEventName)) {
                String registrationMethod = standardEventParams.get("registrationMethod").getAsString();
                trackStandardCompleteRegistration(registrationMethod, standardEventParams);
                return true;
            }
            else {
                // These eight names are the only ones routed as standard here; any other name,
                // alias result included, returns false.
                return false;
            }
        }
        catch (Exception e) {
            // Any exception, including a null params object, is logged and reported as not
            // standard rather than propagated.
            LogTool.e("ztk", "Exception in checkAndTrackStandardEvent, " + e.getLocalizedMessage());
            return false;
        }
    }

    /**
     * Only called from trackEvent's runnable, so the plain HashMap is read on the same thread that
     * writes it. A missing or empty alias yields the input unchanged: if buy_gem was mapped to
     * purchase, buy_gem resolves to purchase, while purchase itself stays purchase.
     */
    private String getEvaluatedEventName(String originalEventName) {
        String evaluatedName = aliasNameMap.get(originalEventName);
        if (evaluatedName == null || evaluatedName.isEmpty()) {
            evaluatedName = originalEventName;
        }
        return evaluatedName;
    }

    /**
     * Posts rather than runs, so the auto-event check happens after every registration or track
     * call already queued.
     */
    public void checkAndSendAutoEvent() {
        this.mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mAutoEventsHandler != null) {
                    mAutoEventsHandler.checkAndSendAutoEvents();
                }
            }
        });
    }

    /**
     * userId is handed to the user-activity handler unchanged on the dispatch thread; nothing here
     * checks it for null or empty.
     */
    public void checkAndSendUserActEvents(final String userId) {
        this.mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mUserActEventsHandler != null) {
                    mUserActEventsHandler.checkAndSendUserActEvents(userId);
                }
            }
        });
    }

    public void clearOnlyOnceRecordForKey(final String key) {

        // contains runs on the caller's thread against what is stored at that moment; if the key
        // is absent then, nothing is posted at all.
        if (!this.eventOnlyOnceRecords.contains(key)) {
            return;
        }

        this.mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The same monitor is taken around every edit of eventOnlyOnceRecords in this
                // class.
                synchronized (TKEventDispatcher.this) {
                    SharedPreferences.Editor editor = eventOnlyOnceRecords.edit();
                    if (editor != null) {
                        editor.remove(key);
                        // commit writes synchronously, blocking the dispatch thread until the file
                        // is written; its boolean result is not checked.
                        editor.commit();
                        LogTool.d("ztk", "clear only once event record for key: " + key);
                    }
                }
            }
        });
    }

    /**
     * 获取OnlyOnceEvent的记录
     * @return OnlyOnceEvent的记录
     */
    public Map<String, ?> getOnlyOnceRecords() {
        // Holds only entries whose writing runnable has already run; keys still waiting in the
        // queue are missing. Android requires callers to treat the returned map as read-only.
        return eventOnlyOnceRecords.getAll();
    }

    public List<String> getRegisteredEvents() {
        // The ArrayList constructor copies through the synchronized key set's toArray, which holds
        // the map's lock, so the copy is consistent while the dispatch thread adds names. Models
        // still waiting in the queue are not listed.
        return new ArrayList<>(this.eventModelMap.keySet());
    }

    /**
     * Registration is two-level. This runnable posts one more runnable per model through
     * registerEventModel, and then lets each provider register its recorders. Any
     * registerEventModel or registerEventModelWithRecorder a provider calls is queued after those
     * model posts, so configured models enter the map first and provider recorders merge into
     * them. The list is iterated later on the dispatch thread, so callers must not change it after
     * this call.
     */
    public boolean initWithEventModels(final List<TKEventModel> eventModels, final TKProviderManager providerManager) {
        this.mHandler.post(new Runnable() {
            @Override
            public void run() {

                for(TKEventModel eventModel : eventModels) {
                    registerEventModel(eventModel);
                }

                // Uses the manager passed in, whereas every track path looks providers up through
                // TKProviderManager.getInstance().
                List<TKProvider> providers = providerManager.getRegisteredProviders();
                for (TKProvider provider : providers) {
                    provider.onRegisterEventRecorders(TKEventDispatcher.this);
                }
            }
        });

        // Always true, returned before any model is registered.
        return true;
    }

    /**
     * 通过事件名对该事件就别名
     * @param eventName 事件名称
     * @param aliasName 别名
     */
    public boolean registerEventAliasName(final String eventName, final String aliasName) {
        // The alias is stored on the dispatch thread, so it only affects track calls posted after
        // this one.
        this.mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The check is on the source name. A standard name can't be redirected, but a
                // custom name may point at a standard one and then goes through the standard
                // handlers. Registering a name again replaces its earlier alias. An empty alias is
                // stored, but getEvaluatedEventName ignores it.
                List<String> stdEvents = TKUtils.getAllStandardEvents();
                if (stdEvents.contains(eventName)) {
                    LogTool.e("ztk", "registerAliasForEvent: failed for invalid aliasName(%s) should not alias standard event name to other name.", eventName);
                    return;
                }

                aliasNameMap.put(eventName, aliasName);
                LogTool.i("ztk", "registerAlias: %s forEvent: %s", aliasName, eventName);
            }
        });

        // Returns true even when the runnable later rejects the alias.
        return true;
    }

    /**
     * 通过eventModel实例注册事件
     * @param eventModel 事件实例
     */
    public void registerEventModel(final TKEventModel eventModel) {
        // Model registration is queued, so a trackEvent posted before this call still treats the
        // name as unregistered.
        this.mHandler.post(new Runnable() {
            @Override
            public void run() {
                // For a duplicate name, the map keeps the first model object and only appends the
                // new model's recorderGroup to it; the new object itself is dropped.
                if (eventModelMap.containsKey(eventModel.name)) {
                    LogTool.i("ztk", "event: " + eventModel.name + " already exist in eventModelMap, registering a new eventModel with same name merges recorderGroup");
                    TKEventModel existingModel = eventModelMap.get(eventModel.name);
                    existingModel.recorderGroup.addAll(eventModel.recorderGroup);
                }
                else {
                    eventModelMap.put(eventModel.name, eventModel);
                    LogTool.i("ztk", "register event model: " + eventModel.name + " succeed.");
                }
            }
        });
    }

    /**
     * 向事件注册一个事件追踪器
     * @param eventName 事件名
     * @param eventRecorderModel 向eventName事件注册的eventRecorder模型
     */
    public void registerEventModelWithRecorder(final String eventName, final TKEventRecorderModel eventRecorderModel) {
        this.mHandler.post(new Runnable() {
            @Override
            public void run() {
                // A missing name gets an empty model first, so recorders can arrive before or
                // after registerEventModel; a later registerEventModel for this name merges into
                // this model.
                if (!eventModelMap.containsKey(eventName)) {
                    TKEventModel eventModel = new TKEventModel(eventName);
                    eventModelMap.put(eventName, eventModel);
                }

                TKEventModel eventModel = eventModelMap.get(eventName);
                eventModel.addRecorder(eventRecorderModel);

                LogTool.i("ztk", "register event model " + eventName + " with recorder: " + eventRecorderModel);
            }
        });
    }

    /**
     * 追踪事件
     * @param eventName 事件名
     * @param eventAttributes 事件参数
     */
    public void trackEvent(final String eventName, final JsonObject eventAttributes) {
        // Order inside the runnable: alias lookup, then the standard switch, then registered
        // recorders, and otherwise the auto-record providers.
        this.mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The catch covers this runnable only; standard events continue in a separately
                // posted runnable outside it.
                try {
                    String evaluatedEventName = getEvaluatedEventName(eventName);

                    //检测标准事件,如果是按照标准事件上报后返回
                    if (checkAndTrackStandardEvent(evaluatedEventName, eventAttributes)) {
                        // A standard name never reaches the recorder loop below, even if recorders
                        // are registered for it. A standard name whose required key is missing
                        // falls through to it.
                        LogTool.i("ztk", "trackEvent handled event: " + eventName + " (evaluatedName: " + evaluatedEventName +") by standard event handler");
                        return;
                    }

                    if (!eventModelMap.containsKey(evaluatedEventName)) {
                        // An unregistered name is not dropped: each provider whose isAutoRecord is
                        // true receives it. A standard name with no model never gets here; its
                        // trackStandard method only logs an error.
                        LogTool.v("ztk", "trackEvent event: " + eventName + "(evaluated as: " + evaluatedEventName + ") is not registered, we consider it as a automatically tracked event.");
                        List<TKProvider> providers = TKProviderManager.getInstance().getRegisteredProviders();
                        for (TKProvider provider : providers) {
                            if (!provider.isAutoRecord()) {
                                continue;
                            }

                            // A null recorder model tells trackRawEvent, and the provider, that
                            // there is no per-event configuration. The name passed is the alias
                            // result, not the caller's name.
                            trackRawEvent(provider, evaluatedEventName, null, eventAttributes);
                        }
                        return;
                    }

                    TKEventModel eventModel = eventModelMap.get(evaluatedEventName);
                    //遍历该事件的所有记录器, 并执行记录事件操作
                    for (TKEventRecorderModel recorderModel : eventModel.recorderGroup) {
                        // A recorder that names an unregistered provider is skipped with an error;
                        // the remaining recorders still run.
                        TKProvider provider = TKProviderManager.getInstance().getProvider(recorderModel.provider);
                        if (provider == null) {
                                LogTool.e("ztk", "trackEvent, failed to get provider: " + recorderModel.provider);
                            continue;
                        }

                        trackRawEvent(provider, evaluatedEventName, recorderModel, eventAttributes);
                    }
                }
                catch (Exception e) {
                    LogTool.e("ztk", "Exception when trackEvent: " + e.getLocalizedMessage());
                }
            }
        });
    }

    /**
     * 追踪"仅且一次"的事件
     * @param eventName 事件名
     * @param eventAttributes 事件参数
     */
    public void trackOnlyOnceEvent(final String eventName, final JsonObject eventAttributes) {
        // Check and write happen in the same runnable on one thread, so two calls for the same
        // name queued back to back send once: the second sees the first one's write.
        this.mHandler.post(new Runnable() {
            @Override
            public void run() {
                //检查该event是否已经记录过
                boolean exist = eventOnlyOnceRecords.getBoolean(eventName, false);
                if (exist) {
                    LogTool.v("ztk", "trackOnlyOnceEvent: " + eventName + " skip, already recorded this event previously.");
                    return;
                }

                // The record is written before trackEvent, so the event counts as sent even if no
                // provider records it afterwards. The key is the caller's name, not its alias.
                synchronized (TKEventDispatcher.this) {
                    //登记该event的记录
                    SharedPreferences.Editor editor = eventOnlyOnceRecords.edit();
                    if (editor != null) {
                        editor.putBoolean(eventName, true);
                        editor.commit();
                    }
                }

                // trackEvent posts yet another runnable, so the actual send happens after whatever
                // was already queued behind this one.
                trackEvent(eventName, eventAttributes);
            }
        });
    }

    /**
     * Runs synchronously on the calling thread; every caller shown here is already on the dispatch
     * thread. A false from provider.trackEvent returns before the info log and debug capture, so
     * the debug log only holds sends the provider accepted.
     */
    void trackRawEvent(TKProvider provider, String eventName, TKEventRecorderModel recModel, JsonObject eventAttributes) {
        if (provider == null) {
            LogTool.e("ztk", "trackRawEvent, " + eventName + " failed, provider is null.");
            return;
        }

        if (!provider.trackEvent(recModel, eventName, eventAttributes)) {
            // With a null recorder model, as on the auto-record path, the provider's own name is
            // logged instead.
            LogTool.e("ztk", "trackRawEvent, failed, provider: " + (recModel != null ? recModel.provider : provider.getProviderName()) + " not implemented this method. or have error return.");
            return;
        }

        LogTool.i("ztk", String.format(Locale.ENGLISH, "[%s]trackRawEvent with recorder model: %s name: %s param: %s", provider.getProviderName(), recModel, eventName, eventAttributes));

        // Debug event logs are only built and stored outside production mode.
        if (!TKManager.getInstance().isProduction()) {
            TKDebugEventLog debugEvent = TKDebugEventLog.createEventLog(provider.getProviderName(), recModel, eventName, provider.getCommonParams(), eventAttributes);
            TKDebugManager.getInstance().getEventLogRecorder().addEventLog(debugEvent);
        }
    }

    /**
     * Builds a recorder model from the message and forwards it. If getProvider returns null for
     * its provider name, that null goes to trackRawEvent, whose null check logs and stops.
     */
    void trackRawEventByUserActEventMessage(TKUserActEventMessage message) {
        if (message == null) {
            LogTool.e("ztk", "trackRawEventByUserActEventMessage, argument can not be null.");
            return;
        }

        TKEventRecorderModel recModel = message.createRecorderModel();
        trackRawEvent(TKProviderManager.getInstance().getProvider(recModel.provider), message.getEventName(), recModel, message.getJsonArgs());
    }
    //endregion

    //region standard event
    public void trackStandardAdClick(final String adType, final JsonObject jsonArgs) {
        // Every trackStandard method has this shape: look up the fixed event name, stop if nothing
        // is registered under it, then call the provider's matching standard method for each
        // recorder. Unlike trackEvent there is no alias lookup and no auto-record fallback, so a
        // standard event with no configured model is never sent.
        this.mHandler.post(new Runnable() {
            @Override
            public void run() {
                TKEventModel eventModel = eventModelMap.get("ztk_ad_click");
                if (eventModel == null) {
                    LogTool.e("ztk", "trackStandardAdClick failed, no ztk_ad_click event recorder registered(Standard event can not be tracked automatically). check tracking_config.json");
                    return;
                }

                for (TKEventRecorderModel recorderModel : eventModel.recorderGroup) {
                    TKProvider provider = TKProviderManager.getInstance().getProvider(recorderModel.provider);
                    if (provider == null) {
                        LogTool.e("ztk", "trackStandardAdClick failed, provider " + recorderModel.provider + " not implemented this method.");
                        continue;
                    }

                    if (provider.trackStandardAdClick(recorderModel, adType, jsonArgs)) {
                        // jsonArgs.toString() needs a non-null object; calls from trackEvent
                        // always bring one, because checkAndTrackStandardEvent already read from
                        // it.
                        LogTool.i("ztk", String.format("[%s]trackStandardAdClick with recorder model: %s adType: %s param: %s", provider.getProviderName(), recorderModel, adType, jsonArgs.toString()));

                        if (!TKManager.getInstance().isProduction()) {
                            // The debug entry keeps the standard argument, here adType, apart from
                            // the free-form jsonArgs and the provider's common params.
                            TKDebugEventLog standardEventLog = TKDebugEventLog.createStandardEventLog(provider.getProviderName(),
                                    recorderModel, "ztk_ad_click",
                                    (new JsonObjectBuilder())
                                            .addKeyValue("adType", adType)
                                            .build(), provider.getCommonParams(), jsonArgs);

                            TKDebugManager.getInstance().getEventLogRecorder().addEventLog(standardEventLog);
                        }
                    }
                    else {
                        LogTool.e("ztk", "trackStandardAdClick failed, provider " + recorderModel.provider + " not implemented this method.");
                    }
                }
            }
        });
    }

    /**
     * 追踪广告事件
     * @param adType 广告类型
     * @param jsonArgs 广告相关信息
     */
    public void trackStandardAdImpression(final String adType, final JsonObject jsonArgs) {
        // Same flow as trackStandardAdClick, keyed on ztk_ad_impression, with adType again as the
        // standard argument.
        this.mHandler.post(new Runnable() {
            @Override
            public void run() {

                TKEventModel eventModel = eventModelMap.get("ztk_ad_impression");
                if (eventModel == null) {
                    LogTool.e("ztk", "trackStandardAdImpression failed, no ztk_ad_impression event recorder registered(Standard event can not be tracked automatically). check tracking_config.json");
                    return;
                }

                for (TKEventRecorderModel recorderModel : eventModel.recorderGroup) {
                    TKProvider provider = TKProviderManager.getInstance().getProvider(recorderModel.provider);
                    if (provider == null) {
                        LogTool.e("ztk", "trackStandardAdImpression failed, provider " + recorderModel.provider + " not implemented this method.");
                        continue;
                    }

                    if (provider.trackStandardAdImpression(recorderModel, adType, jsonArgs)) {
                        LogTool.i("ztk", String.format("[%s]trackStandardAdImpression with recorder model: %s adType: %s param: %s", provider.getProviderName(), recorderModel, adType, jsonArgs.toString()));

                        if (!TKManager.getInstance().isProduction()) {
                            TKDebugEventLog standardEventLog = TKDebugEventLog.createStandardEventLog(provider.getProviderName(),
                                    recorderModel, "ztk_ad_impression",
                                    (new JsonObjectBuilder())
                                            .addKeyValue("adType", adType)
                                            .build(), provider.getCommonParams(), jsonArgs);

                            TKDebugManager.getInstance().getEventLogRecorder().addEventLog(standardEventLog);
                        }
                    }
                    else {
                        LogTool.e("ztk", "trackStandardAdImpression failed, provider " + recorderModel.provider + " not implemented this method.");
                    }
                }
            }
        });
    }

    /**
     * 追踪注册完成
     * @param registrationMethod 注册方法
     * @param jsonArgs 参数
     */
    public void trackStandardCompleteRegistration(final String registrationMethod, final JsonObject jsonArgs) {
        this.mHandler.post(new Runnable() {
            @Override
            public void run() {

                // Same flow, keyed on complete_registration, with registrationMethod as the
                // standard argument.
                TKEventModel eventModel = eventModelMap.get("complete_registration");
                if (eventModel == null) {
                    LogTool.e("ztk", "trackStandardCompleteRegistration failed, no complete_registration event recorder registred (Standard event can not be tracked automatically).");
                    return;
                }

                for (TKEventRecorderModel recorderModel : eventModel.recorderGroup) {
                    TKProvider provider = TKProviderManager.getInstance().getProvider(recorderModel.provider);
                    if (provider == null) {
                        LogTool.e("ztk", "trackStandardCompleteRegistration failed, provider " + recorderModel.provider + " not implemented this method.");
                        continue;
                    }

                    if (provider.trackStandardCompleteRegistration(recorderModel, registrationMethod, jsonArgs)) {
                        LogTool.i("ztk", String.format("[%s]trackStandardCompleteRegistration with recorder model: %s registrationMethod: %s param: %s", provider.getProviderName(), recorderModel, registrationMethod, jsonArgs.toString()));

                        if (!TKManager.getInstance().isProduction()) {
                            TKDebugEventLog standardEventLog = TKDebugEventLog.createStandardEventLog(provider.getProviderName(),
                                    recorderModel, "complete_registration",
                                    (new JsonObjectBuilder())
                                            .addKeyValue("registrationMethod", registrationMethod)
                                            .build(), provider.getCommonParams(), jsonArgs);

                            TKDebugManager.getInstance().getEventLogRecorder().addEventLog(standardEventLog);
                        }
                    }
                    else {
                        LogTool.e("ztk", "trackStandardCompleteRegistration failed, provider " + recorderModel.provider + " not implemented this method.");
                    }
                }
            }
        });
    }

    /**
     * 追踪某个级别的完成信息
     * @param level 完成的级别
     * @param jsonArgs 参数
     */
    public void trackStandardLevelAchieved(final int level, final JsonObject jsonArgs) {
        this.mHandler.post(new Runnable() {
            @Override
            public void run() {

                // Same flow, keyed on level_achieved, with the int level as the standard argument.
                TKEventModel eventModel = eventModelMap.get("level_achieved");
                if (eventModel == null) {
                    LogTool.e("ztk", "trackStandardLevelAchieved failed, no level_achieved event recorder registered(Standard event can not be tracked automatically). check tracking_config.json");
                    return;
                }

                for (TKEventRecorderModel recorderModel : eventModel.recorderGroup) {
                    TKProvider provider = TKProviderManager.getInstance().getProvider(recorderModel.provider);
                    if (provider == null) {
                        LogTool.e("ztk", "trackStandardLevelAchieved failed, provider " + recorderModel.provider + " not exist.");
                        continue;
                    }

                    if (provider.trackStandardLevelAchieved(recorderModel, level, jsonArgs)) {
                        // Locale.ENGLISH makes %d print ASCII digits whatever the device locale
                        // is.
                        LogTool.i("ztk", String.format(Locale.ENGLISH, "[%s]trackStandardLevelAchieved with recorder model: %s level: %d param: %s", provider.getProviderName(), recorderModel, level, jsonArgs.toString()));

                        if (!TKManager.getInstance().isProduction()) {
                            TKDebugEventLog standardEventLog = TKDebugEventLog.createStandardEventLog(provider.getProviderName(),
                                    recorderModel, "level_achieved",
                                    (new JsonObjectBuilder())
                                            .addKeyValue("level", Integer.valueOf(level))
                                            .build(), provider.getCommonParams(), jsonArgs);

                            TKDebugManager.getInstance().getEventLogRecorder().addEventLog(standardEventLog);
                        }
                    }
                    else {
                        // Unlike its siblings, this method logs a provider's false at debug level
                        // rather than error.
                        LogTool.d("ztk", "trackStandardLevelAchieved failed, provider " + recorderModel.provider + " returns false for tracking this event(check log for detail reason).");
                    }
                }
            }
        });
    }

    /**
     * 追踪购买事件
     * @param revenue 本次购买花费的金额
     * @param currency 花费货币单元
     * @param jsonArgs 参数
     */
    public boolean trackStandardPurchase(final float revenue, final String currency, final JsonObject jsonArgs) {
        this.mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Same flow, keyed on purchase, with revenue and currency as the two standard
                // arguments.
                TKEventModel eventModel = eventModelMap.get("purchase");
                if (eventModel == null) {
                    LogTool.e("ztk", "trackStandardPurchase failed, no 'purchase' event recorder registered(Standard event can not be tracked automatically). check tracking_config.json");
                    return;
                }

                for (TKEventRecorderModel recorderModel : eventModel.recorderGroup) {
                    TKProvider provider = TKProviderManager.getInstance().getProvider(recorderModel.provider);
                    if (provider == null) {
                        LogTool.e("ztk", "trackStandardPurchase failed, failed to get provider: " + recorderModel.provider);
                        continue;
                    }

                    if (provider.trackStandardPurchase(recorderModel, revenue, currency, jsonArgs)) {
                        // %f prints six decimals in English format, so revenue 1.99f is logged as
                        // 1.990000.
                        LogTool.i("ztk", String.format(Locale.ENGLISH, "[%s]trackStandardPurchase with recorder model: %s revenue: %f currency: %s param: %s", provider.getProviderName(), recorderModel, revenue, currency, jsonArgs.toString()));

                        if (!TKManager.getInstance().isProduction()) {
                            TKDebugEventLog standardEventLog = TKDebugEventLog.createStandardEventLog(provider.getProviderName(),
                                    recorderModel, "purchase",
                                    (new JsonObjectBuilder())
                                            .addKeyValue("revenue", Float.valueOf(revenue))
                                            .addKeyValue("currency", currency)
                                            .build(), provider.getCommonParams(), jsonArgs);

                            TKDebugManager.getInstance().getEventLogRecorder().addEventLog(standardEventLog);
                        }
                    }
                    else {
                        LogTool.e("ztk", "trackStandardPurchase failed, provider " + recorderModel.provider + " not implemented this method.");
                    }
                }
            }
        });
        // Always true; it only reflects that the work was queued, not whether any provider
        // recorded it.
        return true;
    }

    /**
     * 追踪教程开始事件
     * @param tutorialId 教程id
     * @param jsonArgs 参数
     */
    public void trackStandardTutorialBegin(final String tutorialId, final JsonObject jsonArgs) {
        this.mHandler.post(new Runnable() {
            @Override
            public void run() {

                // Same flow, keyed on tutorial_begin; the tutorial id is sent and logged as
                // contentId.
                TKEventModel eventModel = eventModelMap.get("tutorial_begin");
                if (eventModel == null) {
                    LogTool.e("ztk", "trackStandardTutorialBegin failed, no tutorial_begin event recorder registered(Standard event can not be tracked automatically). check tracking_config.json");
                    return;
                }

                for (TKEventRecorderModel recorderModel : eventModel.recorderGroup) {
                    TKProvider provider = TKProviderManager.getInstance().getProvider(recorderModel.provider);
                    if (provider == null) {
                        LogTool.e("ztk", "trackStandardTutorialBegin failed, provider " + recorderModel.provider + " not implemented this method.");
                        continue;
                    }

                    if (provider.trackStandardTutorialBegin(recorderModel, tutorialId, jsonArgs)) {
                        LogTool.i("ztk", String.format("[%s]trackStandardTutorialBegin with recorder model: %s contentId: %s param: %s", provider.getProviderName(), recorderModel, tutorialId, jsonArgs.toString()));

                        if (!TKManager.getInstance().isProduction()) {
                            TKDebugEventLog standardEventLog = TKDebugEventLog.createStandardEventLog(provider.getProviderName(),
                                    recorderModel, "tutorial_begin",
                                    (new JsonObjectBuilder())
                                            .addKeyValue("contentId", tutorialId)
                                            .build(), provider.getCommonParams(), jsonArgs);

                            TKDebugManager.getInstance().getEventLogRecorder().addEventLog(standardEventLog);
                        }
                    }
                    else {
                        LogTool.e("ztk", "trackStandardTutorialBegin failed, provider " + recorderModel.provider + " not implemented this method.");
                    }
                }
            }
        });
    }

    /**
     * 追踪教程完成事件
     * @param tutorialId 教程id
     * @param jsonArgs 参数
     */
    public void trackStandardTutorialComplete(final String tutorialId, final JsonObject jsonArgs) {
        this.mHandler.post(new Runnable() {
            @Override
            public void run() {

                // Same flow, keyed on tutorial_complete; the id again appears under contentId.
                TKEventModel eventModel = eventModelMap.get("tutorial_complete");
                if (eventModel == null) {
                    LogTool.e("ztk", "trackStandardTutorialComplete failed, no tutorial_complete event recorder registered(Standard event can not be tracked automatically). check tracking_config.json");
                    return;
                }

                for (TKEventRecorderModel recorderModel : eventModel.recorderGroup) {
                    TKProvider provider = TKProviderManager.getInstance().getProvider(recorderModel.provider);
                    if (provider == null) {
                        LogTool.e("ztk", "trackStandardTutorialComplete failed, provider " + recorderModel.provider + " not implemented this method.");
                        continue;
                    }

                    if (provider.trackStandardTutorialComplete(recorderModel, tutorialId, jsonArgs)) {
                        LogTool.i("ztk", String.format("[%s]trackStandardTutorialComplete with recorder model: %s contentId: %s param: %s", provider.getProviderName(), recorderModel, tutorialId, jsonArgs.toString()));

                        if (!TKManager.getInstance().isProduction()) {
                            TKDebugEventLog standardEventLog = TKDebugEventLog.createStandardEventLog(provider.getProviderName(),
                                    recorderModel, "tutorial_complete",
                                    (new JsonObjectBuilder())
                                            .addKeyValue("contentId", tutorialId)
                                            .build(), provider.getCommonParams(), jsonArgs);

                            TKDebugManager.getInstance().getEventLogRecorder().addEventLog(standardEventLog);
                        }
                    }
                    else {
                        LogTool.e("ztk", "trackStandardTutorialComplete failed, provider " + recorderModel.provider + " not implemented this method.");
                    }
                }
            }
        });
    }

    /**
     * 追踪解锁成就事件
     * @param achievementId 成就id
     * @param jsonArgs 参数
     */
    public void trackStandardUnlockAchievement(final String achievementId, final JsonObject jsonArgs) {
        this.mHandler.post(new Runnable() {
            @Override
            public void run() {

                // Same flow, keyed on unlock_achievement, with achievementId as the standard
                // argument.
                TKEventModel eventModel = eventModelMap.get("unlock_achievement");
                if (eventModel == null) {
                    LogTool.e("ztk", "trackStandardUnlockAchievement failed, no unlock_achievement event recorder registered(Standard event can not be tracked automatically). check tracking_config.json");
                    return;
                }

                for (TKEventRecorderModel recorderModel : eventModel.recorderGroup) {
                    TKProvider provider = TKProviderManager.getInstance().getProvider(recorderModel.provider);
                    if (provider == null) {
                        LogTool.e("ztk", "trackStandardUnlockAchievement failed, provider " + recorderModel.provider + " not implemented this method.");
                        continue;
                    }

                    if (provider.trackStandardUnlockAchievement(recorderModel, achievementId, jsonArgs)) {
                        LogTool.i("ztk", String.format("[%s]trackStandardUnlockAchievement with recorder model: %s achievementId: %s param: %s", provider.getProviderName(), recorderModel, achievementId, jsonArgs.toString()));

                        if (!TKManager.getInstance().isProduction()) {
                            TKDebugEventLog standardEventLog = TKDebugEventLog.createStandardEventLog(provider.getProviderName(),
                                    recorderModel, "unlock_achievement",
                                    (new JsonObjectBuilder())
                                            .addKeyValue("achievementId", achievementId)
                                            .build(), provider.getCommonParams(), jsonArgs);

                            TKDebugManager.getInstance().getEventLogRecorder().addEventLog(standardEventLog);
                        }
                    }
                    else {
                        LogTool.e("ztk", "trackStandardUnlockAchievement failed, provider " + recorderModel.provider + " not implemented this method.");
                    }
                }
            }
        });
    }

    /**
     * 追踪用户活动事件
     * @param event 用户活动模型
     */
    public void trackUserActEvent(final TKUserActEvent event) {
        this.mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Name login with version 2 gives key login@2, so raising the version lets the
                // same event be sent once more. This key space is shared with trackOnlyOnceEvent,
                // whose keys are bare names.
                String eventKey = event.name + "@" + event.version;

                boolean exist = eventOnlyOnceRecords.getBoolean(eventKey, false);
                if (exist) {
                    LogTool.v("ztk", "trackUserActEvent: " + eventKey + " skipped. already recorded this event previously.");
                    return;
                }

                // As in trackOnlyOnceEvent, the record is written before any message is sent, so a
                // message that fails still counts as sent.
                synchronized (TKEventDispatcher.this) {
                    //登记该event的记录
                    SharedPreferences.Editor editor = eventOnlyOnceRecords.edit();
                    if (editor != null) {
                        editor.putBoolean(eventKey, true);
                        editor.commit();
                    }
                }

                // Each non-null per-provider message goes straight to trackRawEvent, skipping
                // alias lookup, standard routing and eventModelMap; the order is event.facebook,
                // event.adjust, then event.firebase.
                if (event.facebook != null) {
                    trackRawEventByUserActEventMessage(event.facebook);
                }
                if (event.adjust != null) {
                    trackRawEventByUserActEventMessage(event.adjust);
                }
                if (event.firebase != null) {
                    trackRawEventByUserActEventMessage(event.firebase);
                }
            }
        });
    }
    //endregion
}
