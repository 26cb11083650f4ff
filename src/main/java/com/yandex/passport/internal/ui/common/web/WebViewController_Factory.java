/*
 * Supplies WebViewController objects built around a WebViewUi; get() resolves the provider on
 * every call and constructs a new controller through newInstance().
 */
package com.yandex.passport.internal.ui.common.web;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WebViewController_Factory implements Factory<WebViewController> {
  private final Provider<WebViewUi> uiProvider;

  public WebViewController_Factory(Provider<WebViewUi> provider) {
    this.uiProvider = provider;
  }

  public static WebViewController_Factory create(Provider<WebViewUi> provider) {
    return new WebViewController_Factory(provider);
  }

  public static WebViewController newInstance(WebViewUi webViewUi) {
    return new WebViewController(webViewUi);
  }

  @Override
  public WebViewController get() {
    return newInstance(this.uiProvider.get());
  }
}
