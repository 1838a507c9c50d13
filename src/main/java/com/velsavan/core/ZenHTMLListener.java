package com.velsavan.core;

import android.app.Activity;

/**
 * Receives the key a page of ZenHTMLActivity sends through its "app" bridge.
 */
public interface ZenHTMLListener {
    void onHTMLResult(String result, Activity activity);
}
