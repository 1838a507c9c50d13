package com.velsavan.core;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * Base for SDK modules. ZenModuleManager keys registrations by getModuleType, so only one module
 * per type is kept.
 */
public abstract class ZenModule {
    public enum ModuleType {
        ZENAd,
        ZENPush,
        ZENShare,
        ZENLogin,
        ZENTracking
    }

    static Map<ModuleType, String> moduleTypeStringMap = null;

    public String getModuleName() {
        // Filled on the first call and shared by all modules. Lookup returns null for any
        // ModuleType added to the enum without an entry here.
        if (moduleTypeStringMap == null) {
            moduleTypeStringMap = new HashMap<ModuleType, String>();
            moduleTypeStringMap.put(ModuleType.ZENAd, "ZenAd");
            moduleTypeStringMap.put(ModuleType.ZENPush, "ZenPush");
            moduleTypeStringMap.put(ModuleType.ZENShare, "ZenShare");
            moduleTypeStringMap.put(ModuleType.ZENLogin, "ZenLogin");
            moduleTypeStringMap.put(ModuleType.ZENTracking, "ZenTracking");
        }

        return moduleTypeStringMap.get(getModuleType());
    }

    public abstract ModuleType getModuleType();

    public abstract String getModuleVersion();

    /**
     * User this call to dispatch all module's onActivityResult.
     * Automatically called by ZenApp.onActivityResult if need.
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public abstract void showDebugView();

    /**
     * Module needs this function  to check whether the module is correctly configured and e.g. required authorizations etc.
     * @return validation result holding the found issues, or null by default
     */
    public ZenModuleValidationResult validateModule() {
        // A null result means no validation was done, so callers must check for null before
        // calling isValid.
        return null;
    }
}
