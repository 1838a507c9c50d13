/*
 * Passes every uncaught exception and its thread on to BaseApplication.defaultExceptionHandler.
 */
package com.prirovik.zenutilis;

final class CrashHandler implements Thread.UncaughtExceptionHandler{

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        BaseApplication.defaultExceptionHandler.uncaughtException(t,e);
    }
}
