/*
 * Supplies BeginChangePasswordFlowCommandPerformer instances, which take no dependencies, through
 * one shared factory returned by every create().
 */
package com.yandex.passport.internal.sloth.command.performers;

import dagger.internal.Factory;

public final class BeginChangePasswordFlowCommandPerformer_Factory implements Factory<BeginChangePasswordFlowCommandPerformer> {
  @Override
  public BeginChangePasswordFlowCommandPerformer get() {
    return newInstance();
  }

  public static BeginChangePasswordFlowCommandPerformer_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BeginChangePasswordFlowCommandPerformer newInstance() {
    return new BeginChangePasswordFlowCommandPerformer();
  }

  /**
   * The JVM initializes this holder on the first create(), so the shared factory is built once and
   * only if requested. get() on it still makes a new performer each time.
   */
  private static final class InstanceHolder {
    private static final BeginChangePasswordFlowCommandPerformer_Factory INSTANCE = new BeginChangePasswordFlowCommandPerformer_Factory();
  }
}
