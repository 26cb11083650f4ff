/*
 * Builds TariffsInteractor from a TariffInfoDao provider. get asks the provider for a DAO on every
 * call and passes it to newInstance, so each call returns a new interactor.
 */
package ru.yandex.rasp.interactors;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.yandex.rasp.data.Dao.TariffInfoDao;

public final class TariffsInteractor_Factory implements Factory<TariffsInteractor> {
  private final Provider<TariffInfoDao> tariffInfoDaoProvider;

  public TariffsInteractor_Factory(Provider<TariffInfoDao> tariffInfoDaoProvider) {
    this.tariffInfoDaoProvider = tariffInfoDaoProvider;
  }

  public static TariffsInteractor_Factory create(Provider<TariffInfoDao> tariffInfoDaoProvider) {
    return new TariffsInteractor_Factory(tariffInfoDaoProvider);
  }

  public static TariffsInteractor newInstance(TariffInfoDao tariffInfoDao) {
    return new TariffsInteractor(tariffInfoDao);
  }

  @Override
  public TariffsInteractor get() {
    // The DAO is fetched when get is called, not when the factory is created.
    return newInstance(tariffInfoDaoProvider.get());
  }
}
