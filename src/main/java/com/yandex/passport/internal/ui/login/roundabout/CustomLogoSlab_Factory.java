/*
 * Builds a CustomLogoSlab from an Activity supplied through a Provider. get() resolves the
 * activity at call time and creates a new slab on each call, while newInstance skips the provider
 * and takes an activity directly.
 */
package com.yandex.passport.internal.ui.login.roundabout;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CustomLogoSlab_Factory implements Factory<CustomLogoSlab> {
  private final Provider<Activity> activityProvider;

  public CustomLogoSlab_Factory(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public CustomLogoSlab get() {
    return newInstance(activityProvider.get());
  }

  public static CustomLogoSlab_Factory create(Provider<Activity> activityProvider) {
    return new CustomLogoSlab_Factory(activityProvider);
  }

  public static CustomLogoSlab newInstance(Activity activity) {
    return new CustomLogoSlab(activity);
  }
}
