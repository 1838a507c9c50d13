// Stand-in for Fabric's io.fabric.sdk.android.Fabric (Fabric SDK, not served by Maven Central):
// keeps the kits registered by with() so that each kit's getInstance() finds its registered copy.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One instance, built from the first context; each with() attaches kits of classes not yet
 * registered, with their child kits, at once; getKit throws before any with().
 */
public class Fabric {

    private static volatile Fabric singleton;

    private final Context context;
    private final Map<Class<? extends Kit>, Kit> kits = new LinkedHashMap<>();

    private Fabric(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            singleton = new Fabric(context);
        }
        for (Kit kit : kits) {
            singleton.register(kit);
        }
        return singleton;
    }

    private void register(Kit kit) {
        if (!kits.containsKey(kit.getClass())) {
            kit.attach(context);
            kits.put(kit.getClass(), kit);
            for (Kit child : kit.getKits()) {
                register(child);
            }
        }
    }

    public static boolean isInitialized() {
        return singleton != null;
    }

    public static <T extends Kit> T getKit(Class<T> type) {
        if (singleton == null) {
            throw new IllegalStateException("Must Initialize Fabric before using singleton()");
        }
        return type.cast(singleton.kits.get(type));
    }
}
