/*
 * Serves ReminderDao to Dagger: get() resolves a DaoProvider, calls DaoModule.getReminderDao with
 * it and null-checks the result.
 */
package ru.yandex.rasp.db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.yandex.rasp.data.Dao.ReminderDao;
import ru.yandex.rasp.data.DaoProvider;

public final class DaoModule_ReminderDaoFactory implements Factory<ReminderDao> {
  private final DaoModule module;
  private final Provider<DaoProvider> daoProvider;

  public DaoModule_ReminderDaoFactory(DaoModule module, Provider<DaoProvider> daoProvider) {
    this.module = module;
    this.daoProvider = daoProvider;
  }

  @Override
  public ReminderDao get() {
    // Runs fresh on every request; the module call and null check repeat each time.
    return Preconditions.checkNotNullFromProvides(
        module.getReminderDao(daoProvider.get()));
  }

  public static DaoModule_ReminderDaoFactory create(
      DaoModule module, Provider<DaoProvider> daoProvider) {
    return new DaoModule_ReminderDaoFactory(module, daoProvider);
  }

  /**
   * Proxies {@link DaoModule#getReminderDao(DaoProvider)}.
   */
  public static ReminderDao proxyGetReminderDao(DaoModule module, DaoProvider provider) {
    // Static path with an explicit DaoProvider; a null DAO still throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.getReminderDao(provider));
  }
}
