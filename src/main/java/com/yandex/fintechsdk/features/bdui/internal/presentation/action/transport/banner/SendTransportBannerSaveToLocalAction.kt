package com.yandex.fintechsdk.features.bdui.internal.presentation.action.transport.banner

import com.yandex.fintechsdk.core.bdui.api.action.BduiAction
import kotlinx.serialization.Serializable

/**
 * [BduiAction] to keep the transport banner's local state; its payload names the card to forget
 */
@Serializable
internal data class SendTransportBannerSaveToLocalAction(
    val payload: Map<String, String>? = null,
) : BduiAction
