/*
 * Supplies the UpdateAvatarRequest RequestFactory from a RequestCreator and a CommonBackendQuery,
 * fetched through their providers at each get().
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.internal.network.CommonBackendQuery;
import com.yandex.passport.internal.network.RequestCreator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateAvatarRequest_RequestFactory_Factory implements Factory<UpdateAvatarRequest.RequestFactory> {
  private final Provider<RequestCreator> creatorProvider;

  /**
   * Resolved after the creator, inside get(), and never at construction.
   */
  private final Provider<CommonBackendQuery> queryProvider;

  public UpdateAvatarRequest_RequestFactory_Factory(Provider<RequestCreator> creatorProvider,
                                                    Provider<CommonBackendQuery> queryProvider) {
    this.creatorProvider = creatorProvider;
    this.queryProvider = queryProvider;
  }

  @Override
  public UpdateAvatarRequest.RequestFactory get() {
    // Builds a new RequestFactory per call; any sharing comes from the providers, not from this
    // class.
    return newInstance(creatorProvider.get(), queryProvider.get());
  }

  /**
   * Returns a new factory wrapping the two providers each time it is called.
   */
  public static UpdateAvatarRequest_RequestFactory_Factory create(
      Provider<RequestCreator> creatorProvider, Provider<CommonBackendQuery> queryProvider) {
    return new UpdateAvatarRequest_RequestFactory_Factory(creatorProvider, queryProvider);
  }

  /**
   * Shortcut that skips the providers for callers already holding both objects.
   */
  public static UpdateAvatarRequest.RequestFactory newInstance(RequestCreator creator,
                                                               CommonBackendQuery query) {
    return new UpdateAvatarRequest.RequestFactory(creator, query);
  }
}
