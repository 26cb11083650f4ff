/*
 * Supplies AccountSlab objects for Dagger from three providers: the Activity, the
 * BouncerWishSource and the AccountDeleteDialogProvider. On each call, get() reads one value from
 * each and hands them through newInstance to the AccountSlab constructor. Callers that already
 * hold those three values can also call newInstance directly.
 */
package com.yandex.passport.internal.ui.bouncer.roundabout.items;

import android.app.Activity;

import com.yandex.passport.internal.ui.bouncer.BouncerWishSource;
import com.yandex.passport.internal.ui.bouncer.roundabout.AccountDeleteDialogProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountSlab_Factory implements Factory<AccountSlab> {
  private final Provider<Activity> activityProvider;

  private final Provider<BouncerWishSource> wishSourceProvider;

  /**
   * This field is a javax.inject Provider that yields an AccountDeleteDialogProvider, not the
   * dialog provider itself. The real object is fetched only inside get().
   */
  private final Provider<AccountDeleteDialogProvider> accountDeleteDialogProvider;

  public AccountSlab_Factory(Provider<Activity> activityProvider,
      Provider<BouncerWishSource> wishSourceProvider,
      Provider<AccountDeleteDialogProvider> accountDeleteDialogProvider) {
    this.activityProvider = activityProvider;
    this.wishSourceProvider = wishSourceProvider;
    this.accountDeleteDialogProvider = accountDeleteDialogProvider;
  }

  public static AccountSlab_Factory create(Provider<Activity> activityProvider,
      Provider<BouncerWishSource> wishSourceProvider,
      Provider<AccountDeleteDialogProvider> accountDeleteDialogProvider) {
    return new AccountSlab_Factory(activityProvider, wishSourceProvider, accountDeleteDialogProvider);
  }

  public static AccountSlab newInstance(Activity activity, BouncerWishSource wishSource,
      AccountDeleteDialogProvider accountDeleteDialogProvider) {
    // The arguments are passed to the AccountSlab constructor unchanged and unchecked.
    return new AccountSlab(activity, wishSource, accountDeleteDialogProvider);
  }

  @Override
  public AccountSlab get() {
    // Each call yields a new AccountSlab. The three lookups run in argument order, and an
    // exception from any provider leaves get() with no slab built.
    return newInstance(activityProvider.get(), wishSourceProvider.get(), accountDeleteDialogProvider.get());
  }
}
