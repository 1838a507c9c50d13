package com.prirovik.musicvideo.http;

/**
 * Receives each response together with the request that produced it.
 */
public interface ResponseListener {

  /**
   * Invoked when an api response is received from the remote server.
   *
   * @param request the api request
   * @param response the api response
   */
  void onResponse(ApiRequest2 request, ApiResponse response);

}
