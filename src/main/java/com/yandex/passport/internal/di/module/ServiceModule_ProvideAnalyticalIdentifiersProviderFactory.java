/*
 * Supplies an AnalyticalIdentifiersProvider to the dependency graph by handing a Context,
 * CoroutineScopes and CoroutineDispatchers to ServiceModule.provideAnalyticalIdentifiersProvider.
 * An instance holds one Provider per input and resolves them only when get() runs. The static
 * create() and proxy methods give the same construction: create() builds the factory, and the
 * proxy calls the module directly with values already at hand.
 */
package com.yandex.passport.internal.di.module;

import android.content.Context;

import com.yandex.passport.common.analytics.AnalyticalIdentifiersProvider;
import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.coroutine.CoroutineScopes;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceModule_ProvideAnalyticalIdentifiersProviderFactory implements Factory<AnalyticalIdentifiersProvider> {
  private final ServiceModule module;

  /**
   * Resolved only inside get(), so the Context is fetched when an instance is requested, not when
   * the factory is built.
   */
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineScopes> scopesProvider;

  private final Provider<CoroutineDispatchers> dispatchersProvider;

  public ServiceModule_ProvideAnalyticalIdentifiersProviderFactory(ServiceModule module,
      Provider<Context> contextProvider, Provider<CoroutineScopes> scopesProvider,
      Provider<CoroutineDispatchers> dispatchersProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.scopesProvider = scopesProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public AnalyticalIdentifiersProvider get() {
    // This class keeps no cached result, so each call resolves all three providers in order
    // (context, scopes, dispatchers) and asks the module again.
    return proxyProvideAnalyticalIdentifiersProvider(module, contextProvider.get(), scopesProvider.get(), dispatchersProvider.get());
  }

  public static ServiceModule_ProvideAnalyticalIdentifiersProviderFactory create(
      ServiceModule module, Provider<Context> contextProvider,
      Provider<CoroutineScopes> scopesProvider, Provider<CoroutineDispatchers> dispatchersProvider) {
    return new ServiceModule_ProvideAnalyticalIdentifiersProviderFactory(module, contextProvider, scopesProvider, dispatchersProvider);
  }

  public static AnalyticalIdentifiersProvider proxyProvideAnalyticalIdentifiersProvider(
      ServiceModule instance, Context context, CoroutineScopes scopes,
      CoroutineDispatchers dispatchers) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // callers of this method never receive null.
    return Preconditions.checkNotNullFromProvides(instance.provideAnalyticalIdentifiersProvider(context, scopes, dispatchers));
  }
}
