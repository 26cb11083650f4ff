/*
 * Supplies DataSyncMapper instances to Dagger; DataSyncRemoteRepository_Factory can consume them
 * through its mapper provider.
 */
package ru.yandex.rasp.datasync;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.yandex.rasp.core.appinfo.api.AnalyticsAppInfo;

public final class DataSyncMapper_Factory implements Factory<DataSyncMapper> {
  private final Provider<AnalyticsAppInfo> analyticsAppInfoProvider;

  public DataSyncMapper_Factory(Provider<AnalyticsAppInfo> analyticsAppInfoProvider) {
    this.analyticsAppInfoProvider = analyticsAppInfoProvider;
  }

  @Override
  public DataSyncMapper get() {
    // The AnalyticsAppInfo is fetched on every call, and each call returns a separate mapper.
    return new DataSyncMapper(analyticsAppInfoProvider.get());
  }

  public static DataSyncMapper_Factory create(Provider<AnalyticsAppInfo> analyticsAppInfoProvider) {
    return new DataSyncMapper_Factory(analyticsAppInfoProvider);
  }

  /**
   * Proxies {@link DataSyncMapper#DataSyncMapper(AnalyticsAppInfo)}.
   */
  public static DataSyncMapper newDataSyncMapper(AnalyticsAppInfo analyticsAppInfo) {
    // Direct path for callers that already hold the AnalyticsAppInfo.
    return new DataSyncMapper(analyticsAppInfo);
  }
}
