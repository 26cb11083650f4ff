/*
 * Builds a RoundaboutInnerUi from an Activity and a RoundaboutAdapter. get() resolves both
 * providers at call time and returns a new UI through newInstance. The adapter is whatever its
 * provider returns, so whether it is shared with RoundaboutAccountProcessing depends on the
 * component's scoping.
 */
package com.yandex.passport.internal.ui.login.roundabout;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RoundaboutInnerUi_Factory implements Factory<RoundaboutInnerUi> {
  private final Provider<Activity> activityProvider;

  private final Provider<RoundaboutAdapter> adapterProvider;

  public RoundaboutInnerUi_Factory(Provider<Activity> activityProvider,
      Provider<RoundaboutAdapter> adapterProvider) {
    this.activityProvider = activityProvider;
    this.adapterProvider = adapterProvider;
  }

  @Override
  public RoundaboutInnerUi get() {
    return newInstance(activityProvider.get(), adapterProvider.get());
  }

  public static RoundaboutInnerUi_Factory create(Provider<Activity> activityProvider,
      Provider<RoundaboutAdapter> adapterProvider) {
    return new RoundaboutInnerUi_Factory(activityProvider, adapterProvider);
  }

  public static RoundaboutInnerUi newInstance(Activity activity, RoundaboutAdapter adapter) {
    return new RoundaboutInnerUi(activity, adapter);
  }
}
