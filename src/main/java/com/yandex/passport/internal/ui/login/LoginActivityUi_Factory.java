/*
 * Builds a LoginActivityUi from the LoginActivity supplied by a Provider, fetching that activity
 * only when get is called.
 */
package com.yandex.passport.internal.ui.login;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginActivityUi_Factory implements Factory<LoginActivityUi> {
  private final Provider<LoginActivity> activityProvider;

  public LoginActivityUi_Factory(Provider<LoginActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public LoginActivityUi get() {
    return newInstance(activityProvider.get());
  }

  public static LoginActivityUi_Factory create(Provider<LoginActivity> activityProvider) {
    return new LoginActivityUi_Factory(activityProvider);
  }

  /**
   * Direct constructor path used by get; it takes an activity that has already been obtained and
   * returns a new LoginActivityUi around it.
   */
  public static LoginActivityUi newInstance(LoginActivity activity) {
    return new LoginActivityUi(activity);
  }
}
