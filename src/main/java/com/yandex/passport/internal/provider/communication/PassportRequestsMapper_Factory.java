/*
 * Supplies PassportRequestsMapper objects, which need no dependencies. get constructs a new mapper
 * on each call, and create returns the same factory instance, which is built when InstanceHolder
 * is first touched.
 */
package com.yandex.passport.internal.provider.communication;

import dagger.internal.Factory;

public final class PassportRequestsMapper_Factory implements Factory<PassportRequestsMapper> {
  @Override
  public PassportRequestsMapper get() {
    return newInstance();
  }

  public static PassportRequestsMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PassportRequestsMapper newInstance() {
    return new PassportRequestsMapper();
  }

  private abstract static class InstanceHolder {
    private static final PassportRequestsMapper_Factory INSTANCE = new PassportRequestsMapper_Factory();
  }
}
