/*
 * Dagger Factory for ConnectivityManager. get() resolves a Context and calls the module's
 * provideConnectivityManager, which does the getSystemService lookup on that context.
 */
package ru.yandex.rasp.dagger;

import android.content.Context;
import android.net.ConnectivityManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AndroidApplicationModule_ProvideConnectivityManagerFactory
    implements Factory<ConnectivityManager> {
  private final AndroidApplicationModule module;

  /**
   * Resolved on every get(), so the lookup uses whatever Context the provider returns at that
   * time.
   */
  private final Provider<Context> contextProvider;

  public AndroidApplicationModule_ProvideConnectivityManagerFactory(
      AndroidApplicationModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ConnectivityManager get() {
    return proxyConnectivityManager(module, contextProvider.get());
  }

  public static AndroidApplicationModule_ProvideConnectivityManagerFactory create(
      AndroidApplicationModule module, Provider<Context> contextProvider) {
    return new AndroidApplicationModule_ProvideConnectivityManagerFactory(module, contextProvider);
  }

  public static ConnectivityManager proxyConnectivityManager(AndroidApplicationModule instance,
      Context context) {
    // No null check is applied, so a null service is handed on as null.
    return instance.provideConnectivityManager(context);
  }
}
