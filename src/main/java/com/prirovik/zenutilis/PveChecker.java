/*
 * Reads the boolean resource BoolResources.IS_PVE_APP through the application context.
 */
package com.prirovik.zenutilis;

public class PveChecker {

    public static boolean isPveApp() {
        return BaseApplication.context.getResources().getBoolean(BoolResources.IS_PVE_APP);
    }
}
