/*
 * Produces AutoLoginController instances from three providers: the client-token interactor, the
 * preference storage and the Properties. The providers are stored at construction and queried only
 * inside get, so dependencies are resolved lazily on each request. create wraps existing providers
 * into a factory, while newInstance skips providers and takes ready objects.
 */
package com.yandex.passport.internal.autologin;

import com.yandex.passport.internal.core.tokens.ClientTokenGettingInteractor;
import com.yandex.passport.internal.properties.Properties;
import com.yandex.passport.internal.storage.PreferenceStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AutoLoginController_Factory implements Factory<AutoLoginController> {
  private final Provider<ClientTokenGettingInteractor> clientTokenGettingInteractorProvider;

  private final Provider<PreferenceStorage> preferenceStorageProvider;

  private final Provider<Properties> propertiesProvider;

  public AutoLoginController_Factory(
      Provider<ClientTokenGettingInteractor> clientTokenGettingInteractorProvider,
      Provider<PreferenceStorage> preferenceStorageProvider,
      Provider<Properties> propertiesProvider) {
    this.clientTokenGettingInteractorProvider = clientTokenGettingInteractorProvider;
    this.preferenceStorageProvider = preferenceStorageProvider;
    this.propertiesProvider = propertiesProvider;
  }

  @Override
  public AutoLoginController get() {
    // Providers are queried in argument order (interactor, storage, then properties), and each
    // call yields a new controller.
    return newInstance(
        clientTokenGettingInteractorProvider.get(),
        preferenceStorageProvider.get(),
        propertiesProvider.get());
  }

  public static AutoLoginController_Factory create(
      Provider<ClientTokenGettingInteractor> clientTokenGettingInteractorProvider,
      Provider<PreferenceStorage> preferenceStorageProvider,
      Provider<Properties> propertiesProvider) {
    return new AutoLoginController_Factory(
        clientTokenGettingInteractorProvider, preferenceStorageProvider, propertiesProvider);
  }

  /**
   * Lets callers that already hold all three dependencies build a controller without going through
   * any provider.
   */
  public static AutoLoginController newInstance(
      ClientTokenGettingInteractor clientTokenGettingInteractor,
      PreferenceStorage preferenceStorage,
      Properties properties) {
    return new AutoLoginController(clientTokenGettingInteractor, preferenceStorage, properties);
  }
}
