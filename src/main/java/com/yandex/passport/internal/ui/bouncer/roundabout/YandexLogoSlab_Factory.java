/*
 * Supplies YandexLogoSlab objects for Dagger. Providers for the Activity and the
 * UiLanguageProvider are stored when the factory is built and are queried again on every get().
 * Their results go straight to the YandexLogoSlab constructor through newInstance.
 */
package com.yandex.passport.internal.ui.bouncer.roundabout;

import android.app.Activity;

import com.yandex.passport.common.ui.lang.UiLanguageProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class YandexLogoSlab_Factory implements Factory<YandexLogoSlab> {
  private final Provider<Activity> activityProvider;

  private final Provider<UiLanguageProvider> uiLanguageProvider;

  public YandexLogoSlab_Factory(Provider<Activity> activityProvider,
      Provider<UiLanguageProvider> uiLanguageProvider) {
    this.activityProvider = activityProvider;
    this.uiLanguageProvider = uiLanguageProvider;
  }

  public static YandexLogoSlab_Factory create(Provider<Activity> activityProvider,
      Provider<UiLanguageProvider> uiLanguageProvider) {
    return new YandexLogoSlab_Factory(activityProvider, uiLanguageProvider);
  }

  /**
   * For callers that already hold both values: it builds the slab without touching any provider.
   */
  public static YandexLogoSlab newInstance(Activity activity,
      UiLanguageProvider uiLanguageProvider) {
    return new YandexLogoSlab(activity, uiLanguageProvider);
  }

  @Override
  public YandexLogoSlab get() {
    // The Activity is requested before the language provider, and each call returns a fresh
    // YandexLogoSlab.
    return newInstance(activityProvider.get(), uiLanguageProvider.get());
  }
}
