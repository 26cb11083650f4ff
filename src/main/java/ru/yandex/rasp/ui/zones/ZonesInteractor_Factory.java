/*
 * Dagger factory for ZonesInteractor. get takes a ZoneDao from its provider and builds a new
 * interactor on each call, and newInstance does the same from a dao already in hand.
 */
package ru.yandex.rasp.ui.zones;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.yandex.rasp.data.Dao.ZoneDao;

public final class ZonesInteractor_Factory implements Factory<ZonesInteractor> {
  private final Provider<ZoneDao> daoProvider;

  public ZonesInteractor_Factory(Provider<ZoneDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public ZonesInteractor get() {
    return newInstance(daoProvider.get());
  }

  public static ZonesInteractor_Factory create(Provider<ZoneDao> daoProvider) {
    return new ZonesInteractor_Factory(daoProvider);
  }

  public static ZonesInteractor newInstance(ZoneDao dao) {
    return new ZonesInteractor(dao);
  }
}
