/*
 * Assembles WebViewSlab objects from five providers: the web view UI, the hosting Activity, the
 * controller, the event reporter and the URL checker. create() wraps the providers, and get()
 * resolves them all, then passes the results in that fixed order to newInstance(). Any scoping or
 * sharing of these parts comes from the providers, not from this factory.
 */
package com.yandex.passport.internal.ui.common.web;

import android.app.Activity;

import com.yandex.passport.internal.analytics.EventReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WebViewSlab_Factory implements Factory<WebViewSlab> {
  private final Provider<WebViewUi> uiProvider;

  private final Provider<Activity> activityProvider;

  private final Provider<WebViewController> controllerProvider;

  private final Provider<EventReporter> reporterProvider;

  private final Provider<WebUrlChecker> checkerProvider;

  public WebViewSlab_Factory(Provider<WebViewUi> provider, Provider<Activity> provider2, Provider<WebViewController> provider3, Provider<EventReporter> provider4, Provider<WebUrlChecker> provider5) {
    this.uiProvider = provider;
    this.activityProvider = provider2;
    this.controllerProvider = provider3;
    this.reporterProvider = provider4;
    this.checkerProvider = provider5;
  }

  public static WebViewSlab_Factory create(Provider<WebViewUi> provider, Provider<Activity> provider2, Provider<WebViewController> provider3, Provider<EventReporter> provider4, Provider<WebUrlChecker> provider5) {
    return new WebViewSlab_Factory(provider, provider2, provider3, provider4, provider5);
  }

  public static WebViewSlab newInstance(WebViewUi webViewUi, Activity activity, WebViewController webViewController, EventReporter eventReporter, WebUrlChecker webUrlChecker) {
    return new WebViewSlab(webViewUi, activity, webViewController, eventReporter, webUrlChecker);
  }

  @Override
  public WebViewSlab get() {
    // Argument order here has to match the WebViewSlab constructor exactly. Each provider is
    // resolved once per call, and each call returns a new slab.
    return newInstance(this.uiProvider.get(), this.activityProvider.get(), this.controllerProvider.get(), this.reporterProvider.get(), this.checkerProvider.get());
  }
}
