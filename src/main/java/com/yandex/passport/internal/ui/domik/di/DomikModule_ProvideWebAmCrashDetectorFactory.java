/*
 * Dagger factory for WebAmCrashDetector. It builds the detector from the module with a
 * PreferenceStorage and LoginProperties taken from their providers on each get(), through the
 * static provideWebAmCrashDetector.
 */
package com.yandex.passport.internal.ui.domik.di;

import com.yandex.passport.internal.properties.LoginProperties;
import com.yandex.passport.internal.storage.PreferenceStorage;
import com.yandex.passport.internal.ui.domik.webam.WebAmCrashDetector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DomikModule_ProvideWebAmCrashDetectorFactory implements Factory<WebAmCrashDetector> {
  private final DomikModule module;

  private final Provider<PreferenceStorage> storageProvider;

  private final Provider<LoginProperties> propertiesProvider;

  public DomikModule_ProvideWebAmCrashDetectorFactory(DomikModule module,
      Provider<PreferenceStorage> storageProvider,
      Provider<LoginProperties> propertiesProvider) {
    this.module = module;
    this.storageProvider = storageProvider;
    this.propertiesProvider = propertiesProvider;
  }

  @Override
  public WebAmCrashDetector get() {
    return provideWebAmCrashDetector(module, storageProvider.get(), propertiesProvider.get());
  }

  public static WebAmCrashDetector provideWebAmCrashDetector(DomikModule module,
      PreferenceStorage storage, LoginProperties properties) {
    // The module's result is returned as is, without the checkNotNullFromComponent wrap used by
    // the other module factories here.
    return module.provideWebAmCrashDetector(storage, properties);
  }

  public static DomikModule_ProvideWebAmCrashDetectorFactory create(DomikModule module,
      Provider<PreferenceStorage> storageProvider,
      Provider<LoginProperties> propertiesProvider) {
    return new DomikModule_ProvideWebAmCrashDetectorFactory(module, storageProvider, propertiesProvider);
  }
}
