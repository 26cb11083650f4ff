/*
 * Dagger factory that builds a new CryptHelper on each get call, taking the RSAHelper from the
 * supplied provider at that moment.
 */
package ru.yandex.rasp.model.helpers;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CryptHelper_Factory implements Factory<CryptHelper> {
  private final Provider<RSAHelper> rsaHelperProvider;

  public CryptHelper_Factory(Provider<RSAHelper> rsaHelperProvider) {
    this.rsaHelperProvider = rsaHelperProvider;
  }

  @Override
  public CryptHelper get() {
    return newCryptHelper(rsaHelperProvider.get());
  }

  /**
   * Only stores the provider; no RSAHelper is requested until get runs.
   */
  public static CryptHelper_Factory create(Provider<RSAHelper> rsaHelperProvider) {
    return new CryptHelper_Factory(rsaHelperProvider);
  }

  /** Proxies {@link CryptHelper#CryptHelper} */
  public static CryptHelper newCryptHelper(RSAHelper rsaHelper) {
    return new CryptHelper(rsaHelper);
  }
}
