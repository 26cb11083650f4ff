/*
 * Builds RoundaboutFullscreenUi objects from an Activity resolved at each get. Behind DoubleCheck
 * in the roundabout component there is one per component, passed to RoundaboutSlab together with
 * the bottom-sheet UI.
 */
package com.yandex.passport.internal.ui.bouncer.roundabout;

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

  /**
   * Direct construction without a provider.
   */
  public static RoundaboutFullscreenUi newInstance(Activity activity) {
    return new RoundaboutFullscreenUi(activity);
  }
}
