/*
 * Runs an NFC block read for a read-blocks action and converts each card key to the core ReadKey
 * model. On success, the returned blocks go into the flex state under
 * TicketWriteState.readBlocksResult, and then the action's onSuccess action is dispatched. On
 * error, its onFailure action is dispatched instead.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.action.transport.nfc

import com.yandex.fintechsdk.adapters.flex.sdk.api.FlexAdapter
import com.yandex.fintechsdk.core.bdui.api.action.BduiAction
import com.yandex.fintechsdk.core.bdui.api.action.BduiActionHandler
import com.yandex.fintechsdk.core.bdui.api.action.BduiHandlingContext
import com.yandex.fintechsdk.core.nfc.api.model.ReadKey
import com.yandex.fintechsdk.features.bdui.api.dependencies.nfc.NfcControllerProvider
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.ftrequest.transform.utils.updateNestedState

internal class TransportReadBlocksActionHandler(
    private val nfcControllerProvider: NfcControllerProvider,
    private val flexAdapter: FlexAdapter?
) : BduiActionHandler {

    override fun handle(action: BduiAction, context: BduiHandlingContext) {
        if (action is TransportReadBlocksAction) {
            // Without a controller the method returns here, so neither onSuccess nor onFailure is
            // ever dispatched.
            val controller = nfcControllerProvider.getNfcController() ?: return
            controller.readBlocks(
                keys = action.keys.map {
                    // Keys keep their order; the core ReadKey takes the block, key type and key.
                    ReadKey(
                        block = it.block,
                        keyType = it.type,
                        key = it.value
                    )
                },
                onSuccess = { blocks ->
                    // Store the read blocks in the BDUI state before continuing
                    flexAdapter
                        ?.stateManager
                        ?.updateNestedState(listOf("TicketWriteState", "readBlocksResult"), blocks)

                    context.actionDispatcher.dispatch(action.onSuccess)
                },
                onError = {
                    context.actionDispatcher.dispatch(action.onFailure)
                }
            )
        }
    }
}
