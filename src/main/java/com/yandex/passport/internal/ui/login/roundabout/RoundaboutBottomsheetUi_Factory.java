/*
 * Builds a RoundaboutBottomsheetUi from an Activity. get() pulls the activity from its provider on
 * each call and returns a new UI object. newInstance performs the same construction without going
 * through the provider, for callers that already hold an activity.
 */
package com.yandex.passport.internal.ui.login.roundabout;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RoundaboutBottomsheetUi_Factory implements Factory<RoundaboutBottomsheetUi> {
  private final Provider<Activity> activityProvider;

  public RoundaboutBottomsheetUi_Factory(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public RoundaboutBottomsheetUi get() {
    return newInstance(activityProvider.get());
  }

  public static RoundaboutBottomsheetUi_Factory create(Provider<Activity> activityProvider) {
    return new RoundaboutBottomsheetUi_Factory(activityProvider);
  }

  public static RoundaboutBottomsheetUi newInstance(Activity activity) {
    return new RoundaboutBottomsheetUi(activity);
  }
}
