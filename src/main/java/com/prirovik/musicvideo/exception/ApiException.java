/*
 * An unchecked exception that carries only a message string.
 */
package com.prirovik.musicvideo.exception;

public class ApiException extends RuntimeException {

  public ApiException(String message) {
    super(message);
  }

}
