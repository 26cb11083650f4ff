/*
 * Wraps an OrderDetailDao provider so that each get() yields a new SellingLocalRepository over the
 * DAO resolved at that moment.
 */
package ru.yandex.rasp.selling;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.yandex.rasp.data.Dao.OrderDetailDao;

public final class SellingLocalRepository_Factory implements Factory<SellingLocalRepository> {
  private final Provider<OrderDetailDao> daoProvider;

  public SellingLocalRepository_Factory(Provider<OrderDetailDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public SellingLocalRepository get() {
    return newInstance(daoProvider.get());
  }

  public static SellingLocalRepository_Factory create(Provider<OrderDetailDao> daoProvider) {
    return new SellingLocalRepository_Factory(daoProvider);
  }

  public static SellingLocalRepository newInstance(OrderDetailDao dao) {
    // No null check is applied to the DAO before the constructor receives it.
    return new SellingLocalRepository(dao);
  }
}
