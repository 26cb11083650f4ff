/*
 * Supplies SmsCodeSendingRequest.RequestFactory instances from a RequestCreator and a
 * CommonBackendQuery. create() stores the two providers. get() resolves them and constructs the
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
public final class SmsCodeSendingRequest_RequestFactory_Factory implements Factory<SmsCodeSendingRequest.RequestFactory> {
  private final Provider<RequestCreator> requestCreatorProvider;

  private final Provider<CommonBackendQuery> commonBackendQueryProvider;

  // Stores the providers only, so RequestCreator and CommonBackendQuery are looked up when get()
  // runs, not when the factory is made.
  public SmsCodeSendingRequest_RequestFactory_Factory(
      Provider<RequestCreator> requestCreatorProvider,
      Provider<CommonBackendQuery> commonBackendQueryProvider) {
    this.requestCreatorProvider = requestCreatorProvider;
    this.commonBackendQueryProvider = commonBackendQueryProvider;
  }

  @Override
  public SmsCodeSendingRequest.RequestFactory get() {
    // Returns a new RequestFactory on each call; nothing is cached.
    return newInstance(requestCreatorProvider.get(), commonBackendQueryProvider.get());
  }

  public static SmsCodeSendingRequest_RequestFactory_Factory create(
      Provider<RequestCreator> requestCreatorProvider,
      Provider<CommonBackendQuery> commonBackendQueryProvider) {
    return new SmsCodeSendingRequest_RequestFactory_Factory(requestCreatorProvider, commonBackendQueryProvider);
  }

  // Lets callers that already hold the dependencies build the RequestFactory directly,
  // RequestCreator first.
  public static SmsCodeSendingRequest.RequestFactory newInstance(RequestCreator requestCreator,
      CommonBackendQuery commonBackendQuery) {
    return new SmsCodeSendingRequest.RequestFactory(requestCreator, commonBackendQuery);
  }
}
