/*
 * Builds GetMasterTokenByMasterTokenUseCase objects from four providers: dispatchers, Properties,
 * the client-or-master-token request and the environment data mapper. create wraps them into a
 * factory, get resolves each once per call in constructor order, and newInstance performs the
 * construction. Apart from these fixed provider references the factory holds no state.
 */
package com.yandex.passport.internal.usecase;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.data.network.GetClientOrMasterTokenByMasterTokenRequest;
import com.yandex.passport.internal.network.mappers.EnvironmentDataMapper;
import com.yandex.passport.internal.properties.Properties;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * This Factory is also the Provider through which the use case reaches its dependents.
 */
public final class GetMasterTokenByMasterTokenUseCase_Factory implements Factory<GetMasterTokenByMasterTokenUseCase> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<Properties> propertiesProvider;

  private final Provider<GetClientOrMasterTokenByMasterTokenRequest> getClientOrMasterTokenByMasterTokenRequestProvider;

  private final Provider<EnvironmentDataMapper> environmentDataMapperProvider;

  /**
   * Only assigns the providers; resolution and any failure from a null provider are deferred to
   * get.
   */
  public GetMasterTokenByMasterTokenUseCase_Factory(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<Properties> propertiesProvider,
      Provider<GetClientOrMasterTokenByMasterTokenRequest> getClientOrMasterTokenByMasterTokenRequestProvider,
      Provider<EnvironmentDataMapper> environmentDataMapperProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.propertiesProvider = propertiesProvider;
    this.getClientOrMasterTokenByMasterTokenRequestProvider = getClientOrMasterTokenByMasterTokenRequestProvider;
    this.environmentDataMapperProvider = environmentDataMapperProvider;
  }

  @Override
  public GetMasterTokenByMasterTokenUseCase get() {
    return newInstance(dispatchersProvider.get(), propertiesProvider.get(), getClientOrMasterTokenByMasterTokenRequestProvider.get(), environmentDataMapperProvider.get());
  }

  public static GetMasterTokenByMasterTokenUseCase_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<Properties> propertiesProvider,
      Provider<GetClientOrMasterTokenByMasterTokenRequest> getClientOrMasterTokenByMasterTokenRequestProvider,
      Provider<EnvironmentDataMapper> environmentDataMapperProvider) {
    return new GetMasterTokenByMasterTokenUseCase_Factory(dispatchersProvider, propertiesProvider, getClientOrMasterTokenByMasterTokenRequestProvider, environmentDataMapperProvider);
  }

  /**
   * The request parameter has the client-or-master-token type even though the use case is named
   * for master tokens; it is passed through unchanged as the third constructor argument.
   */
  public static GetMasterTokenByMasterTokenUseCase newInstance(CoroutineDispatchers dispatchers,
      Properties properties,
      GetClientOrMasterTokenByMasterTokenRequest getClientOrMasterTokenByMasterTokenRequest,
      EnvironmentDataMapper environmentDataMapper) {
    return new GetMasterTokenByMasterTokenUseCase(dispatchers, properties, getClientOrMasterTokenByMasterTokenRequest, environmentDataMapper);
  }
}
