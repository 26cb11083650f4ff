/*
 * Builds an AccountDeleteDialogProvider for Dagger from an Activity and a LoginWishSource. The
 * factory only holds the two providers and asks them for values when get() runs, so each get()
 * resolves both dependencies afresh and returns a new dialog provider. newInstance is the direct
 * path for callers that already hold resolved values.
 */
package com.yandex.passport.internal.ui.login.roundabout;

import android.app.Activity;

import com.yandex.passport.internal.ui.login.LoginWishSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountDeleteDialogProvider_Factory implements Factory<AccountDeleteDialogProvider> {
  private final Provider<Activity> activityProvider;

  private final Provider<LoginWishSource> loginWishSourceProvider;

  public AccountDeleteDialogProvider_Factory(Provider<Activity> activityProvider,
      Provider<LoginWishSource> loginWishSourceProvider) {
    this.activityProvider = activityProvider;
    this.loginWishSourceProvider = loginWishSourceProvider;
  }

  @Override
  public AccountDeleteDialogProvider get() {
    // Providers are resolved in argument order, activity first and then the wish source, which
    // matches the constructor's parameter order.
    return newInstance(activityProvider.get(), loginWishSourceProvider.get());
  }

  public static AccountDeleteDialogProvider_Factory create(Provider<Activity> activityProvider,
      Provider<LoginWishSource> loginWishSourceProvider) {
    return new AccountDeleteDialogProvider_Factory(activityProvider, loginWishSourceProvider);
  }

  public static AccountDeleteDialogProvider newInstance(Activity activity,
      LoginWishSource loginWishSource) {
    return new AccountDeleteDialogProvider(activity, loginWishSource);
  }
}
