/*
 * unPack takes a target class and returns the contents typed as that class.
 */
package com.prirovik.musicvideo.api.beans;

public interface Envelope {
    <T> T unPack(Class<T> clazz);
}
