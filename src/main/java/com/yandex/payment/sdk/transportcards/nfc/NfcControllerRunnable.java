/*
 * Runnable that, when run, calls TroikaNfcController's static dispatchReadCard with the held
 * controller and null as the second argument, so each run triggers one dispatch.
 */
package com.yandex.payment.sdk.transportcards.nfc;

import com.yandex.payment.sdk.flex.api.actions.FlexActionParameters;

public final class NfcControllerRunnable implements Runnable {
    public final TroikaNfcController controller;

    public NfcControllerRunnable(TroikaNfcController troikaNfcController, FlexActionParameters.TransportReadCardAction transportReadCardAction) {
        this.controller = troikaNfcController;
    }

    @Override // java.lang.Runnable
    public final void run() {
        TroikaNfcController.dispatchReadCard(this.controller, null);
    }
}
