/*
 * Builds a LoginWishSource for dependency injection from a ComponentActivity, which it takes from
 * a Provider at each get call rather than at construction.
 */
package com.yandex.passport.internal.ui.login;

import androidx.activity.ComponentActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginWishSource_Factory implements Factory<LoginWishSource> {
  private final Provider<ComponentActivity> activityProvider;

  public LoginWishSource_Factory(Provider<ComponentActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public LoginWishSource get() {
    // This factory caches nothing, so each call makes a new LoginWishSource around whatever
    // activity the provider returns.
    return newInstance(activityProvider.get());
  }

  public static LoginWishSource_Factory create(Provider<ComponentActivity> activityProvider) {
    return new LoginWishSource_Factory(activityProvider);
  }

  public static LoginWishSource newInstance(ComponentActivity activity) {
    return new LoginWishSource(activity);
  }
}
