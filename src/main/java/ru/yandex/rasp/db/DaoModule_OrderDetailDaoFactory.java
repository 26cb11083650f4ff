/*
 * Serves OrderDetailDao to Dagger through DaoModule.getOrderDetailDao, using a DaoProvider
 * resolved at request time.
 */
package ru.yandex.rasp.db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.yandex.rasp.data.Dao.OrderDetailDao;
import ru.yandex.rasp.data.DaoProvider;

public final class DaoModule_OrderDetailDaoFactory implements Factory<OrderDetailDao> {
  private final DaoModule module;
  private final Provider<DaoProvider> daoProvider;

  public DaoModule_OrderDetailDaoFactory(DaoModule module, Provider<DaoProvider> daoProvider) {
    this.module = module;
    this.daoProvider = daoProvider;
  }

  @Override
  public OrderDetailDao get() {
    // Order of work: resolve the DaoProvider, call the module, then check for null; an exception
    // from the provider stops the call before the module runs.
    return Preconditions.checkNotNullFromProvides(
        module.getOrderDetailDao(daoProvider.get()));
  }

  public static DaoModule_OrderDetailDaoFactory create(
      DaoModule module, Provider<DaoProvider> daoProvider) {
    return new DaoModule_OrderDetailDaoFactory(module, daoProvider);
  }

  /**
   * Proxies {@link DaoModule#getOrderDetailDao(DaoProvider)}.
   */
  public static OrderDetailDao proxyGetOrderDetailDao(DaoModule module, DaoProvider provider) {
    // For callers with a DaoProvider in hand, with the same non-null guarantee as get().
    return Preconditions.checkNotNullFromProvides(module.getOrderDetailDao(provider));
  }
}
