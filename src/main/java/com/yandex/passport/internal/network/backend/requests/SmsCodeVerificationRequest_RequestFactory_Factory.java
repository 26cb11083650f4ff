/*
 * Supplies the verification request's RequestFactory from a RequestCreator and a
 * CommonBackendQuery, both fetched through providers every time get() runs.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.internal.network.CommonBackendQuery;
import com.yandex.passport.internal.network.RequestCreator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SmsCodeVerificationRequest_RequestFactory_Factory implements Factory<SmsCodeVerificationRequest.RequestFactory> {
  private final Provider<RequestCreator> creatorProvider;

  /**
   * Kept as a provider so the query is read when a RequestFactory is created, not when this
   * factory is built.
   */
  private final Provider<CommonBackendQuery> queryProvider;

  public SmsCodeVerificationRequest_RequestFactory_Factory(Provider<RequestCreator> creatorProvider,
                                                           Provider<CommonBackendQuery> queryProvider) {
    this.creatorProvider = creatorProvider;
    this.queryProvider = queryProvider;
  }

  @Override
  public SmsCodeVerificationRequest.RequestFactory get() {
    // Builds a new RequestFactory per call, with the creator argument first, then the query.
    return newInstance(creatorProvider.get(), queryProvider.get());
  }

  /**
   * Static alternative to the constructor; returns a new factory each time.
   */
  public static SmsCodeVerificationRequest_RequestFactory_Factory create(
      Provider<RequestCreator> creatorProvider, Provider<CommonBackendQuery> queryProvider) {
    return new SmsCodeVerificationRequest_RequestFactory_Factory(creatorProvider, queryProvider);
  }

  /**
   * For callers that already hold both dependencies.
   */
  public static SmsCodeVerificationRequest.RequestFactory newInstance(RequestCreator creator,
                                                                      CommonBackendQuery query) {
    return new SmsCodeVerificationRequest.RequestFactory(creator, query);
  }
}
