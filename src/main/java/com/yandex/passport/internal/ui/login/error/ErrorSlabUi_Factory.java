/*
 * Builds an ErrorSlabUi from an Activity taken from a Provider when get is called, creating a new
 * ErrorSlabUi each time.
 */
package com.yandex.passport.internal.ui.login.error;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ErrorSlabUi_Factory implements Factory<ErrorSlabUi> {
  private final Provider<Activity> activityProvider;

  public ErrorSlabUi_Factory(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public ErrorSlabUi get() {
    return newInstance(activityProvider.get());
  }

  public static ErrorSlabUi_Factory create(Provider<Activity> activityProvider) {
    return new ErrorSlabUi_Factory(activityProvider);
  }

  /**
   * Builds from an Activity already in hand, without going through the provider.
   */
  public static ErrorSlabUi newInstance(Activity activity) {
    return new ErrorSlabUi(activity);
  }
}
