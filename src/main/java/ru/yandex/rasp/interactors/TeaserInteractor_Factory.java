/*
 * Builds TeaserInteractor from a TeaserDao provider. create and the constructor only keep the
 * provider; each get call fetches a DAO and returns a new interactor through newInstance.
 */
package ru.yandex.rasp.interactors;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.yandex.rasp.data.Dao.TeaserDao;

public final class TeaserInteractor_Factory implements Factory<TeaserInteractor> {
  private final Provider<TeaserDao> teaserDaoProvider;

  public TeaserInteractor_Factory(Provider<TeaserDao> teaserDaoProvider) {
    this.teaserDaoProvider = teaserDaoProvider;
  }

  public static TeaserInteractor_Factory create(Provider<TeaserDao> teaserDaoProvider) {
    return new TeaserInteractor_Factory(teaserDaoProvider);
  }

  public static TeaserInteractor newInstance(TeaserDao teaserDao) {
    return new TeaserInteractor(teaserDao);
  }

  @Override
  public TeaserInteractor get() {
    return newInstance(teaserDaoProvider.get());
  }
}
