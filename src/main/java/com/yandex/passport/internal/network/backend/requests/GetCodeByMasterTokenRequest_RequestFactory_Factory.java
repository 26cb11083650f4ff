/*
 * Supplies GetCodeByMasterTokenRequest's nested RequestFactory from a request creator and the
 * common backend query. get resolves both providers and passes them to newInstance, which calls
 * the two-argument RequestFactory constructor; create wraps the providers in a factory. No
 * credentials provider is involved, unlike the cookie-to-code and device code request factories.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.internal.network.CommonBackendQuery;
import com.yandex.passport.internal.network.RequestCreator;
import com.yandex.passport.internal.network.backend.requests.GetCodeByMasterTokenRequest.RequestFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetCodeByMasterTokenRequest_RequestFactory_Factory implements Factory<RequestFactory> {
  private final Provider<RequestCreator> requestCreatorProvider;

  private final Provider<CommonBackendQuery> commonBackendQueryProvider;

  public GetCodeByMasterTokenRequest_RequestFactory_Factory(
      Provider<RequestCreator> requestCreatorProvider,
      Provider<CommonBackendQuery> commonBackendQueryProvider) {
    this.requestCreatorProvider = requestCreatorProvider;
    this.commonBackendQueryProvider = commonBackendQueryProvider;
  }

  @Override
  public RequestFactory get() {
    // Returns a new RequestFactory on every call after reading each of the two providers once.
    return newInstance(requestCreatorProvider.get(), commonBackendQueryProvider.get());
  }

  public static GetCodeByMasterTokenRequest_RequestFactory_Factory create(
      Provider<RequestCreator> requestCreatorProvider,
      Provider<CommonBackendQuery> commonBackendQueryProvider) {
    return new GetCodeByMasterTokenRequest_RequestFactory_Factory(requestCreatorProvider, commonBackendQueryProvider);
  }

  /**
   * Direct construction from resolved values, with the creator first and the query second.
   */
  public static RequestFactory newInstance(RequestCreator requestCreator,
      CommonBackendQuery commonBackendQuery) {
    return new RequestFactory(requestCreator, commonBackendQuery);
  }
}
