/*
 * Builds LoadingWithDelaySlab around a LoadingUi: each get call asks loadingUiProvider for a
 * LoadingUi and wraps it. Whether several slabs share one LoadingUi therefore depends on how that
 * provider is scoped.
 */
package com.yandex.passport.internal.ui.common;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoadingWithDelaySlab_Factory implements Factory<LoadingWithDelaySlab> {
  private final Provider<LoadingUi> loadingUiProvider;

  public LoadingWithDelaySlab_Factory(Provider<LoadingUi> loadingUiProvider) {
    this.loadingUiProvider = loadingUiProvider;
  }

  @Override
  public LoadingWithDelaySlab get() {
    return newInstance(loadingUiProvider.get());
  }

  public static LoadingWithDelaySlab_Factory create(Provider<LoadingUi> loadingUiProvider) {
    return new LoadingWithDelaySlab_Factory(loadingUiProvider);
  }

  public static LoadingWithDelaySlab newInstance(LoadingUi loadingUi) {
    return new LoadingWithDelaySlab(loadingUi);
  }
}
