/*
 * Supplies SmsCodeVerificationRequest.RequestFactory instances from a RequestCreator provider and
 * a CommonBackendQuery provider. create() wraps the providers. get() resolves both and hands them
 * to newInstance, which calls the nested constructor.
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
public final class SmsCodeVerificationRequest_RequestFactory_Factory implements Factory<SmsCodeVerificationRequest.RequestFactory> {
  private final Provider<RequestCreator> requestCreatorProvider;

  private final Provider<CommonBackendQuery> commonBackendQueryProvider;

  // Keeps the two providers as they are, deferring their resolution until an instance is
  // requested.
  public SmsCodeVerificationRequest_RequestFactory_Factory(
      Provider<RequestCreator> requestCreatorProvider,
      Provider<CommonBackendQuery> commonBackendQueryProvider) {
    this.requestCreatorProvider = requestCreatorProvider;
    this.commonBackendQueryProvider = commonBackendQueryProvider;
  }

  @Override
  public SmsCodeVerificationRequest.RequestFactory get() {
    // Every call returns a newly constructed RequestFactory built from current provider values.
    return newInstance(requestCreatorProvider.get(), commonBackendQueryProvider.get());
  }

  public static SmsCodeVerificationRequest_RequestFactory_Factory create(
      Provider<RequestCreator> requestCreatorProvider,
      Provider<CommonBackendQuery> commonBackendQueryProvider) {
    return new SmsCodeVerificationRequest_RequestFactory_Factory(requestCreatorProvider, commonBackendQueryProvider);
  }

  // Direct path for callers holding both dependencies; the order is RequestCreator, then
  // CommonBackendQuery.
  public static SmsCodeVerificationRequest.RequestFactory newInstance(RequestCreator requestCreator,
      CommonBackendQuery commonBackendQuery) {
    return new SmsCodeVerificationRequest.RequestFactory(requestCreator, commonBackendQuery);
  }
}
