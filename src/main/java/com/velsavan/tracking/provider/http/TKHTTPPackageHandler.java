/*
 * Singleton persistent send queue for HTTP tracking packages. initHandler loads the saved queue
 * from a file and starts one background thread. That thread posts the head package and removes it
 * only after an HTTP 200; on any other result it waits with exponential backoff before retrying
 * the same package. Each change rewrites the file, capped at 1000 packages by dropping the oldest,
 * and posts a snapshot event on EventBus for the debug UI. packageQueue is only created in
 * readPackageQueue, so initHandler must run before addPackage or getHTTPPackageCopy.
 */
package com.velsavan.tracking.provider.http;

import com.velsavan.core.LogTool;
import com.velsavan.core.network.SimpleHTTP;
import com.velsavan.core.util.FileUtil;
import com.velsavan.tracking.manager.TKManager;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;

public class TKHTTPPackageHandler
{
    /**
     * Holder idiom: the instance is created on the first getInstance call, with class loading
     * making it thread-safe.
     */
    private static class Holder
    {
        private static final TKHTTPPackageHandler INSTANCE = new TKHTTPPackageHandler();
    }

    public static TKHTTPPackageHandler getInstance()
    {
        return (Holder.INSTANCE);
    }

    /**
     * Carries a separate list copy, so subscribers can read it while the queue keeps changing.
     */
    public static class HTTPPackageQueueChangedEvent
    {
        List<TKHTTPPackage> packageList;

        public HTTPPackageQueueChangedEvent(List<TKHTTPPackage> packageList)
        {
            this.packageList = packageList;
        }

        public List<TKHTTPPackage> getPackageList()
        {
            return (packageList);
        }
    }

    private static final int PACKAGE_QUEUE_MAX_SIZE = 1000;

    private final String PACKAGE_QUEUE_FILE = "tkHTTPPackageQueueData";
    private final String PACKAGE_QUEUE_NAME = "Package Queue";
    private ConcurrentLinkedQueue<TKHTTPPackage> packageQueue;

    private Thread internalThread;
    private AtomicBoolean threadStop = new AtomicBoolean();
    private static boolean isInitialized = false;
    /**
     * Consecutive failed sends of the current head package; reset to 0 on success.
     */
    private int retryCount = 0;

    /**
     * The file is written, and trimmed, before the event is posted, but the snapshot is taken
     * after that, so it matches what was saved.
     */
    public void addPackage(TKHTTPPackage pack)
    {
        packageQueue.offer(pack);
        writePackageQueue();
        EventBus.getDefault().post(new HTTPPackageQueueChangedEvent(new ArrayList<>(packageQueue)));
    }

    public List<TKHTTPPackage> getHTTPPackageCopy()
    {
        return (new ArrayList<>(packageQueue));
    }

    @SuppressWarnings("unchecked")
    void readPackageQueue()
    {
        try
        {
            packageQueue = (ConcurrentLinkedQueue<TKHTTPPackage>)
                    FileUtil.readObjectFromFile(TKManager.getInstance().getActivity(), PACKAGE_QUEUE_FILE, PACKAGE_QUEUE_NAME, ConcurrentLinkedQueue.class);
        }
        catch (Exception e)
        {
            LogTool.e("ztk", "Failed to read %s file (%s)", new Object[]{PACKAGE_QUEUE_NAME, e.getMessage()});
            packageQueue = null;
        }

        if (packageQueue != null)
        {
            LogTool.d("ztk", "Package handler read %d packages", new Object[]{packageQueue.size()});
            EventBus.getDefault().post(new HTTPPackageQueueChangedEvent(new ArrayList<>(packageQueue)));
        }
        else
        {
            packageQueue = new ConcurrentLinkedQueue<>();
        }
    }

    /**
     * Oldest packages are dropped from the head until the size is at most the cap: 1003 queued
     * means 3 polls. The method is synchronized so the caller thread and the sender thread never
     * write the file at the same time.
     */
    synchronized void writePackageQueue()
    {
        int skipCount = 0;
        while (packageQueue.size() > PACKAGE_QUEUE_MAX_SIZE)
        {
            packageQueue.poll();
            skipCount++;
        }

        if (skipCount > 0)
        {
            LogTool.i("ztk", "%d packages skipped.", new Object[]{skipCount});
        }

        FileUtil.writeObjectToFile(packageQueue, TKManager.getInstance().getActivity(), PACKAGE_QUEUE_FILE, PACKAGE_QUEUE_NAME);
    }

    /**
     * The static flag makes repeated calls from several providers start only one sender thread.
     */
    public void initHandler()
    {
        if (isInitialized)
            return;

        isInitialized = true;
        readPackageQueue();
        threadStop.set(false);
        internalThread = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                while (!threadStop.get())
                {
                    try
                    {
                        if (packageQueue.isEmpty())
                        {
                            Thread.sleep(50);
                        }
                        else
                        {
                            // peek rather than poll keeps the package queued, and in the file,
                            // until the server accepts it.
                            TKHTTPPackage pack = packageQueue.peek();
                            if (pack == null)
                                continue;

                            int responseCode = SimpleHTTP.postJsonToUrlWithResponseCode(pack.getJson(), pack.getUrl());

                            if (responseCode == HttpURLConnection.HTTP_OK)
                            {
                                // Removal matches by equals, which TKHTTPPackage leaves as
                                // identity. If trimming already dropped the package, nothing is
                                // removed.
                                packageQueue.remove(pack);
                                retryCount = 0;
                                EventBus.getDefault().post(new HTTPPackageQueueChangedEvent(new ArrayList<>(packageQueue)));
                                writePackageQueue();
                            }
                            else
                            {
                                retryCount++;
                                // The delay doubles per failure: retry 1 waits 10 s, 2 waits 20 s,
                                // 3 waits 40 s.
                                Thread.sleep(((int) Math.pow(2, retryCount) * 5) * 1000);
                            }
                        }
                    }
                    catch (Exception ex)
                    {
                        // Exceptions, including an interrupted sleep, are only printed; the loop
                        // keeps going until stop is requested.
                        ex.printStackTrace();
                    }
                }

            }
        }, "zentk-http-sender");
        internalThread.start();
    }

    /**
     * The thread sees the flag only between iterations, so it may finish a post or a backoff sleep
     * first.
     */
    void stop()
    {
        threadStop.set(true);
    }

    private TKHTTPPackageHandler()
    {
        isInitialized = false;
    }

}
