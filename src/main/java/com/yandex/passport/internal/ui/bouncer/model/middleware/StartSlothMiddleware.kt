/*
 * Turns each StartSloth action into a running sloth session and answers it with a ShowSloth
 * action. The action stream is filtered, a session is built from the action's params and started
 * in the collecting coroutine's context, and three child coroutines relay the session's external
 * requests, results and UI state to BouncerEvents. All of them share the caller's job, so
 * cancelling the collector also stops the session and its relays.
 */
package com.yandex.passport.internal.ui.bouncer.model.middleware

import com.yandex.passport.common.logger.KLog
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.common.mvi.Middleware
import com.yandex.passport.internal.ui.bouncer.model.BouncerAction
import com.yandex.passport.internal.ui.bouncer.model.BouncerEvents
import com.yandex.passport.internal.ui.bouncer.model.BouncerUiState
import com.yandex.passport.internal.ui.bouncer.model.sloth.SlothSessionFactory
import com.yandex.passport.sloth.SlothSession
import com.yandex.passport.sloth.data.SlothParams
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

internal class StartSlothMiddleware(
    private val slothSessionFactory: SlothSessionFactory,
    private val bouncerEvents: BouncerEvents,
) : Middleware<BouncerAction> {

    /**
     * Actions of any other type are dropped here rather than passed through, and each StartSloth
     * yields exactly one ShowSloth.
     */
    override fun accept(actions: Flow<BouncerAction>): Flow<BouncerAction> =
        actions.filterIsInstance<BouncerAction.StartSloth>().map { startSloth(it) }

    private suspend fun startSloth(action: BouncerAction.StartSloth): BouncerAction {
        return actuallyStartSloth(action.slothParams)
    }

    private suspend fun actuallyStartSloth(slothParams: SlothParams): BouncerAction {
        val slothSession: SlothSession = slothSessionFactory.createSession(slothParams)

        // Runs under the same job as the relays launched below, so the session lives only as long
        // as the collector.
        slothSession.launch(coroutineContext)

        // Forward the session's streams to the bouncer events in the caller's context.
        CoroutineScope(coroutineContext).launch {
            slothSession.externalRequests.collect {
                if (KLog.isEnabled()) {
                    KLog.log(LogLevel.DEBUG, null, "New sloth commandRequest: $it")
                }
                bouncerEvents.processExternalRequest(it)
            }
        }

        CoroutineScope(coroutineContext).launch {
            slothSession.events.collect {
                if (KLog.isEnabled()) {
                    KLog.log(LogLevel.DEBUG, null, "New sloth result: $it")
                }
                bouncerEvents.emitSlothResult(it)
            }
        }

        CoroutineScope(coroutineContext).launch {
            slothSession.uiInteractor.stateFlow.collect {
                bouncerEvents.reportSlothEvent(it)
            }
        }

        // Returns at once without waiting for the relays; the UI state carries the same interactor
        // that the third relay observes.
        return BouncerAction.ShowSloth(BouncerUiState.Sloth(slothParams, slothSession.uiInteractor))
    }
}
