/*
 * Builds UserMenuWishConsumer around the Activity. Each get() asks activityProvider for the
 * activity and wraps it in a new consumer, so no consumer is reused between calls.
 */
package com.yandex.passport.internal.ui.sloth.menu;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserMenuWishConsumer_Factory implements Factory<UserMenuWishConsumer> {
  private final Provider<Activity> activityProvider;

  public UserMenuWishConsumer_Factory(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public UserMenuWishConsumer get() {
    return newInstance(activityProvider.get());
  }

  /**
   * Only stores the provider; the activity is not requested until get() is called.
   */
  public static UserMenuWishConsumer_Factory create(Provider<Activity> activityProvider) {
    return new UserMenuWishConsumer_Factory(activityProvider);
  }

  public static UserMenuWishConsumer newInstance(Activity activity) {
    return new UserMenuWishConsumer(activity);
  }
}
