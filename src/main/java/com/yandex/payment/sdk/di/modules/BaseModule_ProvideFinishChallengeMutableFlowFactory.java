/*
 * Supplies a MutableSharedFlow of Unit from BaseModule.createStateSharedFlow, calling the module
 * on each get. The factory does not cache, so sharing one flow between emitters and collectors
 * depends on the caller wrapping it in a caching provider.
 */
package com.yandex.payment.sdk.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlin.Unit;

import kotlinx.coroutines.flow.MutableSharedFlow;

public final class BaseModule_ProvideFinishChallengeMutableFlowFactory implements Factory<MutableSharedFlow<Unit>> {
  private final BaseModule module;

  private BaseModule_ProvideFinishChallengeMutableFlowFactory(BaseModule module) {
    this.module = module;
  }

  @Override
  public MutableSharedFlow get() {
    return proxyProvideFinishChallengeMutableFlow(module);
  }

  public static BaseModule_ProvideFinishChallengeMutableFlowFactory create(BaseModule module) {
    return new BaseModule_ProvideFinishChallengeMutableFlowFactory(module);
  }

  public static MutableSharedFlow proxyProvideFinishChallengeMutableFlow(
      BaseModule instance) {
    // A null from the module throws NullPointerException.
    return (MutableSharedFlow) Preconditions.checkNotNullFromProvides(instance.createStateSharedFlow());
  }
}
