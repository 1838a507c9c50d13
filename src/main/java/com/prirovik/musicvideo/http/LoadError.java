package com.prirovik.musicvideo.http;

/**
 * Outcome of a request: the HTTP status code and message, or one of the negative codes below when
 * no usable answer came back.
 */
public class LoadError {

    public static final LoadError UNKNOWN = new LoadError(-1, "Unknown error");
    public static final LoadError CALLBACK_FAILED = new LoadError(-2, "Response handling failed");
    public static final LoadError UNKNOWN_HOST = new LoadError(-3, "Unknown host");
    public static final LoadError TIMEOUT = new LoadError(-4, "Timeout");
    public static final LoadError NETWORK = new LoadError(-5, "Network error");

    private final int code;
    private final String message;

    public LoadError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }

    /**
     * A timeout, a broken connection or a server error may pass on another try.
     */
    public boolean isRetryable() {
        return code == TIMEOUT.code || code == NETWORK.code || (code >= 500 && code < 600);
    }

    @Override
    public String toString() {
        return "LoadError{" + code + ", " + message + "}";
    }
}
