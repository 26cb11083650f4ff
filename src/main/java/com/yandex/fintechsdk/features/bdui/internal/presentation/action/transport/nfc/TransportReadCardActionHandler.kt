/*
 * Reads a Troika card number over NFC when a TransportReadCardAction arrives, stores it in the
 * Flex screen state, then dispatches the action's own follow-up. handle starts the read, and the
 * controller's callbacks route to onCardRead or onReadFailed, each ending in one dispatch.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.action.transport.nfc

import com.yandex.fintechsdk.adapters.flex.sdk.api.FlexAdapter
import com.yandex.fintechsdk.core.bdui.api.action.BduiAction
import com.yandex.fintechsdk.core.bdui.api.action.BduiActionHandler
import com.yandex.fintechsdk.core.bdui.api.action.BduiHandlingContext
import com.yandex.fintechsdk.core.nfc.api.NfcCardType
import com.yandex.fintechsdk.core.nfc.api.controller.NfcController
import com.yandex.fintechsdk.features.bdui.api.dependencies.nfc.NfcControllerProvider
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.ftrequest.transform.utils.updateNestedState

internal class TransportReadCardActionHandler(
    private val transportNfcControllerProvider: NfcControllerProvider,
    private val flexAdapter: FlexAdapter?
) : BduiActionHandler {

    override fun handle(action: BduiAction, context: BduiHandlingContext) {
        // Other action types return without dispatching anything.
        if (action !is TransportReadCardAction) {
            return
        }

        // With no controller the read never starts, and neither onSuccess nor onError is
        // dispatched.
        val nfcController: NfcController = transportNfcControllerProvider.getNfcController() ?: return
        // Light scan (number only, connection closed) only when mode is exactly "bind".
        nfcController.readCardNumber(
            NfcCardType.TROIKA,
            closeOnResult = action.mode == "bind",
            onSuccess = { cardNumber: String -> onCardRead(context, action, cardNumber) },
            onError = { onReadFailed(context, action) }
        )
    }

    private fun onCardRead(
        context: BduiHandlingContext,
        action: TransportReadCardAction,
        cardNumber: String
    ) {
        // Stored at ReadCardByNFCScreenState.cardNumber; with no adapter or state manager this
        // write is skipped, yet onSuccess still fires.
        flexAdapter?.stateManager?.updateNestedState(
            path = listOf(SCREEN_STATE_FIELD, CARD_NUMBER_FIELD),
            value = cardNumber
        )
        // Runs after the state write, so whatever onSuccess opens can already read the number.
        context.actionDispatcher.dispatch(action.onSuccess)
    }

    private fun onReadFailed(context: BduiHandlingContext, action: BduiAction) {
        // The cast holds because this callback is only built in handle after the type check.
        context.actionDispatcher.dispatch((action as TransportReadCardAction).onError)
    }

    companion object {
        private const val SCREEN_STATE_FIELD = "ReadCardByNFCScreenState"
        private const val CARD_NUMBER_FIELD = "cardNumber"
    }
}
