package com.prirovik.musicvideo.response;

import com.prirovik.musicvideo.api.beans.ListResponse2;

import java.io.Serializable;

/**
 * List response carrying paging tokens set through PageTokenHolder. Only nextPageToken has a
 * getter; pageToken is stored but has no reader in this class.
 */
public class PageTokenResponse<T> extends ListResponse2<T> implements PageTokenHolder, Serializable {

    private String pageToken;
    private String nextPageToken;

    @Override
    public void setPageToken(String pageToken) {
        this.pageToken = pageToken;
    }

    @Override
    public void setNextPageToken(String nextPageToken) {
        this.nextPageToken = nextPageToken;
    }

    public String getNextPageToken() {
        return nextPageToken;
    }

}
