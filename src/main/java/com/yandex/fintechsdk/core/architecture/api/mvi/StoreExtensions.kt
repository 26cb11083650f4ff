package com.yandex.fintechsdk.core.architecture.api.mvi

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Process user intent.
 *
 * @param [STATE] The type of the state.
 * @param [SIDE_EFFECT] The type of the side effect.
 * @param intent The intent lambda that will be executed.
 */
fun <STATE : Any, SIDE_EFFECT : Any> StoreHost<STATE, SIDE_EFFECT>.processIntent(
    intent: suspend IntentContext<STATE, SIDE_EFFECT>.() -> Unit,
) {
    // The intent runs with the send receiver wrapped in IntentContext. When it runs is decided by
    // store.send.
    store.send { intent(IntentContext(this)) }
}

/**
 * Process all states and side effects.
 *
 * @param [STATE] The type of the state.
 * @param [SIDE_EFFECT] The type of the side effect.
 * @param lifecycleOwner The lifecycle owner to observe the store.
 * @param lifecycleState The lifecycle state to collect the store.
 * @param state A function that handles state changes.
 * @param sideEffect A function that handles side effects.
 */
fun <STATE : Any, SIDE_EFFECT : Any> StoreHost<STATE, SIDE_EFFECT>.observe(
    lifecycleOwner: LifecycleOwner,
    lifecycleState: Lifecycle.State = Lifecycle.State.STARTED,
    state: ((STATE) -> Unit)? = null,
    sideEffect: ((SIDE_EFFECT) -> Unit)? = null
) {
    // Tied to lifecycleScope, so observation ends when the owner is destroyed. Each call adds
    // another set of collectors.
    lifecycleOwner.lifecycleScope.launch {
        // repeatOnLifecycle cancels both collectors when the lifecycle drops below lifecycleState
        // and relaunches them when it reaches it again. Nothing in this block collects while the
        // owner is below that state.
        lifecycleOwner.lifecycle.repeatOnLifecycle(lifecycleState) {
            // Each stream gets its own child coroutine because collect suspends until cancelled.
            // Collecting them one after the other would stop the second from ever starting. A null
            // handler skips that stream.
            state?.let { launch { store.state.collect(it) } }
            sideEffect?.let { launch { store.sideEffects.collect(it) } }
        }
    }

}

/**
 * Send [sideEffect] inside intent.
 *
 * @param [STATE] The type of the state.
 * @param [SIDE_EFFECT] The type of the side effect.
 * @param sideEffect The side effect to post.
 */
suspend fun <STATE : Any, SIDE_EFFECT : Any> IntentContext<STATE, SIDE_EFFECT>.postSideEffect(
    sideEffect: SIDE_EFFECT,
) {
    context.postSideEffect(sideEffect)
}

/**
 * Creates a Store within the scope of a ViewModel.
 *
 * @param [STATE] The type of the state.
 * @param [SIDE_EFFECT] The type of the side effect.
 * @param initialState The initial state of the Store.
 * @return A new Store instance.
 */
fun <STATE : Any, SIDE_EFFECT : Any> ViewModel.createViewModelStore(
    initialState: STATE,
) = createStore<STATE, SIDE_EFFECT>(initialState, viewModelScope)

/**
 * Creates a Store within the provided [coroutineScope] with the given initial state.
 *
 * @param [STATE] The type of the state.
 * @param [SIDE_EFFECT] The type of the side effect.
 * @param initialState The initial state of the Store.
 * @param coroutineScope The coroutine scope of the Store.
 * @return A new Store instance.
 */
fun <STATE : Any, SIDE_EFFECT : Any> createStore(
    initialState: STATE,
    coroutineScope: CoroutineScope
): Store<STATE, SIDE_EFFECT> = FintechStore(
    initialState = initialState,
    parentScope = coroutineScope,
)
