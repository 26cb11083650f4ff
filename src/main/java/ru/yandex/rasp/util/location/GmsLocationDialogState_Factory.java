/*
 * Builds GmsLocationDialogState, which takes no dependencies. create() returns one shared factory
 * held in InstanceHolder, which class initialisation creates on first access, while get() makes a
 * new GmsLocationDialogState on each call.
 */
package ru.yandex.rasp.util.location;

import dagger.internal.Factory;

public final class GmsLocationDialogState_Factory implements Factory<GmsLocationDialogState> {
  @Override
  public GmsLocationDialogState get() {
    return newInstance();
  }

  public static GmsLocationDialogState_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GmsLocationDialogState newInstance() {
    return new GmsLocationDialogState();
  }

  private abstract static class InstanceHolder {
    static final GmsLocationDialogState_Factory INSTANCE = new GmsLocationDialogState_Factory();
  }
}
