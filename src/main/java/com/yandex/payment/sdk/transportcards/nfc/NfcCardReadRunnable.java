/*
 * Runnable that hands a card read for one request to TroikaNfcController: run calls the static
 * dispatchReadCardWithTag with the held controller, null as the tag argument and the stored
 * request id.
 */
package com.yandex.payment.sdk.transportcards.nfc;

import com.yandex.payment.sdk.flex.api.actions.FlexActionParameters;

public final class NfcCardReadRunnable implements Runnable {
    public final TroikaNfcController controller;
    public final String requestId;

    public NfcCardReadRunnable(TroikaNfcController troikaNfcController, FlexActionParameters.TransportReadCardAction transportReadCardAction, String requestId) {
        this.controller = troikaNfcController;
        this.requestId = requestId;
    }

    @Override // java.lang.Runnable
    public final void run() {
        TroikaNfcController.dispatchReadCardWithTag(this.controller, null, this.requestId);
    }
}
