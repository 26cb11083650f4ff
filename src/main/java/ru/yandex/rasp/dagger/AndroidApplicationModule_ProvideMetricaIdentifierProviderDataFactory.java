/*
 * Supplies MetricaIdentifierProviderData by pulling a Context and a MetricaIdentifierProvider from
 * their providers and handing both to the module's provideMetricaIdentifierProviderData method.
 * get fetches both dependencies, in that order, on every call. create only wraps the module and
 * the providers, and the static proxy allows the call to be made directly with ready objects. A
 * null result from the module method becomes a NullPointerException with the message shown.
 */
package ru.yandex.rasp.dagger;

import android.content.Context;

import com.yandex.android.startup.identifier.metricawrapper.MetricaIdentifierProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidApplicationModule_ProvideMetricaIdentifierProviderDataFactory implements Factory<MetricaIdentifierProviderData> {
  private final AndroidApplicationModule module;

  private final Provider<Context> contextProvider;

  /**
   * The source of the identifier provider passed as the second argument. Its get runs on every get
   * of this factory, so any sharing of that object depends on how this provider was built.
   */
  private final Provider<MetricaIdentifierProvider> metricaIdentifierProviderProvider;

  public AndroidApplicationModule_ProvideMetricaIdentifierProviderDataFactory(
      AndroidApplicationModule module, Provider<Context> contextProvider,
      Provider<MetricaIdentifierProvider> metricaIdentifierProviderProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.metricaIdentifierProviderProvider = metricaIdentifierProviderProvider;
  }

  @Override
  public MetricaIdentifierProviderData get() {
    return proxyProvideMetricaIdentifierProviderData(module, contextProvider.get(), metricaIdentifierProviderProvider.get());
  }

  public static AndroidApplicationModule_ProvideMetricaIdentifierProviderDataFactory create(
      AndroidApplicationModule module, Provider<Context> contextProvider,
      Provider<MetricaIdentifierProvider> metricaIdentifierProviderProvider) {
    return new AndroidApplicationModule_ProvideMetricaIdentifierProviderDataFactory(module, contextProvider, metricaIdentifierProviderProvider);
  }

  /** Proxies {@link AndroidApplicationModule#provideMetricaIdentifierProviderData(Context, MetricaIdentifierProvider)}. */
  public static MetricaIdentifierProviderData proxyProvideMetricaIdentifierProviderData(AndroidApplicationModule instance,
      Context context, MetricaIdentifierProvider metricaIdentifierProvider) {
    return Preconditions.checkNotNull(instance.provideMetricaIdentifierProviderData(context, metricaIdentifierProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
