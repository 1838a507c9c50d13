/*
 * Creates, registers and looks up the tracking providers named in the config. initWithModels
 * stores each config model by provider name, then builds the provider class by reflection from a
 * fixed name-to-class map, registers it and initializes it with its model. The context is stored
 * only after that loop. Providers registered later through registerProvider are initialized at
 * once with their stored model, or with null, and also receive the event dispatcher. Access to
 * providersMap synchronizes on the map itself, while providerModels and context are plain fields.
 */
package com.velsavan.tracking.manager;

import static com.velsavan.tracking.TKConstants.LOG_TAG;
import static com.velsavan.tracking.TKConstants.ZENTRACKING_PROVIDER_ADJUST;
import static com.velsavan.tracking.TKConstants.ZENTRACKING_PROVIDER_CLIENTHTTP;
import static com.velsavan.tracking.TKConstants.ZENTRACKING_PROVIDER_FACEBOOK;
import static com.velsavan.tracking.TKConstants.ZENTRACKING_PROVIDER_FIREBASE;

import android.content.Context;

import com.velsavan.core.LogTool;
import com.velsavan.core.ZenModuleValidationResult;
import com.velsavan.tracking.model.bo.TKProvider;
import com.velsavan.tracking.model.po.TKProviderModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TKProviderManager {
    /**
     * Stays null until initWithModels finishes its loop. registerProvider uses it to tell early
     * registrations from late ones.
     */
    private Context context;

    private static final TKProviderManager instance = new TKProviderManager();
    private Map<String, TKProviderModel> providerModels = new HashMap<String, TKProviderModel>();

    private Map<String, TKProvider> providersMap = new HashMap<String, TKProvider>();
    /**
     * Built on the first call to classNameForProvider and reused afterwards.
     */
    static HashMap<String, String> mapClassNameForProvider;

    /**
     * Returns null for any name other than the four provider constants, and prepareProviderClass
     * treats null as an unknown provider.
     */
    private static String classNameForProvider(String providerName) {
        if (TKProviderManager.mapClassNameForProvider == null) {
            TKProviderManager.mapClassNameForProvider = new HashMap<String, String>();
            TKProviderManager.mapClassNameForProvider.put(ZENTRACKING_PROVIDER_ADJUST,
                    "com.velsavan.tracking.provider.adjust.TKProviderAdjust");
            TKProviderManager.mapClassNameForProvider.put(ZENTRACKING_PROVIDER_FACEBOOK,
                    "com.velsavan.tracking.provider.facebook.TKProviderFacebook");
            TKProviderManager.mapClassNameForProvider.put(ZENTRACKING_PROVIDER_FIREBASE,
                    "com.velsavan.tracking.provider.firebase.TKProviderFirebase");
            TKProviderManager.mapClassNameForProvider.put(ZENTRACKING_PROVIDER_CLIENTHTTP,
                    "com.velsavan.tracking.provider.http.TKProviderHTTPClient");
        }
        return TKProviderManager.mapClassNameForProvider.get(providerName);
    }

    public static TKProviderManager getInstance() {
        return TKProviderManager.instance;
    }

    private TKProviderManager() {
    }

    private TKProvider prepareProviderClass(String providerName) {
        try {
            String className = classNameForProvider(providerName);
            if (className != null) {
                // Reflection needs the class to exist, implement TKProvider and have an accessible
                // no-argument constructor. Any failure lands in the catch and yields null.
                TKProvider provider = (TKProvider) Class.forName(className).newInstance();
                // While context is still null, registration only stores the provider, so
                // initWithModels initializes it once itself.
                this.registerProvider(provider);
                return provider;
            }
        } catch (final Exception e) {
            LogTool.e(LOG_TAG, "prepareProviderClass failed with error: %s", e.getMessage());
        }
        return null;
    }

    public TKProvider getProvider(String name) {
        synchronized (this.providersMap) {
            if (this.providersMap.containsKey(name)) {
                return this.providersMap.get(name);
            }
        }
        return null;
    }

    public List<TKProvider> getRegisteredProviders() {
        synchronized (this.providersMap) {
            // Returns a copy, so callers can iterate without holding the lock.
            return new ArrayList<TKProvider>(this.providersMap.values());
        }
    }

    public void initWithModels(Context context, List<TKProviderModel> models) {
        try {
            // Only the models are cleared. providersMap keeps providers from any earlier call.
            this.providerModels.clear();
            // A null list throws here and is caught by the outer handler, so no providers are set
            // up and context stays unset.
            for (TKProviderModel tkProviderModel : models) {
                // A duplicate provider name overwrites the earlier model.
                this.providerModels.put(tkProviderModel.provider, tkProviderModel);
                try {
                    TKProvider provider = this.prepareProviderClass(tkProviderModel.provider);
                    if (provider == null) {
                        LogTool.e(LOG_TAG, "initWithModels failed, config provider: " +
                                tkProviderModel.provider + " is not registered.");
                    } else if (!provider.initWithModel(context, tkProviderModel)) {
                        LogTool.e(LOG_TAG, "initWithModels failed, Provider instance " +
                                tkProviderModel.provider + " init failed.");
                    } else {
                        // Called only when initWithModel returns true.
                        provider.onProviderInitialized();
                    }
                } catch (Exception e) {
                    LogTool.e(LOG_TAG, "initWithModels failed, Provider instance " +
                            tkProviderModel.provider + " threw: " + e.getMessage());
                }
            }
            // Set after the loop so registerProvider does not also initialize the providers this
            // loop initializes. From here on, each new registration is initialized as it is
            // registered.
            this.context = context;
        } catch (Exception e) {
            LogTool.e(LOG_TAG, e.getMessage());
        }
    }

    public boolean registerProvider(TKProvider provider) {
        if (provider == null) {
            LogTool.e(LOG_TAG, "registerProvider failed, invalid parameter");
            return false;
        }

        // A second provider with the same name is rejected, and the first one stays registered.
        if (this.providersMap.containsKey(provider.getProviderName())) {
            LogTool.e(LOG_TAG, "registerProvider failed, " + provider.getProviderName() +
                    " is registered already.");
            return false;
        }

        synchronized (this.providersMap) {
            this.providersMap.put(provider.getProviderName(), provider);
        }

        LogTool.e(LOG_TAG, "registerProvider provider " + provider.getProviderName() +
                " is registered. " + this.providersMap.size() + " providers existed.");

        if (this.context != null) {
            // in case that provider class is registered after initWithModel
            if (this.providerModels.containsKey(provider.getProviderName())) {
                provider.initWithModel(this.context, this.providerModels.get(provider.getProviderName()));
            } else {
                // A provider without a config entry is initialized with a null model.
                provider.initWithModel(this.context, null);
            }
            // Only these late registrations get onRegisterEventRecorders. Providers created in
            // initWithModels get onProviderInitialized instead.
            provider.onRegisterEventRecorders(TKManager.getInstance().getEventDispatcher());
        }

        return true;
    }

    public void validateModule(ZenModuleValidationResult results) {
        // Walks the config models rather than the registered providers, so a provider registered
        // without a config entry is never reported.
        for (Map.Entry<String, TKProviderModel> entry : providerModels.entrySet()) {
            if (getProvider(entry.getKey()) == null) {
                results.addIssue(String.format("Provider %s not properly initialized.", entry.getKey()),
                        String.format("Check class %s exist and initWithModels should be called first.", classNameForProvider(entry.getKey())));
            }
        }
    }
}
