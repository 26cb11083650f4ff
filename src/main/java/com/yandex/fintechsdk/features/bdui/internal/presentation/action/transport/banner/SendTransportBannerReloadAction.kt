package com.yandex.fintechsdk.features.bdui.internal.presentation.action.transport.banner

import com.yandex.fintechsdk.core.bdui.api.action.BduiAction
import kotlinx.serialization.Serializable

/**
 * [BduiAction] to reload transport banner
 */
@Serializable
internal class SendTransportBannerReloadAction : BduiAction
