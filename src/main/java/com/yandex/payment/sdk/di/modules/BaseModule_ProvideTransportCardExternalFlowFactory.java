/*
 * Supplies a MutableSharedFlow of TransportCardExternalEvent built by
 * BaseModule.createEventSharedFlow, with only the module as state.
 */
package com.yandex.payment.sdk.di.modules;

import com.yandex.payment.sdk.transportcards.TransportCardExternalEvent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.flow.MutableSharedFlow;

public final class BaseModule_ProvideTransportCardExternalFlowFactory implements Factory<MutableSharedFlow<TransportCardExternalEvent>> {
  private final BaseModule module;

  private BaseModule_ProvideTransportCardExternalFlowFactory(BaseModule module) {
    this.module = module;
  }

  public static BaseModule_ProvideTransportCardExternalFlowFactory create(BaseModule module) {
    return new BaseModule_ProvideTransportCardExternalFlowFactory(module);
  }

  public static MutableSharedFlow provideTransportCardExternalFlow(BaseModule instance) {
    // The return type is a raw MutableSharedFlow, and the element type is fixed by the Factory
    // declaration. Each get() calls the module again, so whether callers share one flow depends on
    // what the module returns.
    return Preconditions.checkNotNullFromProvides(instance.createEventSharedFlow());
  }

  @Override
  public MutableSharedFlow get() {
    return provideTransportCardExternalFlow(module);
  }
}
