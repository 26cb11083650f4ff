/*
 * Dagger factory that builds PassportViewModelFactory from a PassportInteractor provider. Each
 * get() resolves the provider again and hands the interactor to newInstance, so every call yields
 * a new PassportViewModelFactory. The static create and newInstance methods are used when a caller
 * holds a provider or a ready interactor.
 */
package ru.yandex.rasp.util.am;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PassportViewModelFactory_Factory implements Factory<PassportViewModelFactory> {
  private final Provider<PassportInteractor> interactorProvider;

  public PassportViewModelFactory_Factory(Provider<PassportInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  @Override
  public PassportViewModelFactory get() {
    return newInstance(interactorProvider.get());
  }

  public static PassportViewModelFactory_Factory create(
      Provider<PassportInteractor> interactorProvider) {
    return new PassportViewModelFactory_Factory(interactorProvider);
  }

  public static PassportViewModelFactory newInstance(PassportInteractor interactor) {
    return new PassportViewModelFactory(interactor);
  }
}
