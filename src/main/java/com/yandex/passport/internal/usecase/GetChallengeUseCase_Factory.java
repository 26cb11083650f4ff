/*
 * Creates GetChallengeUseCase instances from seven providers, two of which supply other use cases,
 * FindModernAccountUseCase and GetClientTokenUseCase. create packages the providers into a
 * factory, get resolves each of them once per call and forwards the values to newInstance, and
 * newInstance calls the constructor. Resolving the two nested use cases goes through their own
 * providers, so building a challenge use case may in turn build those.
 */
package com.yandex.passport.internal.usecase;

import com.yandex.passport.common.common.ApplicationDetailsProvider;
import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.data.network.GetChallengeRequest;
import com.yandex.passport.internal.network.BaseUrlDispatcher;
import com.yandex.passport.internal.network.mappers.EnvironmentDataMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Serves as the Provider of GetChallengeUseCase wherever that use case is injected.
 */
public final class GetChallengeUseCase_Factory implements Factory<GetChallengeUseCase> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<GetChallengeRequest> requestProvider;

  private final Provider<BaseUrlDispatcher> baseUrlDispatcherProvider;

  private final Provider<FindModernAccountUseCase> findModernAccountUseCaseProvider;

  private final Provider<GetClientTokenUseCase> getClientTokenUseCaseProvider;

  /**
   * A provider of an ApplicationDetailsProvider object, not of application details; get on it
   * yields the ApplicationDetailsProvider itself.
   */
  private final Provider<ApplicationDetailsProvider> applicationDetailsProvider;

  private final Provider<EnvironmentDataMapper> environmentDataMapperProvider;

  /**
   * Holds the providers as given, unvalidated, so the first failure from a null provider would
   * come from get rather than from here.
   */
  public GetChallengeUseCase_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<GetChallengeRequest> requestProvider,
      Provider<BaseUrlDispatcher> baseUrlDispatcherProvider,
      Provider<FindModernAccountUseCase> findModernAccountUseCaseProvider,
      Provider<GetClientTokenUseCase> getClientTokenUseCaseProvider,
      Provider<ApplicationDetailsProvider> applicationDetailsProvider,
      Provider<EnvironmentDataMapper> environmentDataMapperProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.requestProvider = requestProvider;
    this.baseUrlDispatcherProvider = baseUrlDispatcherProvider;
    this.findModernAccountUseCaseProvider = findModernAccountUseCaseProvider;
    this.getClientTokenUseCaseProvider = getClientTokenUseCaseProvider;
    this.applicationDetailsProvider = applicationDetailsProvider;
    this.environmentDataMapperProvider = environmentDataMapperProvider;
  }

  @Override
  public GetChallengeUseCase get() {
    return newInstance(dispatchersProvider.get(), requestProvider.get(), baseUrlDispatcherProvider.get(), findModernAccountUseCaseProvider.get(), getClientTokenUseCaseProvider.get(), applicationDetailsProvider.get(), environmentDataMapperProvider.get());
  }

  public static GetChallengeUseCase_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<GetChallengeRequest> requestProvider,
      Provider<BaseUrlDispatcher> baseUrlDispatcherProvider,
      Provider<FindModernAccountUseCase> findModernAccountUseCaseProvider,
      Provider<GetClientTokenUseCase> getClientTokenUseCaseProvider,
      Provider<ApplicationDetailsProvider> applicationDetailsProvider,
      Provider<EnvironmentDataMapper> environmentDataMapperProvider) {
    return new GetChallengeUseCase_Factory(dispatchersProvider, requestProvider, baseUrlDispatcherProvider, findModernAccountUseCaseProvider, getClientTokenUseCaseProvider, applicationDetailsProvider, environmentDataMapperProvider);
  }

  /**
   * Takes already resolved dependencies in the exact positional order of the use case constructor.
   */
  public static GetChallengeUseCase newInstance(CoroutineDispatchers dispatchers,
      GetChallengeRequest request, BaseUrlDispatcher baseUrlDispatcher,
      FindModernAccountUseCase findModernAccountUseCase,
      GetClientTokenUseCase getClientTokenUseCase,
      ApplicationDetailsProvider applicationDetailsProvider,
      EnvironmentDataMapper environmentDataMapper) {
    return new GetChallengeUseCase(dispatchers, request, baseUrlDispatcher, findModernAccountUseCase, getClientTokenUseCase, applicationDetailsProvider, environmentDataMapper);
  }
}
