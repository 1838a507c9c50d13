package com.velsavan.core.ui;

/**
 * Action of a debug list row, called with the row's view and a second value (the activity, or the
 * new check state).
 */
public interface ZenCallable<A, B> {
    Object call(A a, B b) throws Exception;
}
