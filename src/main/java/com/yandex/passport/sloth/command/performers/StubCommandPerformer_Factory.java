/*
 * Makes StubCommandPerformer objects, which take no dependencies. create() always returns one
 * shared factory kept in a holder class, while get() and newInstance() construct a new performer
 * on every call.
 */
package com.yandex.passport.sloth.command.performers;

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
   * The JVM initialises this holder once, on first access.
   */
  private abstract static class InstanceHolder {
    private static final StubCommandPerformer_Factory INSTANCE = new StubCommandPerformer_Factory();
  }
}
