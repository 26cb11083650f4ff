/*
 * Makes SaveLoginCredentialsCommandPerformer instances for Dagger. The performer takes no
 * dependencies, so create() always hands back one shared factory.
 */
package com.yandex.passport.internal.sloth.command.performers;

import dagger.internal.Factory;

public final class SaveLoginCredentialsCommandPerformer_Factory implements Factory<SaveLoginCredentialsCommandPerformer> {
  @Override
  public SaveLoginCredentialsCommandPerformer get() {
    return newInstance();
  }

  public static SaveLoginCredentialsCommandPerformer_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SaveLoginCredentialsCommandPerformer newInstance() {
    return new SaveLoginCredentialsCommandPerformer();
  }

  /**
   * The holder builds the single factory only when create() first touches it, because JVM class
   * initialization runs once.
   */
  private static final class InstanceHolder {
    private static final SaveLoginCredentialsCommandPerformer_Factory INSTANCE = new SaveLoginCredentialsCommandPerformer_Factory();
  }
}
