/*
 * Exposes DaoModule.provideDaoProvider() as a Dagger Factory bound to one module instance.
 */
package ru.yandex.rasp.db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.yandex.rasp.data.DaoProvider;

public final class DaoModule_DaoProviderFactory implements Factory<DaoProvider> {
  private final DaoModule module;

  public DaoModule_DaoProviderFactory(DaoModule module) {
    this.module = module;
  }

  @Override
  public DaoProvider get() {
    // checkNotNullFromProvides throws NullPointerException when the module returns null, so a null
    // getInstance() result fails here instead of reaching the DAO factories.
    return Preconditions.checkNotNullFromProvides(
        module.provideDaoProvider());
  }

  public static DaoModule_DaoProviderFactory create(DaoModule module) {
    return new DaoModule_DaoProviderFactory(module);
  }

  /**
   * Proxies {@link DaoModule#provideDaoProvider()}.
   */
  public static DaoProvider proxyProvideDaoProvider(DaoModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideDaoProvider());
  }
}
