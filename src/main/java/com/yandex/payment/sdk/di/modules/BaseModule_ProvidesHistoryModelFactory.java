/*
 * Supplies a HistoryModel that BaseModule.createHistoryModel builds from a MobileBackendApi and an
 * ExtendedEventReporter. Both are resolved from providers inside get(), api first, and the static
 * provideHistoryModel null-checks the module's result.
 */
package com.yandex.payment.sdk.di.modules;

import com.yandex.payment.sdk.model.HistoryModel;
import com.yandex.xplat.payment.sdk.ExtendedEventReporter;
import com.yandex.xplat.payment.sdk.MobileBackendApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class BaseModule_ProvidesHistoryModelFactory implements Factory<HistoryModel> {
  private final BaseModule module;

  /**
   * This is the same MobileBackendApi type the mobile backend factory produces. When wired to that
   * factory, resolving it here triggers its whole construction with all five inputs.
   */
  private final Provider<MobileBackendApi> apiProvider;

  private final Provider<ExtendedEventReporter> reporterProvider;

  private BaseModule_ProvidesHistoryModelFactory(BaseModule module,
      Provider<MobileBackendApi> apiProvider, Provider<ExtendedEventReporter> reporterProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.reporterProvider = reporterProvider;
  }

  public static BaseModule_ProvidesHistoryModelFactory create(BaseModule module,
      Provider<MobileBackendApi> apiProvider, Provider<ExtendedEventReporter> reporterProvider) {
    return new BaseModule_ProvidesHistoryModelFactory(module, apiProvider, reporterProvider);
  }

  public static HistoryModel provideHistoryModel(BaseModule instance, MobileBackendApi api,
      ExtendedEventReporter reporter) {
    return Preconditions.checkNotNullFromProvides(instance.createHistoryModel(api, reporter));
  }

  @Override
  public HistoryModel get() {
    // Nothing is cached, so a second get() builds another HistoryModel unless the module reuses
    // one.
    return provideHistoryModel(module, apiProvider.get(), reporterProvider.get());
  }
}
