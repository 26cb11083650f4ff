/*
 * Supplies the headers added to WebView requests: a fixed embedding tag and platform, the current
 * app theme, and the analytics install and device ids.
 */
package ru.yandex.rasp.dagger

import ru.yandex.rasp.core.appinfo.impl.AppMetricaAnalyticsAppInfo
import ru.yandex.rasp.core.apptheme.api.AppTheme
import ru.yandex.rasp.core.apptheme.api.AppThemeLocalStorage
import ru.yandex.rasp.core.webview.controller.DefaultWebViewHeaders

object WebViewModule {
    fun provideWebViewHeaders(
        analyticsAppInfo: AppMetricaAnalyticsAppInfo,
        appThemeLocalStorage: AppThemeLocalStorage
    ): DefaultWebViewHeaders {
        // The lambda rebuilds the map each time it runs, so a theme change or ids that arrive
        // later show up without recreating DefaultWebViewHeaders.
        return DefaultWebViewHeaders { buildWebViewHeaders(appThemeLocalStorage, analyticsAppInfo) }
    }

    private fun buildWebViewHeaders(
        appThemeLocalStorage: AppThemeLocalStorage,
        analyticsAppInfo: AppMetricaAnalyticsAppInfo
    ): Map<String, String> {
        return mapOf(
            "X-Ya-Embedded-By" to "suburban_app",
            "X-Avia-Platform" to "android",
            "X-Ya-Travel-App-Theme" to appThemeLocalStorage.getTheme().toThemeName(),
            "X-Ya-Travel-App-Install-Uuid" to analyticsAppInfo.uuid.orEmpty(),
            "X-Ya-Travel-App-Device-Id" to analyticsAppInfo.deviceId.orEmpty()
        )
    }

    private fun AppTheme.toThemeName(): String {
        // The when must cover every AppTheme value, so adding a theme will not compile until it is
        // mapped here.
        return when (this) {
            AppTheme.DARK -> "dark"
            AppTheme.LIGHT -> "light"
        }
    }
}
