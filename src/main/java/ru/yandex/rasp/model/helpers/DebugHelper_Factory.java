/*
 * Dagger factory that constructs a new DebugHelper on each get call, pulling the app info,
 * passport interactor and Retrofit factory from their providers at that time. create only stores
 * the providers, and newDebugHelper builds the helper directly from ready instances.
 */
package ru.yandex.rasp.model.helpers;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.yandex.rasp.core.appinfo.api.AnalyticsAppInfo;
import ru.yandex.rasp.network.RetrofitFactory;
import ru.yandex.rasp.util.am.PassportInteractor;

public final class DebugHelper_Factory implements Factory<DebugHelper> {
  private final Provider<AnalyticsAppInfo> infoProvider;

  private final Provider<PassportInteractor> interactorProvider;

  private final Provider<RetrofitFactory> retrofitFactoryProvider;

  public DebugHelper_Factory(
      Provider<AnalyticsAppInfo> infoProvider,
      Provider<PassportInteractor> interactorProvider,
      Provider<RetrofitFactory> retrofitFactoryProvider) {
    this.infoProvider = infoProvider;
    this.interactorProvider = interactorProvider;
    this.retrofitFactoryProvider = retrofitFactoryProvider;
  }

  @Override
  public DebugHelper get() {
    // Each provider is called once per get, in constructor argument order. Nothing is cached here,
    // so each DebugHelper receives whatever instances the providers hand out at that moment.
    return newDebugHelper(infoProvider.get(), interactorProvider.get(), retrofitFactoryProvider.get());
  }

  public static DebugHelper_Factory create(
      Provider<AnalyticsAppInfo> infoProvider,
      Provider<PassportInteractor> interactorProvider,
      Provider<RetrofitFactory> retrofitFactoryProvider) {
    return new DebugHelper_Factory(infoProvider, interactorProvider, retrofitFactoryProvider);
  }

  /** Proxies {@link DebugHelper#DebugHelper} */
  public static DebugHelper newDebugHelper(
      AnalyticsAppInfo info, PassportInteractor interactor, RetrofitFactory retrofitFactory) {
    return new DebugHelper(info, interactor, retrofitFactory);
  }
}
