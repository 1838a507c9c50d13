/*
 * Process-wide registry holding at most one ZenModule per ModuleType, created lazily through a
 * holder class. ZenApp.onActivityResult walks getRegisteredModules to forward results to every
 * registered module.
 */
package com.velsavan.core;

import android.app.Activity;
import android.content.Intent;

import com.velsavan.core.ui.ZenCoreDebugActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZenModuleManager {
    Map<ZenModule.ModuleType, ZenModule> moduleMap = new HashMap<ZenModule.ModuleType, ZenModule>();

    private static class Holder {
        private static final ZenModuleManager INSTANCE = new ZenModuleManager();
    }

    public static ZenModuleManager getInstance() {
        return Holder.INSTANCE;
    }

    public List<ZenModule> getRegisteredModules() {
        return new ArrayList<ZenModule>(moduleMap.values());
    }

    public void registerModule(final ZenModule module) {

        try {
            // The first module registered for a type wins; a later one with the same type is
            // logged and ignored.
            if (moduleMap.containsKey(module.getModuleType())) {
                // The (Object) cast keeps the second argument from matching a String parameter, so
                // the TAG format overload is chosen rather than one treating the format as a tag.
                LogTool.e("module: %s already registered", (Object) module.getModuleType().toString());
                return;
            }

            moduleMap.put(module.getModuleType(), module);
            LogTool.i("module %s registered.", (Object) module.getModuleType().toString());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showDebugView(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(activity, ZenCoreDebugActivity.class);
                activity.startActivity(intent);
            }
        });
    }
}
