/*
 * Dagger factory that builds ActivityOrientationController around an Activity supplied by a
 * provider; create builds the factory, and get or newInstance build the controller.
 */
package com.yandex.passport.internal.ui;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivityOrientationController_Factory implements Factory<ActivityOrientationController> {
  private final Provider<Activity> activityProvider;

  public ActivityOrientationController_Factory(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public ActivityOrientationController get() {
    // The Activity is looked up again on every get, so each controller is bound to whatever
    // activity the provider holds at that moment.
    return newInstance(activityProvider.get());
  }

  public static ActivityOrientationController_Factory create(Provider<Activity> activityProvider) {
    return new ActivityOrientationController_Factory(activityProvider);
  }

  public static ActivityOrientationController newInstance(Activity activity) {
    return new ActivityOrientationController(activity);
  }
}
