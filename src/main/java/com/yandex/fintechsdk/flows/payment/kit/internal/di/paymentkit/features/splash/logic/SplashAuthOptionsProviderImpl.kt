/*
 * Supplies the splash feature's auth settings as fixed values. Auth and auto-login are always
 * reported enabled, with no lookup and nothing to wait on despite the suspend signature.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.features.splash.logic

import com.yandex.fintechsdk.features.splash.api.dependencies.auth.SplashAuthOptions
import com.yandex.fintechsdk.features.splash.api.dependencies.auth.SplashAuthOptionsProvider

@Suppress("RedundantSuspendModifier")
internal class SplashAuthOptionsProviderImpl : SplashAuthOptionsProvider {

    override suspend fun getAuthOptions(): SplashAuthOptions = SplashAuthOptions(isAuthEnabled = true)

    override fun isAutoLoginEnabled(): Boolean = true
}
