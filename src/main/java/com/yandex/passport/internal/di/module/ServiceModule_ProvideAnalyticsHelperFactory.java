/*
 * Builds an AnalyticsHelper by passing a Context, an AnalyticalIdentifiersProvider and Properties
 * to ServiceModule.provideAnalyticsHelper. get() pulls each dependency from its Provider at call
 * time, and the static methods offer the same construction without holding providers.
 */
package com.yandex.passport.internal.di.module;

import android.content.Context;

import com.yandex.passport.common.analytics.AnalyticalIdentifiersProvider;
import com.yandex.passport.common.analytics.AnalyticsHelper;
import com.yandex.passport.internal.properties.Properties;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceModule_ProvideAnalyticsHelperFactory implements Factory<AnalyticsHelper> {
  private final ServiceModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AnalyticalIdentifiersProvider> identifiersProvider;

  private final Provider<Properties> propertiesProvider;

  public ServiceModule_ProvideAnalyticsHelperFactory(ServiceModule module,
      Provider<Context> contextProvider,
      Provider<AnalyticalIdentifiersProvider> identifiersProvider,
      Provider<Properties> propertiesProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.identifiersProvider = identifiersProvider;
    this.propertiesProvider = propertiesProvider;
  }

  @Override
  public AnalyticsHelper get() {
    // Dependencies are resolved in parameter order before the module method runs, so if any
    // provider throws, the module is never called.
    return proxyProvideAnalyticsHelper(module, contextProvider.get(), identifiersProvider.get(), propertiesProvider.get());
  }

  public static ServiceModule_ProvideAnalyticsHelperFactory create(ServiceModule module,
      Provider<Context> contextProvider,
      Provider<AnalyticalIdentifiersProvider> identifiersProvider,
      Provider<Properties> propertiesProvider) {
    return new ServiceModule_ProvideAnalyticsHelperFactory(module, contextProvider, identifiersProvider, propertiesProvider);
  }

  public static AnalyticsHelper proxyProvideAnalyticsHelper(ServiceModule instance,
      Context context, AnalyticalIdentifiersProvider identifiersProvider,
      Properties properties) {
    // A null result from the module becomes a NullPointerException through
    // checkNotNullFromProvides and is never handed to the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideAnalyticsHelper(context, identifiersProvider, properties));
  }
}
