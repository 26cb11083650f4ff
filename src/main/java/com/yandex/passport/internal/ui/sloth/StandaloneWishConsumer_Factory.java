/*
 * Creates a StandaloneWishConsumer bound to an Activity. get() asks the Activity provider at call
 * time and passes the result to newInstance, so the consumer gets whichever Activity the provider
 * yields then.
 */
package com.yandex.passport.internal.ui.sloth;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StandaloneWishConsumer_Factory implements Factory<StandaloneWishConsumer> {
  private final Provider<Activity> activityProvider;

  public StandaloneWishConsumer_Factory(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public StandaloneWishConsumer get() {
    return newInstance(activityProvider.get());
  }

  public static StandaloneWishConsumer_Factory create(Provider<Activity> activityProvider) {
    return new StandaloneWishConsumer_Factory(activityProvider);
  }

  /**
   * Usable without a Provider when the Activity is already at hand.
   */
  public static StandaloneWishConsumer newInstance(Activity activity) {
    return new StandaloneWishConsumer(activity);
  }
}
