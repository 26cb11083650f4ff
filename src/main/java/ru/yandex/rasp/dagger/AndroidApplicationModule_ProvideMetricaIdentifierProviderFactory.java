/*
 * Supplies a MetricaIdentifierProvider by passing a Context from its provider to the module's
 * provideMetricaIdentifierProvider method; create builds the factory and the static proxy makes
 * the call. A null result from the module fails with a NullPointerException instead of being
 * passed on.
 */
package ru.yandex.rasp.dagger;

import android.content.Context;

import com.yandex.android.startup.identifier.metricawrapper.MetricaIdentifierProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidApplicationModule_ProvideMetricaIdentifierProviderFactory implements Factory<MetricaIdentifierProvider> {
  private final AndroidApplicationModule module;

  private final Provider<Context> contextProvider;

  public AndroidApplicationModule_ProvideMetricaIdentifierProviderFactory(
      AndroidApplicationModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public MetricaIdentifierProvider get() {
    // Nothing is kept between calls, so every get asks the module for a provider again, using a
    // freshly fetched Context.
    return proxyProvideMetricaIdentifierProvider(module, contextProvider.get());
  }

  public static AndroidApplicationModule_ProvideMetricaIdentifierProviderFactory create(
      AndroidApplicationModule module, Provider<Context> contextProvider) {
    return new AndroidApplicationModule_ProvideMetricaIdentifierProviderFactory(module, contextProvider);
  }

  /** Proxies {@link AndroidApplicationModule#provideMetricaIdentifierProvider(Context)}. */
  public static MetricaIdentifierProvider proxyProvideMetricaIdentifierProvider(AndroidApplicationModule instance,
      Context context) {
    return Preconditions.checkNotNull(instance.provideMetricaIdentifierProvider(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
