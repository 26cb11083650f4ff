/*
 * Offers only a static helper that builds DefaultWebViewHeaders through
 * WebViewModule.INSTANCE.provideWebViewHeaders from the app-info and theme-storage arguments,
 * throwing a NullPointerException on a null result; the abstract class has no instance state.
 */
package ru.yandex.rasp.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.yandex.rasp.core.appinfo.impl.AppMetricaAnalyticsAppInfo;
import ru.yandex.rasp.core.apptheme.api.AppThemeLocalStorage;
import ru.yandex.rasp.core.webview.controller.DefaultWebViewHeaders;

public abstract class WebViewModule_ProvideDefaultWebViewHeadersFactory implements Factory<DefaultWebViewHeaders> {
  public static DefaultWebViewHeaders provideDefaultWebViewHeaders(
      AppMetricaAnalyticsAppInfo appInfo, AppThemeLocalStorage appThemeLocalStorage) {
    return Preconditions.checkNotNullFromProvides(WebViewModule.INSTANCE.provideWebViewHeaders(appInfo, appThemeLocalStorage));
  }
}
