/*
 * Holds three process-wide identifier strings in static fields and hands them out through getters
 * that return an empty string in place of null. Each setter ignores null, and on any other value
 * it stores it, logs it and posts a matching update event on the default EventBus, so subscribers
 * learn of the change.
 */
package com.velsavan.tracking.manager;

import com.velsavan.core.LogTool;

import org.greenrobot.eventbus.EventBus;

public class TKRuntimeProperties {
    private static String mAdjustId = "";
    private static String mGpsAdid = "";
    private static String mUserId = "";



    public static String getAdjustId() {
        return mAdjustId == null ? "" : mAdjustId;
    }

    public static String getGpsAdid() {
        return mGpsAdid == null ? "" : mGpsAdid;
    }

    public static String getUserId() {
        return mUserId == null ? "" : mUserId;
    }

    public static void setAdjustId(String adjustId) {
        // A null argument is dropped silently, so neither the stored value nor any subscriber is
        // touched.
        if (adjustId == null) return;
        mAdjustId = adjustId;

        LogTool.d("ztk", "adjustId updated: " + adjustId);
        // An event is posted on every non-null call, even when the value is the same as before.
        EventBus.getDefault().post(new RuntimeAdjustIdUpdated(adjustId));
    }

    public static void setGpsAdid(String gpsAdid) {
        if (gpsAdid == null ) return;
        mGpsAdid = gpsAdid;

        LogTool.d("ztk", "gpsAdid updated: " + gpsAdid);
        EventBus.getDefault().post(new RuntimeGpsAdidUpdated(gpsAdid));
    }

    public static void setUserId(String userId) {
        if (userId == null) return;
        mUserId = userId;

        LogTool.d("ztk", "userId updated: " + userId);
        EventBus.getDefault().post(new RuntimeUserIdUpdated(userId));
    }

    /**
     * Event posted by setAdjustId and carrying the value that was just stored; the other two
     * nested classes play the same role for their setters.
     */
    public static class RuntimeAdjustIdUpdated {
        private String adjustId;
        public RuntimeAdjustIdUpdated(String adjustId) {
            this.adjustId = adjustId;
        }
    }

    public static class RuntimeUserIdUpdated {
        String userId;

        public RuntimeUserIdUpdated(String userId) {
            this.userId = userId;
        }
    }


    public static class RuntimeGpsAdidUpdated {
        String gpsAdid;
        public RuntimeGpsAdidUpdated(String gpsAdid) {
            this.gpsAdid = gpsAdid;
        }
    }

}
