package com.prirovik.musicvideo.audio.controller;

/**
 * controller的标记接口
 */
public interface ControllerMarker {
}
