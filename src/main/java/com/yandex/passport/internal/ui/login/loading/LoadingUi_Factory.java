/*
 * Builds a LoadingUi from the Activity that a Provider returns at get time, making a new LoadingUi
 * on every call.
 */
package com.yandex.passport.internal.ui.login.loading;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoadingUi_Factory implements Factory<LoadingUi> {
  private final Provider<Activity> activityProvider;

  public LoadingUi_Factory(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public LoadingUi get() {
    return newInstance(activityProvider.get());
  }

  public static LoadingUi_Factory create(Provider<Activity> activityProvider) {
    return new LoadingUi_Factory(activityProvider);
  }

  /**
   * Builds from a given Activity, skipping the provider.
   */
  public static LoadingUi newInstance(Activity activity) {
    return new LoadingUi(activity);
  }
}
