/*
 * Concrete audio loader that keeps the null URL and request defaults of AudioLoader.
 */
package com.prirovik.musicvideo.music.loader;

public class PlainAudioLoader extends AudioLoader {
}
