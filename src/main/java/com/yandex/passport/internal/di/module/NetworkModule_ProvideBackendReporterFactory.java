/*
 * Supplies a BackendReporter to Dagger. get() resolves an AnalyticsTrackerWrapper and passes it
 * through the static proxy to NetworkModule.provideBackendReporter, and a null result fails fast.
 */
package com.yandex.passport.internal.di.module;

import com.yandex.passport.internal.analytics.AnalyticsTrackerWrapper;
import com.yandex.passport.internal.analytics.BackendReporter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideBackendReporterFactory implements Factory<BackendReporter> {
  private final NetworkModule module;

  /**
   * This is the same wrapper type the parser factory consumes, read fresh on each get().
   */
  private final Provider<AnalyticsTrackerWrapper> wrapperProvider;

  public NetworkModule_ProvideBackendReporterFactory(NetworkModule module,
      Provider<AnalyticsTrackerWrapper> wrapperProvider) {
    this.module = module;
    this.wrapperProvider = wrapperProvider;
  }

  public static NetworkModule_ProvideBackendReporterFactory create(NetworkModule module,
      Provider<AnalyticsTrackerWrapper> wrapperProvider) {
    return new NetworkModule_ProvideBackendReporterFactory(module, wrapperProvider);
  }

  public static BackendReporter proxyProvideBackendReporter(NetworkModule instance,
      AnalyticsTrackerWrapper wrapper) {
    // A null BackendReporter from the module throws NullPointerException instead of being
    // injected.
    return Preconditions.checkNotNullFromProvides(instance.provideBackendReporter(wrapper));
  }

  @Override
  public BackendReporter get() {
    return proxyProvideBackendReporter(module, wrapperProvider.get());
  }
}
