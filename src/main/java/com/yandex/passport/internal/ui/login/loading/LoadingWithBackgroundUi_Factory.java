/*
 * Builds a LoadingWithBackgroundUi from an Activity supplied by a Provider; the activity is
 * fetched at each get call, not when the factory is made.
 */
package com.yandex.passport.internal.ui.login.loading;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoadingWithBackgroundUi_Factory implements Factory<LoadingWithBackgroundUi> {
  private final Provider<Activity> activityProvider;

  public LoadingWithBackgroundUi_Factory(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public LoadingWithBackgroundUi get() {
    return newInstance(activityProvider.get());
  }

  public static LoadingWithBackgroundUi_Factory create(Provider<Activity> activityProvider) {
    return new LoadingWithBackgroundUi_Factory(activityProvider);
  }

  /**
   * Direct constructor call for a caller that already holds the Activity.
   */
  public static LoadingWithBackgroundUi newInstance(Activity activity) {
    return new LoadingWithBackgroundUi(activity);
  }
}
