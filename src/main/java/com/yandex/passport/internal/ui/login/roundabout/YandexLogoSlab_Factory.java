/*
 * Builds a YandexLogoSlab from an Activity and a UiLanguageProvider. Both stay behind providers
 * until get() runs, which resolves them in that order and builds a new slab through newInstance.
 * newInstance takes the values directly for callers that already hold them.
 */
package com.yandex.passport.internal.ui.login.roundabout;

import android.app.Activity;

import com.yandex.passport.internal.ui.lang.UiLanguageProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class YandexLogoSlab_Factory implements Factory<YandexLogoSlab> {
  private final Provider<Activity> activityProvider;

  /**
   * This field is a javax Provider wrapping the UiLanguageProvider, not the language provider
   * itself. Call get() to obtain the instance that is passed on to the slab.
   */
  private final Provider<UiLanguageProvider> uiLanguageProvider;

  public YandexLogoSlab_Factory(Provider<Activity> activityProvider,
      Provider<UiLanguageProvider> uiLanguageProvider) {
    this.activityProvider = activityProvider;
    this.uiLanguageProvider = uiLanguageProvider;
  }

  @Override
  public YandexLogoSlab get() {
    return newInstance(activityProvider.get(), uiLanguageProvider.get());
  }

  public static YandexLogoSlab_Factory create(Provider<Activity> activityProvider,
      Provider<UiLanguageProvider> uiLanguageProvider) {
    return new YandexLogoSlab_Factory(activityProvider, uiLanguageProvider);
  }

  public static YandexLogoSlab newInstance(Activity activity,
      UiLanguageProvider uiLanguageProvider) {
    return new YandexLogoSlab(activity, uiLanguageProvider);
  }
}
