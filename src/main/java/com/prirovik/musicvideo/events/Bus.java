/*
 * Wraps greenrobot EventBus in a lazily created singleton that is also installed as EventBus's
 * default instance, so the shared bus and the library default are one object. Both safe helpers
 * route through getSharedInstance.
 */
package com.prirovik.musicvideo.events;

import de.greenrobot.event.EventBus;

public class Bus extends EventBus {
    private static Bus instance;

    // Installs the bus as EventBus's default instance via reflection
    private static void configureDefaults(Bus bus) {
        // Writes EventBus's static defaultInstance field, the value the library's default accessor
        // returns.
        org.fest.reflect.core.Reflection.staticField("defaultInstance").ofType(EventBus.class).in(EventBus.class).set(bus);
    }

    public static synchronized Bus getInstance() {
        if (instance == null) {
            instance = new Bus();
            configureDefaults(instance);
        }
        return instance;
    }

    public static Bus getSharedInstance() {
        if (instance == null) {
            getInstance();
        }
        return instance;
    }

    public static void registerSafely(Object o) {
        // Any exception from register, such as for an object already registered, is dropped.
        try {
            Bus.getSharedInstance().register(o);
        } catch (Exception e) {
        }
    }

    public static void unregisterSafely(Object o) {
        Bus.getSharedInstance().unregister(o);
    }
}
