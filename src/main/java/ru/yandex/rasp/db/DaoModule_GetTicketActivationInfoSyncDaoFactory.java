/*
 * Wraps DaoModule.getTicketActivationInfoSyncDao for Dagger. The stored module and DaoProvider
 * provider are combined only inside get(), so creating the factory touches neither the database
 * layer nor DaoProvider.getInstance().
 */
package ru.yandex.rasp.db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.yandex.rasp.data.Dao.TicketActivationInfoSyncDao;
import ru.yandex.rasp.data.DaoProvider;

public final class DaoModule_GetTicketActivationInfoSyncDaoFactory
    implements Factory<TicketActivationInfoSyncDao> {
  private final DaoModule module;
  private final Provider<DaoProvider> daoProvider;

  public DaoModule_GetTicketActivationInfoSyncDaoFactory(
      DaoModule module, Provider<DaoProvider> daoProvider) {
    this.module = module;
    this.daoProvider = daoProvider;
  }

  @Override
  public TicketActivationInfoSyncDao get() {
    // Returns the DAO only when it is non-null; otherwise checkNotNullFromProvides throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        module.getTicketActivationInfoSyncDao(daoProvider.get()));
  }

  public static DaoModule_GetTicketActivationInfoSyncDaoFactory create(
      DaoModule module, Provider<DaoProvider> daoProvider) {
    return new DaoModule_GetTicketActivationInfoSyncDaoFactory(module, daoProvider);
  }

  /**
   * Proxies {@link DaoModule#getTicketActivationInfoSyncDao(DaoProvider)}.
   */
  public static TicketActivationInfoSyncDao proxyGetTicketActivationInfoSyncDao(
      DaoModule module, DaoProvider provider) {
    // Static variant taking the DaoProvider directly; the result is null-checked in the same way.
    return Preconditions.checkNotNullFromProvides(module.getTicketActivationInfoSyncDao(provider));
  }
}
