/*
 * Turns each StartSloth action into either a ShowSloth action backed by a live sloth session or,
 * for the Login variant with the feature disabled, a Fallback action. handleStartSloth picks the
 * path, and actuallyStartSloth builds the session from the injected builder provider and hands it
 * the variant. It then launches two collectors that forward the session's external requests and
 * results to LoginEvents. The session is closed once the calling coroutine's job completes.
 */
package com.yandex.passport.internal.ui.login.model.middleware

import com.dorvivex.darkside.mvi.Middleware
import com.dorvivex.darkside.service.KLog
import com.dorvivex.darkside.service.LogLevel
import com.yandex.passport.internal.features.SlothFeature
import com.yandex.passport.internal.flags.experiments.FrozenExperiments
import com.yandex.passport.internal.sloth.SlothParams
import com.yandex.passport.internal.sloth.SlothSessionComponent
import com.yandex.passport.internal.sloth.SlothVariant
import com.yandex.passport.internal.ui.login.model.LoginAction
import com.yandex.passport.internal.ui.login.model.LoginEvents
import com.yandex.passport.internal.ui.login.model.LoginUiState
import javax.inject.Provider
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

internal class StartSlothMiddleware(
    private val feature: SlothFeature,
    private val slothSessionProvider: Provider<SlothSessionComponent.Builder>,
    private val loginEvents: LoginEvents
) : Middleware<LoginAction> {
    /**
     * Only StartSloth actions pass the filter, so every other action is dropped from the returned
     * flow, and each StartSloth yields exactly one resulting action.
     */
    override fun accept(actions: Flow<LoginAction>): Flow<LoginAction> {
        return actions.filterIsInstance<LoginAction.StartSloth>()
            .map { handleStartSloth(it) }
    }

    private suspend fun actuallyStartSloth(params: SlothParams): LoginAction {
        val session = slothSessionProvider.get()
            .params(params)
            .build()
            .getSlothSession()

        session.handleVariant(params.variant)

        // Building the scope from the current coroutineContext makes both collectors children of
        // the caller's Job. They keep running after this method returns, until that job is
        // cancelled.
        CoroutineScope(coroutineContext).launch {
            session.externalRequests.collect {
                if (KLog.b()) {
                    KLog.d(LogLevel.DEBUG, null, "New sloth commandRequest: $it")
                }
                loginEvents.handleExternalRequest(it)
            }
        }
        CoroutineScope(coroutineContext).launch {
            session.results.collect {
                if (KLog.b()) {
                    KLog.d(LogLevel.DEBUG, null, "New sloth result: $it")
                }
                loginEvents.handleSlothResult(it)
            }
        }

        // Closing on completion ties the session's lifetime to the surrounding job. That job
        // completes only after its two child collectors finish.
        coroutineContext[Job]?.invokeOnCompletion { session.close() }
        return LoginAction.ShowSloth(
            LoginUiState.Sloth(
                slothParams = params,
                uiInteractor = session.uiInteractor
            )
        )
    }

    /**
     * Метод-заглушка для логинок, когда фича не включена.
     */
    private fun createFallback(login: SlothVariant.Login): LoginAction.Fallback {
        // Experiments are empty and the balancer is marked unavailable; only the account-related
        // fields are taken from the Login variant.
        return LoginAction.Fallback(
            LoginUiState.Fallback(
                loginProperties = login.loginProperties,
                experiments = FrozenExperiments(emptyMap(), false, false),
                isBalancerAvailable = false,
                selectedAccount = login.selectedAccount,
                isAccountChangeAllowed = login.isAccountChangeAllowed,
                isRelogin = login.isRelogin
            )
        )
    }

    private suspend fun handleStartSloth(startSloth: LoginAction.StartSloth): LoginAction {
        val slothParams = startSloth.slothParams
        return when (val variant = slothParams.variant) {
            is SlothVariant.Login -> {
                // Only the Login variant is gated by the feature flag; every other variant starts
                // a session unconditionally.
                if (!feature.isEnabled()) return createFallback(variant)
                actuallyStartSloth(slothParams)
            }
            else -> actuallyStartSloth(slothParams)
        }
    }
}
