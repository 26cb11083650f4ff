/*
 * Provides LoginSuggestionsRequest.RequestFactory, the nested type, built from a RequestCreator
 * and a CommonBackendQuery. get() resolves both providers and hands them to newInstance, which
 * calls the constructor; create only stores the providers. A LoginSuggestionsRequest_Factory can
 * take this factory as its RequestFactory provider.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.internal.network.CommonBackendQuery;
import com.yandex.passport.internal.network.RequestCreator;
import com.yandex.passport.internal.network.backend.requests.LoginSuggestionsRequest.RequestFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginSuggestionsRequest_RequestFactory_Factory implements Factory<RequestFactory> {
  private final Provider<RequestCreator> requestCreatorProvider;

  private final Provider<CommonBackendQuery> commonBackendQueryProvider;

  public LoginSuggestionsRequest_RequestFactory_Factory(
      Provider<RequestCreator> requestCreatorProvider,
      Provider<CommonBackendQuery> commonBackendQueryProvider) {
    this.requestCreatorProvider = requestCreatorProvider;
    this.commonBackendQueryProvider = commonBackendQueryProvider;
  }

  @Override
  public RequestFactory get() {
    // Both dependencies are fetched on each call, the request creator first, and a new
    // RequestFactory is built each time.
    return newInstance(requestCreatorProvider.get(), commonBackendQueryProvider.get());
  }

  public static LoginSuggestionsRequest_RequestFactory_Factory create(
      Provider<RequestCreator> requestCreatorProvider,
      Provider<CommonBackendQuery> commonBackendQueryProvider) {
    return new LoginSuggestionsRequest_RequestFactory_Factory(requestCreatorProvider, commonBackendQueryProvider);
  }

  /**
   * Constructs the nested RequestFactory from values the caller has already resolved.
   */
  public static RequestFactory newInstance(RequestCreator requestCreator,
      CommonBackendQuery commonBackendQuery) {
    return new RequestFactory(requestCreator, commonBackendQuery);
  }
}
