/*
 * Supplies PhonishSlab objects for Dagger from providers for the Activity, the BouncerWishSource
 * and the AccountDeleteDialogProvider. The providers are stored when the factory is built. Each
 * get() then reads one value from each and passes them through newInstance to the PhonishSlab
 * constructor, which takes the same three dependencies as AccountSlab.
 */
package com.yandex.passport.internal.ui.bouncer.roundabout.items;

import android.app.Activity;

import com.yandex.passport.internal.ui.bouncer.BouncerWishSource;
import com.yandex.passport.internal.ui.bouncer.roundabout.AccountDeleteDialogProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PhonishSlab_Factory implements Factory<PhonishSlab> {
  private final Provider<Activity> activityProvider;

  private final Provider<BouncerWishSource> wishSourceProvider;

  /**
   * This is a javax.inject Provider that yields the dialog provider. The dialog provider itself is
   * obtained only when get() runs.
   */
  private final Provider<AccountDeleteDialogProvider> accountDeleteDialogProvider;

  public PhonishSlab_Factory(Provider<Activity> activityProvider,
      Provider<BouncerWishSource> wishSourceProvider,
      Provider<AccountDeleteDialogProvider> accountDeleteDialogProvider) {
    this.activityProvider = activityProvider;
    this.wishSourceProvider = wishSourceProvider;
    this.accountDeleteDialogProvider = accountDeleteDialogProvider;
  }

  public static PhonishSlab_Factory create(Provider<Activity> activityProvider,
      Provider<BouncerWishSource> wishSourceProvider,
      Provider<AccountDeleteDialogProvider> accountDeleteDialogProvider) {
    return new PhonishSlab_Factory(activityProvider, wishSourceProvider, accountDeleteDialogProvider);
  }

  public static PhonishSlab newInstance(Activity activity, BouncerWishSource wishSource,
      AccountDeleteDialogProvider accountDeleteDialogProvider) {
    // Builds the slab from values the caller has already resolved, with no provider consulted.
    return new PhonishSlab(activity, wishSource, accountDeleteDialogProvider);
  }

  @Override
  public PhonishSlab get() {
    // Each call performs all three lookups in argument order and returns a fresh PhonishSlab. An
    // exception from any lookup propagates and no slab is produced.
    return newInstance(activityProvider.get(), wishSourceProvider.get(), accountDeleteDialogProvider.get());
  }
}
