/*
 * Builds CustomLogoSlab objects from an Activity resolved at get time. The roundabout component
 * wraps this factory in DoubleCheck, so each component holds one custom logo slab, which
 * RoundaboutInnerSlab receives alongside the other two logo slabs.
 */
package com.yandex.passport.internal.ui.bouncer.roundabout;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CustomLogoSlab_Factory implements Factory<CustomLogoSlab> {
  private final Provider<Activity> activityProvider;

  public CustomLogoSlab_Factory(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public CustomLogoSlab get() {
    return newInstance(activityProvider.get());
  }

  public static CustomLogoSlab_Factory create(Provider<Activity> activityProvider) {
    return new CustomLogoSlab_Factory(activityProvider);
  }

  public static CustomLogoSlab newInstance(Activity activity) {
    return new CustomLogoSlab(activity);
  }
}
