/*
 * Builds UiLanguageProvider objects for dependency injection from a Context and a LocaleHelper,
 * each fetched from its own Provider at build time.
 */
package com.yandex.passport.internal.ui.lang;

import android.content.Context;

import com.yandex.passport.internal.helper.LocaleHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UiLanguageProvider_Factory implements Factory<UiLanguageProvider> {
  private final Provider<Context> contextProvider;

  private final Provider<LocaleHelper> localeHelperProvider;

  public UiLanguageProvider_Factory(Provider<Context> contextProvider,
      Provider<LocaleHelper> localeHelperProvider) {
    this.contextProvider = contextProvider;
    this.localeHelperProvider = localeHelperProvider;
  }

  @Override
  public UiLanguageProvider get() {
    // Each call asks both providers afresh, context first and then locale helper, because Java
    // evaluates arguments left to right, and then builds a new UiLanguageProvider.
    return newInstance(contextProvider.get(), localeHelperProvider.get());
  }

  public static UiLanguageProvider_Factory create(Provider<Context> contextProvider,
      Provider<LocaleHelper> localeHelperProvider) {
    return new UiLanguageProvider_Factory(contextProvider, localeHelperProvider);
  }

  /**
   * Skips the providers and builds straight from values the caller already holds.
   */
  public static UiLanguageProvider newInstance(Context context, LocaleHelper localeHelper) {
    return new UiLanguageProvider(context, localeHelper);
  }
}
