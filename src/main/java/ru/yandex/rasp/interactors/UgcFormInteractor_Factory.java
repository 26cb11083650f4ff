/*
 * Dagger Factory for the @Inject constructor of UgcFormInteractor. get() resolves the Context,
 * StationDao and UgcAppreciateDao providers and passes them to newInstance, which calls the
 * constructor directly.
 */
package ru.yandex.rasp.interactors;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.yandex.rasp.data.Dao.StationDao;
import ru.yandex.rasp.data.Dao.UgcAppreciateDao;

public final class UgcFormInteractor_Factory implements Factory<UgcFormInteractor> {
  private final Provider<Context> contextProvider;
  private final Provider<StationDao> stationDaoProvider;
  private final Provider<UgcAppreciateDao> ugcAppreciateDaoProvider;

  public UgcFormInteractor_Factory(
      Provider<Context> contextProvider,
      Provider<StationDao> stationDaoProvider, Provider<UgcAppreciateDao> ugcAppreciateDaoProvider) {
    this.contextProvider = contextProvider;
    this.stationDaoProvider = stationDaoProvider;
    this.ugcAppreciateDaoProvider = ugcAppreciateDaoProvider;
  }

  @Override
  public UgcFormInteractor get() {
    // This factory keeps no instance, so each get() builds a new UgcFormInteractor from fresh
    // provider reads.
    return newInstance(contextProvider.get(), stationDaoProvider.get(), ugcAppreciateDaoProvider.get());
  }

  public static UgcFormInteractor_Factory create(Provider<Context> contextProvider,
      Provider<StationDao> stationDaoProvider, Provider<UgcAppreciateDao> ugcAppreciateDaoProvider) {
    return new UgcFormInteractor_Factory(contextProvider, stationDaoProvider, ugcAppreciateDaoProvider);
  }

  public static UgcFormInteractor newInstance(Context context, StationDao stationDao,
      UgcAppreciateDao ugcAppreciateDao) {
    // The argument order mirrors the constructor: context, station DAO, then appreciate DAO.
    // Adding a constructor parameter requires a matching provider field here.
    return new UgcFormInteractor(context, stationDao, ugcAppreciateDao);
  }
}
