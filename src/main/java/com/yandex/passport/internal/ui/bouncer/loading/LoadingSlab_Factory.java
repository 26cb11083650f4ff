/*
 * Creates a LoadingSlab by pairing a LoadingUi with the wish source; get() resolves both providers
 * and passes them to newInstance, which calls the constructor.
 */
package com.yandex.passport.internal.ui.bouncer.loading;

import com.yandex.passport.internal.ui.bouncer.BouncerWishSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoadingSlab_Factory implements Factory<LoadingSlab> {
  private final Provider<LoadingUi> uiProvider;

  private final Provider<BouncerWishSource> wishSourceProvider;

  public LoadingSlab_Factory(Provider<LoadingUi> uiProvider,
      Provider<BouncerWishSource> wishSourceProvider) {
    this.uiProvider = uiProvider;
    this.wishSourceProvider = wishSourceProvider;
  }

  public static LoadingSlab_Factory create(final Provider<LoadingUi> uiProvider,
      final Provider<BouncerWishSource> wishSourceProvider) {
    return new LoadingSlab_Factory(uiProvider, wishSourceProvider);
  }

  public static LoadingSlab newInstance(final LoadingUi ui, final BouncerWishSource wishSource) {
    return new LoadingSlab(ui, wishSource);
  }

  @Override
  public LoadingSlab get() {
    // The LoadingUi is obtained first, so anything its provider builds exists before the wish
    // source is requested; each call yields a new slab.
    return newInstance(uiProvider.get(), wishSourceProvider.get());
  }
}
