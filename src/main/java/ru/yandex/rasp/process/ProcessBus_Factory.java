/*
 * Dependency-free factory for ProcessBus: create returns one shared factory, and get builds a new
 * bus on every call.
 */
package ru.yandex.rasp.process;

import dagger.internal.Factory;

public final class ProcessBus_Factory implements Factory<ProcessBus> {
  @Override
  public ProcessBus get() {
    return newInstance();
  }

  public static ProcessBus_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ProcessBus newInstance() {
    return new ProcessBus();
  }

  private abstract static class InstanceHolder {
    static final ProcessBus_Factory INSTANCE = new ProcessBus_Factory();
  }
}
