/*
 * Supplies the RequestFactory used by the send-auth-to-track request, combining a RequestCreator
 * and a CommonBackendQuery obtained from providers at each get().
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.internal.network.CommonBackendQuery;
import com.yandex.passport.internal.network.RequestCreator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SendAuthToTrackRequest_RequestFactory_Factory implements Factory<SendAuthToTrackRequest.RequestFactory> {
  /**
   * Held unresolved so the creator is produced only when get() runs, not when this factory is
   * built.
   */
  private final Provider<RequestCreator> creatorProvider;

  private final Provider<CommonBackendQuery> queryProvider;

  public SendAuthToTrackRequest_RequestFactory_Factory(Provider<RequestCreator> creatorProvider,
                                                       Provider<CommonBackendQuery> queryProvider) {
    this.creatorProvider = creatorProvider;
    this.queryProvider = queryProvider;
  }

  @Override
  public SendAuthToTrackRequest.RequestFactory get() {
    // Fetches the creator, then the query, and builds a new RequestFactory on each call; any
    // caching lives in the providers.
    return newInstance(creatorProvider.get(), queryProvider.get());
  }

  public static SendAuthToTrackRequest_RequestFactory_Factory create(
      Provider<RequestCreator> creatorProvider, Provider<CommonBackendQuery> queryProvider) {
    return new SendAuthToTrackRequest_RequestFactory_Factory(creatorProvider, queryProvider);
  }

  /**
   * Bypasses the providers for callers that already have both objects.
   */
  public static SendAuthToTrackRequest.RequestFactory newInstance(RequestCreator creator,
                                                                  CommonBackendQuery query) {
    return new SendAuthToTrackRequest.RequestFactory(creator, query);
  }
}
