/*
 * Keeps the fixed list of standard event names from TKConstants for callers to read.
 */
package com.velsavan.tracking.utils;

import com.velsavan.tracking.TKConstants;

import java.util.Arrays;
import java.util.List;

public class TKUtils {
    /**
     * Arrays.asList is fixed-size: every caller shares this one list, add and remove throw
     * UnsupportedOperationException, and set would change it for all callers.
     */
    private static final List<String> STANDARD_EVENTS = Arrays.asList(
            TKConstants.ZENTRACKING_EVENT_STANDARD_AD_CLICK,
            TKConstants.ZENTRACKING_EVENT_STANDARD_AD_IMPRESSION,
            TKConstants.ZENTRACKING_EVENT_STANDARD_COMPLETE_REGISTRATION,
            TKConstants.ZENTRACKING_EVENT_STANDARD_LEVEL_ACHIEVED,
            TKConstants.ZENTRACKING_EVENT_STANDARD_PURCHASE,
            TKConstants.ZENTRACKING_EVENT_STANDARD_TUTORIAL_BEGIN,
            TKConstants.ZENTRACKING_EVENT_STANDARD_TUTORIAL_COMPLETE,
            TKConstants.ZENTRACKING_EVENT_STANDARD_UNLOCK_ACHIEVEMENT);

    public static List<String> getAllStandardEvents() {
        return STANDARD_EVENTS;
    }
}
