/*
 * Log record for a search with its keyword and hit; the implicit super call captures BaseLog's app
 * and device fields first.
 */
package com.prirovik.music.beans;

public class ItunesSearchLog extends BaseLog {
    /**
     * Fixed to itunes.search, with no setter.
     */
    private String type = "itunes.search";
    private String keyword;
    private String hit;

    public ItunesSearchLog(String keyword, String hit) {
        this.keyword = keyword;
        this.hit = hit;
    }

    public String getHit() {
        return hit;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getType() {
        return type;
    }

    public void setHit(String hit) {
        this.hit = hit;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
