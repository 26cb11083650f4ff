/*
 * Produces SellingPartnerLocalRepository instances on top of a SellingPartnerDao. The DAO provider
 * is stored at construction and queried only inside get(). Its result goes through newInstance to
 * a plain constructor call.
 */
package ru.yandex.rasp.selling;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.yandex.rasp.data.Dao.SellingPartnerDao;

public final class SellingPartnerLocalRepository_Factory implements Factory<SellingPartnerLocalRepository> {
  private final Provider<SellingPartnerDao> daoProvider;

  public SellingPartnerLocalRepository_Factory(Provider<SellingPartnerDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public SellingPartnerLocalRepository get() {
    return newInstance(daoProvider.get());
  }

  public static SellingPartnerLocalRepository_Factory create(
      Provider<SellingPartnerDao> daoProvider) {
    return new SellingPartnerLocalRepository_Factory(daoProvider);
  }

  public static SellingPartnerLocalRepository newInstance(SellingPartnerDao dao) {
    // Each call constructs a new repository, and this method never caches one.
    return new SellingPartnerLocalRepository(dao);
  }
}
