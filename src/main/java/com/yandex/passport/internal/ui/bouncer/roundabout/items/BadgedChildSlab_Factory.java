/*
 * Dagger factory for BadgedChildSlab, built from an Activity and a BouncerWishSource. The factory
 * holds only the two providers; get resolves them each time and passes the values to newInstance,
 * which builds the slab.
 */
package com.yandex.passport.internal.ui.bouncer.roundabout.items;

import android.app.Activity;

import com.yandex.passport.internal.ui.bouncer.BouncerWishSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BadgedChildSlab_Factory implements Factory<BadgedChildSlab> {
  private final Provider<Activity> activityProvider;

  private final Provider<BouncerWishSource> sourceProvider;

  public BadgedChildSlab_Factory(Provider<Activity> activityProvider,
      Provider<BouncerWishSource> sourceProvider) {
    this.activityProvider = activityProvider;
    this.sourceProvider = sourceProvider;
  }

  @Override
  public BadgedChildSlab get() {
    // No instance is kept between calls; each get reads activity, then source, and constructs a
    // new slab.
    return newInstance(activityProvider.get(), sourceProvider.get());
  }

  public static BadgedChildSlab_Factory create(Provider<Activity> activityProvider,
      Provider<BouncerWishSource> sourceProvider) {
    return new BadgedChildSlab_Factory(activityProvider, sourceProvider);
  }

  /**
   * Parameter order matches the slab constructor; this is the only place that constructor is
   * called in this class.
   */
  public static BadgedChildSlab newInstance(Activity activity, BouncerWishSource source) {
    return new BadgedChildSlab(activity, source);
  }
}
