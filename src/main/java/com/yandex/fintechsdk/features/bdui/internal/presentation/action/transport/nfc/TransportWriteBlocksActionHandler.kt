/*
 * Writes blocks to an NFC card as described by a TransportWriteBlocksAction, stores the
 * controller's WriteBlocksResult in the Flex state at TicketWriteState.writeBlocksResult, and
 * dispatches onSuccess; a failed write dispatches onError instead. handle converts the serialized
 * keys into the controller's WriteKey model and hands off, and the private callbacks finish the
 * flow.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.action.transport.nfc

import com.yandex.fintechsdk.adapters.flex.sdk.api.FlexAdapter
import com.yandex.fintechsdk.core.bdui.api.action.BduiAction
import com.yandex.fintechsdk.core.bdui.api.action.BduiActionHandler
import com.yandex.fintechsdk.core.bdui.api.action.BduiHandlingContext
import com.yandex.fintechsdk.core.nfc.api.controller.NfcController
import com.yandex.fintechsdk.core.nfc.api.model.WriteBlocksResult
import com.yandex.fintechsdk.core.nfc.api.model.WriteKey
import com.yandex.fintechsdk.features.bdui.api.dependencies.nfc.NfcControllerProvider
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.ftrequest.transform.utils.updateNestedState

internal class TransportWriteBlocksActionHandler(
    private val transportNfcControllerProvider: NfcControllerProvider,
    private val flexAdapter: FlexAdapter?
) : BduiActionHandler {

    override fun handle(action: BduiAction, context: BduiHandlingContext) {
        // Non-matching actions return without any dispatch.
        if (action !is TransportWriteBlocksAction) {
            return
        }
        // A missing controller ends handling silently: nothing is written and neither nested
        // action is dispatched.
        val nfcController: NfcController = transportNfcControllerProvider.getNfcController() ?: return
        // Each WriteCardKey maps one-to-one, field by field, into a WriteKey in the same list
        // order; an empty keys list passes through as an empty list.
        nfcController.writeBlocks(
            keys = action.keys.map { card: WriteCardKey ->
                WriteKey(
                    block = card.block,
                    data = card.data,
                    writeKey = card.writeKey,
                    writeKeyType = card.writeKeyType,
                    readKey = card.readKey,
                    readKeyType = card.readKeyType,
                )
            },
            onSuccess = { blocks: WriteBlocksResult -> onBlocksWritten(context, action, blocks) },
            onError = { onWriteFailed(context, action) }
        )
    }

    private fun onBlocksWritten(
        context: BduiHandlingContext,
        action: TransportWriteBlocksAction,
        blocks: WriteBlocksResult
    ) {
        // The whole result object is stored; if the adapter or its state manager is null, the
        // write is skipped but onSuccess is still dispatched.
        flexAdapter?.stateManager?.updateNestedState(
            path = listOf(SCREEN_STATE_FIELD, WRITE_RESULT_FIELD),
            value = blocks
        )
        // Comes after the state write, so whatever onSuccess opens can read writeBlocksResult.
        context.actionDispatcher.dispatch(action.onSuccess)
    }

    private fun onWriteFailed(context: BduiHandlingContext, action: BduiAction) {
        // The cast cannot fail here because handle only builds this callback after confirming the
        // action type.
        context.actionDispatcher.dispatch((action as TransportWriteBlocksAction).onError)
    }

    companion object {
        private const val SCREEN_STATE_FIELD = "TicketWriteState"
        private const val WRITE_RESULT_FIELD = "writeBlocksResult"
    }
}
