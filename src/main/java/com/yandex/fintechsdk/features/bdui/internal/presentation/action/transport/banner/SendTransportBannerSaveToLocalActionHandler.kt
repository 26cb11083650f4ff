/*
 * Handles SendTransportBannerSaveToLocalAction by reading a card id from the action's payload and
 * asking the transport banner repository to clear that card; other actions are ignored.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.action.transport.banner

import com.yandex.fintechsdk.core.bdui.api.action.BduiAction
import com.yandex.fintechsdk.core.bdui.api.action.BduiActionHandler
import com.yandex.fintechsdk.core.bdui.api.action.BduiHandlingContext
import com.yandex.fintechsdk.data.transport.banner.api.TransportBannerRepository

internal class SendTransportBannerSaveToLocalActionHandler(
    private val transportBannerRepository: TransportBannerRepository
) : BduiActionHandler {

    override fun handle(
        action: BduiAction,
        context: BduiHandlingContext
    ) {
        if (action !is SendTransportBannerSaveToLocalAction) return

        // Nothing happens if the payload is null, lacks the last_used_card_id key, or holds a
        // non-String value there.
        action.payload
            ?.get(CARD_LAST_USED_ID_KEY)
            ?.let { it as? String }
            ?.let { transportBannerRepository.clearCard(it) }
    }

    private companion object {
        private const val CARD_LAST_USED_ID_KEY = "last_used_card_id"
    }
}
