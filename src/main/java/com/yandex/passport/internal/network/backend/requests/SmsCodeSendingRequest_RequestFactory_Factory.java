/*
 * Supplies the SmsCodeSendingRequest RequestFactory, pairing a RequestCreator with a
 * CommonBackendQuery taken from their providers on every get().
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.internal.network.CommonBackendQuery;
import com.yandex.passport.internal.network.RequestCreator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SmsCodeSendingRequest_RequestFactory_Factory implements Factory<SmsCodeSendingRequest.RequestFactory> {
  private final Provider<RequestCreator> creatorProvider;

  private final Provider<CommonBackendQuery> queryProvider;

  public SmsCodeSendingRequest_RequestFactory_Factory(Provider<RequestCreator> creatorProvider,
                                                      Provider<CommonBackendQuery> queryProvider) {
    this.creatorProvider = creatorProvider;
    this.queryProvider = queryProvider;
  }

  @Override
  public SmsCodeSendingRequest.RequestFactory get() {
    // The creator is resolved before the query; both go straight to the RequestFactory
    // constructor, so each call yields a fresh object.
    return newInstance(creatorProvider.get(), queryProvider.get());
  }

  /**
   * Returns a new factory per call; two factories built from the same providers behave
   * identically.
   */
  public static SmsCodeSendingRequest_RequestFactory_Factory create(
      Provider<RequestCreator> creatorProvider, Provider<CommonBackendQuery> queryProvider) {
    return new SmsCodeSendingRequest_RequestFactory_Factory(creatorProvider, queryProvider);
  }

  /**
   * Shortcut for callers that already have both objects.
   */
  public static SmsCodeSendingRequest.RequestFactory newInstance(RequestCreator creator,
                                                                 CommonBackendQuery query) {
    return new SmsCodeSendingRequest.RequestFactory(creator, query);
  }
}
