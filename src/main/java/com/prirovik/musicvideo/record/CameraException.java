/*
 * An unchecked exception for a camera open or setup failure, built from a message or a cause.
 */
package com.prirovik.musicvideo.record;

public class CameraException extends RuntimeException {

    public CameraException(String message) {
        super(message);
    }

    public CameraException(Throwable throwable) {
        super(throwable);
    }
}
