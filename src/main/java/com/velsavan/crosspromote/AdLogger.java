package com.velsavan.crosspromote;

import com.velsavan.core.LogTool;

/**
 * Logging of the cross promotion, through the SDK's LogTool.
 */
public class AdLogger {
    public static void debug(String tag, String message) {
        LogTool.d(tag, message);
    }

    public static void warn(String tag, String message) {
        LogTool.w(tag, message);
    }
}
