package com.yandex.passport.common.mvi

import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/**
 * A [CoroutineExecutor] whose actions and intents run as suspend functions in its scope; anything
 * they throw, other than cancellation, goes to [handleError] instead of crashing the store.
 */
abstract class SafeCoroutineExecutor<Intent : Any, Action : Any, State : Any, Message : Any, Label : Any> :
    CoroutineExecutor<Intent, Action, State, Message, Label>() {

    final override fun executeAction(action: Action) {
        scope.launch { runSafely { handleAction(action) } }
    }

    final override fun executeIntent(intent: Intent) {
        scope.launch { runSafely { handleIntent(intent) } }
    }

    protected abstract suspend fun handleAction(action: Action)

    protected abstract suspend fun handleIntent(intent: Intent)

    protected abstract suspend fun handleError(throwable: Throwable)

    private suspend fun runSafely(block: suspend () -> Unit) {
        try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            handleError(e)
        }
    }
}
