/*
 * Supplies CheckLinkageRequest.ResponseTransformer instances, which need no dependencies, so the
 * factory holds no providers and one shared factory object serves every caller.
 */
package com.yandex.passport.internal.network.backend.requests;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CheckLinkageRequest_ResponseTransformer_Factory implements Factory<CheckLinkageRequest.ResponseTransformer> {
  @Override
  public CheckLinkageRequest.ResponseTransformer get() {
    return newInstance();
  }

  public static CheckLinkageRequest_ResponseTransformer_Factory create() {
    // Gives back the shared factory; get() on it still makes a new transformer each time.
    return InstanceHolder.INSTANCE;
  }

  public static CheckLinkageRequest.ResponseTransformer newInstance() {
    return new CheckLinkageRequest.ResponseTransformer();
  }

  // The JVM initializes this holder class, and with it INSTANCE, once, on the first create() call;
  // being abstract, the holder itself is never instantiated.
  private abstract static class InstanceHolder {
    private static final CheckLinkageRequest_ResponseTransformer_Factory INSTANCE = new CheckLinkageRequest_ResponseTransformer_Factory();
  }
}
