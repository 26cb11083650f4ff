/*
 * Handles DivKit actions from the transport banner by passing the payload deeplink to the
 * delegate, and only when that link passes a scheme and path check.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.widget.action

import com.yandex.fintechsdk.core.divkit.api.action.DivAction
import com.yandex.fintechsdk.core.divkit.api.action.DivActionExecutor
import com.yandex.fintechsdk.core.divkit.api.action.DivActionHandler
import com.yandex.fintechsdk.core.divkit.api.action.DivExpressionResolver

internal class TransportBannerActionHandler(
    private val delegate: TransportBannerActionDelegate,
) : DivActionHandler {

    private val action = "present_transport_scenario"

    override fun handleAction(
        actionExecutor: DivActionExecutor,
        divAction: DivAction,
        expressionResolver: DivExpressionResolver
    ) {
        // A missing or non-string deeplink drops the action silently.
        val deeplink = divAction.payload[Keys.DEEPLINK] as? String ?: return
        if (!isTransportDeeplink(deeplink)) return
        delegate.openDeeplink(deeplink)
    }

    private fun isTransportDeeplink(deeplink: String): Boolean =
        deeplink.startsWith(Deeplinks.BASE_PATH) &&
                (deeplink.endsWith(Deeplinks.PATH_TRANSPORT_CARDS) ||
                        deeplink.contains(Deeplinks.PATH_SCENARIO))

    companion object {
        object Keys {
            const val DEEPLINK = "deeplink"
        }

        object Deeplinks {
            const val BASE_PATH = "paymentsdk://"
            const val PATH_TRANSPORT_CARDS = "/transportCards"
            const val PATH_SCENARIO = "/scenario/"
        }
    }

}
