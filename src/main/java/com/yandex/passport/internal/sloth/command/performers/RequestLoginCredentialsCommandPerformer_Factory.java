/*
 * Supplies RequestLoginCredentialsCommandPerformer instances, which take no dependencies, through
 * one shared factory returned by every create().
 */
package com.yandex.passport.internal.sloth.command.performers;

import dagger.internal.Factory;

public final class RequestLoginCredentialsCommandPerformer_Factory implements Factory<RequestLoginCredentialsCommandPerformer> {
  @Override
  public RequestLoginCredentialsCommandPerformer get() {
    return newInstance();
  }

  public static RequestLoginCredentialsCommandPerformer_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RequestLoginCredentialsCommandPerformer newInstance() {
    return new RequestLoginCredentialsCommandPerformer();
  }

  /**
   * The JVM initializes this holder on the first create(), so the shared factory exists once and
   * only after it is requested. Each get() still returns a new performer.
   */
  private static final class InstanceHolder {
    private static final RequestLoginCredentialsCommandPerformer_Factory INSTANCE = new RequestLoginCredentialsCommandPerformer_Factory();
  }
}
