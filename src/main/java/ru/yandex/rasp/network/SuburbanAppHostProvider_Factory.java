/*
 * Dependency-free factory for SuburbanAppHostProvider: create returns one shared factory, while
 * get and newInstance each build a new provider.
 */
package ru.yandex.rasp.network;

import dagger.internal.Factory;

public final class SuburbanAppHostProvider_Factory implements Factory<SuburbanAppHostProvider> {
  @Override
  public SuburbanAppHostProvider get() {
    return newInstance();
  }

  public static SuburbanAppHostProvider_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SuburbanAppHostProvider newInstance() {
    return new SuburbanAppHostProvider();
  }

  /**
   * The holder class delays building the shared factory until create first touches it.
   */
  private abstract static class InstanceHolder {
    static final SuburbanAppHostProvider_Factory INSTANCE = new SuburbanAppHostProvider_Factory();
  }
}
