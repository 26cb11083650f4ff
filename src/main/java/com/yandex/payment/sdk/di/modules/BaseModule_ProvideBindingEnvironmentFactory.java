/*
 * Builds a BindingEnvironment from Analytics: each get first resolves Analytics through its
 * provider, then passes it to BaseModule.createBindingEnvironment, and rejects a null result with
 * NullPointerException.
 */
package com.yandex.payment.sdk.di.modules;

import com.yandex.xplat.payment.sdk.Analytics;
import com.yandex.xplat.payment.sdk.BindingEnvironment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class BaseModule_ProvideBindingEnvironmentFactory implements Factory<BindingEnvironment> {
  private final BaseModule module;

  /**
   * Held as a provider rather than a value, so Analytics is resolved only when get runs, not when
   * the factory is created.
   */
  private final Provider<Analytics> analyticsProvider;

  private BaseModule_ProvideBindingEnvironmentFactory(BaseModule module,
      Provider<Analytics> analyticsProvider) {
    this.module = module;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public BindingEnvironment get() {
    return proxyProvideBindingEnvironment(module, analyticsProvider.get());
  }

  public static BaseModule_ProvideBindingEnvironmentFactory create(BaseModule module,
      Provider<Analytics> analyticsProvider) {
    return new BaseModule_ProvideBindingEnvironmentFactory(module, analyticsProvider);
  }

  public static BindingEnvironment proxyProvideBindingEnvironment(BaseModule instance,
      Analytics analytics) {
    return (BindingEnvironment) Preconditions.checkNotNullFromProvides(instance.createBindingEnvironment(analytics));
  }
}
