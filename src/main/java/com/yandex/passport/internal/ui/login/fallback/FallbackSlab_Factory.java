/*
 * Builds a FallbackSlab from the LoginActivity and a LoginWishSource; unlike the error and loading
 * slabs, it receives the activity itself instead of a separate UI object.
 */
package com.yandex.passport.internal.ui.login.fallback;

import com.yandex.passport.internal.ui.login.LoginActivity;
import com.yandex.passport.internal.ui.login.LoginWishSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FallbackSlab_Factory implements Factory<FallbackSlab> {
  private final Provider<LoginActivity> activityProvider;

  private final Provider<LoginWishSource> wishSourceProvider;

  public FallbackSlab_Factory(Provider<LoginActivity> activityProvider,
      Provider<LoginWishSource> wishSourceProvider) {
    this.activityProvider = activityProvider;
    this.wishSourceProvider = wishSourceProvider;
  }

  @Override
  public FallbackSlab get() {
    // Fetches the activity first, then the wish source, on every call, and creates a fresh
    // FallbackSlab from them.
    return newInstance(activityProvider.get(), wishSourceProvider.get());
  }

  public static FallbackSlab_Factory create(Provider<LoginActivity> activityProvider,
      Provider<LoginWishSource> wishSourceProvider) {
    return new FallbackSlab_Factory(activityProvider, wishSourceProvider);
  }

  /**
   * Same construction as get, but with values supplied by the caller.
   */
  public static FallbackSlab newInstance(LoginActivity activity, LoginWishSource wishSource) {
    return new FallbackSlab(activity, wishSource);
  }
}
