/*
 * Supplies a BackendParser to Dagger. get() resolves an AnalyticsTrackerWrapper, a Clock and a
 * TokenActionReporter from three providers. It passes them in that order, with the held
 * NetworkModule, to provideBackendParser through the static proxy, which rejects a null parser.
 */
package com.yandex.passport.internal.di.module;

import com.yandex.passport.common.Clock;
import com.yandex.passport.internal.analytics.AnalyticsTrackerWrapper;
import com.yandex.passport.internal.network.BackendParser;
import com.yandex.passport.internal.report.reporters.TokenActionReporter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideBackendParserFactory implements Factory<BackendParser> {
  private final NetworkModule module;

  /**
   * All three providers are read on every get(). The factory keeps no parser of its own.
   */
  private final Provider<AnalyticsTrackerWrapper> wrapperProvider;

  private final Provider<Clock> clockProvider;

  private final Provider<TokenActionReporter> reporterProvider;

  /**
   * The constructor only stores references and resolves none of the providers, so building the
   * factory triggers no dependency creation.
   */
  public NetworkModule_ProvideBackendParserFactory(NetworkModule module,
      Provider<AnalyticsTrackerWrapper> wrapperProvider, Provider<Clock> clockProvider,
      Provider<TokenActionReporter> reporterProvider) {
    this.module = module;
    this.wrapperProvider = wrapperProvider;
    this.clockProvider = clockProvider;
    this.reporterProvider = reporterProvider;
  }

  public static NetworkModule_ProvideBackendParserFactory create(NetworkModule module,
      Provider<AnalyticsTrackerWrapper> wrapperProvider, Provider<Clock> clockProvider,
      Provider<TokenActionReporter> reporterProvider) {
    return new NetworkModule_ProvideBackendParserFactory(module, wrapperProvider, clockProvider, reporterProvider);
  }

  public static BackendParser proxyProvideBackendParser(NetworkModule instance,
      AnalyticsTrackerWrapper wrapper, Clock clock, TokenActionReporter reporter) {
    // Argument order must match the module method: wrapper, clock, reporter. A null parser from
    // the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideBackendParser(wrapper, clock, reporter));
  }

  @Override
  public BackendParser get() {
    // The three provider gets run left to right: wrapper first, then clock, then reporter.
    return proxyProvideBackendParser(module, wrapperProvider.get(), clockProvider.get(), reporterProvider.get());
  }
}
