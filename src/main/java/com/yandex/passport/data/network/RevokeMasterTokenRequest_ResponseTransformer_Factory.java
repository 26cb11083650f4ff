/*
 * Supplies RevokeMasterTokenRequest.ResponseTransformer instances, which need no dependencies,
 * through one shared factory object.
 */
package com.yandex.passport.data.network;

import dagger.internal.Factory;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class RevokeMasterTokenRequest_ResponseTransformer_Factory implements Factory<RevokeMasterTokenRequest.ResponseTransformer> {
  @Override
  public RevokeMasterTokenRequest.ResponseTransformer get() {
    // Each call still constructs a new ResponseTransformer; only the factory itself is shared.
    return newInstance();
  }

  public static RevokeMasterTokenRequest_ResponseTransformer_Factory create() {
    // Returns the same stateless factory on every call instead of allocating a new one.
    return InstanceHolder.INSTANCE;
  }

  public static RevokeMasterTokenRequest.ResponseTransformer newInstance() {
    return new RevokeMasterTokenRequest.ResponseTransformer();
  }

  // The JVM initializes this holder class on first access to INSTANCE, so the shared factory is
  // created lazily and exactly once, under class-initialization locking.
  private abstract static class InstanceHolder {
    private static final RevokeMasterTokenRequest_ResponseTransformer_Factory INSTANCE = new RevokeMasterTokenRequest_ResponseTransformer_Factory();
  }
}
