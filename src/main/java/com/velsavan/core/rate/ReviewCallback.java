/*
 * One no-argument callback, onComplete, reports that something ended, without passing a result or
 * an error.
 */
package com.velsavan.core.rate;

public interface ReviewCallback {
    void onComplete();
}
