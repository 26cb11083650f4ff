package com.yandex.payment.sdk.transportcards.nfc.helpers

import com.yandex.payment.sdk.NonPublicPaymentSdkDsl
import com.yandex.payment.sdk.flex.api.actions.FlexActionParameters
import com.yandex.payment.sdk.transportcards.TransportCardExternalEvent
import com.yandex.payment.sdk.transportcards.nfc.TroikaNfcController

/**
 * Each state carries the action parameters its NFC step needs.
 */
@NonPublicPaymentSdkDsl
internal abstract class TroikaFlexState {
    /**
     * Runs the state's NFC step on the card the controller has just found.
     */
    abstract fun performNextAction(controller: TroikaNfcController)

    /**
     * A bank's one-time code arrived while the state waits; no state uses it unless it says so.
     */
    open suspend fun performBankOtp(event: TransportCardExternalEvent.Bank.Otp, controller: TroikaNfcController) = Unit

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
