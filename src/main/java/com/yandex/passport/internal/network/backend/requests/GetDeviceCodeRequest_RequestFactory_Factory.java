/*
 * Supplies GetDeviceCodeRequest's nested RequestFactory from a request creator, the common backend
 * query and a master credentials provider. create wraps the three providers, and get resolves them
 * in constructor order and passes them to newInstance. newInstance calls the three-argument
 * constructor. Its shape matches the cookie-to-code request factory, while the master token,
 * config, cookie-by-token and push 2fa request factories take only two dependencies.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.internal.credentials.MasterCredentialsProvider;
import com.yandex.passport.internal.network.CommonBackendQuery;
import com.yandex.passport.internal.network.RequestCreator;
import com.yandex.passport.internal.network.backend.requests.GetDeviceCodeRequest.RequestFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetDeviceCodeRequest_RequestFactory_Factory implements Factory<RequestFactory> {
  private final Provider<RequestCreator> requestCreatorProvider;

  private final Provider<CommonBackendQuery> commonBackendQueryProvider;

  /**
   * The extra credentials dependency that the two-argument request factories in this package do
   * not have.
   */
  private final Provider<MasterCredentialsProvider> masterCredentialsProvider;

  public GetDeviceCodeRequest_RequestFactory_Factory(
      Provider<RequestCreator> requestCreatorProvider,
      Provider<CommonBackendQuery> commonBackendQueryProvider,
      Provider<MasterCredentialsProvider> masterCredentialsProvider) {
    this.requestCreatorProvider = requestCreatorProvider;
    this.commonBackendQueryProvider = commonBackendQueryProvider;
    this.masterCredentialsProvider = masterCredentialsProvider;
  }

  @Override
  public RequestFactory get() {
    // Reads each of the three providers once and returns a new RequestFactory on every call.
    return newInstance(requestCreatorProvider.get(), commonBackendQueryProvider.get(), masterCredentialsProvider.get());
  }

  public static GetDeviceCodeRequest_RequestFactory_Factory create(
      Provider<RequestCreator> requestCreatorProvider,
      Provider<CommonBackendQuery> commonBackendQueryProvider,
      Provider<MasterCredentialsProvider> masterCredentialsProvider) {
    return new GetDeviceCodeRequest_RequestFactory_Factory(requestCreatorProvider, commonBackendQueryProvider, masterCredentialsProvider);
  }

  /**
   * Direct path for resolved values, in the order creator, query, credentials.
   */
  public static RequestFactory newInstance(RequestCreator requestCreator,
      CommonBackendQuery commonBackendQuery, MasterCredentialsProvider masterCredentialsProvider) {
    return new RequestFactory(requestCreator, commonBackendQuery, masterCredentialsProvider);
  }
}
