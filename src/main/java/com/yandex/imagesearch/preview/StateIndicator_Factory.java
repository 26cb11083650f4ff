/*
 * Stateless Dagger factory for StateIndicator. One factory instance is shared through a holder
 * class, while each get() still builds a new StateIndicator.
 */
package com.yandex.imagesearch.preview;

import dagger.internal.Factory;

public final class StateIndicator_Factory implements Factory<StateIndicator> {
  @Override
  public StateIndicator get() {
    return newInstance();
  }

  public static StateIndicator_Factory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static StateIndicator newInstance() {
    return new StateIndicator();
  }

  /**
   * The holder class is initialized on the first getInstance() call, which makes the singleton
   * lazy and thread-safe under JVM class initialization.
   */
  private static final class InstanceHolder {
    private static final StateIndicator_Factory INSTANCE = new StateIndicator_Factory();
  }
}
