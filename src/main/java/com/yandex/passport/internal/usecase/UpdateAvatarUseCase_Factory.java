/*
 * Supplies UpdateAvatarUseCase instances from six providers: an Android Context, coroutine
 * dispatchers, the avatar update request, an accounts retriever, an AccountSynchronizer and an
 * environment data mapper. The constructor and create only capture the providers. get() resolves
 * all six once per call and passes them to newInstance, the single place that calls the use case
 * constructor, so each get() yields a new use case.
 */
package com.yandex.passport.internal.usecase;

import android.content.Context;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.data.network.UpdateAvatarRequest;
import com.yandex.passport.internal.core.accounts.AccountSynchronizer;
import com.yandex.passport.internal.core.accounts.AccountsRetriever;
import com.yandex.passport.internal.network.mappers.EnvironmentDataMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateAvatarUseCase_Factory implements Factory<UpdateAvatarUseCase> {
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<UpdateAvatarRequest> requestProvider;

  private final Provider<AccountsRetriever> retrieverProvider;

  private final Provider<AccountSynchronizer> synchronizerProvider;

  private final Provider<EnvironmentDataMapper> mapperProvider;

  /**
   * Context comes first here, ahead of the dispatchers, and the same order is repeated in create,
   * get() and newInstance.
   */
  public UpdateAvatarUseCase_Factory(Provider<Context> contextProvider,
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<UpdateAvatarRequest> requestProvider,
      Provider<AccountsRetriever> retrieverProvider,
      Provider<AccountSynchronizer> synchronizerProvider,
      Provider<EnvironmentDataMapper> mapperProvider) {
    this.contextProvider = contextProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.requestProvider = requestProvider;
    this.retrieverProvider = retrieverProvider;
    this.synchronizerProvider = synchronizerProvider;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public UpdateAvatarUseCase get() {
    // Calls each provider once, left to right in field order, including the Context provider, so
    // the use case receives whatever Context that binding returns at this moment.
    return newInstance(contextProvider.get(), dispatchersProvider.get(), requestProvider.get(), retrieverProvider.get(), synchronizerProvider.get(), mapperProvider.get());
  }

  public static UpdateAvatarUseCase_Factory create(Provider<Context> contextProvider,
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<UpdateAvatarRequest> requestProvider,
      Provider<AccountsRetriever> retrieverProvider,
      Provider<AccountSynchronizer> synchronizerProvider,
      Provider<EnvironmentDataMapper> mapperProvider) {
    return new UpdateAvatarUseCase_Factory(contextProvider, dispatchersProvider, requestProvider, retrieverProvider, synchronizerProvider, mapperProvider);
  }

  /**
   * Needs no Provider, and the arguments are passed positionally to UpdateAvatarUseCase's
   * constructor in the order listed.
   */
  public static UpdateAvatarUseCase newInstance(Context context,
      CoroutineDispatchers dispatchers, UpdateAvatarRequest request,
      AccountsRetriever retriever, AccountSynchronizer synchronizer,
      EnvironmentDataMapper mapper) {
    return new UpdateAvatarUseCase(context, dispatchers, request, retriever, synchronizer, mapper);
  }
}
