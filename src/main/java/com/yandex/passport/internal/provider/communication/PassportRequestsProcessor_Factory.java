/*
 * Builds PassportRequestsProcessor objects from a provider of an Android Context and a provider of
 * a PassportRequestsMapper. The constructor and create only store the two providers. Each get call
 * reads both providers and passes the results to newInstance, which invokes the constructor.
 */
package com.yandex.passport.internal.provider.communication;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PassportRequestsProcessor_Factory implements Factory<PassportRequestsProcessor> {
  private final Provider<Context> contextProvider;

  private final Provider<PassportRequestsMapper> mapperProvider;

  public PassportRequestsProcessor_Factory(Provider<Context> contextProvider,
      Provider<PassportRequestsMapper> mapperProvider) {
    this.contextProvider = contextProvider;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public PassportRequestsProcessor get() {
    // Whether the Context or the mapper is shared between processors depends on how the providers
    // were bound, because this method adds no caching of its own.
    return newInstance(contextProvider.get(), mapperProvider.get());
  }

  public static PassportRequestsProcessor_Factory create(Provider<Context> contextProvider,
      Provider<PassportRequestsMapper> mapperProvider) {
    return new PassportRequestsProcessor_Factory(contextProvider, mapperProvider);
  }

  public static PassportRequestsProcessor newInstance(Context context,
      PassportRequestsMapper mapper) {
    return new PassportRequestsProcessor(context, mapper);
  }
}
