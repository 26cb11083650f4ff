/*
 * Dagger factory that builds BadgedPhonishSlab from an Activity, a BouncerWishSource and an
 * AccountDeleteDialogProvider. The injector obtains the factory through create and calls get; get
 * resolves the three providers and delegates to newInstance, which also serves callers that
 * already hold the values. It takes the same three dependencies as BadgedAccountSlab_Factory.
 */
package com.yandex.passport.internal.ui.bouncer.roundabout.items;

import android.app.Activity;

import com.yandex.passport.internal.ui.bouncer.BouncerWishSource;
import com.yandex.passport.internal.ui.bouncer.roundabout.AccountDeleteDialogProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BadgedPhonishSlab_Factory implements Factory<BadgedPhonishSlab> {
  private final Provider<Activity> activityProvider;

  private final Provider<BouncerWishSource> sourceProvider;

  /**
   * Supplies the AccountDeleteDialogProvider given to the slab; it is a provider of that type, not
   * the dialog itself.
   */
  private final Provider<AccountDeleteDialogProvider> accountDeleteDialogProvider;

  public BadgedPhonishSlab_Factory(Provider<Activity> activityProvider,
      Provider<BouncerWishSource> sourceProvider,
      Provider<AccountDeleteDialogProvider> accountDeleteDialogProvider) {
    this.activityProvider = activityProvider;
    this.sourceProvider = sourceProvider;
    this.accountDeleteDialogProvider = accountDeleteDialogProvider;
  }

  @Override
  public BadgedPhonishSlab get() {
    // Providers are read in order (activity, source, dialog provider) on every call, so each get
    // returns a new slab with freshly resolved dependencies.
    return newInstance(activityProvider.get(), sourceProvider.get(),
        accountDeleteDialogProvider.get());
  }

  public static BadgedPhonishSlab_Factory create(Provider<Activity> activityProvider,
      Provider<BouncerWishSource> sourceProvider,
      Provider<AccountDeleteDialogProvider> accountDeleteDialogProvider) {
    return new BadgedPhonishSlab_Factory(activityProvider, sourceProvider,
        accountDeleteDialogProvider);
  }

  public static BadgedPhonishSlab newInstance(Activity activity, BouncerWishSource source,
      AccountDeleteDialogProvider accountDeleteDialogProvider) {
    // Arguments keep the constructor's order; changing the slab's constructor signature requires
    // matching changes here, in get and in create.
    return new BadgedPhonishSlab(activity, source, accountDeleteDialogProvider);
  }
}
