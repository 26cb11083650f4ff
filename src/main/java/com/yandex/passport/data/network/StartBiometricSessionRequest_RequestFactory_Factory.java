/*
 * Supplies StartBiometricSessionRequest.RequestFactory instances from a RequestCreator and a
 * CommonBackendQuery. create() wraps the two providers, and get() resolves them and constructs the
 * nested class through newInstance.
 */
package com.yandex.passport.data.network;

import com.yandex.passport.data.network.core.CommonBackendQuery;
import com.yandex.passport.data.network.core.RequestCreator;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class StartBiometricSessionRequest_RequestFactory_Factory implements Factory<StartBiometricSessionRequest.RequestFactory> {
  private final Provider<RequestCreator> requestCreatorProvider;

  private final Provider<CommonBackendQuery> commonBackendQueryProvider;

  // Leaves both providers unresolved until get(), so building this factory does not touch its
  // dependencies.
  public StartBiometricSessionRequest_RequestFactory_Factory(
      Provider<RequestCreator> requestCreatorProvider,
      Provider<CommonBackendQuery> commonBackendQueryProvider) {
    this.requestCreatorProvider = requestCreatorProvider;
    this.commonBackendQueryProvider = commonBackendQueryProvider;
  }

  @Override
  public StartBiometricSessionRequest.RequestFactory get() {
    // Each call builds a separate RequestFactory from the values the providers return at that
    // moment.
    return newInstance(requestCreatorProvider.get(), commonBackendQueryProvider.get());
  }

  public static StartBiometricSessionRequest_RequestFactory_Factory create(
      Provider<RequestCreator> requestCreatorProvider,
      Provider<CommonBackendQuery> commonBackendQueryProvider) {
    return new StartBiometricSessionRequest_RequestFactory_Factory(requestCreatorProvider, commonBackendQueryProvider);
  }

  // For callers that already hold the dependencies; RequestCreator comes first and
  // CommonBackendQuery second, as the constructor expects.
  public static StartBiometricSessionRequest.RequestFactory newInstance(
      RequestCreator requestCreator, CommonBackendQuery commonBackendQuery) {
    return new StartBiometricSessionRequest.RequestFactory(requestCreator, commonBackendQuery);
  }
}
