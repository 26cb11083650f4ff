/*
 * Supplies an XplatEventReporter made by BaseModule.createXplatEventReporter, calling the module
 * on each get; the Analytics factory consumes this reporter.
 */
package com.yandex.payment.sdk.di.modules;

import com.yandex.payment.sdk.core.XplatEventReporter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseModule_ProvideEventReporterFactory implements Factory<XplatEventReporter> {
  private final BaseModule module;

  private BaseModule_ProvideEventReporterFactory(BaseModule module) {
    this.module = module;
  }

  @Override
  public XplatEventReporter get() {
    return proxyProvideEventReporter(module);
  }

  public static BaseModule_ProvideEventReporterFactory create(BaseModule module) {
    return new BaseModule_ProvideEventReporterFactory(module);
  }

  public static XplatEventReporter proxyProvideEventReporter(BaseModule instance) {
    // A null from the module is turned into a NullPointerException before any dependent receives
    // it.
    return (XplatEventReporter) Preconditions.checkNotNullFromProvides(instance.createXplatEventReporter());
  }
}
