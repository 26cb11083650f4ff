/*
 * Supplies DeviceOrientationProvider objects for injection: get() resolves the Activity and passes
 * it to newInstance, which calls the constructor.
 */
package com.yandex.imagesearch.utils;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceOrientationProvider_Factory implements Factory<DeviceOrientationProvider> {
  private final Provider<Activity> activityProvider;

  public DeviceOrientationProvider_Factory(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public DeviceOrientationProvider get() {
    // Each call builds a new provider around the Activity it gets, so its readings and started
    // flag are not shared with earlier instances.
    return newInstance(activityProvider.get());
  }

  public static DeviceOrientationProvider newInstance(Activity activity) {
    return new DeviceOrientationProvider(activity);
  }

  public static DeviceOrientationProvider_Factory create(Provider<Activity> activityProvider) {
    return new DeviceOrientationProvider_Factory(activityProvider);
  }
}
