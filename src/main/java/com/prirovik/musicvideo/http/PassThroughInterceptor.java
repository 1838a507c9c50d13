/*
 * Forwards each request down the OkHttp chain unchanged and returns its response untouched.
 */
package com.prirovik.musicvideo.http;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Response;

import java.io.IOException;

class PassThroughInterceptor implements Interceptor {

  final ApiRequest2 request;

  PassThroughInterceptor(ApiRequest2 request) {
    this.request = request;
  }

  @Override
  public Response intercept(Interceptor.Chain chain) throws IOException {
    return chain.proceed(chain.request());
  }
}
