/*
 * Supplies new HmsLocationDialogState objects, which need no dependencies, through a single shared
 * factory object.
 */
package ru.yandex.rasp.util.location;

import dagger.internal.Factory;

public final class HmsLocationDialogState_Factory implements Factory<HmsLocationDialogState> {
  @Override
  public HmsLocationDialogState get() {
    return newInstance();
  }

  public static HmsLocationDialogState_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static HmsLocationDialogState newInstance() {
    return new HmsLocationDialogState();
  }

  /**
   * The nested holder class delays creating INSTANCE until create() first touches it, and JVM
   * class initialization runs that setup only once.
   */
  private abstract static class InstanceHolder {
    static final HmsLocationDialogState_Factory INSTANCE = new HmsLocationDialogState_Factory();
  }
}
