/*
 * Dagger factory for RetrofitFactory. It holds one provider per input of ApiModule.retrofitFactory
 * and resolves none of them at construction. On each get it resolves all six and passes them to
 * the module, which returns a new RetrofitFactory. A null result is rejected by
 * checkNotNullFromProvides.
 */
package ru.yandex.rasp.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.yandex.rasp.core.appinfo.api.AnalyticsAppInfo;
import ru.yandex.rasp.core.appinfo.api.GeneralAppInfo;
import ru.yandex.rasp.core.debugtoggle.DebugFeatureManager;
import ru.yandex.rasp.core.location.api.LocationManager;
import ru.yandex.rasp.core.network.impl.authorization.AuthTokenDataSource;
import ru.yandex.rasp.network.RetrofitFactory;

public final class ApiModule_RetrofitFactoryFactory implements Factory<RetrofitFactory> {
  private final ApiModule module;

  private final Provider<AuthTokenDataSource> authTokenDataSourceProvider;

  private final Provider<GeneralAppInfo> generalAppInfoProvider;

  private final Provider<AnalyticsAppInfo> analyticsAppInfoProvider;

  private final Provider<DebugFeatureManager> debugFeatureManagerProvider;

  /**
   * Supplies the value that becomes the host argument; it is matched by position alone, because
   * its type is a bare String.
   */
  private final Provider<String> stringProvider;

  private final Provider<LocationManager> locationManagerProvider;

  public ApiModule_RetrofitFactoryFactory(ApiModule module,
      Provider<AuthTokenDataSource> authTokenDataSourceProvider,
      Provider<GeneralAppInfo> generalAppInfoProvider,
      Provider<AnalyticsAppInfo> analyticsAppInfoProvider,
      Provider<DebugFeatureManager> debugFeatureManagerProvider,
      Provider<String> stringProvider,
      Provider<LocationManager> locationManagerProvider) {
    this.module = module;
    this.authTokenDataSourceProvider = authTokenDataSourceProvider;
    this.generalAppInfoProvider = generalAppInfoProvider;
    this.analyticsAppInfoProvider = analyticsAppInfoProvider;
    this.debugFeatureManagerProvider = debugFeatureManagerProvider;
    this.stringProvider = stringProvider;
    this.locationManagerProvider = locationManagerProvider;
  }

  @Override
  public RetrofitFactory get() {
    // Every provider is called on every get, in the same order as the parameters of
    // ApiModule.retrofitFactory. The module method then builds a new RetrofitFactory each time, so
    // repeated get calls do not share one.
    return proxyRetrofitFactory(module, authTokenDataSourceProvider.get(), generalAppInfoProvider.get(), analyticsAppInfoProvider.get(), debugFeatureManagerProvider.get(), stringProvider.get(), locationManagerProvider.get());
  }

  public static ApiModule_RetrofitFactoryFactory create(ApiModule module,
      Provider<AuthTokenDataSource> authTokenDataSourceProvider,
      Provider<GeneralAppInfo> generalAppInfoProvider,
      Provider<AnalyticsAppInfo> analyticsAppInfoProvider,
      Provider<DebugFeatureManager> debugFeatureManagerProvider,
      Provider<String> stringProvider,
      Provider<LocationManager> locationManagerProvider) {
    return new ApiModule_RetrofitFactoryFactory(module, authTokenDataSourceProvider, generalAppInfoProvider, analyticsAppInfoProvider, debugFeatureManagerProvider, stringProvider, locationManagerProvider);
  }

  /**
   * Static form for callers that already hold the six values. Its argument order must stay aligned
   * with retrofitFactory, since the three app-info and manager types are distinct but host is only
   * a String.
   */
  public static RetrofitFactory proxyRetrofitFactory(ApiModule instance,
      AuthTokenDataSource authTokenDataSource, GeneralAppInfo generalAppInfo,
      AnalyticsAppInfo analyticsAppInfo, DebugFeatureManager debugToggles, String host,
      LocationManager locationManager) {
    return Preconditions.checkNotNullFromProvides(instance.retrofitFactory(authTokenDataSource, generalAppInfo, analyticsAppInfo, debugToggles, host, locationManager));
  }
}
