package com.prirovik.musicvideo.http.interceptors;

/**
 * What a request built by RequestFactory asks for.
 */
public enum RequestType {
    AUDIO_LIST,
    AUDIO_PAGE_LIST,
    AUDIO_CATEGORY_PAGE_LIST
}
