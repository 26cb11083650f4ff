/*
 * Builds GetMasterTokenByDeviceCodeRequest.RequestFactory objects from a RequestCreator, a
 * CommonBackendQuery and a MasterCredentialsProvider, all drawn from providers stored when the
 * factory is made. A get call resolves the three anew and passes them to the RequestFactory
 * constructor, so every call returns a new object.
 */
package com.yandex.passport.internal.network.backend.requests.token;

import com.yandex.passport.internal.credentials.MasterCredentialsProvider;
import com.yandex.passport.internal.network.CommonBackendQuery;
import com.yandex.passport.internal.network.RequestCreator;
import com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByDeviceCodeRequest.RequestFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetMasterTokenByDeviceCodeRequest_RequestFactory_Factory implements Factory<RequestFactory> {
  private final Provider<RequestCreator> creatorProvider;

  private final Provider<CommonBackendQuery> commonBackendQueryProvider;

  /**
   * Provider of the MasterCredentialsProvider handed to RequestFactory. It is resolved on each
   * get, so any scoping of the credentials provider is decided where this provider is created.
   */
  private final Provider<MasterCredentialsProvider> masterCredentialsProvider;

  public GetMasterTokenByDeviceCodeRequest_RequestFactory_Factory(
      Provider<RequestCreator> creatorProvider,
      Provider<CommonBackendQuery> commonBackendQueryProvider,
      Provider<MasterCredentialsProvider> masterCredentialsProvider) {
    this.creatorProvider = creatorProvider;
    this.commonBackendQueryProvider = commonBackendQueryProvider;
    this.masterCredentialsProvider = masterCredentialsProvider;
  }

  /**
   * Keeps the three providers in creator, common query, credentials order. None is resolved here.
   */
  public static GetMasterTokenByDeviceCodeRequest_RequestFactory_Factory create(
      Provider<RequestCreator> creatorProvider,
      Provider<CommonBackendQuery> commonBackendQueryProvider,
      Provider<MasterCredentialsProvider> masterCredentialsProvider) {
    return new GetMasterTokenByDeviceCodeRequest_RequestFactory_Factory(creatorProvider, commonBackendQueryProvider, masterCredentialsProvider);
  }

  /**
   * Constructs the RequestFactory from values already in hand. It relies on the constructor taking
   * these three types in exactly this order.
   */
  public static RequestFactory newInstance(RequestCreator creator,
      CommonBackendQuery commonBackendQuery, MasterCredentialsProvider masterCredentialsProvider) {
    return new RequestFactory(creator, commonBackendQuery, masterCredentialsProvider);
  }

  @Override
  public RequestFactory get() {
    // The three providers are called left to right, and the resulting values feed newInstance. The
    // RequestFactory it returns is never stored by this class.
    return newInstance(creatorProvider.get(), commonBackendQueryProvider.get(), masterCredentialsProvider.get());
  }
}
