/*
 * Supplies UserAgentProviderImpl objects to Dagger: create wraps a Context provider, and each get
 * call resolves a Context and passes it to newInstance, which builds a new provider.
 */
package com.yandex.fintechsdk.core.utils.impl.internal.useragent;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class UserAgentProviderImpl_Factory implements Factory<UserAgentProviderImpl> {
  private final Provider<Context> contextProvider;

  private UserAgentProviderImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public UserAgentProviderImpl get() {
    return newInstance(contextProvider.get());
  }

  public static UserAgentProviderImpl_Factory create(Provider<Context> contextProvider) {
    return new UserAgentProviderImpl_Factory(contextProvider);
  }

  /**
   * Needs only a Context; no Dagger provider is involved.
   */
  public static UserAgentProviderImpl newInstance(Context context) {
    return new UserAgentProviderImpl(context);
  }
}
