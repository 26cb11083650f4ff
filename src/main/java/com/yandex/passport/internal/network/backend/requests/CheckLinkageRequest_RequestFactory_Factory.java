/*
 * Supplies CheckLinkageRequest.RequestFactory instances assembled from a RequestCreator and a
 * CommonBackendQuery drawn from providers.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.internal.network.CommonBackendQuery;
import com.yandex.passport.internal.network.RequestCreator;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CheckLinkageRequest_RequestFactory_Factory implements Factory<CheckLinkageRequest.RequestFactory> {
  private final Provider<RequestCreator> creatorProvider;

  private final Provider<CommonBackendQuery> queryProvider;

  // Stores the two providers without calling them; a null provider fails only at get().
  public CheckLinkageRequest_RequestFactory_Factory(Provider<RequestCreator> creatorProvider,
      Provider<CommonBackendQuery> queryProvider) {
    this.creatorProvider = creatorProvider;
    this.queryProvider = queryProvider;
  }

  @Override
  public CheckLinkageRequest.RequestFactory get() {
    // Calls creatorProvider, then queryProvider, and returns a new RequestFactory on each call.
    return newInstance(creatorProvider.get(), queryProvider.get());
  }

  public static CheckLinkageRequest_RequestFactory_Factory create(
      Provider<RequestCreator> creatorProvider, Provider<CommonBackendQuery> queryProvider) {
    // Wraps the providers without invoking them and gives a new factory object per call, unlike
    // the shared transformer factories.
    return new CheckLinkageRequest_RequestFactory_Factory(creatorProvider, queryProvider);
  }

  // Constructs directly from supplied values when no providers are involved.
  public static CheckLinkageRequest.RequestFactory newInstance(RequestCreator creator,
      CommonBackendQuery query) {
    return new CheckLinkageRequest.RequestFactory(creator, query);
  }
}
