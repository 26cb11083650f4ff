/*
 * Supplies FinishRegistrationActor objects through one shared factory; every get call creates a
 * new actor, since its constructor takes no arguments.
 */
package com.yandex.passport.internal.ui.login.model.middleware;

import dagger.internal.Factory;

public final class FinishRegistrationActor_Factory implements Factory<FinishRegistrationActor> {
  @Override
  public FinishRegistrationActor get() {
    return newInstance();
  }

  public static FinishRegistrationActor_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FinishRegistrationActor newInstance() {
    return new FinishRegistrationActor();
  }

  /**
   * Initialized on the first create call; from then on all callers share this single factory.
   */
  private static final class InstanceHolder {
    private static final FinishRegistrationActor_Factory INSTANCE = new FinishRegistrationActor_Factory();
  }
}
