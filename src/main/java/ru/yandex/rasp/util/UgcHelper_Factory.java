/*
 * Dagger factory for UgcHelper: create returns one shared factory held lazily by InstanceHolder,
 * and each get builds a new UgcHelper.
 */
package ru.yandex.rasp.util;

import dagger.internal.Factory;

public final class UgcHelper_Factory implements Factory<UgcHelper> {
  public static UgcHelper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UgcHelper newInstance() {
    return new UgcHelper();
  }

  @Override
  public UgcHelper get() {
    return newInstance();
  }

  private static final class InstanceHolder {
    private static final UgcHelper_Factory INSTANCE = new UgcHelper_Factory();
  }
}
