/*
 * Supplies RegisterPhonishRequest.RequestFactory instances from a RequestCreator provider and a
 * CommonBackendQuery provider. create() wraps the two providers. get() pulls one value from each
 * and passes them to newInstance, which calls the nested class's constructor.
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
public final class RegisterPhonishRequest_RequestFactory_Factory implements Factory<RegisterPhonishRequest.RequestFactory> {
  private final Provider<RequestCreator> requestCreatorProvider;

  private final Provider<CommonBackendQuery> commonBackendQueryProvider;

  // The providers stay unresolved here, so the RequestCreator and CommonBackendQuery are obtained
  // only when get() is called.
  public RegisterPhonishRequest_RequestFactory_Factory(
      Provider<RequestCreator> requestCreatorProvider,
      Provider<CommonBackendQuery> commonBackendQueryProvider) {
    this.requestCreatorProvider = requestCreatorProvider;
    this.commonBackendQueryProvider = commonBackendQueryProvider;
  }

  @Override
  public RegisterPhonishRequest.RequestFactory get() {
    // Builds a new RequestFactory on every call, using whatever the two providers return at that
    // moment.
    return newInstance(requestCreatorProvider.get(), commonBackendQueryProvider.get());
  }

  public static RegisterPhonishRequest_RequestFactory_Factory create(
      Provider<RequestCreator> requestCreatorProvider,
      Provider<CommonBackendQuery> commonBackendQueryProvider) {
    return new RegisterPhonishRequest_RequestFactory_Factory(requestCreatorProvider, commonBackendQueryProvider);
  }

  // Direct construction path, taking the RequestCreator first and the CommonBackendQuery second,
  // as the constructor expects.
  public static RegisterPhonishRequest.RequestFactory newInstance(RequestCreator requestCreator,
      CommonBackendQuery commonBackendQuery) {
    return new RegisterPhonishRequest.RequestFactory(requestCreator, commonBackendQuery);
  }
}
