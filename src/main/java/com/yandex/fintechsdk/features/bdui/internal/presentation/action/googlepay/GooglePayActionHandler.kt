/*
 * Runs a Google Pay payment for a GooglePayAction, using the controller and payment request from
 * the dependencies provider. If either one is missing, the failure action is dispatched at once.
 * On success, the callback stores the parsed response and the merchant ID in Flex state under the
 * GooglePayState scope, then dispatches the success action. Cancel and failure each dispatch their
 * own action.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.action.googlepay

import com.yandex.fintechsdk.adapters.flex.sdk.api.FlexAdapter
import com.yandex.fintechsdk.core.bdui.api.action.BduiAction
import com.yandex.fintechsdk.core.bdui.api.action.BduiActionHandler
import com.yandex.fintechsdk.core.bdui.api.action.BduiHandlingContext
import com.yandex.fintechsdk.core.googlepay.api.callback.GooglePayResultCallback
import com.yandex.fintechsdk.features.bdui.api.dependencies.googlepay.GooglePayDependenciesProvider
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.ftrequest.transform.utils.toPlainValue
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject

internal class GooglePayActionHandler(
    private val flexAdapter: FlexAdapter?,
    private val googlePayDependenciesProvider: GooglePayDependenciesProvider,
) : BduiActionHandler {

    override fun handle(action: BduiAction, context: BduiHandlingContext) {
        // Any other action type returns without dispatching anything.
        if (action !is GooglePayAction) return

        val controller = googlePayDependenciesProvider.getGooglePayController()
        val request = googlePayDependenciesProvider.getPaymentRequest()

        // The payment needs both the controller and the request, and a missing one is handled as a
        // failure instead of an exception.
        if (controller != null && request != null) {
            controller.requestPayment(createResultCallback(action, context), request)
        } else {
            // GooglePayController or request not configured
            action.failureAction?.let { failureAction ->
                context.actionDispatcher.dispatch(failureAction)
            }
        }
    }

    /**
     * The callback captures the action and context, so each payment reports back through the
     * dispatcher of the context that started it.
     */
    private fun createResultCallback(
        action: GooglePayAction,
        context: BduiHandlingContext,
    ): GooglePayResultCallback {
        return object : GooglePayResultCallback {
            override fun onCancel() {
                context.actionDispatcher.dispatch(
                    action.cancelAction
                )
            }

            override fun onFailure(errorMessage: String?) {
                context.actionDispatcher.dispatch(
                    action.failureAction
                )
            }

            override fun onSuccess(response: String) {
                // This throws if the response is not valid JSON or is not an object, before any
                // state is written or the success action is dispatched.
                val json = kotlinx.serialization.json.Json.parseToJsonElement(response).jsonObject
                // If the plain conversion yields null, an empty string is stored in its place.
                val responseMap = json.toPlainValue() ?: ""
                // A missing merchant ID is stored as an empty string, so the key is written
                // whenever a state manager exists.
                val merchantId = googlePayDependenciesProvider.getMerchantId() ?: ""

                // Safe calls mean nothing is stored without an adapter or state manager, but the
                // success action is still dispatched.
                flexAdapter?.stateManager?.update(
                    mapOf(GOOGLE_PAY_SCOPE to mapOf(GOOGLE_PAY_RESPONSE to responseMap)),
                    emptyList(),
                )

                flexAdapter?.stateManager?.update(
                    mapOf(GOOGLE_PAY_SCOPE to mapOf(MERCHANT_ID to merchantId)),
                    emptyList(),
                )

                // This is dispatched only after both state updates have been issued.
                context.actionDispatcher.dispatch(
                    action.successAction
                )
            }
        }
    }

    /**
     * These keys name the state scope and the two entries written into it on success.
     */
    companion object {
        private const val GOOGLE_PAY_SCOPE = "GooglePayState"
        private const val GOOGLE_PAY_RESPONSE = "googlePayResponse"
        private const val MERCHANT_ID = "merchantId"
    }
}
