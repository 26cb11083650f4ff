/*
 * Builds a LoadingWithBackgroundSlab from a LoadingWithBackgroundUi and a LoginWishSource,
 * following the same pattern as the plain loading slab but with the background variant of the UI.
 */
package com.yandex.passport.internal.ui.login.loading;

import com.yandex.passport.internal.ui.login.LoginWishSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoadingWithBackgroundSlab_Factory implements Factory<LoadingWithBackgroundSlab> {
  private final Provider<LoadingWithBackgroundUi> uiProvider;

  private final Provider<LoginWishSource> wishSourceProvider;

  public LoadingWithBackgroundSlab_Factory(Provider<LoadingWithBackgroundUi> uiProvider,
      Provider<LoginWishSource> wishSourceProvider) {
    this.uiProvider = uiProvider;
    this.wishSourceProvider = wishSourceProvider;
  }

  @Override
  public LoadingWithBackgroundSlab get() {
    // Requests the UI before the wish source, then constructs a new slab; the providers are
    // consulted again on each call, so any caching lies with them.
    return newInstance(uiProvider.get(), wishSourceProvider.get());
  }

  public static LoadingWithBackgroundSlab_Factory create(
      Provider<LoadingWithBackgroundUi> uiProvider,
      Provider<LoginWishSource> wishSourceProvider) {
    return new LoadingWithBackgroundSlab_Factory(uiProvider, wishSourceProvider);
  }

  public static LoadingWithBackgroundSlab newInstance(LoadingWithBackgroundUi ui,
      LoginWishSource wishSource) {
    return new LoadingWithBackgroundSlab(ui, wishSource);
  }
}
