/*
 * Supplies a MutableSharedFlow of Object from BaseModule.createPaymentSharedFlow, delegating to
 * the module on every get without caching.
 */
package com.yandex.payment.sdk.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.flow.MutableSharedFlow;

public final class BaseModule_ProvideExternalEventFlowFactory implements Factory<MutableSharedFlow<Object>> {
  private final BaseModule module;

  private BaseModule_ProvideExternalEventFlowFactory(BaseModule module) {
    this.module = module;
  }

  @Override
  public MutableSharedFlow get() {
    return proxyProvideExternalEventFlow(module);
  }

  public static BaseModule_ProvideExternalEventFlowFactory create(BaseModule module) {
    return new BaseModule_ProvideExternalEventFlowFactory(module);
  }

  public static MutableSharedFlow proxyProvideExternalEventFlow(BaseModule instance) {
    return (MutableSharedFlow) Preconditions.checkNotNullFromProvides(instance.createPaymentSharedFlow());
  }
}
