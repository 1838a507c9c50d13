package com.prirovik.musicvideo.video.events;

import com.prirovik.musicvideo.events.SimpleEvent;

/**
 * 视频相关事件
 */
public class VideoEvents extends SimpleEvent {
}
