/*
 * Builds a RoundaboutFullscreenUi from an Activity. get() resolves the activity from its provider
 * on every call and returns a new UI object. newInstance performs the same construction directly
 * from an activity the caller already holds.
 */
package com.yandex.passport.internal.ui.login.roundabout;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RoundaboutFullscreenUi_Factory implements Factory<RoundaboutFullscreenUi> {
  private final Provider<Activity> activityProvider;

  public RoundaboutFullscreenUi_Factory(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public RoundaboutFullscreenUi get() {
    return newInstance(activityProvider.get());
  }

  public static RoundaboutFullscreenUi_Factory create(Provider<Activity> activityProvider) {
    return new RoundaboutFullscreenUi_Factory(activityProvider);
  }

  public static RoundaboutFullscreenUi newInstance(Activity activity) {
    return new RoundaboutFullscreenUi(activity);
  }
}
