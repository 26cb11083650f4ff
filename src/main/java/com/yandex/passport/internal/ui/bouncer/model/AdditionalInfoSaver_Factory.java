/*
 * Supplies AdditionalInfoSaver objects through one shared factory; the saver takes no
 * dependencies, so every get() constructs a new one.
 */
package com.yandex.passport.internal.ui.bouncer.model;

import dagger.internal.Factory;

public final class AdditionalInfoSaver_Factory implements Factory<AdditionalInfoSaver> {
  @Override
  public AdditionalInfoSaver get() {
    return newInstance();
  }

  public static AdditionalInfoSaver_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AdditionalInfoSaver newInstance() {
    return new AdditionalInfoSaver();
  }

  /**
   * The JVM initializes this holder only when create() first reads INSTANCE, so the shared factory
   * is built once, on demand.
   */
  private static final class InstanceHolder {
    private static final AdditionalInfoSaver_Factory INSTANCE = new AdditionalInfoSaver_Factory();
  }
}
