/*
 * Puts an authorized state into the auth repository before the transport banner loads, picking the
 * token source from the payer. If the state is already authorized, or the uid does not parse as a
 * number, it returns without change. Otherwise the host's token is used before a Passport request
 * is tried.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.widget

import android.content.Context
import com.yandex.finsdtechsdk.adapters.passport.sdk.api.PassportAdapter
import com.yandex.fintechsdk.core.analytics.api.Analytics
import com.yandex.fintechsdk.data.auth.api.AuthRepository
import com.yandex.fintechsdk.data.auth.api.AuthState
import com.yandex.fintechsdk.data.auth.api.TokenSource
import com.yandex.fintechsdk.entities.auth.AccountCredentials
import com.yandex.fintechsdk.entities.auth.PassportCredentials
import com.yandex.fintechsdk.entities.environment.DefaultEnvironment
import com.yandex.fintechsdk.flows.payment.kit.api.model.Payer
import com.yandex.fintechsdk.flows.payment.kit.internal.analytics.ExternalTokenInitialized

/**
 * Signs the banner in before it loads: with the host's token when the payer carries one, else with
 * a token Passport issues for the payer's uid. A payer without a uid leaves the banner anonymous.
 */
internal class TransportBannerAuthInitializer(
    private val analytics: Analytics,
    private val authRepository: AuthRepository,
    private val context: Context,
    private val environment: DefaultEnvironment,
    private val passportAdapter: PassportAdapter,
    private val passportCredentials: PassportCredentials,
    private val payer: Payer,
) {

    /**
     * Blocks on the Passport request, so it is called off the main thread.
     */
    @Suppress("RedundantSuspendModifier")
    suspend fun initialize() {
        // An existing sign-in is never replaced, so calling this again for each banner costs only
        // this check.
        if (authRepository.getAuthStateFlow().value is AuthState.Authorized) return
        // The uid must parse as a Long: "12345" goes on, while null or "abc" leaves the banner
        // anonymous.
        val uid = payer.uid?.toLongOrNull() ?: return

        val hostToken = payer.oauthToken
        if (hostToken != null) {
            authRepository.setAuthState(
                AuthState.Authorized(
                    credentials = AccountCredentials(token = hostToken, uid = uid),
                    tokenSource = TokenSource.HOST_PASSPORT,
                )
            )
            // Only the host-token path reports this event; the Passport path below sends none.
            analytics.reportEvent(ExternalTokenInitialized)
            return
        }

        // Any failure of the request is swallowed and leaves the state unchanged, so the banner
        // loads anonymous.
        val token = runCatching {
            // Only DefaultEnvironment.TESTING is passed as a test environment; every other value
            // counts as production.
            passportAdapter.requestNewToken(
                context = context,
                uid = uid,
                clientId = passportCredentials.clientId,
                secretId = passportCredentials.secretId,
                isTestEnvironment = environment == DefaultEnvironment.TESTING,
                isDropTokenForced = false,
            )
        }.getOrNull() ?: return
        authRepository.setAuthState(
            AuthState.Authorized(
                credentials = AccountCredentials(token = token, uid = uid),
                tokenSource = TokenSource.PASSPORT,
            )
        )
    }
}
