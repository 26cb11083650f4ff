/*
 * Exposes a finish-challenge signal as a Flow of Unit: get resolves a MutableSharedFlow<Unit> from
 * its provider and passes it to BaseModule.asFlow, rejecting a null result. Emitters and
 * collectors see the same stream only if the provider given to create returns one shared
 * MutableSharedFlow.
 */
package com.yandex.payment.sdk.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlin.Unit;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableSharedFlow;

public final class BaseModule_ProvideFinishChallengeFlowFactory implements Factory<Flow<Unit>> {
  private final BaseModule module;

  /**
   * Provider of the writable flow, resolved on each get and not at construction.
   */
  private final Provider<MutableSharedFlow<Unit>> flowProvider;

  private BaseModule_ProvideFinishChallengeFlowFactory(BaseModule module,
      Provider<MutableSharedFlow<Unit>> flowProvider) {
    this.module = module;
    this.flowProvider = flowProvider;
  }

  @Override
  public Flow get() {
    return proxyProvideFinishChallengeFlow(module, flowProvider.get());
  }

  public static BaseModule_ProvideFinishChallengeFlowFactory create(BaseModule module,
      Provider<MutableSharedFlow<Unit>> flowProvider) {
    return new BaseModule_ProvideFinishChallengeFlowFactory(module, flowProvider);
  }

  public static Flow proxyProvideFinishChallengeFlow(BaseModule instance,
      MutableSharedFlow flow) {
    return (Flow) Preconditions.checkNotNullFromProvides(instance.asFlow(flow));
  }
}
