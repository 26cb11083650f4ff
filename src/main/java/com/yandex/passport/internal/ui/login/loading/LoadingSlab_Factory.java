/*
 * Builds a LoadingSlab from a LoadingUi and a LoginWishSource, each pulled from its Provider only
 * when get is called.
 */
package com.yandex.passport.internal.ui.login.loading;

import com.yandex.passport.internal.ui.login.LoginWishSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoadingSlab_Factory implements Factory<LoadingSlab> {
  private final Provider<LoadingUi> uiProvider;

  private final Provider<LoginWishSource> wishSourceProvider;

  public LoadingSlab_Factory(Provider<LoadingUi> uiProvider,
      Provider<LoginWishSource> wishSourceProvider) {
    this.uiProvider = uiProvider;
    this.wishSourceProvider = wishSourceProvider;
  }

  @Override
  public LoadingSlab get() {
    // Provider order is LoadingUi then wish source; each call returns a new LoadingSlab, since
    // nothing is stored between calls.
    return newInstance(uiProvider.get(), wishSourceProvider.get());
  }

  public static LoadingSlab_Factory create(Provider<LoadingUi> uiProvider,
      Provider<LoginWishSource> wishSourceProvider) {
    return new LoadingSlab_Factory(uiProvider, wishSourceProvider);
  }

  /**
   * Constructor shortcut for callers already holding both values.
   */
  public static LoadingSlab newInstance(LoadingUi ui, LoginWishSource wishSource) {
    return new LoadingSlab(ui, wishSource);
  }
}
