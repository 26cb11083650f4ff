/*
 * Turns a SendTransportBannerReloadAction into a call to the transport banner repository's reload;
 * every other action is ignored, and so is the handling context.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.action.transport.banner

import com.yandex.fintechsdk.core.bdui.api.action.BduiAction
import com.yandex.fintechsdk.core.bdui.api.action.BduiActionHandler
import com.yandex.fintechsdk.core.bdui.api.action.BduiHandlingContext
import com.yandex.fintechsdk.data.transport.banner.api.TransportBannerRepository

internal class SendTransportBannerReloadActionHandler(
    private val transportBannerRepository: TransportBannerRepository
) : BduiActionHandler {

    override fun handle(
        action: BduiAction,
        context: BduiHandlingContext
    ) {
        // The action class has no fields, so its type alone decides whether reload runs.
        if (action !is SendTransportBannerReloadAction) return
        transportBannerRepository.reload()
    }
}
