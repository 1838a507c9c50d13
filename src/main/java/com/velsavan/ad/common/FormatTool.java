package com.velsavan.ad.common;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FormatTool {
    public static final DecimalFormat twoDecimalFormat = new DecimalFormat("0.00");

    /**
     * 0 means "never", as for an instance that has not loaded yet.
     */
    public static String formatDate(long timeMillis) {
        if (timeMillis <= 0) {
            return "-";
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(timeMillis));
    }
}
