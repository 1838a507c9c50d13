/*
 * Holds the outcome of one request attempt: the OkHttp response when one arrived, a LoadError
 * status, a mutable body and a map of pagination links. Listeners transform the body in place and
 * fill the links map, and the status queries all delegate to the LoadError.
 */
package com.prirovik.musicvideo.http;

import com.squareup.okhttp.Response;

import java.util.HashMap;
import java.util.Map;

public class ApiResponse<T> {
    private Response raw;

    private Map<String, String> links;

    // Outcome of the request: HTTP status, or the error while dispatching the request or reading response.
    private LoadError status;

    /**
     * Starts null, holds raw bytes after a 200 read, and is replaced by each listener in turn;
     * getBody casts it unchecked to whatever type the caller assigns.
     */
    private Object parsedBody;

    protected ApiResponse(Response raw, LoadError status) {
        this.status = status;
        this.raw = raw;
        links = new HashMap<>();
    }

    public String getHeader(String headerName) {
        return getHeaderOrDefault(headerName, null);
    }

    public String getHeaderOrDefault(String header, String def) {
        // raw is null after network failures, so header lookups then return def.
        return raw == null ? def : raw.header(header, def);
    }

    public boolean isUnauthorized() {
        return getStatus().getCode() == 401;
    }

    public LoadError getStatus() {
        return status;
    }

    public boolean isRetryable() {
        return getStatus().isRetryable();
    }

    public boolean isSuccessful() {
        return getStatus().isSuccessful();
    }

    public int getCode() {
        return getStatus().getCode();
    }

    public <E> E getBody() {
        return (E) parsedBody;
    }

    public Map<String, String> getLinks() {
        return links;
    }

    public void setBody(Object parsed) {
        this.parsedBody = parsed;
    }
}
