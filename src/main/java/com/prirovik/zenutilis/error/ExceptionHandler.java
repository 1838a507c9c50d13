package com.prirovik.zenutilis.error;

/**
 * Receives the exceptions that ErrorLogger is given: onException for reported ones, onSilentException
 * for the ones that are only recorded.
 */
public interface ExceptionHandler {

    void onException(Exception e);

    void onSilentException(Exception e);
}
