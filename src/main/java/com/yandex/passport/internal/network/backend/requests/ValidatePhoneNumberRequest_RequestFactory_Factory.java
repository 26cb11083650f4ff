/*
 * Supplies ValidatePhoneNumberRequest.RequestFactory objects by pairing a RequestCreator with a
 * CommonBackendQuery. Both come from providers fixed at construction, and every get resolves them
 * again and builds a new RequestFactory.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.internal.network.CommonBackendQuery;
import com.yandex.passport.internal.network.RequestCreator;
import com.yandex.passport.internal.network.backend.requests.ValidatePhoneNumberRequest.RequestFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ValidatePhoneNumberRequest_RequestFactory_Factory implements Factory<RequestFactory> {
  private final Provider<RequestCreator> creatorProvider;

  private final Provider<CommonBackendQuery> commonBackendQueryProvider;

  public ValidatePhoneNumberRequest_RequestFactory_Factory(
      Provider<RequestCreator> creatorProvider,
      Provider<CommonBackendQuery> commonBackendQueryProvider) {
    this.creatorProvider = creatorProvider;
    this.commonBackendQueryProvider = commonBackendQueryProvider;
  }

  public static ValidatePhoneNumberRequest_RequestFactory_Factory create(
      Provider<RequestCreator> creatorProvider,
      Provider<CommonBackendQuery> commonBackendQueryProvider) {
    return new ValidatePhoneNumberRequest_RequestFactory_Factory(creatorProvider, commonBackendQueryProvider);
  }

  /**
   * Direct construction path for callers that already hold both values. Its argument order follows
   * the RequestFactory constructor.
   */
  public static RequestFactory newInstance(RequestCreator creator,
      CommonBackendQuery commonBackendQuery) {
    return new RequestFactory(creator, commonBackendQuery);
  }

  @Override
  public RequestFactory get() {
    // The creator is resolved before the common query. No result is stored, so each call returns a
    // separate RequestFactory.
    return newInstance(creatorProvider.get(), commonBackendQueryProvider.get());
  }
}
