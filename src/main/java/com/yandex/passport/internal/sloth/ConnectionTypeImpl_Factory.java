/*
 * Supplies ConnectionTypeImpl objects to Dagger from an Android Context provider, creating a new
 * one on each get call.
 */
package com.yandex.passport.internal.sloth;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConnectionTypeImpl_Factory implements Factory<ConnectionTypeImpl> {
  private final Provider<Context> contextProvider;

  public ConnectionTypeImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ConnectionTypeImpl get() {
    return newInstance(contextProvider.get());
  }

  public static ConnectionTypeImpl_Factory create(Provider<Context> contextProvider) {
    return new ConnectionTypeImpl_Factory(contextProvider);
  }

  /**
   * Builds directly from a Context the caller already holds, without any provider.
   */
  public static ConnectionTypeImpl newInstance(Context context) {
    return new ConnectionTypeImpl(context);
  }
}
