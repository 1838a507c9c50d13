/*
 * Loads ad partner adapter classes by reflection, keeps one instance per partner name, and starts
 * them in priority order when init is called. init must run first: it stores the customizer,
 * registers the instances, hooks Application activity callbacks and EventBus, then sorts the
 * configured partners and hands them to PartnerInitializer. PartnerInitializer chains each start
 * on a Handler bound to the calling thread's looper. Later calls all read the shared
 * partnerInstMap: the create methods route an ad unit to the partner it names, and the enable
 * checks combine the debug switch, the age policy and the banned flag. The debug list exposes each
 * partner's state and a toggle.
 */
package com.velsavan.ad.manager;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.velsavan.ad.AdManagerCustomizer;
import com.velsavan.core.LogTool;
import com.velsavan.ad.message.RefreshDebugViewMessage;
import com.velsavan.ad.model.AdInstanceListener;
import com.velsavan.ad.model.bo.AdInstance;
import com.velsavan.ad.model.po.AdPartner;
import com.velsavan.ad.model.po.Adunit;
import com.velsavan.ad.model.po.AdunitGroup;
import com.velsavan.ad.partner.InstanceCreator;
import com.velsavan.ad.partner.PartnerInstance;
import com.velsavan.ad.tracking.AdEventBuilder;
import com.velsavan.core.ZenEvents;
import com.velsavan.core.ZenModuleValidationResult;
import com.velsavan.core.ui.ZenCallable;
import com.velsavan.core.ui.ZenListProperty;
import com.velsavan.core.util.AlertDialogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the InstanceCreator for ad units by forwarding each create call to the registered
 * partner instance.
 */
public class AdPartnerManager implements InstanceCreator {
	private static final String TAG = "ZAD:AdPartnerManager ->";

	/**
	 * Set by the first init call; later init calls return at once, and validateModule does nothing
	 * until it is true.
	 */
	private boolean isInitialized = false;
	private AdManagerCustomizer customizer = null;
	/**
	 * Loaded from preferences in init and changed by setNeedCheckGoogleAgePolicy; when true,
	 * isPartnerEnabledByConfig also asks the age policy manager.
	 */
	private boolean isNeedCheckGoogleAgePolicy = false;

	private AgePolicyManager agePolicyManager;
	private AdPartnerDebugSwitch adPartnerDebugSwitch;

	/**
	 * Keyed by the name each instance reports through getPartnerName; filled by
	 * registerAllPartnerInstances and read by every lookup, dispatch and fan-out below.
	 */
	private ConcurrentHashMap<String, PartnerInstance> partnerInstMap = new ConcurrentHashMap<>();

	private AdFloorsManager floorsManager = null;

	/**
	 * Static, so shared by all managers: maps adapter class name to partner name and is filled
	 * lazily on first use; partner2ClassMap is its reverse and has entries only once this map has
	 * been filled.
	 */
	private static final Map<String, String> class2PartnerMap = new HashMap<>();
	private static final Map<String, String> partner2ClassMap = new HashMap<>();

	private Map<String, String> getClass2PartnerMap() {
		synchronized (class2PartnerMap) {
			// Filled only once, under the map's own lock. Two partner names each appear for two
			// classes; only one class per name can register, because initiatePartnerInstance
			// rejects a name already present.
			if (class2PartnerMap.isEmpty()) {
				{
					class2PartnerMap.put("com.velsavan.ad.adapter.adcolony.partner.PartnerInstanceAdColony", "adcolony");
					class2PartnerMap.put("com.velsavan.ad.adapter.admob.partner.PartnerInstanceAdmob", "admob");
					class2PartnerMap.put("com.velsavan.ad.adapter.applovin.partner.PartnerInstanceApplovin", "applovin");
					class2PartnerMap.put("com.velsavan.ad.adapter.applovin.partner.PartnerInstanceApplovinMax", "applovinMax");
					class2PartnerMap.put("com.velsavan.ad.adapter.amazon.PartnerInstanceAmazon", "amazon");
					class2PartnerMap.put("com.velsavan.ad.adapter.bytedancecn.partner.PartnerInstanceByteDance", "bytedance");
					class2PartnerMap.put("com.velsavan.ad.adapter.bytedancecn.partner.PartnerInstanceByteDanceExpress", "bytedanceExpress");
					class2PartnerMap.put("com.velsavan.ad.adapter.bytedance.partner.PartnerInstanceByteDance", "bytedance");
					class2PartnerMap.put("com.velsavan.ad.adapter.chartboost.partner.PartnerInstanceChartboost", "chartboost");
					class2PartnerMap.put("com.velsavan.ad.adapter.facebook.partner.PartnerInstanceFacebook", "facebook");
					class2PartnerMap.put("com.velsavan.ad.adapter.fbbidding20.partner.PartnerInstanceBidding20", "facebookbidding20");
                    class2PartnerMap.put("com.velsavan.ad.adapter.fyber.PartnerInstanceFyber", "fyber");
                    class2PartnerMap.put("com.velsavan.ad.adapter.helium.PartnerInstanceHelium", "helium");
					class2PartnerMap.put("com.velsavan.ad.adapter.inmobi.partner.PartnerInstanceInMobi", "inmobi");
					class2PartnerMap.put("com.velsavan.ad.adapter.ironsource.partner.PartnerInstanceIronSource", "ironSource");
					class2PartnerMap.put("com.velsavan.ad.adapter.mintegralcn.PartnerInstanceMIntegral", "mintegral");
					class2PartnerMap.put("com.velsavan.ad.adapter.mintegral.PartnerInstanceMIntegral", "mintegral");
					class2PartnerMap.put("com.velsavan.ad.adapter.unity.partner.PartnerInstanceUnity", "unity");
					class2PartnerMap.put("com.velsavan.ad.adapter.verizon.PartnerInstanceVerizon", "verizon");
					class2PartnerMap.put("com.velsavan.ad.adapter.vungle.partner.PartnerInstanceVungle", "vungle");
					class2PartnerMap.put("com.velsavan.ad.adapter.smaato.PartnerInstanceSmaato", "smaato");
				}
				// In the reverse map, a partner name listed twice keeps whichever class the
				// HashMap iteration visits last.
				buildPartner2ClassMap(class2PartnerMap);
			}
		}

		return class2PartnerMap;
	}

	void buildPartner2ClassMap(Map<String, String> source) {//reverse class2PartnerMap
		for (Map.Entry<String, String> entry : source.entrySet()) {
			partner2ClassMap.put(entry.getValue(), entry.getKey());
		}
	}

	public AdPartnerManager() {

	}

	/**
	 * Created on first call from the customizer stored by init, so init must have run before
	 * anything triggers the age check.
	 */
	public AgePolicyManager getAgePolicyManager() {
		if (agePolicyManager == null) {
			agePolicyManager = customizer.createAgePolicy(AdConfigManager.getInstance().getAdPreferences());
		}
		return agePolicyManager;
	}

	/**
	 * Lazily built over the shared ad preferences; the same instance backs both the enable checks
	 * and the debug list toggles.
	 */
	public AdPartnerDebugSwitch getPartnerDebugSwitch() {
		if (adPartnerDebugSwitch == null) {
			adPartnerDebugSwitch = new AdPartnerDebugSwitch(AdConfigManager.getInstance().getAdPreferences());
		}
		return adPartnerDebugSwitch;
	}

	/**
	 * Finds the current process name by matching its pid among the running app processes; returns
	 * null when there is no context, no ActivityManager or no match.
	 */
	private String getProcessName(Context context) {
		if (context == null) return null;
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (manager == null) return null;

		for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
			if (process.pid == android.os.Process.myPid()) {
				return process.processName;
			}
		}
		return null;
	}

	/**
	 * Registers one Application-wide listener that forwards each activity lifecycle event to every
	 * partner exposing a callback. Each event takes a fresh snapshot through getAllPartners, and
	 * each partner call has its own try, so a partner that throws is logged and the rest still
	 * receive the event.
	 */
	private void handlePartnersActivityLifecycle(Activity activity) {
		Application application = activity.getApplication();
		application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
				for (PartnerInstance partnerInstance : getAllPartners()) {
					try {
						if (partnerInstance.getActivityLifecycleCallback() != null) {
							partnerInstance.getActivityLifecycleCallback().onActivityCreated(activity, savedInstanceState);
						}
					} catch (Exception e) {
						LogTool.e(TAG, e.getLocalizedMessage());
					}
				}
			}

			@Override
			public void onActivityStarted(Activity activity) {
				for (PartnerInstance partnerInstance : getAllPartners()) {
					try {
						if (partnerInstance.getActivityLifecycleCallback() != null) {
							partnerInstance.getActivityLifecycleCallback().onActivityStarted(activity);
						}
					} catch (Exception e) {
						LogTool.e(TAG, e.getLocalizedMessage());
					}
				}
			}

			@Override
			public void onActivityResumed(Activity activity) {
				for (PartnerInstance partnerInstance : getAllPartners()) {
					try {
						if (partnerInstance.getActivityLifecycleCallback() != null) {
							partnerInstance.getActivityLifecycleCallback().onActivityResumed(activity);
						}
					} catch (Exception e) {
						LogTool.e(TAG, e.getLocalizedMessage());
					}
				}
			}

			@Override
			public void onActivityStopped(Activity activity) {
				for (PartnerInstance partnerInstance : getAllPartners()) {
					try {
						if (partnerInstance.getActivityLifecycleCallback() != null) {
							partnerInstance.getActivityLifecycleCallback().onActivityStopped(activity);
						}
					} catch (Exception e) {
						LogTool.e(TAG, e.getLocalizedMessage());
					}
				}
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
				for (PartnerInstance partnerInstance : getAllPartners()) {
					try {
						if (partnerInstance.getActivityLifecycleCallback() != null) {
							partnerInstance.getActivityLifecycleCallback().onActivitySaveInstanceState(activity, outState);
						}
					} catch (Exception e) {
						LogTool.e(TAG, e.getLocalizedMessage());
					}
				}
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
				for (PartnerInstance partnerInstance : getAllPartners()) {
					try {
						if (partnerInstance.getActivityLifecycleCallback() != null) {
							partnerInstance.getActivityLifecycleCallback().onActivityDestroyed(activity);
						}
					} catch (Exception e) {
						LogTool.e(TAG, e.getLocalizedMessage());
					}
				}
			}

			@Override
			public void onActivityPaused(Activity activity) {
				for (PartnerInstance partnerInstance : getAllPartners()) {
					try {
						if (partnerInstance.getActivityLifecycleCallback() != null) {
							partnerInstance.getActivityLifecycleCallback().onActivityPaused(activity);
						}
					} catch (Exception e) {
						LogTool.e(TAG, e.getLocalizedMessage());
					}
				}
			}
		});

	}

	/**
	 * Loads the class by name, instantiates it through its no-arg constructor and keeps it only if
	 * the partner name it reports equals the expected one. Returns null and registers nothing when
	 * the name is taken, the class is absent from the build (logged at info level), construction
	 * fails, or the names differ.
	 */
	private PartnerInstance initiatePartnerInstance(String partnerClassName, String partnerName) {
		try {
			// This check is what lets only the first of two classes sharing a partner name
			// register.
			if (partnerInstMap.containsKey(partnerName)) {
				return null;
			}

			Class<?> partnerInstanceClass = Class.forName(partnerClassName);

			if (partnerInstanceClass == null) {
				com.velsavan.core.LogTool.i(TAG, "no class %s exist", partnerClassName);
				return null;
			}

			PartnerInstance partnerInst = (PartnerInstance) partnerInstanceClass.newInstance();

			if (partnerInst == null) {
				com.velsavan.core.LogTool.e(TAG, "failed to create instance of class: %s", partnerClassName);
				return null;
			}

			// The instance is stored under its reported name, so a mismatch would put it under a
			// key the class map does not expect.
			if (!partnerInst.getPartnerName().equals(partnerName)) {
				com.velsavan.core.LogTool.e(TAG, "Invalid state, Partner instance created by class %s is not equal to registered partner: %s", partnerClassName, partnerName);
				return null;
			}

			partnerInstMap.put(partnerInst.getPartnerName(), partnerInst);

			com.velsavan.core.LogTool.i(TAG, "Partner: %s registered with Class: %s", partnerName, partnerClassName);

			return partnerInst;
		} catch (ClassNotFoundException e) {
			com.velsavan.core.LogTool.i(TAG, "class %s not registered", e.getMessage());
		} catch (Exception e) {
			LogTool.e(TAG, e.getMessage());
		}

		return null;
	}

	private boolean isPartnerAlreadyInited(String partnerName) {
		if (partnerName != null && partnerInstMap.containsKey(partnerName)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Registers only while the map is empty and holds the map's lock, so a second call just logs.
	 */
	private void registerAllPartnerInstances() {
		synchronized (partnerInstMap) {
			if (partnerInstMap.isEmpty()) {
				for (Map.Entry<String, String> entry : getClass2PartnerMap().entrySet()) {
					initiatePartnerInstance(entry.getKey(), entry.getValue());
				}
			} else {
				LogTool.e(TAG, "partner instance has already been registered.");
			}
		}
	}

	/**
	 * Runs once. Order matters: instances must be registered before the config loop looks them up,
	 * and the WebView suffix is set before any partner is started.
	 */
	public void init(Activity activity, AdManagerCustomizer customizer) {
		if (isInitialized == true) return;

		isInitialized = true;

		this.customizer = customizer;

		// Reads the persisted flag that setNeedCheckGoogleAgePolicy writes.
		isNeedCheckGoogleAgePolicy = AdConfigManager.getInstance().getAdPreferences().getBoolean("com.zenad.store.needcheckgoogleagepolicy", false);

		floorsManager = new AdFloorsManager(activity);

		registerAllPartnerInstances();
		handlePartnersActivityLifecycle(activity);

		// Registration lets onUserConsentAccepted receive consent events; the check avoids
		// registering twice.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

		long startTime = System.currentTimeMillis();

		// WebView requires its data directory suffix to be set before the process uses any
		// WebView, so this runs before partners start.
		webviewSetPath(activity);

		List<PartnerInitializer> initializerList = new LinkedList<>();

		// Walks the configured partners; each registered one gets its config attached, and unknown
		// names are only logged.
		for (AdPartner adPartner : AdConfigManager.getInstance().getAdPartnerList()) {
			if (adPartner != null && adPartner.name != null) {
				LogTool.e(TAG, "Init..." + adPartner.name);
				LogTool.e(TAG, adPartner.toString());
				PartnerInstance partnerInstance = getPartnerRuntime(adPartner.name);

				if (partnerInstance != null) {
					// Done before the skip checks so a disabled or banned partner still holds its
					// config.
					partnerInstance.setAdPartner(adPartner);

					if (!isPartnerEnabledByConfig(adPartner.name)) {
						LogTool.e(TAG, "Skip partner initialize:" + adPartner.name + " due to disabled by AdConfigManager.");
						continue;
					}

					if (adPartner.banned) {
						LogTool.e(TAG, "Skip partner initialize:" + adPartner.name + " due to banned by server.");
						continue;
					}

					initializerList.add(new PartnerInitializer(partnerInstance, adPartner));
				} else {
					com.velsavan.core.LogTool.e(TAG, "Partner %s is not registered, check whether its lib is added as dependency.", adPartner.name);
				}
			} else {
				LogTool.e(TAG, "Config partner is invalid");
			}
		}

		// Ascending priority; Collections.sort is stable, so equal priorities keep config order.
		// Example: priorities 2, 0, 1 become 0, 1, 2.
		Collections.sort(initializerList, new PartnerPriorityComparator());

		// Only posts the first step; partners finish initializing later, so the event and log
		// below do not wait for them.
		PartnerInitializer.launchInitializePartners(initializerList);

		EventBus.getDefault().post(new RefreshDebugViewMessage());

		// The analytics event carries one field per registered partner (name to SDK version) plus
		// the mediation provider.
		AdEventBuilder adEventBuilder = new AdEventBuilder("partner_initialized");

		for (Map.Entry<String, String> entry : getPartnerInfo().entrySet()) {
			adEventBuilder.putString(entry.getKey(), entry.getValue());
		}

		adEventBuilder.putString("mediationProvider", getMediationProvider());
		adEventBuilder.send();

		//get ad configs.
		AdConfigManager.getInstance().getAdConfigFromServerOnStartup();

		// The time logged covers only the synchronous part of init.
		com.velsavan.core.LogTool.i("ZAD:", "init adpartner manager succeed, used: %d ms", System.currentTimeMillis() - startTime);
	}

	/**
	 * True only for a registered partner whose instance reports it is ready.
	 */
	public boolean isPartnerIsReadyToUse(String partner) {
		boolean isReady = false;
		if (partner != null && partnerInstMap.containsKey(partner)) {
			PartnerInstance partnerInst = partnerInstMap.get(partner);
			if (partnerInst != null && partnerInst.getIsReadyToUse()) {
				isReady = true;
			}
		}
		return isReady;
	}

	public PartnerInstance getPartnerRuntime(String partnerName) {
		// Null for a null or unregistered name; the null check matters because ConcurrentHashMap
		// rejects null keys.
		return (partnerName == null || !partnerInstMap.containsKey(partnerName)) ? null : partnerInstMap.get(partnerName);
	}

	/**
	 * Returns a copy, so callers may iterate while the map changes.
	 */
	public List<PartnerInstance> getAllPartners() {
		return new ArrayList<>(partnerInstMap.values());
	}

	/**
	 * Returns the first non-null provider among registered partners. ConcurrentHashMap gives no
	 * iteration order, so if several partners report one, which one wins is not fixed. Falls back
	 * to "prirovik".
	 */
	public String getMediationProvider() {
		for (PartnerInstance partnerInstance : getAllPartners()) {
			if (partnerInstance.getMediationProvider() != null) {
				return partnerInstance.getMediationProvider();
			}
		}

		return "prirovik";
	}

	/**
	 * Unlike getMediationProvider, this reads the server config list in its own order: the first
	 * partner that is not banned and is flagged as mediation provider, else an empty string.
	 */
	public String getMediationProviderPartner() {
		for (AdPartner adPartner : AdConfigManager.getInstance().getAdPartnerList())
			if (adPartner != null && !adPartner.banned && adPartner.useAsMediationProvider) {
				return adPartner.name;
			}

		return "";
	}

	/**
	 * A partner whose getSDKVersion throws is logged and left out of the map.
	 */
	public Map<String, String> getPartnerInfo() {
		Map<String, String> partnerInfoMap = new HashMap<>();
		for (Map.Entry<String, PartnerInstance> entry : partnerInstMap.entrySet()) {
			try {
				partnerInfoMap.put(entry.getKey(), entry.getValue().getSDKVersion());
			} catch (Exception e) {
				LogTool.e(TAG, e.getMessage());
			}
		}
		return partnerInfoMap;
	}

	/**
	 * Builds up to two debug rows per partner: a toggle row with name, SDK version and readiness,
	 * and, when the partner has one, a row that opens its debug view.
	 */
	public List<ZenListProperty> getDebugPartnerList() {
		List<ZenListProperty> partnerList = new ArrayList<>();
		for (final PartnerInstance partner : getAllPartners()) {
			partnerList.add(new ZenListProperty(
					String.format("%s - %s", partner.getPartnerName(), partner.getSDKVersion()),
					partner.getIsReadyToUse() ? "ready to use" : "unavailable",
					getPartnerDebugSwitch().isPartnerEnabled(partner.getPartnerName()),
					new ZenCallable() {
						public Object onToggle(View v, Boolean isChecked) throws Exception {
							// The new state is only persisted; init has already applied the old
							// one, which is why the toast asks for a restart.
							getPartnerDebugSwitch().setPartnerSwitchState(partner.getPartnerName(), isChecked);
							AlertDialogUtil.toastMessage("Partner enabled state changed, restart app to activate.", v.getContext());
							return null;
						}

						@Override
						public Object call(Object sender, Object value) throws Exception {
							// The list calls back with the toggled View and a Boolean, which are
							// cast here.
							return onToggle((View) sender, (Boolean) value);
						}
					}));
			if (partner.hasDebugView()) {
				partnerList.add(new ZenListProperty(
						String.format("%s - debugView", partner.getPartnerName()),
						"Open",
						new ZenCallable() {
							public Object onOpenDebugView(View sender, Activity activity) throws Exception {
								partner.showDebugView();
								return null;
							}

							@Override
							public Object call(Object sender, Object value) throws Exception {
								return onOpenDebugView((View) sender, (Activity) value);
							}
						}
				));
			}
		}
		return partnerList;
	}

	/**
	 * A partner counts as enabled only when it is registered, allowed by the debug switch and the
	 * age policy, and not currently banned.
	 */
	public boolean isPartnerEnabled(String partnerName) {
		PartnerInstance partnerInstance = getPartnerRuntime(partnerName);
		if (partnerInstance == null) {
			return false;
		}

		if (!isPartnerEnabledByConfig(partnerName)) {
			return false;
		}

		if (partnerInstance.getIsBanned()) {
			return false;
		}

		return true;
	}

	/**
	 * Checks the debug switch first; the age policy is consulted only when the flag is set and the
	 * switch passed.
	 */
	public boolean isPartnerEnabledByConfig(String partnerName) {
		if (!getPartnerDebugSwitch().isPartnerEnabled(partnerName)) {
			LogTool.e(TAG, "isPartnerEnabled, partner not enabled due to debug switch:" + partnerName);
			return false;
		}

		if (isNeedCheckGoogleAgePolicy == true) {
			if (!getAgePolicyManager().isPartnerComplyAge(partnerName)) {
				LogTool.e(TAG, "isPartnerEnabled, partner not enabled due to age policy not comply:" + partnerName);
				return false;
			}
		}

		return true;
	}

	/**
	 * Each create method below forwards to the partner named in the ad unit, and returns null when
	 * that partner is not registered or creation throws.
	 */
	@Override
	public AdInstance createBannerV2(Adunit adunitConfig, AdInstanceListener adInstanceListener) {
		try {
			if (partnerInstMap.containsKey(adunitConfig.partner)) {
				return partnerInstMap.get(adunitConfig.partner).createBannerV2(adunitConfig, adInstanceListener);
			}
		} catch (Exception e) {
			com.velsavan.core.LogTool.e(TAG, "createBannerV2 failed with error: %s", e.getMessage());
		}

		return null;
	}

	@Override
	public AdInstance createInterstitial(Adunit adunit, AdInstanceListener adInstanceListener, AdunitGroup adunitGroup) {
		try {
			if (partnerInstMap.containsKey(adunit.partner)) {
				return partnerInstMap.get(adunit.partner).createInterstitial(adunit, adInstanceListener, adunitGroup);
			}
		} catch (Exception e) {
			com.velsavan.core.LogTool.e(TAG, "createInterstitial failed with error: %s", e.getMessage());
		}

		return null;
	}

	@Override
	public AdInstance createRewardedVideo(Adunit adunit, AdInstanceListener adInstanceListener, AdunitGroup adunitGroup) {
		try {
			if (partnerInstMap.containsKey(adunit.partner)) {
				return partnerInstMap.get(adunit.partner).createRewardedVideo(adunit, adInstanceListener, adunitGroup);
			}
		} catch (Exception e) {
			com.velsavan.core.LogTool.e(TAG, "createRewardedVideo failed with error: %s", e.getMessage());
		}

		return null;
	}

	@Override
	public AdInstance createAppOpen(Adunit adunit, AdInstanceListener adInstanceListener, AdunitGroup adunitGroup) {
		try {
			if (partnerInstMap.containsKey(adunit.partner)) {
				return partnerInstMap.get(adunit.partner).createAppOpen(adunit, adInstanceListener, adunitGroup);
			}
		} catch (Exception e) {
			com.velsavan.core.LogTool.e(TAG, "createAppOpen failed with error: %s", e.getMessage());
		}

		return null;
	}

	/**
	 * Delivered on the main thread by EventBus; forwards the consent type to every registered
	 * partner.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onUserConsentAccepted(ZenEvents.UserConsentAccepted message) {
		for (PartnerInstance partnerInstance : getAllPartners()) {
			partnerInstance.setUserConsentAccepted(message.consentedType);
		}
	}

	public AdFloorsManager getFloorsManager() {
		return floorsManager;
	}

	/**
	 * Orders initializers by ascending partner priority; e.g. priorities 3 and 1 give 3 - 1 = 2,
	 * so priority 1 sorts first.
	 */
	class PartnerPriorityComparator implements Comparator {
		@Override
		public int compare(Object lhs, Object rhs) {
			PartnerInitializer left = (PartnerInitializer) lhs;
			PartnerInitializer right = (PartnerInitializer) rhs;
			return comparePriority(left, right);
		}

		public int comparePriority(PartnerInitializer left, PartnerInitializer right) {
			return left.getPriority() - right.getPriority();
		}
	}

	/**
	 * Pairs a partner instance with its config and runs the chained startup sequence.
	 */
	static class PartnerInitializer {
		/**
		 * Static and set only while still 0, so the logged total counts from the first launch in
		 * the process.
		 */
		static long launchStartTime;

		PartnerInstance partnerInstance;
		AdPartner adPartner;

		public PartnerInitializer(PartnerInstance partnerInstance, AdPartner adPartner) {
			this.partnerInstance = partnerInstance;
			this.adPartner = adPartner;
		}

		/**
		 * Priority 0 partners and partners that supply app-open ads start without waiting for the
		 * previous one to finish.
		 */
		public boolean shouldInitImmediately() {
			return partnerInstance.getPriority() == 0
					|| AdConfigManager.getInstance().getAppOpenSupplierSet().contains(adPartner.name);
		}

		public int getPriority() {
			return partnerInstance.getPriority();
		}

		/**
		 * Wraps the caller's listener to log the elapsed seconds, then calls it when one was
		 * given.
		 */
		public void initialize(PartnerInstance.OnInitializeListener onInitializeListener) {
			final long startTime = System.currentTimeMillis();
			partnerInstance.init(adPartner, new PartnerInstance.OnInitializeListener() {
				@Override
				public void onInitialized(boolean isSucceeded) {
					long usedTime = System.currentTimeMillis() - startTime;
					com.velsavan.core.LogTool.i(TAG, "launchInitializePartners, partner: %s init with result: %s, %f seconds used.", partnerInstance.getPartnerName(), isSucceeded ? "succeed" : "failed", usedTime / 1000.0f);

					if (onInitializeListener != null) {
						onInitializeListener.onInitialized(isSucceeded);
					}
				}
			});
		}

		/**
		 * Handles one partner per Handler post, then recurses on the rest of the list through
		 * subList views. Example with priorities 0, 0, 3, 5: both priority-0 partners start on
		 * consecutive posts without waiting; the priority-3 partner's init callback triggers the
		 * step for priority 5. A waiting partner that never calls back stops the chain there.
		 */
		public static void launchInitializePartners(final List<PartnerInitializer> initializerList) {
			if (launchStartTime == 0) {
				launchStartTime = System.currentTimeMillis();
			}

			if (initializerList != null && !initializerList.isEmpty()) {
				// new Handler() binds to the calling thread's looper, so every step runs on that
				// thread, one message after another.
				new Handler().post(new Runnable() {
					@Override
					public void run() {
						PartnerInitializer partnerInitializer = initializerList.get(0);
						if (partnerInitializer.shouldInitImmediately()) {
							partnerInitializer.initialize(null);
							launchInitializePartners(initializerList.subList(1, initializerList.size()));
						} else {
							partnerInitializer.initialize(new PartnerInstance.OnInitializeListener() {
								@Override
								public void onInitialized(boolean isSucceeded) {
									launchInitializePartners(initializerList.subList(1, initializerList.size()));
								}
							});
						}
					}
				});
			} else {
				// Reached when the remaining list is empty, after the last step has been posted.
				LogTool.e(TAG, "launchInitializePartners done, " + (double) ((System.currentTimeMillis() - launchStartTime) / 1000.0f) + " seconds used.");
			}
		}
	}

	/**
	 * Reports each configured partner with no registered instance, naming the adapter class
	 * expected for it from the reverse map.
	 */
	public void validateModule(final ZenModuleValidationResult validationResult) {
		if (!isInitialized) {
			com.velsavan.core.LogTool.i("ZAD:", "AdPartnerManager validateModule, skipped cause AdPartnerManager is not initialized.");
			return;
		}

		for (AdPartner adPartner : AdConfigManager.getInstance().getAdPartnerList()) {
			if (adPartner != null && getPartnerRuntime(adPartner.name) == null) {
				validationResult.addIssue(
						String.format("Partner %s is not properly initialized.", adPartner.name),
						String.format("Check if class %s is missing.", partner2ClassMap.get(adPartner.name)));
			}
		}
	}

	private boolean isGDPRConsent() {
		return true;
	}

	/**
	 * Applied at once for later enable checks and persisted with commit under the key init reads.
	 */
	public void setNeedCheckGoogleAgePolicy(boolean needCheck) {
		isNeedCheckGoogleAgePolicy = needCheck;
		AdConfigManager.getInstance().getAdPreferences().edit().putBoolean("com.zenad.store.needcheckgoogleagepolicy", needCheck).commit();
	}

	/**
	 * Updates only registered partners and calls setBanned only when the status differs;
	 * unregistered names in the remote list are ignored.
	 */
	public void updatePartnerBannedStatus(List<AdPartner> remoteAdPartnerList) {
		for (AdPartner adPartner : remoteAdPartnerList) {
			if (adPartner != null && partnerInstMap.containsKey(adPartner.name)) {
				PartnerInstance partnerInstance = partnerInstMap.get(adPartner.name);

				if (partnerInstance == null) {
					continue;
				}

				if (partnerInstance.getIsBanned() != adPartner.banned) { //banned status changed.
					partnerInstance.setBanned(adPartner.banned);
				}
			}
		}
	}

	/**
	 * Uses getProcessName and applies the suffix only when the process name differs from the
	 * package name; any exception is logged, not rethrown.
	 */
	private void webviewSetPath(Context context) {
		try {
			// From Android P on, each process other than the main one gets its own WebView data directory
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
				String processName = getProcessName(context);
				if (!TextUtils.equals(context.getPackageName(), processName))
					WebView.setDataDirectorySuffix(processName);
			}
		} catch (Exception e) {
			LogTool.e("ZAD:", "webviewSetPath crash : " + e.getLocalizedMessage());
		}
	}
}
