/*
 * Obtains a fresh token for the currently authorized account through the passport adapter and
 * stores it back in the auth repository. generateNewToken runs attempts one at a time under a
 * mutex and takes the uid from the current Authorized state. It then asks the adapter for a token
 * via requestToken, and saveToken writes a new Authorized state marked PASSPORT. A missing uid, a
 * missing adapter and a thrown exception each report a TokenGenerationError. Attempts that reach
 * the adapter also report their duration and outcome. The result is true only when a token was
 * obtained and saved.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.unbinding.core.network.auth

import android.content.Context
import android.os.SystemClock

import com.yandex.finsdtechsdk.adapters.passport.sdk.api.PassportAdapter
import com.yandex.fintechsdk.core.analytics.api.Analytics
import com.yandex.fintechsdk.core.network.api.auth.AuthTokenGenerator
import com.yandex.fintechsdk.data.auth.api.AuthRepository
import com.yandex.fintechsdk.data.auth.api.AuthState
import com.yandex.fintechsdk.data.auth.api.TokenSource
import com.yandex.fintechsdk.entities.auth.AccountCredentials
import com.yandex.fintechsdk.entities.auth.PassportCredentials
import com.yandex.fintechsdk.entities.environment.DefaultEnvironment
import com.yandex.fintechsdk.flows.payment.kit.internal.analytics.TokenGenerationError
import com.yandex.fintechsdk.flows.payment.kit.internal.analytics.TokenGenerationPerformance
import com.yandex.fintechsdk.flows.payment.kit.internal.analytics.toPassportPerformanceCallback

import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Implementation of [AuthTokenGenerator] based on [PassportAdapter].
 *
 * @property analytics       analytics.
 * @property authRepository  passed instance of [AuthRepository].
 * @property context         application context.
 * @property environment     SDK environment.
 * @property passportAdapter passed instance of [PassportAdapter].
 * @property passportCredentials passed instance of [PassportCredentials].
 */
internal class PassportAuthTokenGeneratorImpl(
    private val analytics: Analytics,
    private val authRepository: AuthRepository,
    private val context: Context,
    private val environment: DefaultEnvironment,
    private val passportAdapter: PassportAdapter?,
    private val passportCredentials: PassportCredentials,
) : AuthTokenGenerator {

    /**
     * Held for the whole generation so concurrent callers run one after another; each waiting
     * caller then reads the uid from whatever state the previous caller just saved.
     */
    private val mutex = Mutex()

    override fun generateNewToken(): Boolean {
        // runBlocking blocks the calling thread for the whole attempt, including any time spent
        // waiting for the mutex.
        return runBlocking {
            mutex.withLock {
                val currentUid = currentUid()

                // With no authorized uid there is nothing to refresh, so no request is made and no
                // timing event is sent.
                if (currentUid == null) {
                    analytics.reportEvent(
                        TokenGenerationError(
                            "Current UID is null",
                            "MissingUID",
                            null,
                        ),
                    )
                    return@runBlocking false
                }

                // Copied into a local val so the null check below smart-casts it for the calls
                // that follow.
                val passportAdapter = passportAdapter

                if (passportAdapter == null) {
                    analytics.reportEvent(
                        TokenGenerationError(
                            "PassportAdapter is null",
                            "MissingAdapter",
                            currentUid,
                        ),
                    )
                    return@runBlocking false
                }

                // elapsedRealtime is monotonic milliseconds, so clock changes do not skew the
                // timing; for example, a start of 1000 and an end of 1350 report time = 350.
                val startTime = SystemClock.elapsedRealtime()
                val isAuthorized = generateToken(passportAdapter, currentUid)
                val elapsedTime = SystemClock.elapsedRealtime() - startTime

                // Sent for every attempt that reached the adapter, with isSuccess false when
                // generateToken caught an exception.
                analytics.reportEvent(
                    TokenGenerationPerformance(
                        time = elapsedTime,
                        isRequested = true,
                        isSuccess = isAuthorized,
                        uid = currentUid,
                    ),
                )

                return@runBlocking isAuthorized
            }
        }
    }

    /**
     * Null when the state is not Authorized or has no credentials.
     */
    private fun currentUid(): Long? {
        return (authRepository.getAuthStateFlow().value as? AuthState.Authorized)?.credentials?.uid
    }

    private fun generateToken(
        passportAdapter: PassportAdapter,
        currentUid: Long,
    ): Boolean {
        // Exceptions from either the request or the save are reported and turned into false
        // instead of being thrown to the caller.
        return try {
            val token = requestToken(passportAdapter, currentUid)

            saveToken(token, currentUid)
            true
        } catch (e: Exception) {
            // A null message or a null class simpleName, as with anonymous classes, is sent as an
            // empty string.
            analytics.reportEvent(
                TokenGenerationError(e.message.orEmpty(), e::class.simpleName.orEmpty(), currentUid),
            )
            false
        }
    }

    /**
     * Always forces the old token to be dropped, and passes the test-environment flag only for
     * DefaultEnvironment.TESTING.
     */
    private fun requestToken(passportAdapter: PassportAdapter, currentUid: Long) =
        passportAdapter.requestNewToken(
            context = context,
            uid = currentUid,
            clientId = passportCredentials.clientId,
            secretId = passportCredentials.secretId,
            isTestEnvironment = environment == DefaultEnvironment.TESTING,
            isDropTokenForced = true,
            performanceCallback = analytics.toPassportPerformanceCallback(),
        )

    private fun saveToken(
        token: String,
        currentUid: Long,
    ) {
        // Replaces the whole auth state, keeping the uid used for the request, so
        // AuthTokenProvider readers of the same flow see the new token on their next read.
        authRepository.setAuthState(
            AuthState.Authorized(
                credentials = AccountCredentials(token, currentUid),
                tokenSource = TokenSource.PASSPORT,
            ),
        )
    }
}
