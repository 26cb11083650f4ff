/*
 * Creates SecureTokenStorageImpl instances for Dagger from two providers. create stores the
 * context and logger providers, and each get reads both and calls newInstance, so every get builds
 * a new storage.
 */
package com.yandex.fintechsdk.security.impl.internal.token;

import android.content.Context;

import com.yandex.fintechsdk.core.utils.api.logging.BaseDebugLogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SecureTokenStorageImpl_Factory implements Factory<SecureTokenStorageImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<BaseDebugLogger> loggerProvider;

  private SecureTokenStorageImpl_Factory(Provider<Context> contextProvider,
      Provider<BaseDebugLogger> loggerProvider) {
    this.contextProvider = contextProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public SecureTokenStorageImpl get() {
    return newInstance(contextProvider.get(), loggerProvider.get());
  }

  /**
   * The constructor is private, so create is the only way to obtain a factory.
   */
  public static SecureTokenStorageImpl_Factory create(Provider<Context> contextProvider,
      Provider<BaseDebugLogger> loggerProvider) {
    return new SecureTokenStorageImpl_Factory(contextProvider, loggerProvider);
  }

  /**
   * Lets callers that already hold a context and a logger build the storage without providers.
   */
  public static SecureTokenStorageImpl newInstance(Context context, BaseDebugLogger logger) {
    return new SecureTokenStorageImpl(context, logger);
  }
}
