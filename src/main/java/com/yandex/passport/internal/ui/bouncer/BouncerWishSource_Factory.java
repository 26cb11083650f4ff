/*
 * Creates a BouncerWishSource from the ComponentActivity binding: get() resolves the activity
 * provider and calls the BouncerWishSource constructor with it.
 */
package com.yandex.passport.internal.ui.bouncer;

import androidx.activity.ComponentActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BouncerWishSource_Factory implements Factory<BouncerWishSource> {
  private final Provider<ComponentActivity> activityProvider;

  public BouncerWishSource_Factory(Provider<ComponentActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public BouncerWishSource get() {
    return newBouncerWishSource(activityProvider.get());
  }

  public static BouncerWishSource_Factory create(Provider<ComponentActivity> activityProvider) {
    return new BouncerWishSource_Factory(activityProvider);
  }

  /**
   * Returns a new BouncerWishSource each time, so repeated get() calls do not share one instance.
   */
  public static BouncerWishSource newBouncerWishSource(ComponentActivity activity) {
    return new BouncerWishSource(activity);
  }
}
