/*
 * Supplies a NetworkAvailabilityManager by passing a Context and a ConnectivityManager to
 * AndroidApplicationModule.provideNetworkAvailabilityManager, each fetched from its own provider.
 * The factory keeps no instance: every get() fetches both dependencies again and calls the module,
 * so this class alone gives a fresh module call for each request.
 */
package ru.yandex.rasp.dagger;

import android.content.Context;
import android.net.ConnectivityManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.yandex.rasp.util.NetworkAvailabilityManager;

public final class AndroidApplicationModule_ProvideNetworkAvailabilityManagerFactory implements Factory<NetworkAvailabilityManager> {
  private final AndroidApplicationModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ConnectivityManager> connectivityManagerProvider;

  public AndroidApplicationModule_ProvideNetworkAvailabilityManagerFactory(
      AndroidApplicationModule module, Provider<Context> contextProvider,
      Provider<ConnectivityManager> connectivityManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.connectivityManagerProvider = connectivityManagerProvider;
  }

  public static AndroidApplicationModule_ProvideNetworkAvailabilityManagerFactory create(
      AndroidApplicationModule module, Provider<Context> contextProvider,
      Provider<ConnectivityManager> connectivityManagerProvider) {
    return new AndroidApplicationModule_ProvideNetworkAvailabilityManagerFactory(module, contextProvider, connectivityManagerProvider);
  }

  public static NetworkAvailabilityManager provideNetworkAvailabilityManager(
      AndroidApplicationModule module, Context context,
      ConnectivityManager connectivityManager) {
    // Throws a NullPointerException when the module returns null, instead of passing null on to
    // the requester.
    return Preconditions.checkNotNullFromProvides(module.provideNetworkAvailabilityManager(context, connectivityManager));
  }

  @Override
  public NetworkAvailabilityManager get() {
    // Dependencies are fetched in parameter order: the context first, then the connectivity
    // manager.
    return provideNetworkAvailabilityManager(module, contextProvider.get(), connectivityManagerProvider.get());
  }
}
