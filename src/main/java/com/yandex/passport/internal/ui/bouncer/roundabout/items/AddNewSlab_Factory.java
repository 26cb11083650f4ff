/*
 * Supplies AddNewSlab objects for Dagger. It holds providers for the Activity and the
 * BouncerWishSource, and on each get() it passes one value from each to the AddNewSlab
 * constructor.
 */
package com.yandex.passport.internal.ui.bouncer.roundabout.items;

import android.app.Activity;

import com.yandex.passport.internal.ui.bouncer.BouncerWishSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddNewSlab_Factory implements Factory<AddNewSlab> {
  private final Provider<Activity> activityProvider;

  private final Provider<BouncerWishSource> wishSourceProvider;

  public AddNewSlab_Factory(Provider<Activity> activityProvider,
      Provider<BouncerWishSource> wishSourceProvider) {
    this.activityProvider = activityProvider;
    this.wishSourceProvider = wishSourceProvider;
  }

  /**
   * Static entry point that wraps the two providers in a new factory. It performs no lookup of its
   * own.
   */
  public static AddNewSlab_Factory create(Provider<Activity> activityProvider,
      Provider<BouncerWishSource> wishSourceProvider) {
    return new AddNewSlab_Factory(activityProvider, wishSourceProvider);
  }

  public static AddNewSlab newInstance(Activity activity, BouncerWishSource wishSource) {
    return new AddNewSlab(activity, wishSource);
  }

  @Override
  public AddNewSlab get() {
    // Builds a fresh slab on every call, asking for the Activity first and the wish source second.
    return newInstance(activityProvider.get(), wishSourceProvider.get());
  }
}
