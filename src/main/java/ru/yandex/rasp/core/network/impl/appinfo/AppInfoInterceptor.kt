/*
 * Adds app and device identification headers to every outgoing request before passing it down the
 * chain. The analytics UUID and device id go through the imported addHeader extension. The store,
 * user agent and language are set with header, which replaces any value of the same name already
 * on the request.
 */
package ru.yandex.rasp.core.network.impl.appinfo

import okhttp3.Interceptor
import okhttp3.Response
import ru.yandex.rasp.core.appinfo.api.AnalyticsAppInfo
import ru.yandex.rasp.core.appinfo.api.GeneralAppInfo
import ru.yandex.rasp.core.network.impl.addHeader

class AppInfoInterceptor(
    private val generalAppInfo: GeneralAppInfo,
    private val analyticsAppInfo: AnalyticsAppInfo
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
            .addHeader("X-Ya-Uuid", analyticsAppInfo.uuid)
            .addHeader("X-Ya-Device-Id", analyticsAppInfo.deviceId)
            .header("X-Ya-Installation-Store", generalAppInfo.installationStore.networkName)
            .header("User-Agent", userAgent(generalAppInfo))
            .header("Accept-Language", generalAppInfo.locale.toString())

        return chain.proceed(builder.build())
    }

    /**
     * Builds a string such as "pkg.name/1.2(34) (Maker Model; Android 13)": the package and
     * version name, then the version code in parentheses, then the device and OS.
     */
    private fun userAgent(appInfo: GeneralAppInfo): String {
        return "${appInfo.packageName}/${appInfo.versionName}(${appInfo.versionCode}) (" +
                "${appInfo.manufacturer} ${appInfo.deviceModel}; Android ${appInfo.osVersion})"
    }
}
