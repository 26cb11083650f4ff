/*
 * Serves PersonalDataDao to Dagger through DaoModule.getPersonalDataDao, with the DaoProvider
 * resolved at request time.
 */
package ru.yandex.rasp.db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.yandex.rasp.data.Dao.PersonalDataDao;
import ru.yandex.rasp.data.DaoProvider;

public final class DaoModule_PersonalDataDaoFactory implements Factory<PersonalDataDao> {
  private final DaoModule module;
  private final Provider<DaoProvider> daoProvider;

  public DaoModule_PersonalDataDaoFactory(DaoModule module, Provider<DaoProvider> daoProvider) {
    this.module = module;
    this.daoProvider = daoProvider;
  }

  @Override
  public PersonalDataDao get() {
    // Nothing is cached between calls; each request goes through the DaoProvider provider and the
    // module again, then through the null check.
    return Preconditions.checkNotNullFromProvides(
        module.getPersonalDataDao(daoProvider.get()));
  }

  public static DaoModule_PersonalDataDaoFactory create(
      DaoModule module, Provider<DaoProvider> daoProvider) {
    return new DaoModule_PersonalDataDaoFactory(module, daoProvider);
  }

  /**
   * Proxies {@link DaoModule#getPersonalDataDao(DaoProvider)}.
   */
  public static PersonalDataDao proxyGetPersonalDataDao(DaoModule module, DaoProvider provider) {
    // Direct route with a supplied DaoProvider; a null DAO still throws.
    return Preconditions.checkNotNullFromProvides(module.getPersonalDataDao(provider));
  }
}
