/*
 * Produces a WidgetPreferencesDao on demand. get reads a DaoProvider from daoProvider, passes it
 * to module.getWidgetPreferencesDao, and throws a NullPointerException when the module returns
 * null.
 */
package ru.yandex.rasp.db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.yandex.rasp.data.Dao.WidgetPreferencesDao;
import ru.yandex.rasp.data.DaoProvider;

/**
 * Supplies WidgetPreferencesDao by passing the current DaoProvider to the module.
 */
public final class DaoModule_WidgetPreferencesDaoFactory implements Factory<WidgetPreferencesDao> {
  private final DaoModule module;
  private final Provider<DaoProvider> daoProvider;

  /**
   * Stores its arguments without checks, so a null module or provider fails at the first get.
   */
  public DaoModule_WidgetPreferencesDaoFactory(DaoModule module, Provider<DaoProvider> daoProvider) {
    this.module = module;
    this.daoProvider = daoProvider;
  }

  @Override
  public WidgetPreferencesDao get() {
    // The provider is consulted before the module, so an exception there stops the module call,
    // and nothing is cached between calls.
    return Preconditions.checkNotNullFromProvides(
        module.getWidgetPreferencesDao(daoProvider.get()));
  }

  public static DaoModule_WidgetPreferencesDaoFactory create(
      DaoModule module, Provider<DaoProvider> daoProvider) {
    return new DaoModule_WidgetPreferencesDaoFactory(module, daoProvider);
  }

  /**
   * Proxies {@link DaoModule#getWidgetPreferencesDao(DaoProvider)}.
   */
  public static WidgetPreferencesDao proxyGetWidgetPreferencesDao(DaoModule module, DaoProvider provider) {
    // Uses a given DaoProvider directly, with the same null check as get.
    return Preconditions.checkNotNullFromProvides(module.getWidgetPreferencesDao(provider));
  }
}
