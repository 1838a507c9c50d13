package com.prirovik.musicvideo.http;

import c.h.a.E;
import c.h.a.L;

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
        // body must be a byte[] by now; null becomes an empty body.
        byte[] body = (byte[]) request.body;
        if (body == null) {
          body = new byte[0];
        }
        String mime = request.getHeader("Content-Type");
        E mediaType = E.a(mime);
        L requestBody = L.a(mediaType, body);
        request.requestBuilder.a(request.method, requestBody);
      } else {
        request.requestBuilder.a(request.method, (L) null);
      }
      request.request = request.requestBuilder.a();
      // The canceled check and call creation share the request's lock, so a cancel under that lock
      // stops the call.
      synchronized (request) {
        if (!request.canceled) {
          request.call = request.getClient().a(request.request);
          request.call.a(request);
        }
      }
    } catch (Exception e) {
      // Errors from building or enqueuing go to handleException.
      request.handleException(e);
    }
  }

}
