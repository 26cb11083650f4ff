/*
 * Creates an ErrorSlabDetailsUi for the current Activity; get() reads the activity from its
 * provider and hands it to the constructor through newInstance.
 */
package com.yandex.passport.internal.ui.bouncer.error;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ErrorSlabDetailsUi_Factory implements Factory<ErrorSlabDetailsUi> {
  private final Provider<Activity> activityProvider;

  public ErrorSlabDetailsUi_Factory(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  public static ErrorSlabDetailsUi_Factory create(final Provider<Activity> activityProvider) {
    return new ErrorSlabDetailsUi_Factory(activityProvider);
  }

  public static ErrorSlabDetailsUi newInstance(final Activity activity) {
    return new ErrorSlabDetailsUi(activity);
  }

  @Override
  public ErrorSlabDetailsUi get() {
    // The activity is read only when get() runs, never when the factory is constructed, and each
    // call builds a new details UI.
    return newInstance(activityProvider.get());
  }
}
