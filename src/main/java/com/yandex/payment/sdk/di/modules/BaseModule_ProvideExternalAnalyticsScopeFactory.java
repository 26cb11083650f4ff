/*
 * Supplies a kotlinx CoroutineScope from BaseModule.createCoroutineScope, calling the module on
 * each get, so unless the factory is wrapped in a caching provider every request gets whatever the
 * module returns for that call.
 */
package com.yandex.payment.sdk.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineScope;

public final class BaseModule_ProvideExternalAnalyticsScopeFactory implements Factory<CoroutineScope> {
  private final BaseModule module;

  private BaseModule_ProvideExternalAnalyticsScopeFactory(BaseModule module) {
    this.module = module;
  }

  @Override
  public CoroutineScope get() {
    return proxyProvideExternalAnalyticsScope(module);
  }

  public static BaseModule_ProvideExternalAnalyticsScopeFactory create(BaseModule module) {
    return new BaseModule_ProvideExternalAnalyticsScopeFactory(module);
  }

  public static CoroutineScope proxyProvideExternalAnalyticsScope(BaseModule instance) {
    // A null scope from the module fails with NullPointerException.
    return (CoroutineScope) Preconditions.checkNotNullFromProvides(instance.createCoroutineScope());
  }
}
