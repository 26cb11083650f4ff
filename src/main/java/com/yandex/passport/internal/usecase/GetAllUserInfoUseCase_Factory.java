/*
 * Builds GetAllUserInfoUseCase objects by holding one Provider for each of its seven dependencies
 * and resolving them only when an instance is asked for. The static create wraps the providers
 * into a factory, and each get call resolves every provider and passes the results to newInstance,
 * which calls the use case constructor. Code that already holds the seven dependencies can call
 * newInstance directly and skip providers.
 */
package com.yandex.passport.internal.usecase;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.data.mapper.UserInfoMapper;
import com.yandex.passport.data.network.GetUserInfoRequest;
import com.yandex.passport.internal.core.accounts.AccountsRetriever;
import com.yandex.passport.internal.flags.FlagRepository;
import com.yandex.passport.internal.network.mappers.EnvironmentDataMapper;
import com.yandex.passport.internal.rotation.MasterTokenRotationUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implementing Dagger's Factory makes this class a Provider of GetAllUserInfoUseCase, so it can be
 * handed to any factory whose use case depends on this one.
 */
public final class GetAllUserInfoUseCase_Factory implements Factory<GetAllUserInfoUseCase> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<GetUserInfoRequest> requestProvider;

  private final Provider<AccountsRetriever> retrieverProvider;

  private final Provider<FlagRepository> repositoryProvider;

  private final Provider<MasterTokenRotationUseCase> masterTokenRotationUseCaseProvider;

  private final Provider<EnvironmentDataMapper> environmentDataMapperProvider;

  private final Provider<UserInfoMapper> userInfoMapperProvider;

  /**
   * Only stores the providers and calls none of them, so no dependency is built yet; a null
   * provider is not rejected here and fails later with a NullPointerException inside get.
   */
  public GetAllUserInfoUseCase_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<GetUserInfoRequest> requestProvider, Provider<AccountsRetriever> retrieverProvider,
      Provider<FlagRepository> repositoryProvider,
      Provider<MasterTokenRotationUseCase> masterTokenRotationUseCaseProvider,
      Provider<EnvironmentDataMapper> environmentDataMapperProvider,
      Provider<UserInfoMapper> userInfoMapperProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.requestProvider = requestProvider;
    this.retrieverProvider = retrieverProvider;
    this.repositoryProvider = repositoryProvider;
    this.masterTokenRotationUseCaseProvider = masterTokenRotationUseCaseProvider;
    this.environmentDataMapperProvider = environmentDataMapperProvider;
    this.userInfoMapperProvider = userInfoMapperProvider;
  }

  @Override
  public GetAllUserInfoUseCase get() {
    return newInstance(dispatchersProvider.get(), requestProvider.get(), retrieverProvider.get(), repositoryProvider.get(), masterTokenRotationUseCaseProvider.get(), environmentDataMapperProvider.get(), userInfoMapperProvider.get());
  }

  public static GetAllUserInfoUseCase_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<GetUserInfoRequest> requestProvider,
      Provider<AccountsRetriever> retrieverProvider,
      Provider<FlagRepository> repositoryProvider,
      Provider<MasterTokenRotationUseCase> masterTokenRotationUseCaseProvider,
      Provider<EnvironmentDataMapper> environmentDataMapperProvider,
      Provider<UserInfoMapper> userInfoMapperProvider) {
    return new GetAllUserInfoUseCase_Factory(dispatchersProvider, requestProvider, retrieverProvider, repositoryProvider, masterTokenRotationUseCaseProvider, environmentDataMapperProvider, userInfoMapperProvider);
  }

  /**
   * Arguments are passed to the constructor by position, so a new or reordered dependency must
   * change the fields, constructor, create, get and this method together.
   */
  public static GetAllUserInfoUseCase newInstance(CoroutineDispatchers dispatchers,
      GetUserInfoRequest request, AccountsRetriever retriever, FlagRepository repository,
      MasterTokenRotationUseCase masterTokenRotationUseCase,
      EnvironmentDataMapper environmentDataMapper, UserInfoMapper userInfoMapper) {
    return new GetAllUserInfoUseCase(dispatchers, request, retriever, repository, masterTokenRotationUseCase, environmentDataMapper, userInfoMapper);
  }
}
