/*
 * Builds GetMasterTokenByCookieRequest.RequestFactory objects from three dependencies: a
 * RequestCreator, a CommonBackendQuery and a MasterCredentialsProvider. Each comes from a provider
 * captured at construction. Every get resolves all three again and constructs a new
 * RequestFactory, so no instance is reused by this factory.
 */
package com.yandex.passport.internal.network.backend.requests.token;

import com.yandex.passport.internal.credentials.MasterCredentialsProvider;
import com.yandex.passport.internal.network.CommonBackendQuery;
import com.yandex.passport.internal.network.RequestCreator;
import com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByCookieRequest.RequestFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetMasterTokenByCookieRequest_RequestFactory_Factory implements Factory<RequestFactory> {
  private final Provider<RequestCreator> creatorProvider;

  private final Provider<CommonBackendQuery> commonBackendQueryProvider;

  /**
   * The field holds a Provider of MasterCredentialsProvider, not the credentials provider itself.
   * Calling get on it yields the MasterCredentialsProvider passed on to RequestFactory.
   */
  private final Provider<MasterCredentialsProvider> masterCredentialsProvider;

  public GetMasterTokenByCookieRequest_RequestFactory_Factory(
      Provider<RequestCreator> creatorProvider,
      Provider<CommonBackendQuery> commonBackendQueryProvider,
      Provider<MasterCredentialsProvider> masterCredentialsProvider) {
    this.creatorProvider = creatorProvider;
    this.commonBackendQueryProvider = commonBackendQueryProvider;
    this.masterCredentialsProvider = masterCredentialsProvider;
  }

  /**
   * Stores the three providers without resolving them. Order is creator, common query, then
   * credentials provider.
   */
  public static GetMasterTokenByCookieRequest_RequestFactory_Factory create(
      Provider<RequestCreator> creatorProvider,
      Provider<CommonBackendQuery> commonBackendQueryProvider,
      Provider<MasterCredentialsProvider> masterCredentialsProvider) {
    return new GetMasterTokenByCookieRequest_RequestFactory_Factory(creatorProvider, commonBackendQueryProvider, masterCredentialsProvider);
  }

  /**
   * Builds the RequestFactory from values the caller already has. The argument order follows the
   * RequestFactory constructor, so adding or reordering a parameter there needs the same change
   * here and in get.
   */
  public static RequestFactory newInstance(RequestCreator creator,
      CommonBackendQuery commonBackendQuery, MasterCredentialsProvider masterCredentialsProvider) {
    return new RequestFactory(creator, commonBackendQuery, masterCredentialsProvider);
  }

  @Override
  public RequestFactory get() {
    // Resolves the creator, then the common query, then the credentials provider. The three values
    // go straight to newInstance, and the result is not cached.
    return newInstance(creatorProvider.get(), commonBackendQueryProvider.get(), masterCredentialsProvider.get());
  }
}
