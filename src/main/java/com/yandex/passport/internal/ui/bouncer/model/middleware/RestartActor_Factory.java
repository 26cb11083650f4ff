/*
 * Produces RestartActor with no dependencies: one factory is shared through the lazily loaded
 * holder class, and get() builds a new actor on each call.
 */
package com.yandex.passport.internal.ui.bouncer.model.middleware;

import dagger.internal.Factory;

public final class RestartActor_Factory implements Factory<RestartActor> {
  @Override
  public RestartActor get() {
    return newInstance();
  }

  public static RestartActor_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RestartActor newInstance() {
    return new RestartActor();
  }

  private static final class InstanceHolder {
    private static final RestartActor_Factory INSTANCE = new RestartActor_Factory();
  }
}
