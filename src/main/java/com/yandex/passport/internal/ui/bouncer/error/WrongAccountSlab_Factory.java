/*
 * Creates a WrongAccountSlab from an ErrorSlabUi, the same UI type that ErrorSlab uses, and the
 * wish source; get() resolves both providers and calls the constructor through newInstance.
 */
package com.yandex.passport.internal.ui.bouncer.error;

import com.yandex.passport.internal.ui.bouncer.BouncerWishSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WrongAccountSlab_Factory implements Factory<WrongAccountSlab> {
  private final Provider<ErrorSlabUi> uiProvider;

  private final Provider<BouncerWishSource> wishSourceProvider;

  public WrongAccountSlab_Factory(Provider<ErrorSlabUi> uiProvider,
      Provider<BouncerWishSource> wishSourceProvider) {
    this.uiProvider = uiProvider;
    this.wishSourceProvider = wishSourceProvider;
  }

  public static WrongAccountSlab_Factory create(final Provider<ErrorSlabUi> uiProvider,
      final Provider<BouncerWishSource> wishSourceProvider) {
    return new WrongAccountSlab_Factory(uiProvider, wishSourceProvider);
  }

  public static WrongAccountSlab newInstance(final ErrorSlabUi ui, final BouncerWishSource wishSource) {
    return new WrongAccountSlab(ui, wishSource);
  }

  @Override
  public WrongAccountSlab get() {
    // Every call builds a new slab; whether its ErrorSlabUi is shared with other slabs depends on
    // how the ui provider is bound.
    return newInstance(uiProvider.get(), wishSourceProvider.get());
  }
}
