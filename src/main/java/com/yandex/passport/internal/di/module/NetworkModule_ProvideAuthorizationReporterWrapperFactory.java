/*
 * Supplies an AuthorizationReporterWrapper to Dagger. Each get() resolves an AuthorizationReporter
 * and gives it to NetworkModule.provideAuthorizationReporterWrapper through the static proxy,
 * which refuses a null result.
 */
package com.yandex.passport.internal.di.module;

import com.yandex.passport.data.network.core.AuthorizationReporterWrapper;
import com.yandex.passport.internal.report.reporters.AuthorizationReporter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideAuthorizationReporterWrapperFactory implements Factory<AuthorizationReporterWrapper> {
  private final NetworkModule module;

  /**
   * The reporter is resolved on each get(), so a new module call happens per request unless
   * scoping outside this class caches the result.
   */
  private final Provider<AuthorizationReporter> reporterProvider;

  public NetworkModule_ProvideAuthorizationReporterWrapperFactory(NetworkModule module,
      Provider<AuthorizationReporter> reporterProvider) {
    this.module = module;
    this.reporterProvider = reporterProvider;
  }

  /**
   * The static create method is equivalent to the constructor and takes the same module and
   * provider.
   */
  public static NetworkModule_ProvideAuthorizationReporterWrapperFactory create(
      NetworkModule module, Provider<AuthorizationReporter> reporterProvider) {
    return new NetworkModule_ProvideAuthorizationReporterWrapperFactory(module, reporterProvider);
  }

  public static AuthorizationReporterWrapper proxyProvideAuthorizationReporterWrapper(
      NetworkModule instance, AuthorizationReporter reporter) {
    // checkNotNullFromProvides turns a null wrapper into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideAuthorizationReporterWrapper(reporter));
  }

  @Override
  public AuthorizationReporterWrapper get() {
    return proxyProvideAuthorizationReporterWrapper(module, reporterProvider.get());
  }
}
