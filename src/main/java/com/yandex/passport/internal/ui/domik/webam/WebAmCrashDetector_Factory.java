/*
 * Supplies WebAmCrashDetector instances. The PreferenceStorage provider is read on each get()
 * call, and every call builds a new detector through newInstance.
 */
package com.yandex.passport.internal.ui.domik.webam;

import com.yandex.passport.internal.storage.PreferenceStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WebAmCrashDetector_Factory implements Factory<WebAmCrashDetector> {
  private final Provider<PreferenceStorage> storageProvider;

  public WebAmCrashDetector_Factory(Provider<PreferenceStorage> storageProvider) {
    this.storageProvider = storageProvider;
  }

  @Override
  public WebAmCrashDetector get() {
    return newInstance(storageProvider.get());
  }

  public static WebAmCrashDetector_Factory create(Provider<PreferenceStorage> storageProvider) {
    return new WebAmCrashDetector_Factory(storageProvider);
  }

  public static WebAmCrashDetector newInstance(PreferenceStorage storage) {
    return new WebAmCrashDetector(storage);
  }
}
