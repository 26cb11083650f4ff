/*
 * Produces an EventReporter from an AnalyticsTrackerWrapper by calling
 * ServiceModule.provideEventReporter, resolving the wrapper lazily inside get().
 */
package com.yandex.passport.internal.di.module;

import com.yandex.passport.internal.analytics.AnalyticsTrackerWrapper;
import com.yandex.passport.internal.analytics.EventReporter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceModule_ProvideEventReporterFactory implements Factory<EventReporter> {
  private final ServiceModule module;

  /**
   * Held unresolved; the wrapper is requested from it once per get() call and never in the
   * constructor.
   */
  private final Provider<AnalyticsTrackerWrapper> wrapperProvider;

  public ServiceModule_ProvideEventReporterFactory(ServiceModule module,
      Provider<AnalyticsTrackerWrapper> wrapperProvider) {
    this.module = module;
    this.wrapperProvider = wrapperProvider;
  }

  @Override
  public EventReporter get() {
    return proxyProvideEventReporter(module, wrapperProvider.get());
  }

  public static ServiceModule_ProvideEventReporterFactory create(ServiceModule module,
      Provider<AnalyticsTrackerWrapper> wrapperProvider) {
    return new ServiceModule_ProvideEventReporterFactory(module, wrapperProvider);
  }

  public static EventReporter proxyProvideEventReporter(ServiceModule instance,
      AnalyticsTrackerWrapper wrapper) {
    // A null EventReporter from the module triggers a NullPointerException through
    // checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(instance.provideEventReporter(wrapper));
  }
}
