/*
 * Builds RoundaboutBottomsheetUi objects from an Activity resolved when get runs. The roundabout
 * component wraps this factory in DoubleCheck, so RoundaboutSlab gets one bottom-sheet UI per
 * component, alongside the fullscreen UI built the same way.
 */
package com.yandex.passport.internal.ui.bouncer.roundabout;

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
