/*
 * Throttles actions: isRepeat returns true for any call within 1000 ms of the last accepted call.
 */
package com.prirovik.zenutilis;

import android.os.SystemClock;

public class RepeatGuard {
    private static final long limitTime = 1000;
    private static volatile long lastCallTime;
    public static boolean isRepeat(){
        boolean result;
        if (SystemClock.elapsedRealtime() - lastCallTime < limitTime) {
            result =  true;
        } else {
            // Only accepted calls move the window forward, so rapid repeated calls cannot extend
            // it.
            lastCallTime = SystemClock.elapsedRealtime();
            result = false;
        }
        return result;
    }
}
