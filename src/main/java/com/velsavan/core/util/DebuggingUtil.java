package com.velsavan.core.util;

/**
 * Switches of the device tool screen. HTTP debugging makes SimpleHTTP log each request and answer.
 */
public class DebuggingUtil {
    private static volatile boolean httpDebuggingEnabled = false;
    private static volatile boolean encryptionDebuggingEnabled = false;

    public static boolean getHttpDebuggingEnabled() {
        return httpDebuggingEnabled;
    }

    public static void setHttpDebuggingEnabled(boolean enabled) {
        httpDebuggingEnabled = enabled;
    }

    public static boolean getEncryptionDebuggingEnabled() {
        return encryptionDebuggingEnabled;
    }

    public static void setEncryptionDebuggingEnabled(boolean enabled) {
        encryptionDebuggingEnabled = enabled;
    }
}
