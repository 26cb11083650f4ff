/*
 * Builds SubscriptionEnqueuePerformer objects from four providers: an Android Context,
 * CoroutineScopes, CoroutineDispatchers and a PassportPushRegistrationUseCase. The factory stores
 * the providers untouched. get resolves all four on each call and forwards them through
 * newInstance to the constructor. The use case type is the one that
 * PassportPushRegistrationUseCase_Factory constructs, which wraps its third dependency in a Lazy.
 */
package com.yandex.passport.internal.push;

import android.content.Context;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.coroutine.CoroutineScopes;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubscriptionEnqueuePerformer_Factory implements Factory<SubscriptionEnqueuePerformer> {
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineScopes> scopesProvider;

  private final Provider<CoroutineDispatchers> dispatchersProvider;

  /**
   * This provider is resolved eagerly on each get, so a new performer receives whatever use case
   * the provider returns, shared or fresh depending on how it is bound.
   */
  private final Provider<PassportPushRegistrationUseCase> useCaseProvider;

  public SubscriptionEnqueuePerformer_Factory(Provider<Context> contextProvider,
      Provider<CoroutineScopes> scopesProvider,
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<PassportPushRegistrationUseCase> useCaseProvider) {
    this.contextProvider = contextProvider;
    this.scopesProvider = scopesProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public SubscriptionEnqueuePerformer get() {
    // The arguments follow constructor order: context, scopes, dispatchers, then the use case.
    return newInstance(contextProvider.get(), scopesProvider.get(), dispatchersProvider.get(), useCaseProvider.get());
  }

  public static SubscriptionEnqueuePerformer_Factory create(Provider<Context> contextProvider,
      Provider<CoroutineScopes> scopesProvider,
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<PassportPushRegistrationUseCase> useCaseProvider) {
    return new SubscriptionEnqueuePerformer_Factory(contextProvider, scopesProvider, dispatchersProvider, useCaseProvider);
  }

  public static SubscriptionEnqueuePerformer newInstance(Context context, CoroutineScopes scopes,
      CoroutineDispatchers dispatchers, PassportPushRegistrationUseCase useCase) {
    return new SubscriptionEnqueuePerformer(context, scopes, dispatchers, useCase);
  }
}
