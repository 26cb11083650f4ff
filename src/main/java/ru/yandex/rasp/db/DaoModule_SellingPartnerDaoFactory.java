/*
 * Resolves a SellingPartnerDao lazily. Each get pulls a DaoProvider from daoProvider, hands it to
 * module.getSellingPartnerDao, and turns a null result into a NullPointerException.
 */
package ru.yandex.rasp.db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.yandex.rasp.data.Dao.SellingPartnerDao;
import ru.yandex.rasp.data.DaoProvider;

/**
 * Supplies SellingPartnerDao by passing the current DaoProvider to the module.
 */
public final class DaoModule_SellingPartnerDaoFactory implements Factory<SellingPartnerDao> {
  private final DaoModule module;
  private final Provider<DaoProvider> daoProvider;

  /**
   * Only stores its arguments without checking them, so a null module or provider fails at the
   * first get.
   */
  public DaoModule_SellingPartnerDaoFactory(DaoModule module, Provider<DaoProvider> daoProvider) {
    this.module = module;
    this.daoProvider = daoProvider;
  }

  @Override
  public SellingPartnerDao get() {
    // daoProvider is read before the module is called, so if it throws, the module method never
    // runs.
    return Preconditions.checkNotNullFromProvides(
        module.getSellingPartnerDao(daoProvider.get()));
  }

  public static DaoModule_SellingPartnerDaoFactory create(
      DaoModule module, Provider<DaoProvider> daoProvider) {
    return new DaoModule_SellingPartnerDaoFactory(module, daoProvider);
  }

  /**
   * Proxies {@link DaoModule#getSellingPartnerDao(DaoProvider)}.
   */
  public static SellingPartnerDao proxyGetSellingPartnerDao(DaoModule module, DaoProvider provider) {
    // Takes a ready DaoProvider, so no Provider is needed, and applies the same null rule as get.
    return Preconditions.checkNotNullFromProvides(module.getSellingPartnerDao(provider));
  }
}
