/*
 * Supplies WebUrlChecker objects, each wrapping a UrlChecker taken from the provider when get()
 * runs; newInstance() lets callers pass a UrlChecker directly instead.
 */
package com.yandex.passport.internal.ui.common.web;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WebUrlChecker_Factory implements Factory<WebUrlChecker> {
  private final Provider<UrlChecker> checkerProvider;

  public WebUrlChecker_Factory(Provider<UrlChecker> provider) {
    this.checkerProvider = provider;
  }

  public static WebUrlChecker_Factory create(Provider<UrlChecker> provider) {
    return new WebUrlChecker_Factory(provider);
  }

  public static WebUrlChecker newInstance(UrlChecker urlChecker) {
    return new WebUrlChecker(urlChecker);
  }

  @Override
  public WebUrlChecker get() {
    // No caching here, so every call yields a new wrapper.
    return newInstance(this.checkerProvider.get());
  }
}
