/*
 * Supplies PassportBus instances for Dagger: create returns one shared factory, while every get or
 * newInstance call builds a new bus.
 */
package ru.yandex.rasp.util.am;

import dagger.internal.Factory;

public final class PassportBus_Factory implements Factory<PassportBus> {


  @Override
  public PassportBus get() {
    return newInstance();
  }

  public static PassportBus_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PassportBus newInstance() {
    return new PassportBus();
  }
  private static abstract class InstanceHolder {
    static final PassportBus_Factory INSTANCE = new PassportBus_Factory();
  }
}
