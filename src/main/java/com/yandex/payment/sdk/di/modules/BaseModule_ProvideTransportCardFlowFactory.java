/*
 * Supplies a MutableSharedFlow<String> from BaseModule.createCommandSharedFlow. It is a separate
 * binding from the TransportCardExternalEvent flow because the element types differ.
 */
package com.yandex.payment.sdk.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.flow.MutableSharedFlow;

public final class BaseModule_ProvideTransportCardFlowFactory implements Factory<MutableSharedFlow<String>> {
  private final BaseModule module;

  private BaseModule_ProvideTransportCardFlowFactory(BaseModule module) {
    this.module = module;
  }

  public static BaseModule_ProvideTransportCardFlowFactory create(BaseModule module) {
    return new BaseModule_ProvideTransportCardFlowFactory(module);
  }

  public static MutableSharedFlow provideTransportCardFlow(BaseModule instance) {
    // The module's result is null-checked and returned as a raw MutableSharedFlow, and no buffer
    // or replay settings are chosen here.
    return Preconditions.checkNotNullFromProvides(instance.createCommandSharedFlow());
  }

  @Override
  public MutableSharedFlow get() {
    return provideTransportCardFlow(module);
  }
}
