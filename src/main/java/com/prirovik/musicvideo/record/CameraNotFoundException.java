/*
 * An unchecked exception thrown when no camera faces the requested direction.
 */
package com.prirovik.musicvideo.record;

public class CameraNotFoundException extends RuntimeException {

    public CameraNotFoundException(String message) {
        super(message);
    }
}
