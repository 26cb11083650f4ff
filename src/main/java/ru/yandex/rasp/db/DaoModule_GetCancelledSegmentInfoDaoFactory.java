/*
 * Wraps DaoModule.getCancelledSegmentInfoDao for Dagger: each get() asks the DaoProvider provider
 * for a provider, hands it to the module and refuses a null DAO.
 */
package ru.yandex.rasp.db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.yandex.rasp.data.Dao.CancelledSegmentInfoDao;
import ru.yandex.rasp.data.DaoProvider;

public final class DaoModule_GetCancelledSegmentInfoDaoFactory
    implements Factory<CancelledSegmentInfoDao> {
  private final DaoModule module;
  private final Provider<DaoProvider> daoProvider;

  public DaoModule_GetCancelledSegmentInfoDaoFactory(
      DaoModule module, Provider<DaoProvider> daoProvider) {
    this.module = module;
    this.daoProvider = daoProvider;
  }

  @Override
  public CancelledSegmentInfoDao get() {
    // The provider is consulted before the module is called; a null DAO ends in
    // NullPointerException rather than being returned.
    return Preconditions.checkNotNullFromProvides(
        module.getCancelledSegmentInfoDao(daoProvider.get()));
  }

  public static DaoModule_GetCancelledSegmentInfoDaoFactory create(
      DaoModule module, Provider<DaoProvider> daoProvider) {
    return new DaoModule_GetCancelledSegmentInfoDaoFactory(module, daoProvider);
  }

  /**
   * Proxies {@link DaoModule#getCancelledSegmentInfoDao(DaoProvider)}.
   */
  public static CancelledSegmentInfoDao proxyGetCancelledSegmentInfoDao(
      DaoModule module, DaoProvider provider) {
    // Lets callers holding a concrete DaoProvider get the DAO without a Provider wrapper, under
    // the same null rule.
    return Preconditions.checkNotNullFromProvides(module.getCancelledSegmentInfoDao(provider));
  }
}
