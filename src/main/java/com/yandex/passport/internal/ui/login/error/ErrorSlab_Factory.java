/*
 * Builds an ErrorSlab from an ErrorSlabUi and a LoginWishSource, each obtained from its own
 * Provider when get runs.
 */
package com.yandex.passport.internal.ui.login.error;

import com.yandex.passport.internal.ui.login.LoginWishSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ErrorSlab_Factory implements Factory<ErrorSlab> {
  private final Provider<ErrorSlabUi> uiProvider;

  private final Provider<LoginWishSource> wishSourceProvider;

  public ErrorSlab_Factory(Provider<ErrorSlabUi> uiProvider,
      Provider<LoginWishSource> wishSourceProvider) {
    this.uiProvider = uiProvider;
    this.wishSourceProvider = wishSourceProvider;
  }

  @Override
  public ErrorSlab get() {
    // The ui provider is asked before the wish source provider, following Java's left-to-right
    // argument order, and a new ErrorSlab is built per call.
    return newInstance(uiProvider.get(), wishSourceProvider.get());
  }

  public static ErrorSlab_Factory create(Provider<ErrorSlabUi> uiProvider,
      Provider<LoginWishSource> wishSourceProvider) {
    return new ErrorSlab_Factory(uiProvider, wishSourceProvider);
  }

  public static ErrorSlab newInstance(ErrorSlabUi ui, LoginWishSource wishSource) {
    return new ErrorSlab(ui, wishSource);
  }
}
