/*
 * A marker action with no fields; dispatching it tells the NFC controller to stop.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.action.transport.nfc

import com.yandex.fintechsdk.core.bdui.api.action.BduiAction
import kotlinx.serialization.Serializable

@Serializable
internal class TransportFinishNfcAction : BduiAction
