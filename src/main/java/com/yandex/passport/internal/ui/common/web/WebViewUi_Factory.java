/*
 * Builds WebViewUi objects from the passport Properties, the hosting Activity and progress display
 * properties; get() resolves all three providers on each call and constructs through
 * newInstance().
 */
package com.yandex.passport.internal.ui.common.web;

import android.app.Activity;

import com.yandex.passport.internal.properties.ProgressPropertiesImpl;
import com.yandex.passport.internal.properties.Properties;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WebViewUi_Factory implements Factory<WebViewUi> {
  private final Provider<Properties> propertiesProvider;

  private final Provider<Activity> activityProvider;

  private final Provider<ProgressPropertiesImpl> progressPropertiesProvider;

  public WebViewUi_Factory(Provider<Properties> provider, Provider<Activity> provider2, Provider<ProgressPropertiesImpl> provider3) {
    this.propertiesProvider = provider;
    this.activityProvider = provider2;
    this.progressPropertiesProvider = provider3;
  }

  public static WebViewUi_Factory create(Provider<Properties> provider, Provider<Activity> provider2, Provider<ProgressPropertiesImpl> provider3) {
    return new WebViewUi_Factory(provider, provider2, provider3);
  }

  public static WebViewUi newInstance(Properties properties, Activity activity, ProgressPropertiesImpl progressPropertiesImpl) {
    return new WebViewUi(properties, activity, progressPropertiesImpl);
  }

  @Override
  public WebViewUi get() {
    // A new WebViewUi comes back on every call. Whether it shares the Activity or properties with
    // other objects depends only on what the providers return.
    return newInstance(this.propertiesProvider.get(), this.activityProvider.get(), this.progressPropertiesProvider.get());
  }
}
