/*
 * Marks a request with a debug header that asks for forced unsafe mode. It does so only when the
 * general app info is not enabled and a debug feature is overridden.
 */
package ru.yandex.rasp.core.network.impl.appinfo

import okhttp3.Interceptor
import okhttp3.Response
import ru.yandex.rasp.core.appinfo.api.GeneralAppInfo
import ru.yandex.rasp.core.debugtoggle.DebugFeatureManager
import ru.yandex.rasp.core.network.impl.addHeader

class ForceUnsafeModeInterceptor(
    private val generalAppInfo: GeneralAppInfo,
    private val debugFeatureManager: DebugFeatureManager
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // When the condition fails, null is passed to the imported addHeader extension, so whether
        // any header appears depends on that extension.
        val builder = chain.request().newBuilder()
            .addHeader(FORCE_UNSAFE_MODE_HEADER, if (shouldForceUnsafeMode()) "true" else null)
        return chain.proceed(builder.build())
    }

    private fun shouldForceUnsafeMode() = !generalAppInfo.enabled && debugFeatureManager.isDebugFeatureOverridden()

    companion object {
        private const val FORCE_UNSAFE_MODE_HEADER = "X-Ya-Force-Unsafe-Mode-Inhouse"
    }
}
