/*
 * Holds a loaded list of items and tells registered listeners when loading starts, when it
 * finishes and whenever the list changes. load calls the subclass's performLoad only while the
 * loader is active. Results come back through deliverResult, which appends them to the list, or
 * replaces the list when a forced reload is pending. forceReload reactivates the loader, cancels
 * running work and loads again. reset clears the data, and destroy also drops every listener.
 */
package com.prirovik.videos.loaders.base;

import java.util.ArrayList;
import java.util.List;

public abstract class DataLoader<D> {

    /**
     * deactivate sets this to false, and load then refuses to run until forceReload or reset sets
     * it back.
     */
    protected boolean active = true;

    /**
     * When true, the next deliverResult clears the old list before adding results.
     */
    protected boolean reloadPending;

    private boolean loading;

    private ArrayList<LoaderListener> listeners = new ArrayList<>();

    private ArrayList<D> data = new ArrayList<>();

    protected DataLoader() {
    }

    public void addListener(LoaderListener listener) {
        listeners.add(listener);
    }

    /**
     * Replaces the whole list with the given elements and notifies listeners; the argument must
     * not be null.
     */
    public void setData(List<D> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataUpdated();
    }

    public List<D> getData() {
        // Returns a copy, so callers cannot change the stored list.
        return new ArrayList<>(data);
    }

    public boolean isActive() {
        return active;
    }

    public boolean load() {
        if (!isActive()) {
            // An inactive loader also drops any pending reload, so a later deliverResult appends
            // instead of replacing.
            reloadPending = false;
            return false;
        } else {
            loading = true;
            notifyLoadStarted();
            performLoad();
        }
        return true;
    }

    protected abstract void performLoad();

    public void cancel() {
    }

    protected void notifyLoadStarted() {
        loading = true;
        for (LoaderListener listener : listeners) {
            listener.onLoadStarted(this);
        }
    }

    public void deactivate() {
        active = false;
    }

    public void destroy() {
        cancel();
        // Listeners are removed before reset runs, so its data-updated notice reaches none of
        // them.
        listeners.clear();
        reset();
    }

    public void forceReload() {
        active = true;
        // Set before load so the results of this run replace the old list.
        reloadPending = true;
        cancel();
        onForceLoad();
        load();
    }

    protected void onForceLoad() {

    }

    public void reset() {
        active = true;
        cancel();
        clearData();
        notifyDataUpdated();
    }

    public void deliverResult(List<D> results) {
        loading = false;
        // a forced reload replaces the old data instead of appending to it
        if (reloadPending) {
            reloadPending = false;
            clearData();
        }

        if (results != null) {
            data.addAll(results);
        }

        for (LoaderListener listener : listeners) {
            listener.onLoadFinished(this);
        }

        notifyDataUpdated();
    }

    protected void notifyDataUpdated() {
        for (LoaderListener listener : listeners) {
            listener.onDataUpdated(this);
        }
    }

    protected void clearData() {
        data.clear();
    }

    public interface LoaderListener {

        void onLoadStarted(DataLoader loader);

        void onDataUpdated(DataLoader loader);

        void onLoadFinished(DataLoader loader);

    }
}
