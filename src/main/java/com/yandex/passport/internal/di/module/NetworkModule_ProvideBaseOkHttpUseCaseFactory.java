/*
 * Supplies a BaseOkHttpUseCase to Dagger. get() resolves CoroutineDispatchers and an OkHttpClient,
 * then passes them in that order with the held NetworkModule to provideBaseOkHttpUseCase. The
 * static proxy null-checks the result.
 */
package com.yandex.passport.internal.di.module;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.BaseOkHttpUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideBaseOkHttpUseCaseFactory implements Factory<BaseOkHttpUseCase> {
  private final NetworkModule module;

  /**
   * The dispatchers are resolved before the client on each get(), matching the module method's
   * parameter order.
   */
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  /**
   * The OkHttpClient comes from whatever binding Dagger wires here. The factory does not construct
   * a client itself.
   */
  private final Provider<OkHttpClient> clientProvider;

  public NetworkModule_ProvideBaseOkHttpUseCaseFactory(NetworkModule module,
      Provider<CoroutineDispatchers> dispatchersProvider, Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.dispatchersProvider = dispatchersProvider;
    this.clientProvider = clientProvider;
  }

  public static NetworkModule_ProvideBaseOkHttpUseCaseFactory create(NetworkModule module,
      Provider<CoroutineDispatchers> dispatchersProvider, Provider<OkHttpClient> clientProvider) {
    return new NetworkModule_ProvideBaseOkHttpUseCaseFactory(module, dispatchersProvider, clientProvider);
  }

  public static BaseOkHttpUseCase proxyProvideBaseOkHttpUseCase(NetworkModule instance,
      CoroutineDispatchers dispatchers, OkHttpClient client) {
    // A null use case throws NullPointerException. Arguments are passed positionally: dispatchers,
    // then client.
    return Preconditions.checkNotNullFromProvides(instance.provideBaseOkHttpUseCase(dispatchers, client));
  }

  @Override
  public BaseOkHttpUseCase get() {
    return proxyProvideBaseOkHttpUseCase(module, dispatchersProvider.get(), clientProvider.get());
  }
}
