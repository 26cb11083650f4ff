/*
 * Serves ReminderRingerConfigDao to Dagger through DaoModule.getReminderRingerConfigDao, with the
 * DaoProvider resolved when the DAO is requested, not when the factory is built.
 */
package ru.yandex.rasp.db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.yandex.rasp.data.Dao.ReminderRingerConfigDao;
import ru.yandex.rasp.data.DaoProvider;

public final class DaoModule_ReminderRingerConfigDaoFactory
    implements Factory<ReminderRingerConfigDao> {
  private final DaoModule module;
  private final Provider<DaoProvider> daoProvider;

  public DaoModule_ReminderRingerConfigDaoFactory(
      DaoModule module, Provider<DaoProvider> daoProvider) {
    this.module = module;
    this.daoProvider = daoProvider;
  }

  @Override
  public ReminderRingerConfigDao get() {
    // Null from the module is rejected here with NullPointerException, so injected consumers can
    // rely on a non-null DAO.
    return Preconditions.checkNotNullFromProvides(
        module.getReminderRingerConfigDao(daoProvider.get()));
  }

  public static DaoModule_ReminderRingerConfigDaoFactory create(
      DaoModule module, Provider<DaoProvider> daoProvider) {
    return new DaoModule_ReminderRingerConfigDaoFactory(module, daoProvider);
  }

  /**
   * Proxies {@link DaoModule#getReminderRingerConfigDao(DaoProvider)}.
   */
  public static ReminderRingerConfigDao proxyGetReminderRingerConfigDao(
      DaoModule module, DaoProvider provider) {
    // Direct variant taking a ready DaoProvider; the non-null rule is the same as in get().
    return Preconditions.checkNotNullFromProvides(module.getReminderRingerConfigDao(provider));
  }
}
