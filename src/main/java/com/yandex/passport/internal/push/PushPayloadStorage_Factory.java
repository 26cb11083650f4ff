/*
 * Supplies PushPayloadStorage objects, which need no dependencies. get builds a new storage on
 * each call, whereas create always returns one shared factory from InstanceHolder.
 */
package com.yandex.passport.internal.push;

import dagger.internal.Factory;

public final class PushPayloadStorage_Factory implements Factory<PushPayloadStorage> {
  @Override
  public PushPayloadStorage get() {
    return newInstance();
  }

  public static PushPayloadStorage_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PushPayloadStorage newInstance() {
    return new PushPayloadStorage();
  }

  private abstract static class InstanceHolder {
    private static final PushPayloadStorage_Factory INSTANCE = new PushPayloadStorage_Factory();
  }
}
