package com.prirovik.musicvideo.http;

import c.h.a.D;
import c.h.a.N;

import java.io.IOException;

class PassThroughInterceptor implements D {

  final ApiRequest2 request;

  PassThroughInterceptor(ApiRequest2 request) {
    this.request = request;
  }

  @Override
  public N a(D.a_2 chain) throws IOException {
    // Returns the chain's result unchanged; adds no behaviour.
    return chain.a(chain.r());
  }
}
