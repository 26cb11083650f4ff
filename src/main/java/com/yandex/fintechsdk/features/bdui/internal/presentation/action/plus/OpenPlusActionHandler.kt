/*
 * Opens through the optional adapter for an authorized user, then dispatches a follow-up chosen by
 * the result. Handling runs synchronously up to the auth check, then launches a coroutine in the
 * view-model scope for the open call, so the dispatch happens later. A missing context, scope or
 * authorized state ends handling with no follow-up at all, not even onCancelled.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.action.plus

import com.yandex.fintechsdk.adapters.plus.sdk.api.PlusAdapter
import com.yandex.fintechsdk.core.bdui.api.action.BduiAction
import com.yandex.fintechsdk.core.bdui.api.action.BduiActionHandler
import com.yandex.fintechsdk.core.bdui.api.action.BduiHandlingContext
import com.yandex.fintechsdk.data.auth.api.AuthRepository
import com.yandex.fintechsdk.data.auth.api.AuthState
import com.yandex.fintechsdk.entities.environment.DefaultEnvironment
import com.yandex.fintechsdk.features.bdui.internal.presentation.fragment.provider.ContextProvider
import com.yandex.fintechsdk.features.bdui.internal.presentation.fragment.provider.ViewModelScopeProvider
import kotlinx.coroutines.launch

internal class OpenPlusActionHandler(
    private val authRepository: AuthRepository,
    private val contextProvider: ContextProvider,
    private val environment: DefaultEnvironment,
    private val plusAdapter: PlusAdapter?,
    private val scopeProvider: ViewModelScopeProvider
) : BduiActionHandler {

    override fun handle(action: BduiAction, context: BduiHandlingContext) {
        if (action !is OpenPlusAction) return
        val androidContext = contextProvider.get() ?: return
        val scope = scopeProvider.get() ?: return

        // Only the flow's current value is read, so a later login does not resume this request.
        val authState = authRepository.getAuthStateFlow().value
        if (authState !is AuthState.Authorized) return

        scope.launch {
            // Without an adapter the opening counts as cancelled
            val result = plusAdapter?.open(androidContext, authState, environment)

            // Only an explicit true selects onPlusOpened; false goes to onCancelled.
            val nextAction = if (result == true) {
                action.onPlusOpened
            } else {
                action.onCancelled
            }

            nextAction?.let { context.actionDispatcher.dispatch(it) }
        }
    }
}
