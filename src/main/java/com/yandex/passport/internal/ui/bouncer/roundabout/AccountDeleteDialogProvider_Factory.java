/*
 * Supplies AccountDeleteDialogProvider instances built from the current Activity and the
 * BouncerWishSource, both resolved from providers when get is called. DaggerRoundaboutComponent
 * wraps this factory in DoubleCheck, so within one component only the first get actually runs. The
 * phonish and account slabs then share that one result.
 */
package com.yandex.passport.internal.ui.bouncer.roundabout;

import android.app.Activity;

import com.yandex.passport.internal.ui.bouncer.BouncerWishSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountDeleteDialogProvider_Factory implements Factory<AccountDeleteDialogProvider> {
  private final Provider<Activity> activityProvider;

  private final Provider<BouncerWishSource> wishSourceProvider;

  public AccountDeleteDialogProvider_Factory(Provider<Activity> activityProvider,
      Provider<BouncerWishSource> wishSourceProvider) {
    this.activityProvider = activityProvider;
    this.wishSourceProvider = wishSourceProvider;
  }

  @Override
  public AccountDeleteDialogProvider get() {
    // This factory does no caching itself; the sharing comes from the DoubleCheck wrapper around
    // it.
    return newInstance(activityProvider.get(), wishSourceProvider.get());
  }

  public static AccountDeleteDialogProvider_Factory create(Provider<Activity> activityProvider,
      Provider<BouncerWishSource> wishSourceProvider) {
    return new AccountDeleteDialogProvider_Factory(activityProvider, wishSourceProvider);
  }

  public static AccountDeleteDialogProvider newInstance(Activity activity,
      BouncerWishSource wishSource) {
    return new AccountDeleteDialogProvider(activity, wishSource);
  }
}
