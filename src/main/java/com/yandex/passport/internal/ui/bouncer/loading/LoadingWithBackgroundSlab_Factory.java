/*
 * Creates a LoadingWithBackgroundSlab by pairing a LoadingWithBackgroundUi with the wish source.
 * The factory only stores the two providers. get() resolves them and calls the constructor through
 * newInstance, which can also be called directly with ready values.
 */
package com.yandex.passport.internal.ui.bouncer.loading;

import com.yandex.passport.internal.ui.bouncer.BouncerWishSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoadingWithBackgroundSlab_Factory implements Factory<LoadingWithBackgroundSlab> {
  private final Provider<LoadingWithBackgroundUi> uiProvider;

  private final Provider<BouncerWishSource> wishSourceProvider;

  public LoadingWithBackgroundSlab_Factory(Provider<LoadingWithBackgroundUi> uiProvider,
      Provider<BouncerWishSource> wishSourceProvider) {
    this.uiProvider = uiProvider;
    this.wishSourceProvider = wishSourceProvider;
  }

  public static LoadingWithBackgroundSlab_Factory create(
      final Provider<LoadingWithBackgroundUi> uiProvider,
      final Provider<BouncerWishSource> wishSourceProvider) {
    return new LoadingWithBackgroundSlab_Factory(uiProvider, wishSourceProvider);
  }

  public static LoadingWithBackgroundSlab newInstance(final LoadingWithBackgroundUi ui,
      final BouncerWishSource wishSource) {
    return new LoadingWithBackgroundSlab(ui, wishSource);
  }

  @Override
  public LoadingWithBackgroundSlab get() {
    // The UI is resolved before the wish source, and a new slab is built on every call.
    return newInstance(uiProvider.get(), wishSourceProvider.get());
  }
}
