/*
 * Dagger factory that builds PersonalInfoViewModelFactory from four providers. create only wraps
 * the providers. get pulls one value from each provider, in the constructor's argument order, and
 * passes them to newInstance, which calls the constructor directly. Keeping providers instead of
 * values means no dependency is resolved until get runs.
 */
package ru.yandex.rasp.ui.aeroexpress.ticket;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.yandex.rasp.debugfeature.DebugFeatureManager;
import ru.yandex.rasp.interactors.PersonalDataInteractor;
import ru.yandex.rasp.mosru.MosRuInteractor;
import ru.yandex.rasp.util.am.PassportInteractor;

public final class PersonalInfoViewModelFactory_Factory implements Factory<PersonalInfoViewModelFactory> {
  /**
   * Each field holds a provider, not a value, so the interactors are looked up only when get is
   * called.
   */
  private final Provider<PassportInteractor> passportInteractorProvider;

  private final Provider<PersonalDataInteractor> personalDataInteractorProvider;

  private final Provider<DebugFeatureManager> debugFeatureManagerProvider;

  private final Provider<MosRuInteractor> mosRuInteractorProvider;

  public PersonalInfoViewModelFactory_Factory(
      Provider<PassportInteractor> passportInteractorProvider,
      Provider<PersonalDataInteractor> personalDataInteractorProvider,
      Provider<DebugFeatureManager> debugFeatureManagerProvider,
      Provider<MosRuInteractor> mosRuInteractorProvider) {
    this.passportInteractorProvider = passportInteractorProvider;
    this.personalDataInteractorProvider = personalDataInteractorProvider;
    this.debugFeatureManagerProvider = debugFeatureManagerProvider;
    this.mosRuInteractorProvider = mosRuInteractorProvider;
  }

  @Override
  public PersonalInfoViewModelFactory get() {
    // Every call to get queries all four providers and builds a new PersonalInfoViewModelFactory.
    // Nothing in this class caches the result.
    return newInstance(passportInteractorProvider.get(), personalDataInteractorProvider.get(), debugFeatureManagerProvider.get(), mosRuInteractorProvider.get());
  }

  /**
   * Lets a caller that already holds the four values build the factory without going through
   * providers.
   */
  public static PersonalInfoViewModelFactory newInstance(PassportInteractor passportInteractor,
      PersonalDataInteractor personalDataInteractor, DebugFeatureManager debugFeatureManager,
      MosRuInteractor mosRuInteractor) {
    return new PersonalInfoViewModelFactory(passportInteractor, personalDataInteractor, debugFeatureManager, mosRuInteractor);
  }

  /**
   * Only wraps the given providers. None of them is queried until get is called.
   */
  public static PersonalInfoViewModelFactory_Factory create(
      Provider<PassportInteractor> passportInteractorProvider,
      Provider<PersonalDataInteractor> personalDataInteractorProvider,
      Provider<DebugFeatureManager> debugFeatureManagerProvider,
      Provider<MosRuInteractor> mosRuInteractorProvider) {
    return new PersonalInfoViewModelFactory_Factory(passportInteractorProvider, personalDataInteractorProvider, debugFeatureManagerProvider, mosRuInteractorProvider);
  }
}
