/*
 * Forwards a click category to the common Analytics logger.
 */
package com.prirovik.music.player;

import com.quatatro.common.Analytics;

public class LogUtils {
    public static void log(String category) {
        Analytics.logClick(category);
    }
}
