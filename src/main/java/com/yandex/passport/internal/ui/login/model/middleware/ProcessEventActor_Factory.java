/*
 * Supplies ProcessEventActor objects through one shared factory; each get call builds a new actor
 * with its no-argument constructor.
 */
package com.yandex.passport.internal.ui.login.model.middleware;

import dagger.internal.Factory;

public final class ProcessEventActor_Factory implements Factory<ProcessEventActor> {
  @Override
  public ProcessEventActor get() {
    return newInstance();
  }

  public static ProcessEventActor_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ProcessEventActor newInstance() {
    return new ProcessEventActor();
  }

  /**
   * Created on the first create call and shared by every later caller.
   */
  private static final class InstanceHolder {
    private static final ProcessEventActor_Factory INSTANCE = new ProcessEventActor_Factory();
  }
}
