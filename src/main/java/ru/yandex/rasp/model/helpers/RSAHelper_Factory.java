/*
 * Dagger factory that creates a new RSAHelper on each get call from the current context provider
 * value. Each call therefore repeats the key store loading done in the RSAHelper constructor.
 */
package ru.yandex.rasp.model.helpers;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RSAHelper_Factory implements Factory<RSAHelper> {
  private final Provider<Context> contextProvider;

  public RSAHelper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RSAHelper get() {
    return newRSAHelper(contextProvider.get());
  }

  public static RSAHelper_Factory create(Provider<Context> contextProvider) {
    return new RSAHelper_Factory(contextProvider);
  }

  /** Proxies {@link RSAHelper#RSAHelper} */
  public static RSAHelper newRSAHelper(Context context) {
    return new RSAHelper(context);
  }
}
