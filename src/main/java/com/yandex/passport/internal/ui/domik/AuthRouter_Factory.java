/*
 * Supplies AuthRouter objects that are each built on the CommonViewModel taken from the provider,
 * so routers created from the same provider can share one view model.
 */
package com.yandex.passport.internal.ui.domik;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthRouter_Factory implements Factory<AuthRouter> {
  private final Provider<CommonViewModel> viewModelProvider;

  public AuthRouter_Factory(Provider<CommonViewModel> provider) {
    this.viewModelProvider = provider;
  }

  public static AuthRouter_Factory create(Provider<CommonViewModel> provider) {
    return new AuthRouter_Factory(provider);
  }

  public static AuthRouter newInstance(CommonViewModel commonViewModel) {
    return new AuthRouter(commonViewModel);
  }

  @Override
  public AuthRouter get() {
    return newInstance(this.viewModelProvider.get());
  }
}
