/*
 * Builds the header map sent with BDUI requests. Base headers go in first, then language, JSON
 * accept and content type, and user agent. An OAuth authorization header is added only when the
 * auth repository's current state is Authorized. The auth state is read from the flow's current
 * value on each call, so the headers reflect the state at the moment of the request.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.features.bdui.data

import com.yandex.fintechsdk.core.bdui.api.network.BduiExtraHeadersProvider
import com.yandex.fintechsdk.core.network.api.model.Header
import com.yandex.fintechsdk.core.network.impl.api.headers.BaseHeadersProvider
import com.yandex.fintechsdk.core.utils.api.useragent.UserAgentProvider
import com.yandex.fintechsdk.data.auth.api.AuthRepository
import com.yandex.fintechsdk.data.auth.api.AuthState
import java.util.Locale

internal class BduiExtraHeadersProviderImpl(
    private val authRepository: AuthRepository,
    private val baseHeadersProvider: BaseHeadersProvider,
    private val userAgentProvider: UserAgentProvider,
) : BduiExtraHeadersProvider {

    override fun getExtraHeaders(): Map<String, String> {
        val lang = Locale.getDefault().language
        // Null when the state is not Authorized, which leaves the Authorization header out of the
        // map.
        val token = authorizedState?.credentials?.token

        return buildMap {
            putAll(baseHeadersProvider.getHeaders())

            put(key = Header.AcceptLanguage.key, value = lang)
            put(key = Header.Accept.key, value = "application/json")
            put(key = Header.ContentType.key, value = "application/json")
            put(key = Header.UserAgent.key, value = userAgentProvider.get())
            token?.let { put(key = Header.Authorization.key, value = "OAuth $it") }
        }
    }

    private val authorizedState: AuthState.Authorized?
        get() = authRepository.getAuthStateFlow().value as? AuthState.Authorized
}
