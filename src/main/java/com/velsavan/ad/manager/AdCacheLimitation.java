/*
 * Enforces per-partner hourly caps on ad cache requests. A singleton maps partner tags to
 * UsageRecords, each holding a queue of request timestamps. Entries older than 3600 seconds are
 * pruned before each availability check. Facebook is registered with 100 per hour; other partners
 * can be registered once via registerAdCacheLimit. Callers check isNewCacheAvailable and reserve a
 * slot with recordAdCache.
 */
package com.velsavan.ad.manager;

import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public class AdCacheLimitation {

    private class UsageRecord {
        ConcurrentLinkedQueue<Date> timestamps = new ConcurrentLinkedQueue<>();
        int limit;

        public UsageRecord(int limit) {
            this.limit = limit;
        }

        // Drops records older than one hour.
        synchronized void prune() {
            while(!timestamps.isEmpty()) {
                // Age is truncated to whole seconds, e.g. 3600.9 s counts as 3600 and is kept,
                // while 3601 s is dropped. Timestamps are appended in time order, so the head is
                // oldest and the loop stops at the first young entry.
                if((new Date().getTime() - timestamps.peek().getTime()) / 1000 <= 3600)
                    break;
                timestamps.poll();
            }
        }

        public boolean isAvailable() {
            prune();
            // E.g. with limit 100 and 100 entries in the last hour this is false until the oldest
            // ages out.
            return timestamps.size() < limit;
        }

        /**
         * Synchronized so the availability check and the add are one step for this record; prune's
         * lock on the same record is reentrant.
         */
        public synchronized boolean tryRecord() {
            if(!isAvailable())
                return false;

            timestamps.add(new Date());
            return true;
        }

        public int getLimit() {
            return limit;
        }

        public int getCount() {
            return timestamps.size();
        }

        public String describe() {
            StringBuilder sb = new StringBuilder();
            sb.append(getCount());
            sb.append("/");
            sb.append(getLimit());

            if(timestamps.size() > 0) {
                sb.append(" -- ");
                // Shows the oldest timestamp still counted.
                sb.append(timestamps.peek().toString());
            }
            return sb.toString();
        }
    }

    private final static AdCacheLimitation instance = new AdCacheLimitation();
    ConcurrentHashMap<String, UsageRecord> limitations = new ConcurrentHashMap<String, UsageRecord>();

    public static AdCacheLimitation getInstance() {
        return instance;
    }

    private AdCacheLimitation() {
        // Hourly caching limit for Facebook.
        limitations.put("facebook", new UsageRecord(100));
    }

    public String dump() {
        StringBuilder sb = new StringBuilder();
        sb.append("\n");

        for(String partnerTag : limitations.keySet()) {
            UsageRecord record = limitations.get(partnerTag);
            sb.append(partnerTag + ":");
            sb.append(record.describe());
            sb.append("\n");
        }
        return sb.toString();
    }

    // Check if there is ad cache available.
    public boolean isNewCacheAvailable(String partnerTag) {
        // Unregistered partners are unlimited. A null tag skips this branch and reaches get, where
        // ConcurrentHashMap throws NullPointerException.
        if(partnerTag != null && !limitations.containsKey(partnerTag)) {
            return true;
        }

        UsageRecord record = limitations.get(partnerTag);
        return record.isAvailable();
    }

    // Trigger to reserve one new ad cache slot.
    // Returns false for non-registered partners.
    public boolean recordAdCache(String partnerTag) {
        // Unlike isNewCacheAvailable, unregistered or null tags give false here, so false does not
        // always mean the limit was reached.
        if(partnerTag == null || !limitations.containsKey(partnerTag)) {
            return false;
        }
        UsageRecord record = limitations.get(partnerTag);
        return record.tryRecord();
    }

    // Specify the cache limitation.
    public boolean registerAdCacheLimit(String partnerTag, int limit) {
        // An existing limit is never replaced, including the built-in facebook cap.
        if(partnerTag == null || limitations.containsKey(partnerTag)) {
            return false;
        }

        // Otherwise, create a new instance.
        UsageRecord record = new UsageRecord(limit);
        limitations.put(partnerTag, record);
        return true;
    }
}
