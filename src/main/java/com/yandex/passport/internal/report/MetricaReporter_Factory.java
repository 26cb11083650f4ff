/*
 * Produces MetricaReporter objects wired with an Android Context, a CommonParamsProvider, an
 * IReporterYandex and an AnalyticsHelper. create() and the constructor only keep the four
 * providers. The dependencies are fetched in get(), in parameter order, and forwarded to
 * newInstance, which calls the MetricaReporter constructor. Repeated get() calls therefore give
 * distinct reporters that share whatever the providers return.
 */
package com.yandex.passport.internal.report;

import android.content.Context;

import com.yandex.passport.common.analytics.AnalyticsHelper;

import dagger.internal.Factory;

import io.appmetrica.analytics.IReporterYandex;

import javax.inject.Provider;

public final class MetricaReporter_Factory implements Factory<MetricaReporter> {
  /**
   * Context source; the factory never caches what it returns.
   */
  private final Provider<Context> contextProvider;

  private final Provider<CommonParamsProvider> commonParamsProvider;

  private final Provider<IReporterYandex> yandexReporterProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  public MetricaReporter_Factory(Provider<Context> contextProvider,
      Provider<CommonParamsProvider> commonParamsProvider,
      Provider<IReporterYandex> yandexReporterProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    this.contextProvider = contextProvider;
    this.commonParamsProvider = commonParamsProvider;
    this.yandexReporterProvider = yandexReporterProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  public static MetricaReporter_Factory create(Provider<Context> contextProvider,
      Provider<CommonParamsProvider> commonParamsProvider,
      Provider<IReporterYandex> yandexReporterProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new MetricaReporter_Factory(contextProvider, commonParamsProvider, yandexReporterProvider, analyticsHelperProvider);
  }

  /**
   * Argument order must match the MetricaReporter constructor: context, common params, yandex
   * reporter, analytics helper.
   */
  public static MetricaReporter newInstance(Context context,
      CommonParamsProvider commonParamsProvider, IReporterYandex yandexReporter,
      AnalyticsHelper analyticsHelper) {
    return new MetricaReporter(context, commonParamsProvider, yandexReporter, analyticsHelper);
  }

  @Override
  public MetricaReporter get() {
    return newInstance(contextProvider.get(), commonParamsProvider.get(), yandexReporterProvider.get(), analyticsHelperProvider.get());
  }
}
