/*
 * Dagger factory for RegRouter, whose only dependency is the CommonViewModel. get() reads the
 * provider on each call and hands the value to newInstance, so every call yields a new RegRouter.
 */
package com.yandex.passport.internal.ui.domik;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegRouter_Factory implements Factory<RegRouter> {
  private final Provider<CommonViewModel> viewModelProvider;

  public RegRouter_Factory(Provider<CommonViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public RegRouter get() {
    return newInstance(viewModelProvider.get());
  }

  public static RegRouter_Factory create(Provider<CommonViewModel> viewModelProvider) {
    return new RegRouter_Factory(viewModelProvider);
  }

  public static RegRouter newInstance(CommonViewModel viewModel) {
    return new RegRouter(viewModel);
  }
}
