/*
 * Callback that receives the boolean outcome of the China mainland check.
 */
package com.velsavan.core;

public interface ZenAppSecurityListener {
    void onCheckInChinaMainland(boolean inChinaMainland);
}
