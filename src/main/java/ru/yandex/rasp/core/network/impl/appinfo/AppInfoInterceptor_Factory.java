/*
 * Builds AppInfoInterceptor from general and analytics app info. Both come from providers stored
 * at construction time and are resolved again on each get call. The interceptor it yields is one
 * of the inputs CoreNetworkModule_ProvideOkHttpClientFactory passes to the module when it
 * assembles the OkHttpClient.
 */
package ru.yandex.rasp.core.network.impl.appinfo;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.yandex.rasp.core.appinfo.api.AnalyticsAppInfo;
import ru.yandex.rasp.core.appinfo.api.GeneralAppInfo;

public final class AppInfoInterceptor_Factory implements Factory<AppInfoInterceptor> {
  private final Provider<GeneralAppInfo> infoProvider;

  private final Provider<AnalyticsAppInfo> analyticsInfoProvider;

  public AppInfoInterceptor_Factory(Provider<GeneralAppInfo> infoProvider,
      Provider<AnalyticsAppInfo> analyticsInfoProvider) {
    this.infoProvider = infoProvider;
    this.analyticsInfoProvider = analyticsInfoProvider;
  }

  @Override
  public AppInfoInterceptor get() {
    // The general info is resolved first and the analytics info second, mirroring newInstance's
    // parameter order.
    return newInstance(infoProvider.get(), analyticsInfoProvider.get());
  }

  public static AppInfoInterceptor_Factory create(Provider<GeneralAppInfo> infoProvider,
      Provider<AnalyticsAppInfo> analyticsInfoProvider) {
    return new AppInfoInterceptor_Factory(infoProvider, analyticsInfoProvider);
  }

  public static AppInfoInterceptor newInstance(GeneralAppInfo generalAppInfo,
      AnalyticsAppInfo analyticsAppInfo) {
    return new AppInfoInterceptor(generalAppInfo, analyticsAppInfo);
  }
}
