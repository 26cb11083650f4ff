/*
 * Supplies MemberAccountSlab objects for Dagger. It stores providers for the Activity and the
 * BouncerWishSource, and on every get() it reads both and passes them through newInstance to the
 * MemberAccountSlab constructor.
 */
package com.yandex.passport.internal.ui.bouncer.roundabout.items;

import android.app.Activity;

import com.yandex.passport.internal.ui.bouncer.BouncerWishSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MemberAccountSlab_Factory implements Factory<MemberAccountSlab> {
  private final Provider<Activity> activityProvider;

  private final Provider<BouncerWishSource> wishSourceProvider;

  public MemberAccountSlab_Factory(Provider<Activity> activityProvider,
      Provider<BouncerWishSource> wishSourceProvider) {
    this.activityProvider = activityProvider;
    this.wishSourceProvider = wishSourceProvider;
  }

  public static MemberAccountSlab_Factory create(Provider<Activity> activityProvider,
      Provider<BouncerWishSource> wishSourceProvider) {
    return new MemberAccountSlab_Factory(activityProvider, wishSourceProvider);
  }

  /**
   * Lets callers that already hold both values build the slab directly, without any provider
   * lookup.
   */
  public static MemberAccountSlab newInstance(Activity activity, BouncerWishSource wishSource) {
    return new MemberAccountSlab(activity, wishSource);
  }

  @Override
  public MemberAccountSlab get() {
    // Returns a new MemberAccountSlab on every call. Whether the activity and wish source are
    // shared between calls depends on what the providers return.
    return newInstance(activityProvider.get(), wishSourceProvider.get());
  }
}
