/*
 * Assembles preset ApiRequest objects for the app's endpoints. createRequest supplies the shared
 * setup for typed requests: platform headers as a per-request listener, then gzip handling,
 * envelope parsing into the given type token and pagination links as global listeners, added in
 * that order. The log request is built separately as a JSON POST with no response checker.
 */
package com.prirovik.musicvideo.http;

import com.google.gson.reflect.TypeToken;

import com.prirovik.musicvideo.api.beans.BaseLog;
import com.prirovik.musicvideo.http.interceptors.EntityEnvelopeParser;
import com.prirovik.musicvideo.http.interceptors.GzipResponseInterceptor;
import com.prirovik.musicvideo.http.interceptors.JsonRequestBodyEncoder;
import com.prirovik.musicvideo.http.interceptors.PaginationLinkInterceptor;
import com.prirovik.musicvideo.http.interceptors.PlatformHeadersInterceptor;
import com.prirovik.musicvideo.http.interceptors.RequestType;

public class RequestFactory {

  public static ApiRequest logRequest(BaseLog log, ApiRequest2.ResponseCallback callback) {

    String logUrl = ApiUrls.getInstance().getLogUrl();

    ApiRequest request = new ApiRequest();

    request.usePost();
    request.addHeader("Content-Type", "application/json; charset=utf-8");
    request.addListener(new PlatformHeadersInterceptor());
    request.addListener(new JsonRequestBodyEncoder());
    // Turning off the default ResponseBodyChecker means log responses are not passed to it.
    request.setResponseChecker(null);
    request.setUrl(logUrl);
    request.setBody(log);
    request.setCallback(callback);

    return request;
  }

  public static ApiRequest audioListRequest(String terms, ApiRequest2.ResponseCallback callback) {
    // The search terms are URL-encoded by getItunesSearchUrl before being appended.
    String itunesSearchUrl = ApiUrls.getInstance().getItunesSearchUrl(terms);
    ApiRequest request = RequestFactory.createRequest(new AudioListResponseType());
    request.setUrl(itunesSearchUrl);
    request.setRequestType(RequestType.AUDIO_LIST);
    request.setCallback(callback);
    return request;
  }

  public static ApiRequest audioPageRequest(String url, ApiRequest2.ResponseCallback callback) {
    ApiRequest request = RequestFactory.createRequest(new AudioListType());
    request.setUrl(url);
    request.setCallback(callback);
    request.setRequestType(RequestType.AUDIO_PAGE_LIST);
    // Cached pages may be used up to two hours stale: 2 * 60 * 60 = 7200 gives max-stale=7200.
    request.addHeader("Cache-Control", maxStaleHeader(2 * 60 * 60));
    return request;
  }

  public static ApiRequest categoryPageRequest(String url, ApiRequest2.ResponseCallback callback) {
    ApiRequest request = RequestFactory.createRequest(new AudioCategoryType());
    request.setUrl(url);
    request.setCallback(callback);
    request.setRequestType(RequestType.AUDIO_CATEGORY_PAGE_LIST);
    request.addHeader("Cache-Control", maxStaleHeader(2 * 60 * 60));
    return request;
  }

  private static String maxStaleHeader(int staleSeconds) {
    return "max-stale=" + staleSeconds;
  }


  /**
   * New listener instances are created for each request, so the type token held by
   * EntityEnvelopeParser belongs to that request alone.
   */
  public static <T> ApiRequest createRequest(TypeToken<T> responseType) {
    ApiRequest request = new ApiRequest();
    request.addListener(new PlatformHeadersInterceptor());
    request.addGlobalListener(new GzipResponseInterceptor());
    request.addGlobalListener(new EntityEnvelopeParser(responseType));
    request.addGlobalListener(new PaginationLinkInterceptor());
    return request;
  }
}
