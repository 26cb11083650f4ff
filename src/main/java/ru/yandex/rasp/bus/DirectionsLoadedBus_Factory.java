/*
 * Serves DirectionsLoadedBus objects through one shared factory. Each get call builds a new bus
 * that needs no dependencies, so create always hands back the same factory.
 */
package ru.yandex.rasp.bus;

import dagger.internal.Factory;

public final class DirectionsLoadedBus_Factory implements Factory<DirectionsLoadedBus> {
  @Override
  public DirectionsLoadedBus get() {
    return newInstance();
  }

  public static DirectionsLoadedBus_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DirectionsLoadedBus newInstance() {
    return new DirectionsLoadedBus();
  }

  /**
   * The holder defers building the single factory until create first touches it, which relies on
   * lazy class initialization in the JVM.
   */
  private abstract static class InstanceHolder {
    static final DirectionsLoadedBus_Factory INSTANCE = new DirectionsLoadedBus_Factory();
  }
}
