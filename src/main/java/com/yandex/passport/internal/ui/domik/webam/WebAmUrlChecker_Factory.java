/*
 * Supplies WebAmUrlChecker instances, each built around whatever WebAmEulaSupport its provider
 * returns when get() is called.
 */
package com.yandex.passport.internal.ui.domik.webam;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WebAmUrlChecker_Factory implements Factory<WebAmUrlChecker> {
  private final Provider<WebAmEulaSupport> supportProvider;

  public WebAmUrlChecker_Factory(Provider<WebAmEulaSupport> supportProvider) {
    this.supportProvider = supportProvider;
  }

  @Override
  public WebAmUrlChecker get() {
    return newInstance(supportProvider.get());
  }

  public static WebAmUrlChecker_Factory create(Provider<WebAmEulaSupport> supportProvider) {
    return new WebAmUrlChecker_Factory(supportProvider);
  }

  public static WebAmUrlChecker newInstance(WebAmEulaSupport support) {
    return new WebAmUrlChecker(support);
  }
}
