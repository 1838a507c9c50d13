/*
 * Keeps debug event logs grouped by provider in memory and persists them, together with an enabled
 * flag, to one file in the app cache directory. Every mutation (add, clear, enable, load) is
 * posted to a private HandlerThread and applied under the instance lock, so changes run in posting
 * order. The synchronized getters read on the caller's thread and return copies. Each change sets
 * isDirty, and a self-rescheduling task writes the file every 500 ms only while dirty. load
 * replaces the whole map, so logs added before it runs are lost.
 */
package com.velsavan.tracking.manager.debug;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.velsavan.core.LogTool;
import com.velsavan.tracking.manager.TKManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TKDebugEventLogRecorder {
    Context context;
    /**
     * The map is written whole with Java serialization, so every stored log and its contents must
     * be serializable; each list keeps insertion order.
     */
    Map<String, List<TKDebugEventLog>> providerEventLogsMap = new HashMap<>();

    private boolean isEnabled;
    /**
     * Set by every mutation and cleared only after a successful write, so a failed save is retried
     * on the next tick.
     */
    private boolean isDirty;
    private Handler handler;
    private HandlerThread internalThread;

    /**
     * Written first in the file; load rejects any file whose version is higher than this.
     */
    static final int VERSION = 1;
    private static final String DEBUG_EVENT_LOGS = "debug_event_log_v.dat";


    public TKDebugEventLogRecorder(Context context) {
        this.context = context;

        this.isEnabled = true;
        this.isDirty = false;

        // Create internal thread to handle events
        internalThread = new HandlerThread("ZTKDebugEventLogger");
        // The thread must be started before getLooper is called, otherwise there is no looper to
        // hand to the Handler.
        internalThread.start();

        handler = new Handler(internalThread.getLooper());
    }

    private synchronized void doSave() {
        // Skips the disk entirely when nothing changed since the last successful save.
        if (!isDirty) return;

        FileOutputStream fileOutputStream = null;
        ObjectOutputStream outputStream;
        try {
            String fileName = context.getCacheDir().getAbsolutePath()
                    + File.separator + DEBUG_EVENT_LOGS;
            File file = new File(fileName);

            // Opening the stream truncates the existing file, so each save rewrites it whole.
            fileOutputStream = new FileOutputStream(file);
            outputStream = new ObjectOutputStream(fileOutputStream);

            // Store the version first
            outputStream.writeInt(VERSION);

            // Store properties
            outputStream.writeBoolean(this.isEnabled);

            // Store event logs
            outputStream.writeObject(this.providerEventLogsMap);

            outputStream.flush();
            outputStream.close();

            // Only reached when all writes and the close succeeded; on an exception the flag stays
            // set.
            isDirty = false;
            LogTool.i("ztk", "doSave debug event logger save current status.");

        } catch (Exception e) {
            LogTool.e("ztk", "failed to save file. " + e.getLocalizedMessage());
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    public void addEventLog(TKDebugEventLog eventLog) {
        // The check is made at call time: the global manager and this recorder must both be
        // enabled, or the event is discarded, not queued.
        if (!isEnabled()) return;

        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (TKDebugEventLogRecorder.this) {
                    // The first event for a provider creates its list.
                    if (!providerEventLogsMap.containsKey(eventLog.getProvider())) {
                        providerEventLogsMap.put(eventLog.getProvider(), new ArrayList<>());
                    }
                    providerEventLogsMap.get(eventLog.getProvider()).add(eventLog);
                    isDirty = true;
                }
            }
        });
    }

    public void clearAllEventLogs() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (TKDebugEventLogRecorder.this) {
                    providerEventLogsMap.clear();
                    isDirty = true;
                }
            }
        });
    }

    public void clearEventLogByProvider(String provider) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (TKDebugEventLogRecorder.this) {
                    // An unknown provider leaves the state clean. A known one keeps its key with
                    // an empty list, so getProviders still lists it and getCountByProvider returns
                    // 0.
                    if (!providerEventLogsMap.containsKey(provider)) return;
                    providerEventLogsMap.get(provider).clear();
                    isDirty = true;
                }
            }
        });
    }

    /**
     * Runs on the caller's thread and may not yet see changes still queued on the handler.
     */
    public synchronized int getCountByProvider(String provider) {
        if (!providerEventLogsMap.containsKey(provider)) return 0;
        return providerEventLogsMap.get(provider).size();
    }

    public synchronized List<TKDebugEventLog> getEventLogByProvider(String provider) {
        if (!providerEventLogsMap.containsKey(provider)) return new ArrayList<>();
        // Returns a copy, so the caller can iterate without the lock; the log objects in it are
        // the same instances.
        return new ArrayList<>(providerEventLogsMap.get(provider));
    }

    public synchronized List<String> getProviders() {
        return new ArrayList<>(providerEventLogsMap.keySet());
    }

    public boolean isEnabled() {
        return TKManager.getInstance().isEnabled() && isEnabled;
    }

    /**
     * Returns true at once, because the read happens later on the handler thread; the result says
     * nothing about whether loading succeeded.
     */
    public boolean load() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    synchronized (TKDebugEventLogRecorder.this) {
                        String fileName = context.getCacheDir().getAbsolutePath()
                                + File.separator + DEBUG_EVENT_LOGS;
                        File file = new File(fileName);

                        // A missing file is the normal first-run case and leaves the in-memory
                        // state as is.
                        if (!file.exists() || !file.canRead()) {
                            LogTool.w("ztk", "No debug event log file exist, skip read." + file.getAbsolutePath());
                            return;
                        }
                        FileInputStream fileInputStream = new FileInputStream(file);
                        try {
                            ObjectInputStream objectInputStream = new ObjectInputStream(fileInputStream);

                            // Check format version
                            int version = objectInputStream.readInt();
                            // Files of this version or older are accepted; a newer one is rejected
                            // and the current state is kept.
                            if (version > VERSION) {
                                LogTool.e("ztk", "load failed, unknown version: %d, max supported version: %d", version, VERSION);
                                return;
                            }

                            // get properties
                            isEnabled = objectInputStream.readBoolean();
                            // read event logs
                            providerEventLogsMap = (Map<String, List<TKDebugEventLog>>) objectInputStream.readObject();
                        } finally {
                            fileInputStream.close();
                        }
                    }
                } catch (Exception e) {
                    LogTool.e("ztk", "failed to load from file: " + e);
                }
            }
        });
        return true;
    }

    public void scheduleSaveTask() {
        // Each run reposts itself after saving, so one call starts a loop that lasts as long as
        // the thread; a second call starts a second loop.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                doSave();
                scheduleSaveTask();
            }
        }, 500);
    }

    public void setEnabled(boolean enabled) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (TKDebugEventLogRecorder.this) {
                    // Only a real change marks the state dirty, so repeating the same value causes
                    // no write.
                    if (isEnabled != enabled) {
                        isEnabled = enabled;
                        isDirty = true;
                    }
                }
            }
        });
    }
}
