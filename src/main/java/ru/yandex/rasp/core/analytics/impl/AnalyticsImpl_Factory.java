/*
 * Builds AnalyticsImpl objects, which need no dependencies, and offers them as the Analytics
 * binding. A single factory instance is shared through a lazily loaded holder.
 */
package ru.yandex.rasp.core.analytics.impl;

import dagger.internal.Factory;
import ru.yandex.rasp.core.analytics.api.Analytics;

public final class AnalyticsImpl_Factory implements Factory<Analytics> {
  /**
   * The return type narrows to AnalyticsImpl even though the factory is declared for Analytics,
   * which Java's covariant return types allow.
   */
  @Override
  public AnalyticsImpl get() {
    return newInstance();
  }

  public static AnalyticsImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AnalyticsImpl newInstance() {
    return new AnalyticsImpl();
  }

  private abstract static class InstanceHolder {
    static final AnalyticsImpl_Factory INSTANCE = new AnalyticsImpl_Factory();
  }
}
