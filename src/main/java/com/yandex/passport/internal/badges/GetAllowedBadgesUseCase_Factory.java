/*
 * Creates GetAllowedBadgesUseCase from dispatchers, a Context and a BadgesStorage, each taken from
 * its provider only when get() runs. AutoLoginUseCase_Factory consumes this type through its
 * allowedBadgesUseCaseProvider, so resolving an AutoLoginUseCase can pull in a BadgesStorage along
 * this path.
 */
package com.yandex.passport.internal.badges;

import android.content.Context;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetAllowedBadgesUseCase_Factory implements Factory<GetAllowedBadgesUseCase> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<Context> contextProvider;

  private final Provider<BadgesStorage> storageProvider;

  public GetAllowedBadgesUseCase_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<Context> contextProvider, Provider<BadgesStorage> storageProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.contextProvider = contextProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public GetAllowedBadgesUseCase get() {
    // The providers are asked in the order dispatchers, context, storage, which matches the
    // constructor parameter order used by newInstance.
    return newInstance(dispatchersProvider.get(), contextProvider.get(), storageProvider.get());
  }

  public static GetAllowedBadgesUseCase_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider, Provider<Context> contextProvider,
      Provider<BadgesStorage> storageProvider) {
    return new GetAllowedBadgesUseCase_Factory(dispatchersProvider, contextProvider, storageProvider);
  }

  public static GetAllowedBadgesUseCase newInstance(CoroutineDispatchers dispatchers,
      Context context, BadgesStorage storage) {
    return new GetAllowedBadgesUseCase(dispatchers, context, storage);
  }
}
