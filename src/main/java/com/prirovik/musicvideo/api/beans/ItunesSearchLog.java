package com.prirovik.musicvideo.api.beans;

/**
 * Search log event. type is fixed to "itunes.search". The base fields come from BaseLog's
 * constructor, which runs first.
 */
public class ItunesSearchLog extends BaseLog {
    private String type = "itunes.search";
    private String keyword;
    private String hit;

    public ItunesSearchLog(String keyword, String hit) {
        this.keyword = keyword;
        this.hit = hit;
    }
}
