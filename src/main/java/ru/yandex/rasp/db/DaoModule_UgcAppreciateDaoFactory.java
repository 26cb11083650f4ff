/*
 * Dagger Factory for UgcAppreciateDao. Each get() fetches a value from dbProvider and hands it,
 * with the stored DaoModule, to ugcAppreciateDao; the factory keeps no result of its own.
 */
package ru.yandex.rasp.db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.yandex.rasp.data.Dao.UgcAppreciateDao;
import ru.yandex.rasp.data.DaoProvider;

public final class DaoModule_UgcAppreciateDaoFactory implements Factory<UgcAppreciateDao> {
  private final DaoModule module;
  private final Provider<DaoProvider> dbProvider;

  public DaoModule_UgcAppreciateDaoFactory(DaoModule module, Provider<DaoProvider> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public UgcAppreciateDao get() {
    return provideUgcAppreciateDao(module, dbProvider.get());
  }

  /**
   * Being static, this can be called without a factory instance. A null from ugcAppreciateDao
   * becomes a NullPointerException carrying the message below.
   */
  public static UgcAppreciateDao provideUgcAppreciateDao(DaoModule instance, DaoProvider db) {
    return Preconditions.checkNotNull(instance.ugcAppreciateDao(db), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DaoModule_UgcAppreciateDaoFactory create(DaoModule module, Provider<DaoProvider> dbProvider) {
    return new DaoModule_UgcAppreciateDaoFactory(module, dbProvider);
  }
}
