/*
 * Supplies DtoNodeProcessor objects to Dagger; with no dependencies, one shared factory instance
 * serves every create call.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.action.ftrequest.transform.utils;

import dagger.internal.Factory;

public final class DtoNodeProcessor_Factory implements Factory<DtoNodeProcessor> {
  @Override
  public DtoNodeProcessor get() {
    return newInstance();
  }

  public static DtoNodeProcessor_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DtoNodeProcessor newInstance() {
    return new DtoNodeProcessor();
  }

  /**
   * INSTANCE is built lazily on first access through create, relying on the JVM's one-time class
   * initialization.
   */
  private abstract static class InstanceHolder {
    static final DtoNodeProcessor_Factory INSTANCE = new DtoNodeProcessor_Factory();
  }
}
