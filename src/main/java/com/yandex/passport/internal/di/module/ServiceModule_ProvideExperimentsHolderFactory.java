/*
 * Builds an ExperimentsHolder by handing six inputs to ServiceModule.provideExperimentsHolder: a
 * Context, a Clock, an ExperimentsFilter, an ExperimentHolderReporter, a CommonParamsProvider and
 * an ExperimentsCurrentSession. Providers for these inputs are stored at construction and resolved
 * only when get() runs. The static proxy then makes the module call and the null check. create()
 * mirrors the constructor so the graph can build the factory with a static call.
 */
package com.yandex.passport.internal.di.module;

import android.content.Context;

import com.yandex.passport.common.Clock;
import com.yandex.passport.internal.flags.experiments.ExperimentsCurrentSession;
import com.yandex.passport.internal.flags.experiments.ExperimentsFilter;
import com.yandex.passport.internal.flags.experiments.ExperimentsHolder;
import com.yandex.passport.internal.report.CommonParamsProvider;
import com.yandex.passport.internal.report.reporters.ExperimentHolderReporter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceModule_ProvideExperimentsHolderFactory implements Factory<ExperimentsHolder> {
  private final ServiceModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Clock> clockProvider;

  private final Provider<ExperimentsFilter> filterProvider;

  private final Provider<ExperimentHolderReporter> reporterProvider;

  private final Provider<CommonParamsProvider> paramsProvider;

  private final Provider<ExperimentsCurrentSession> sessionProvider;

  /**
   * Nothing is fetched here, so inputs that are costly to create are not built until a holder is
   * requested.
   */
  public ServiceModule_ProvideExperimentsHolderFactory(ServiceModule module,
      Provider<Context> contextProvider, Provider<Clock> clockProvider,
      Provider<ExperimentsFilter> filterProvider,
      Provider<ExperimentHolderReporter> reporterProvider,
      Provider<CommonParamsProvider> paramsProvider,
      Provider<ExperimentsCurrentSession> sessionProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.clockProvider = clockProvider;
    this.filterProvider = filterProvider;
    this.reporterProvider = reporterProvider;
    this.paramsProvider = paramsProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public ExperimentsHolder get() {
    // Resolution follows the parameter list, context first and session last. Each get() repeats
    // all six lookups, so inputs with unscoped providers are rebuilt on every call.
    return proxyProvideExperimentsHolder(module, contextProvider.get(), clockProvider.get(), filterProvider.get(), reporterProvider.get(), paramsProvider.get(), sessionProvider.get());
  }

  public static ServiceModule_ProvideExperimentsHolderFactory create(ServiceModule module,
      Provider<Context> contextProvider, Provider<Clock> clockProvider,
      Provider<ExperimentsFilter> filterProvider,
      Provider<ExperimentHolderReporter> reporterProvider,
      Provider<CommonParamsProvider> paramsProvider,
      Provider<ExperimentsCurrentSession> sessionProvider) {
    return new ServiceModule_ProvideExperimentsHolderFactory(module, contextProvider, clockProvider, filterProvider, reporterProvider, paramsProvider, sessionProvider);
  }

  public static ExperimentsHolder proxyProvideExperimentsHolder(ServiceModule instance,
      Context context, Clock clock, ExperimentsFilter filter,
      ExperimentHolderReporter experimentHolderReporter,
      CommonParamsProvider commonParamsProvider, ExperimentsCurrentSession experimentsCurrentSession) {
    // Forwards its arguments to the module unchanged; a null ExperimentsHolder from the module
    // becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideExperimentsHolder(context, clock, filter, experimentHolderReporter, commonParamsProvider, experimentsCurrentSession));
  }
}
