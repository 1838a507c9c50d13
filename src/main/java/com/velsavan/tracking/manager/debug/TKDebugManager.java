/*
 * Singleton, created on first use through a holder class, that owns the debug event log recorder.
 * initManager builds the recorder, queues the load of saved logs and then starts the save loop.
 * Both run on the recorder's thread, so the load completes before the first save.
 * getEventLogRecorder returns null until initManager has run.
 */
package com.velsavan.tracking.manager.debug;

import android.content.Context;

public class TKDebugManager {
    static private TKDebugManager instance;
    static private boolean isInitialized = false;

    private TKDebugEventLogRecorder eventLogRecorder;

    public static TKDebugManager getInstance() {
        return TKDebugManager.Holder.INSTANCE;
    }

    public TKDebugEventLogRecorder getEventLogRecorder() {
        return eventLogRecorder;
    }

    /**
     * Each call builds a new recorder with its own thread and save loop and replaces the previous
     * reference.
     */
    public boolean initManager(Context context) {
        try {
            eventLogRecorder = new TKDebugEventLogRecorder(context);
            eventLogRecorder.load();
            eventLogRecorder.scheduleSaveTask();

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private TKDebugManager() {
        isInitialized = false;
    }

    private static class Holder {
        private static final TKDebugManager INSTANCE = new TKDebugManager();
    }
}
