/*
 * Supplies TariffsViewModelFactory objects to Dagger. It holds a TariffsInteractor provider, asks
 * it for an interactor at each get(), and passes it to the constructor through newInstance. create
 * only wraps a provider without building a factory.
 */
package ru.yandex.rasp.ui.tariffs;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.yandex.rasp.interactors.TariffsInteractor;

public final class TariffsViewModelFactory_Factory
    implements Factory<TariffsViewModelFactory> {
  private final Provider<TariffsInteractor> interactorProvider;

  public TariffsViewModelFactory_Factory(
      Provider<TariffsInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  @Override
  public TariffsViewModelFactory get() {
    // Whether each factory gets its own interactor depends on the provider's scoping.
    return newInstance(interactorProvider.get());
  }

  public static TariffsViewModelFactory_Factory create(
      Provider<TariffsInteractor> interactorProvider) {
    return new TariffsViewModelFactory_Factory(interactorProvider);
  }

  public static TariffsViewModelFactory newInstance(TariffsInteractor interactor) {
    return new TariffsViewModelFactory(interactor);
  }
}
