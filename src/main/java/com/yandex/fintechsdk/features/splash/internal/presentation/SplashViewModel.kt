/*
 * Runs the splash start-up. initialize reads the auth state, may fetch a token for the uid the
 * host supplied, and then either posts LaunchAuth or preloads data. After sign-in,
 * handleAuthResult records the outcome, fetches a token for a returned uid and then preloads. Both
 * paths share two helpers: requestToken writes an Authorized state on success and leaves the state
 * unchanged on any failure, and preload picks the next screen from the preload result. initialize
 * must run before handleAuthResult, because requestToken reads the context that initialize stores.
 */
package com.yandex.fintechsdk.features.splash.internal.presentation

import android.content.Context
import com.yandex.finsdtechsdk.adapters.passport.sdk.api.PassportAdapter
import com.yandex.finsdtechsdk.adapters.passport.sdk.api.uid.PassportUidProvider
import com.yandex.finsdtechsdk.adapters.passport.sdk.api.uid.UidState
import com.yandex.fintechsdk.core.analytics.api.Analytics
import com.yandex.fintechsdk.core.architecture.api.mvi.postSideEffect
import com.yandex.fintechsdk.core.architecture.api.mvi.processIntent
import com.yandex.fintechsdk.core.architecture.api.viewmodel.BaseViewModel
import com.yandex.fintechsdk.entities.auth.AccountCredentials
import com.yandex.fintechsdk.data.auth.api.AuthRepository
import com.yandex.fintechsdk.data.auth.api.AuthState
import com.yandex.fintechsdk.data.auth.api.TokenSource
import com.yandex.fintechsdk.entities.auth.PassportCredentials
import com.yandex.fintechsdk.entities.environment.DefaultEnvironment
import com.yandex.fintechsdk.features.splash.api.dependencies.auth.SplashAuthOptionsProvider
import com.yandex.fintechsdk.features.splash.api.dependencies.data.SplashDataPreloader
import com.yandex.fintechsdk.features.splash.api.dependencies.navigation.SplashNavigator
import com.yandex.fintechsdk.features.splash.internal.analytics.AuthCancel
import com.yandex.fintechsdk.features.splash.internal.analytics.AuthChecked
import com.yandex.fintechsdk.features.splash.internal.analytics.AuthSuccess
import com.yandex.fintechsdk.features.splash.internal.analytics.createPassportPerformanceCallback
import com.yandex.fintechsdk.features.splash.internal.presentation.contract.SplashSideEffect
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Checks the sign-in, takes a token for the host's account when the host gave its uid, asks for
 * sign-in when the flow still needs one, then preloads the flow's data and
 * leaves for the home screen, or for the error screen when loading fails.
 */
internal class SplashViewModel(
    private val analytics: Analytics,
    private val authOptionsProvider: SplashAuthOptionsProvider,
    private val authRepository: AuthRepository,
    private val dataPreloader: SplashDataPreloader,
    private val environment: DefaultEnvironment,
    private val navigator: SplashNavigator,
    private val passportAdapter: PassportAdapter,
    private val passportCredentials: PassportCredentials,
    private val passportUidProvider: PassportUidProvider,
) : BaseViewModel<Unit, SplashSideEffect>(Unit) {

    /**
     * Set on the first initialize call and never reset, so every later call returns at once.
     */
    private var isInitialized = false
    /**
     * Holds the application context rather than the caller's context. requestToken reads it.
     */
    private lateinit var applicationContext: Context

    /**
     * Runs once per view model, so a recreated fragment does not start the checks again.
     */
    fun initialize(context: Context) {
        if (isInitialized) return
        isInitialized = true
        applicationContext = context.applicationContext

        processIntent {
            // Null unless the host provided a uid, so no other uid state triggers a token request.
            val hostUid = (passportUidProvider.uidState.value as? UidState.UidProvided)?.uid
            // A token is fetched only when no one is signed in yet and a host uid exists. An
            // Authorized state that is already there is kept.
            if (authRepository.getAuthStateFlow().value !is AuthState.Authorized && hostUid != null) {
                requestToken(hostUid)
            }
            // Read again because requestToken may have just set Authorized. After a failed request
            // the state stays unauthorized.
            val isAuthorized = authRepository.getAuthStateFlow().value is AuthState.Authorized
            analytics.reportEvent(AuthChecked(isAuthorized))
            // The sign-in screen is launched only when all three conditions hold. For example, an
            // unauthorized user with auto-login off goes straight to preload and continues
            // anonymously.
            if (!isAuthorized && authOptionsProvider.isAuthEnabled() && authOptionsProvider.isAutoLoginEnabled()) {
                postSideEffect(SplashSideEffect.LaunchAuth)
            } else {
                preload()
            }
        }
    }

    /**
     * [uid] is null when the user closed the sign-in screen; the flow then goes on anonymously.
     */
    fun handleAuthResult(uid: Long?) {
        processIntent {
            if (uid == null) {
                analytics.reportEvent(AuthCancel)
            } else {
                analytics.reportEvent(AuthSuccess)
                requestToken(uid)
            }
            // Runs after either outcome, so a cancelled sign-in or a failed token request still
            // preloads without an account.
            preload()
        }
    }

    private suspend fun requestToken(uid: Long) {
        // The adapter call runs on the IO dispatcher. runCatching turns any exception into null,
        // and a null token ends the method without touching the auth state.
        val token = withContext(Dispatchers.IO) {
            runCatching {
                // isTestEnvironment is true only for DefaultEnvironment.TESTING, and dropping the
                // existing token is not forced.
                passportAdapter.requestNewToken(
                    context = applicationContext,
                    uid = uid,
                    clientId = passportCredentials.clientId,
                    secretId = passportCredentials.secretId,
                    isTestEnvironment = environment == DefaultEnvironment.TESTING,
                    isDropTokenForced = false,
                    performanceCallback = analytics.createPassportPerformanceCallback(),
                )
            }.getOrNull()
        } ?: return
        // Stored with TokenSource.PASSPORT. This is what lets the re-read in initialize see
        // Authorized.
        authRepository.setAuthState(
            AuthState.Authorized(
                credentials = AccountCredentials(token = token, uid = uid),
                tokenSource = TokenSource.PASSPORT,
            )
        )
    }

    private suspend fun preload() {
        val result = dataPreloader.preload()
        // A successful result leads to the home screen. Any failed result calls navigateBack
        // instead.
        if (result.isSuccess) {
            navigator.navigateToHome()
        } else {
            navigator.navigateBack()
        }
    }
}
