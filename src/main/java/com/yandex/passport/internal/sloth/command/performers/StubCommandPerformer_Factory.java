/*
 * Makes StubCommandPerformer objects for Dagger. With no dependencies, create() returns one lazily
 * built shared factory, and get() calls the no-argument constructor.
 */
package com.yandex.passport.internal.sloth.command.performers;

import dagger.internal.Factory;

public final class StubCommandPerformer_Factory implements Factory<StubCommandPerformer> {
  @Override
  public StubCommandPerformer get() {
    return newInstance();
  }

  public static StubCommandPerformer_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static StubCommandPerformer newInstance() {
    return new StubCommandPerformer();
  }

  /**
   * Initialized only when create() first runs.
   */
  private static final class InstanceHolder {
    private static final StubCommandPerformer_Factory INSTANCE = new StubCommandPerformer_Factory();
  }
}
