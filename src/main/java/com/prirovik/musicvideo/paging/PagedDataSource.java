/*
 * Holds a growing list of paged items and drives their loading cycle for adapters and listeners.
 * load() posts a start task and calls the subclass's onLoad. Results come back through
 * onDataLoaded, which appends items and posts an end task, or through setPagination, which posts
 * an error task. Listener callbacks run through a Handler bound to the constructing thread's
 * looper, or the main looper if that thread has none. Item changes flow from ObservableList to
 * onChanged, which calls notifyDataSetChanged on the attached adapter.
 */
package com.prirovik.musicvideo.paging;

import android.os.Handler;
import android.os.Looper;
import android.widget.BaseAdapter;

import androidx.recyclerview.widget.RecyclerView;

import com.prirovik.musicvideo.http.LoadError;

import java.util.ArrayList;
import java.util.List;

public abstract class PagedDataSource<Data> implements ObservableList.ChangeListener {

    /**
     * Cleared by disable() once no further page exists; load() does nothing while this is false.
     */
    protected boolean enabled = true;
    /**
     * Set by restart so that the next onDataLoaded replaces the old items instead of appending to
     * them.
     */
    protected boolean pending;

    /**
     * These three fields are package-private so the posted runnables can read and set them.
     */
    LoadError pagination;

    boolean loading;

    ArrayList<Listener> listeners = new ArrayList<>();

    private Runnable startTask;
    private Runnable stopTask;
    private Runnable pageInfoTask;

    private ObservableList<Data> items = new ObservableList<>(this);

    private final Handler handler;
    private BaseAdapter adapter;

    private RecyclerView.Adapter recyclerAdapter;

    protected PagedDataSource() {
        super();

        // Looper of the calling thread, if any
        Looper looper = Looper.myLooper();

        // No looper on this thread?
        if (looper == null) {
            // Use main looper
            looper = Looper.getMainLooper();
        }

        // Create handler with looper
        handler = new Handler(looper);

        // Create tasks
        startTask = new LoadStartRunnable(this);
        stopTask = new LoadEndRunnable(this);
        pageInfoTask = new PageInfoRunnable(this);
    }

    public int getCount() {
        return items.size();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean load() {
        if (isEnabled()) {
            // Set immediately, before the posted start task sets it again, so callers see the load
            // as running at once.
            loading = true;

            scheduleStart();

            onLoad();

            return true;
        }

        // A disabled source also drops any pending request to replace the items.
        pending = false;

        return false;
    }

    protected void scheduleStart() {
        // Shares the handler lock with cancelCallbacks, so a post and the removal of tasks cannot
        // interleave.
        synchronized (handler) {
            handler.post(startTask);
        }
    }

    protected void onLoad() {

    }

    public void disable() {
        this.enabled = false;
    }

    /**
     * Order matters: queued tasks stop first, then listeners and adapters are dropped so the final
     * clearItems notifies no one, and only then are items reset and the source re-enabled.
     */
    public void destroy() {
        cancelCallbacks();

        listeners.clear();

        adapter = null;
        recyclerAdapter = null;

        reset();
    }

    /**
     * Example: after the last page has disabled the source, restart re-enables it, marks it
     * pending, drops queued tasks, lets the subclass forget its position, then loads. The first
     * new page clears the old items before it is added.
     */
    public void restart() {
        enabled = true;
        pending = true;

        cancelCallbacks();

        onReset();

        load();
    }

    protected void onReset() {

    }

    public void reset() {
        this.enabled = true;

        clearItems();
    }


    public void cancelCallbacks() {
        synchronized (handler) {
            handler.removeCallbacks(startTask);
            handler.removeCallbacks(stopTask);
            handler.removeCallbacks(pageInfoTask);
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void onDataLoaded(List<Data> data) {
        // Clearing happens here rather than in restart, so the old items stay visible until the
        // new page arrives.
        if (pending) {
            pending = false;
            clearItems();
        }

        // A null list still completes the load cycle through the end task.
        if (data != null) {
            addItems(data);
        }

        synchronized (handler) {
            handler.post(stopTask);
        }
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
    }

    public Data getItem(int position) {
        return items.get(position);
    }

    protected void addItems(List<Data> data) {
        items.addAll(data);
    }

    protected void setPagination(LoadError status) {
        this.pagination = status;

        synchronized (handler) {
            handler.post(pageInfoTask);
        }

    }

    protected void clearItems() {
        items.clear();
    }

    @Override
    public void onChanged() {
        // A BaseAdapter takes precedence; the RecyclerView adapter is notified only when no
        // BaseAdapter is set.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else if (recyclerAdapter != null) {
            recyclerAdapter.notifyDataSetChanged();
        }
    }

    public interface Listener {

        void onLoadStarted(PagedDataSource dataSet);

        void onPageInfo(PagedDataSource dataSet, LoadError error);

        void onLoadFinished(PagedDataSource dataSet);
    }
}
