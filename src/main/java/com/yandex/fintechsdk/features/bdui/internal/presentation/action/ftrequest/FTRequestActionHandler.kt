/*
 * Connects the request action to the requester and the Flex state. handle launches one coroutine
 * per action, waits for the requester's Result and branches on it. The handler keeps no state
 * between calls and does not retry. Without a view model scope the action is dropped, and no
 * nested action is dispatched.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.action.ftrequest

import com.yandex.fintechsdk.adapters.flex.sdk.api.FlexAdapter
import com.yandex.fintechsdk.core.analytics.api.Analytics
import com.yandex.fintechsdk.core.bdui.api.action.BduiAction
import com.yandex.fintechsdk.core.bdui.api.action.BduiActionHandler
import com.yandex.fintechsdk.core.bdui.api.action.BduiHandlingContext
import com.yandex.fintechsdk.core.network.api.exception.NetworkException
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.ftrequest.requester.FTRequestActionRequester
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.ftrequest.transform.DtoHandler
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.ftrequest.transform.utils.buildFailureMessage
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.ftrequest.transform.utils.joinedUrl
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.ftrequest.transform.utils.updateNestedState
import com.yandex.fintechsdk.features.bdui.internal.presentation.fragment.provider.ViewModelScopeProvider
import kotlinx.coroutines.launch

/**
 * Runs the request in the view model scope, stores the response under responsePath in the BDUI
 * state and dispatches successAction; on failure it reports the error and dispatches
 * failureAction.
 */
internal class FTRequestActionHandler(
    private val analytics: Analytics,
    private val dtoHandler: DtoHandler,
    private val flexAdapter: FlexAdapter?,
    private val requester: FTRequestActionRequester,
    private val viewModelScopeProvider: ViewModelScopeProvider,
) : BduiActionHandler {

    override fun handle(action: BduiAction, context: BduiHandlingContext) {
        if (action !is FTRequestAction) return
        // No scope means there is nothing to run in, so neither successAction nor failureAction is
        // dispatched.
        val scope = viewModelScopeProvider.get() ?: return

        scope.launch {
            // The requester is invoked as a function and returns a Result, so failures come in
            // through onFailure instead of being thrown here.
            requester(action)
                .onSuccess { response ->
                    action.responsePath?.let { path ->
                        flexAdapter?.stateManager?.updateNestedState(path, response)
                    }
                    // successAction runs even when responsePath is null or the Flex adapter is
                    // absent; in that case the response is not stored anywhere.
                    action.successAction?.let(context.actionDispatcher::dispatch)
                }
                .onFailure { error ->
                    val message = if (error is NetworkException.BadCodeException) {
                        // A bad HTTP code builds the message from the code and the response body.
                        // Any other error uses its message, or its toString when the message is
                        // null.
                        action.buildFailureMessage(error.code, error.body)
                    } else {
                        error.message ?: error.toString()
                    }
                    // The report key includes the joined URL, so failures are reported per
                    // endpoint, and the original error is kept as the cause.
                    analytics.reportError(
                        "$ERROR_KEY ${action.joinedUrl()}",
                        IllegalStateException(message, error),
                    )
                    action.failureAction?.let(context.actionDispatcher::dispatch)
                }
        }
    }

    private companion object {
        const val ERROR_KEY = "ft_request_action"
    }
}
