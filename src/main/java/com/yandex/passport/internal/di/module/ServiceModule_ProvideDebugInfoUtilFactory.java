/*
 * Assembles a DebugInfoUtil by passing six dependencies to ServiceModule.provideDebugInfoUtil: a
 * context, analytics, account-manager access, account retrieval, experiments and account mapping.
 * The constructor only stores the module and six Providers. Nothing is resolved until get(), which
 * pulls every dependency and calls through the static proxy. create() is a static alternative to
 * the constructor with the same parameters, and the proxy can be called directly when the values
 * are already available.
 */
package com.yandex.passport.internal.di.module;

import android.content.Context;

import com.yandex.passport.common.analytics.AnalyticsHelper;
import com.yandex.passport.internal.core.accounts.AccountsRetriever;
import com.yandex.passport.internal.core.accounts.AndroidAccountManagerHelper;
import com.yandex.passport.internal.flags.experiments.ExperimentsHolder;
import com.yandex.passport.internal.network.mappers.ModernAccountMapper;
import com.yandex.passport.internal.util.DebugInfoUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceModule_ProvideDebugInfoUtilFactory implements Factory<DebugInfoUtil> {
  private final ServiceModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<AndroidAccountManagerHelper> accountManagerHelperProvider;

  private final Provider<AccountsRetriever> accountsRetrieverProvider;

  private final Provider<ExperimentsHolder> experimentsHolderProvider;

  private final Provider<ModernAccountMapper> accountMapperProvider;

  /**
   * All six Providers are stored as given and none is invoked here, so the graph can wire this
   * factory before any of its dependencies exist.
   */
  public ServiceModule_ProvideDebugInfoUtilFactory(ServiceModule module,
      Provider<Context> contextProvider, Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<AndroidAccountManagerHelper> accountManagerHelperProvider,
      Provider<AccountsRetriever> accountsRetrieverProvider,
      Provider<ExperimentsHolder> experimentsHolderProvider,
      Provider<ModernAccountMapper> accountMapperProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.accountManagerHelperProvider = accountManagerHelperProvider;
    this.accountsRetrieverProvider = accountsRetrieverProvider;
    this.experimentsHolderProvider = experimentsHolderProvider;
    this.accountMapperProvider = accountMapperProvider;
  }

  @Override
  public DebugInfoUtil get() {
    // Resolves the providers from left to right in the order the module method expects, then
    // returns the module's result. Each get() repeats every lookup, so dependencies whose
    // providers are unscoped are built again on every call.
    return proxyProvideDebugInfoUtil(module, contextProvider.get(), analyticsHelperProvider.get(), accountManagerHelperProvider.get(), accountsRetrieverProvider.get(), experimentsHolderProvider.get(), accountMapperProvider.get());
  }

  public static ServiceModule_ProvideDebugInfoUtilFactory create(ServiceModule module,
      Provider<Context> contextProvider, Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<AndroidAccountManagerHelper> accountManagerHelperProvider,
      Provider<AccountsRetriever> accountsRetrieverProvider,
      Provider<ExperimentsHolder> experimentsHolderProvider,
      Provider<ModernAccountMapper> accountMapperProvider) {
    return new ServiceModule_ProvideDebugInfoUtilFactory(module, contextProvider, analyticsHelperProvider, accountManagerHelperProvider, accountsRetrieverProvider, experimentsHolderProvider, accountMapperProvider);
  }

  public static DebugInfoUtil proxyProvideDebugInfoUtil(ServiceModule instance, Context context,
      AnalyticsHelper analyticsHelper, AndroidAccountManagerHelper accountManagerHelper,
      AccountsRetriever accountsRetriever, ExperimentsHolder experimentsHolder,
      ModernAccountMapper accountMapper) {
    // The module's return value passes through checkNotNullFromProvides, which throws
    // NullPointerException on null.
    return Preconditions.checkNotNullFromProvides(instance.provideDebugInfoUtil(context, analyticsHelper, accountManagerHelper, accountsRetriever, experimentsHolder, accountMapper));
  }
}
