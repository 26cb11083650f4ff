/*
 * Creates a BouncerActivityUi for the bouncer activity: get() resolves the activity provider and
 * passes the result to the BouncerActivityUi constructor.
 */
package com.yandex.passport.internal.ui.bouncer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BouncerActivityUi_Factory implements Factory<BouncerActivityUi> {
  private final Provider<BouncerActivity> activityProvider;

  public BouncerActivityUi_Factory(Provider<BouncerActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public BouncerActivityUi get() {
    return newBouncerActivityUi(activityProvider.get());
  }

  public static BouncerActivityUi_Factory create(Provider<BouncerActivity> activityProvider) {
    return new BouncerActivityUi_Factory(activityProvider);
  }

  /**
   * Builds a new instance on every call; no instance is cached by this factory.
   */
  public static BouncerActivityUi newBouncerActivityUi(BouncerActivity activity) {
    return new BouncerActivityUi(activity);
  }
}
