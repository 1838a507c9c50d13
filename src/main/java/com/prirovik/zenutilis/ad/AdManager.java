package com.prirovik.zenutilis.ad;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the code that put up LoadingAdActivity (the screen shown before an ad) that the screen has
 * closed, so that it can go on with its ad.
 */
public class AdManager {

    public interface LoadingListener {
        void onLoadingFinished();
    }

    private static AdManager instance;

    private final List<LoadingListener> listeners = new ArrayList<>();

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public synchronized void addLoadingListener(LoadingListener listener) {
        listeners.add(listener);
    }

    public synchronized void removeLoadingListener(LoadingListener listener) {
        listeners.remove(listener);
    }

    public void onLoadingFinished() {
        List<LoadingListener> current;
        synchronized (this) {
            current = new ArrayList<>(listeners);
        }
        for (LoadingListener listener : current) {
            listener.onLoadingFinished();
        }
    }
}
