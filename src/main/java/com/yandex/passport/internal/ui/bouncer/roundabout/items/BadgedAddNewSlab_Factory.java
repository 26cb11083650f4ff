/*
 * Dagger factory for BadgedAddNewSlab, built from an Activity and a BouncerWishSource. create
 * wraps the two providers, get resolves them and delegates to newInstance, and newInstance alone
 * calls the slab's constructor.
 */
package com.yandex.passport.internal.ui.bouncer.roundabout.items;

import android.app.Activity;

import com.yandex.passport.internal.ui.bouncer.BouncerWishSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BadgedAddNewSlab_Factory implements Factory<BadgedAddNewSlab> {
  private final Provider<Activity> activityProvider;

  private final Provider<BouncerWishSource> sourceProvider;

  public BadgedAddNewSlab_Factory(Provider<Activity> activityProvider,
      Provider<BouncerWishSource> sourceProvider) {
    this.activityProvider = activityProvider;
    this.sourceProvider = sourceProvider;
  }

  @Override
  public BadgedAddNewSlab get() {
    // Both providers are read again on every call, activity before source, so each get yields a
    // new slab.
    return newInstance(activityProvider.get(), sourceProvider.get());
  }

  public static BadgedAddNewSlab_Factory create(Provider<Activity> activityProvider,
      Provider<BouncerWishSource> sourceProvider) {
    return new BadgedAddNewSlab_Factory(activityProvider, sourceProvider);
  }

  /**
   * Static entry point for building a slab from ready values without a factory instance.
   */
  public static BadgedAddNewSlab newInstance(Activity activity, BouncerWishSource source) {
    return new BadgedAddNewSlab(activity, source);
  }
}
