/*
 * Builds WebCardSlothUi from an Activity and a WebCardSlothSlabProvider. get() resolves both
 * providers, activity first, and newInstance passes them to the constructor, giving a new UI
 * object on every call.
 */
package com.yandex.passport.internal.ui.sloth.webcard;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WebCardSlothUi_Factory implements Factory<WebCardSlothUi> {
  private final Provider<Activity> activityProvider;

  /**
   * A provider whose value is a WebCardSlothSlabProvider, hence the doubled name.
   */
  private final Provider<WebCardSlothSlabProvider> slabProviderProvider;

  public WebCardSlothUi_Factory(Provider<Activity> activityProvider,
      Provider<WebCardSlothSlabProvider> slabProviderProvider) {
    this.activityProvider = activityProvider;
    this.slabProviderProvider = slabProviderProvider;
  }

  @Override
  public WebCardSlothUi get() {
    return newInstance(activityProvider.get(), slabProviderProvider.get());
  }

  public static WebCardSlothUi_Factory create(Provider<Activity> activityProvider,
      Provider<WebCardSlothSlabProvider> slabProviderProvider) {
    return new WebCardSlothUi_Factory(activityProvider, slabProviderProvider);
  }

  /**
   * Static entry point for callers that already hold both objects and need no providers.
   */
  public static WebCardSlothUi newInstance(Activity activity,
      WebCardSlothSlabProvider slabProvider) {
    return new WebCardSlothUi(activity, slabProvider);
  }
}
