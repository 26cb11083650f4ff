/*
 * Supplies NetworkWrapperImpl by taking a Context from its provider inside get() and passing it to
 * the constructor.
 */
package com.yandex.passport.internal.common;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NetworkWrapperImpl_Factory implements Factory<NetworkWrapperImpl> {
  private final Provider<Context> contextProvider;

  public NetworkWrapperImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NetworkWrapperImpl get() {
    return newInstance(contextProvider.get());
  }

  /**
   * Each create call yields a separate factory wrapping the given provider, so nothing is shared
   * between calls.
   */
  public static NetworkWrapperImpl_Factory create(Provider<Context> contextProvider) {
    return new NetworkWrapperImpl_Factory(contextProvider);
  }

  public static NetworkWrapperImpl newInstance(Context context) {
    return new NetworkWrapperImpl(context);
  }
}
