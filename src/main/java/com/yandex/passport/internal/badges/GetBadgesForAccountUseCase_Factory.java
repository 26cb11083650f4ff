/*
 * Builds GetBadgesForAccountUseCase, whose only dependency is the coroutine dispatchers, read from
 * the stored provider on each get() call. AutoLoginUseCase_Factory receives the result through its
 * badgesForAccountUseCaseProvider.
 */
package com.yandex.passport.internal.badges;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetBadgesForAccountUseCase_Factory implements Factory<GetBadgesForAccountUseCase> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  public GetBadgesForAccountUseCase_Factory(
      Provider<CoroutineDispatchers> dispatchersProvider) {
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public GetBadgesForAccountUseCase get() {
    // Nothing is cached, so every call yields a new use case object.
    return newInstance(dispatchersProvider.get());
  }

  public static GetBadgesForAccountUseCase_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider) {
    return new GetBadgesForAccountUseCase_Factory(dispatchersProvider);
  }

  public static GetBadgesForAccountUseCase newInstance(CoroutineDispatchers dispatchers) {
    return new GetBadgesForAccountUseCase(dispatchers);
  }
}
