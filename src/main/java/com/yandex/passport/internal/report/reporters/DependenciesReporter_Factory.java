/*
 * Produces DependenciesReporter objects for Dagger by combining three providers: an Android
 * Context, an EventReporter and a FlagRepository. The create method and the public constructor
 * both just store the providers, and nothing is resolved until get() runs.
 */
package com.yandex.passport.internal.report.reporters;

import android.content.Context;

import com.yandex.passport.internal.flags.FlagRepository;
import com.yandex.passport.internal.report.EventReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DependenciesReporter_Factory implements Factory<DependenciesReporter> {
  private final Provider<Context> contextProvider;

  private final Provider<EventReporter> reporterProvider;

  private final Provider<FlagRepository> flagRepositoryProvider;

  public DependenciesReporter_Factory(Provider<Context> contextProvider,
      Provider<EventReporter> reporterProvider, Provider<FlagRepository> flagRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.reporterProvider = reporterProvider;
    this.flagRepositoryProvider = flagRepositoryProvider;
  }

  public static DependenciesReporter_Factory create(Provider<Context> contextProvider,
      Provider<EventReporter> reporterProvider, Provider<FlagRepository> flagRepositoryProvider) {
    return new DependenciesReporter_Factory(contextProvider, reporterProvider, flagRepositoryProvider);
  }

  /**
   * Usable without the providers, for example from other factories or tests, as long as the three
   * dependencies are passed in constructor order.
   */
  public static DependenciesReporter newInstance(Context context, EventReporter reporter,
      FlagRepository flagRepository) {
    return new DependenciesReporter(context, reporter, flagRepository);
  }

  @Override
  public DependenciesReporter get() {
    // Resolves the context, the reporter and the flag repository in that order, and builds a new
    // reporter from them on every call.
    return newInstance(contextProvider.get(), reporterProvider.get(), flagRepositoryProvider.get());
  }
}
