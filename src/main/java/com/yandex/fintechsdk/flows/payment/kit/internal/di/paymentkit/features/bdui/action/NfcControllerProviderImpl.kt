package com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.features.bdui.action

import com.yandex.fintechsdk.core.nfc.api.controller.NfcController
import com.yandex.fintechsdk.features.bdui.api.dependencies.nfc.NfcControllerProvider

/**
 * Hands the BDUI transport-card actions the payment kit's single NFC controller.
 */
internal class NfcControllerProviderImpl(
    private val nfcController: NfcController,
) : NfcControllerProvider {

    override fun getNfcController(): NfcController? = nfcController
}
