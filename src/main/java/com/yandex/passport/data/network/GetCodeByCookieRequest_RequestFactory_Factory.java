/*
 * Produces GetCodeByCookieRequest.RequestFactory instances. The constructor stores a
 * RequestCreator provider and a CommonBackendQuery provider, and each get() resolves both and
 * builds a new RequestFactory through newInstance.
 */
package com.yandex.passport.data.network;

import com.yandex.passport.data.network.core.CommonBackendQuery;
import com.yandex.passport.data.network.core.RequestCreator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetCodeByCookieRequest_RequestFactory_Factory implements Factory<GetCodeByCookieRequest.RequestFactory> {
  private final Provider<RequestCreator> requestCreatorProvider;

  private final Provider<CommonBackendQuery> commonBackendQueryProvider;

  public GetCodeByCookieRequest_RequestFactory_Factory(
      Provider<RequestCreator> requestCreatorProvider,
      Provider<CommonBackendQuery> commonBackendQueryProvider) {
    this.requestCreatorProvider = requestCreatorProvider;
    this.commonBackendQueryProvider = commonBackendQueryProvider;
  }

  @Override
  public GetCodeByCookieRequest.RequestFactory get() {
    // Resolves the creator, then the backend query. If the first provider fails, the second is not
    // asked.
    return newInstance(requestCreatorProvider.get(), commonBackendQueryProvider.get());
  }

  /**
   * Allocates a new factory on each call; callers that want reuse must keep the result.
   */
  public static GetCodeByCookieRequest_RequestFactory_Factory create(
      Provider<RequestCreator> requestCreatorProvider,
      Provider<CommonBackendQuery> commonBackendQueryProvider) {
    return new GetCodeByCookieRequest_RequestFactory_Factory(requestCreatorProvider, commonBackendQueryProvider);
  }

  /**
   * Argument order matches the nested RequestFactory constructor.
   */
  public static GetCodeByCookieRequest.RequestFactory newInstance(RequestCreator requestCreator,
      CommonBackendQuery commonBackendQuery) {
    return new GetCodeByCookieRequest.RequestFactory(requestCreator, commonBackendQuery);
  }
}
