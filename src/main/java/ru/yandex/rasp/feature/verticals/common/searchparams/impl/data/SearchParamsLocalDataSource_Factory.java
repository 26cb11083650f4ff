/*
 * Supplies SearchParamsLocalDataSource objects, which need no dependencies, through one shared,
 * stateless factory.
 */
package ru.yandex.rasp.feature.verticals.common.searchparams.impl.data;

import dagger.internal.Factory;

public final class SearchParamsLocalDataSource_Factory implements Factory<SearchParamsLocalDataSource> {
  @Override
  public SearchParamsLocalDataSource get() {
    // Only the factory is shared; each get still builds a new data source.
    return newInstance();
  }

  public static SearchParamsLocalDataSource_Factory create() {
    // Always returns the same factory object, so create never allocates.
    return InstanceHolder.INSTANCE;
  }

  public static SearchParamsLocalDataSource newInstance() {
    return new SearchParamsLocalDataSource();
  }

  /**
   * INSTANCE is set up only on first use of this holder, and the JVM runs that initialisation once
   * even if the first calls are concurrent.
   */
  private abstract static class InstanceHolder {
    static final SearchParamsLocalDataSource_Factory INSTANCE = new SearchParamsLocalDataSource_Factory();
  }
}
