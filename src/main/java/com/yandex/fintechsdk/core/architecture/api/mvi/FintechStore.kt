/*
 * Runs intents against shared state: send queues each intent, and a loop started at construction
 * launches every intent in its own coroutine, where it updates the state flow or posts side
 * effects through one shared context.
 */
package com.yandex.fintechsdk.core.architecture.api.mvi

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class FintechStore<STATE, SIDE_EFFECT>(
    initialState: STATE,
    parentScope: CoroutineScope,
) : Store<STATE, SIDE_EFFECT> {

    /**
     * Shares the parent's job, so cancelling the parent stops the loop and running intents.
     */
    private val scope = CoroutineScope(parentScope.coroutineContext + Dispatchers.Default)

    private val mutableState = MutableStateFlow(initialState)
    override val state = mutableState.asStateFlow()

    /**
     * Rendezvous capacity makes postSideEffect suspend until a collector receives; each effect
     * reaches one collector.
     */
    private val sideEffectChannel = Channel<SIDE_EFFECT>(Channel.RENDEZVOUS)
    override val sideEffects = sideEffectChannel.receiveAsFlow()

    private val intentChannel = Channel<suspend StoreContext<STATE, SIDE_EFFECT>.() -> Unit>(
        capacity = Channel.UNLIMITED,
    )

    /**
     * reduce goes through update, which retries until the change applies atomically.
     */
    private val context = StoreContext<STATE, SIDE_EFFECT>(
        reduce = { mutableState.update(it) },
        postSideEffect = { sideEffectChannel.send(it) },
    )

    init {
        scope.launch {
            for (intent in intentChannel) {
                // Intents run concurrently, so a slow intent never delays later ones.
                scope.launch {
                    intent.invoke(context)
                }
            }
        }
    }

    override fun send(intent: suspend StoreContext<STATE, SIDE_EFFECT>.() -> Unit) {
        if (!intentChannel.trySend(intent).isSuccess) {
            scope.launch { intentChannel.send(intent) }
        }
    }
}
