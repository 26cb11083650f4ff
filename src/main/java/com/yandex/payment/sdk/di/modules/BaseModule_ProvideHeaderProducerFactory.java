/*
 * Supplies a HeaderProducer by asking BaseModule to build one from an OpenTelemetryReporter. On
 * every call, get() pulls a reporter from its provider and passes it, with the stored module, to
 * the static provideHeaderProducer, which rejects a null result.
 */
package com.yandex.payment.sdk.di.modules;

import com.yandex.payment.common.analytics.HeaderProducer;
import com.yandex.payment.sdk.analytics.OpenTelemetryReporter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class BaseModule_ProvideHeaderProducerFactory implements Factory<HeaderProducer> {
  private final BaseModule module;

  private final Provider<OpenTelemetryReporter> reporterProvider;

  private BaseModule_ProvideHeaderProducerFactory(BaseModule module,
      Provider<OpenTelemetryReporter> reporterProvider) {
    this.module = module;
    this.reporterProvider = reporterProvider;
  }

  public static BaseModule_ProvideHeaderProducerFactory create(BaseModule module,
      Provider<OpenTelemetryReporter> reporterProvider) {
    return new BaseModule_ProvideHeaderProducerFactory(module, reporterProvider);
  }

  public static HeaderProducer provideHeaderProducer(BaseModule instance,
      OpenTelemetryReporter reporter) {
    return Preconditions.checkNotNullFromProvides(instance.createHeaderProducer(reporter));
  }

  @Override
  public HeaderProducer get() {
    // Nothing is cached here, so each get() fetches a reporter again and calls the module method
    // again.
    return provideHeaderProducer(module, reporterProvider.get());
  }
}
