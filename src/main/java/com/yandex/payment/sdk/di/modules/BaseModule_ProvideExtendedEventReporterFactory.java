/*
 * Builds an ExtendedEventReporter from Analytics: get resolves Analytics through its provider,
 * passes it to BaseModule.createExtendedEventReporter and rejects a null result. The reporter is
 * in turn an input to the additional component and DiehardBackendApi factories, so Analytics sits
 * upstream of both.
 */
package com.yandex.payment.sdk.di.modules;

import com.yandex.xplat.payment.sdk.Analytics;
import com.yandex.xplat.payment.sdk.ExtendedEventReporter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class BaseModule_ProvideExtendedEventReporterFactory implements Factory<ExtendedEventReporter> {
  private final BaseModule module;

  private final Provider<Analytics> analyticsProvider;

  private BaseModule_ProvideExtendedEventReporterFactory(BaseModule module,
      Provider<Analytics> analyticsProvider) {
    this.module = module;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public ExtendedEventReporter get() {
    // Analytics is resolved per call; sharing one instance relies on the supplied provider caching
    // it.
    return proxyProvideExtendedEventReporter(module, analyticsProvider.get());
  }

  public static BaseModule_ProvideExtendedEventReporterFactory create(BaseModule module,
      Provider<Analytics> analyticsProvider) {
    return new BaseModule_ProvideExtendedEventReporterFactory(module, analyticsProvider);
  }

  public static ExtendedEventReporter proxyProvideExtendedEventReporter(BaseModule instance,
      Analytics analytics) {
    return (ExtendedEventReporter) Preconditions.checkNotNullFromProvides(instance.createExtendedEventReporter(analytics));
  }
}
