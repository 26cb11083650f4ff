package com.yandex.payment.sdk.transportcards.nfc.helpers

import com.yandex.payment.sdk.flex.api.actions.FlexActionParameters

/**
 * Each state carries the action parameters its NFC step needs.
 */
@NonPublicPaymentSdkDsl
internal abstract class TroikaFlexState {
    abstract class ReadCardNumber: TroikaFlexState() {
        abstract val readCardAction: FlexActionParameters.TransportReadCardAction
    }
    abstract class WriteBlocksCard: TroikaFlexState() {
        abstract val writeBlocksAction: FlexActionParameters.TransportWriteBlocksAction
    }
    abstract class ReadBlocksCard: TroikaFlexState() {
        abstract val readBlocksAction: FlexActionParameters.TransportReadBlocksAction
    }
}
