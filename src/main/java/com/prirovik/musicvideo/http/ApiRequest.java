/*
 * Extends ApiRequest2 with a per-request response checker, an optional delay before enqueueing and
 * an optional progress view. New requests start with no retries and share one static
 * ResponseBodyChecker, which runs after the global listeners on each response;
 * setResponseChecker(null) turns it off. On a response, a set progressListener receives the
 * success flag and status code; without one, an unauthorized response posts a TrackEvent instead.
 * onFinish refreshes the same view.
 */
package com.prirovik.musicvideo.http;

import com.prirovik.musicvideo.base.impl.DefaultView;
import com.prirovik.musicvideo.http.interceptors.RequestType;
import com.prirovik.musicvideo.http.interceptors.ResponseBodyChecker;
import com.prirovik.musicvideo.media.event.TrackEvent;

public class ApiRequest extends ApiRequest2 {

  private static ResponseBodyChecker defaultBodyChecker;

  private   int                  delay;
  private   ResponseBodyChecker bodyChecker;
  protected DefaultView   progressListener;
  private   RequestType   requestType;

  static {
    defaultBodyChecker = new ResponseBodyChecker();
  }

  ApiRequest() {
    setMaxRetries(0);
    bodyChecker = defaultBodyChecker;
  }

  @Override
  protected void notifyGlobalListeners(ApiRequest2 request, ApiResponse response) {
    super.notifyGlobalListeners(request, response);
    if (bodyChecker != null) bodyChecker.onResponse(request, response);
  }

  @Override
  protected void onFinish() {
    super.onFinish();
    if (progressListener != null) {
      progressListener.refresh();
    }
  }

  @Override
  public void enqueue() {
    if (delay < 1) {
      super.enqueue();
      return;
    }
    // Without a handler the delay blocks the calling thread in sleep; with one, the enqueue is
    // posted, and it is skipped if the request was cancelled during the wait.
    if (handler == null) {
      try {
        Thread.sleep(delay);
      } catch (Exception e) {
        // No-op.
      }
      super.enqueue();
    } else {
      handler.postDelayed(() -> {
        if (isCanceled()) {
          return;
        }
        super.enqueue();
      }, delay);
    }
  }

  public ApiRequest setRequestType(RequestType requestType) {
    this.requestType = requestType;
    return this;
  }

  public ApiRequest setResponseChecker(ResponseBodyChecker bodyChecker) {
    this.bodyChecker = bodyChecker;
    return this;
  }

  @Override
  protected void onResponseReceived(ApiResponse response) {
    super.onResponseReceived(response);
    if (progressListener != null) {
        progressListener.setState(response.isSuccessful(), response.getStatus().getCode());
    } else if (response.isUnauthorized()) {
      TrackEvent trackEvent = new TrackEvent(this);
      trackEvent.post();
    }
  }

}
