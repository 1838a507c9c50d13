/*
 * Turns the fields of an ApiRequest2 into an OkHttp call with the request itself as the callback.
 * Any exception along the way goes to handleException instead of escaping the runnable.
 */
package com.prirovik.musicvideo.http;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

/**
 * Builds the HTTP request and enqueues the call unless the request was canceled.
 */
class NetworkRunnable implements Runnable {

  final ApiRequest2 request;

  NetworkRunnable(ApiRequest2 request) {
    this.request = request;
  }

  @Override
  public void run() {
    try {

      request.onFinish();

      request.notifyStart();

      if (request.isBodyMethod()) {
        byte[] body = (byte[]) request.body;
        // Body methods need a RequestBody, so a missing body becomes an empty byte array.
        if (body == null) {
          body = new byte[0];
        }
        // The media type comes from the request's own Content-Type header.
        String mime = request.getHeader("Content-Type");
        MediaType mediaType = MediaType.parse(mime);
        RequestBody requestBody = RequestBody.create(mediaType, body);
        request.requestBuilder.method(request.method, requestBody);
      } else {
        request.requestBuilder.method(request.method, null);
      }
      request.request = request.requestBuilder.build();
      // The canceled check and the creation of call happen under the request's monitor, so other
      // code that locks the request sees both together.
      synchronized (request) {
        if (!request.canceled) {
          request.call = request.getClient().newCall(request.request);
          request.call.enqueue(request);
        }
      }
    } catch (Exception e) {
      request.handleException(e);
    }
  }

}
