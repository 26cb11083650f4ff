/*
 * Creates PicturePushUrlUseCase instances for Dagger from a dispatchers provider and a UrlRestorer
 * provider. Nothing is resolved at construction time. get() fetches both values and forwards them
 * through newInstance to the use case constructor, producing a new object on every call.
 */
package com.yandex.passport.internal.usecase.ui;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.network.UrlRestorer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PicturePushUrlUseCase_Factory implements Factory<PicturePushUrlUseCase> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<UrlRestorer> restorerProvider;

  public PicturePushUrlUseCase_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<UrlRestorer> restorerProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.restorerProvider = restorerProvider;
  }

  @Override
  public PicturePushUrlUseCase get() {
    return newInstance(dispatchersProvider.get(), restorerProvider.get());
  }

  public static PicturePushUrlUseCase_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider, Provider<UrlRestorer> restorerProvider) {
    return new PicturePushUrlUseCase_Factory(dispatchersProvider, restorerProvider);
  }

  /**
   * Direct construction path, for use without providers when both dependencies are already at
   * hand.
   */
  public static PicturePushUrlUseCase newInstance(CoroutineDispatchers dispatchers,
      UrlRestorer restorer) {
    return new PicturePushUrlUseCase(dispatchers, restorer);
  }
}
