/*
 * Setter contract for the current and next paging tokens of a list response.
 */
package com.prirovik.musicvideo.response;

public interface PageTokenHolder {
    public void setPageToken(String pageToken);

    public void setNextPageToken(String nextPageToken);
}
