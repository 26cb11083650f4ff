/*
 * Gates opening a bank app behind a flag that starts allowed. stopPollingAndDisarm runs the
 * registered stop-polling callback and blocks openings until enableOpening allows them again.
 */
package com.yandex.payment.divkit.sbp

class SbpAppOpener {
    private var canOpenBank: Boolean = true
    private var stopPollingAction: () -> Unit = { }

    fun stopPollingAndDisarm() {
        stopPollingAction()
        canOpenBank = false
    }

    fun enableOpening() {
        canOpenBank = true
    }

    fun setStopPollingAction(stopPolling: () -> Unit) {
        stopPollingAction = stopPolling
    }

    fun openBankIfAllowed(openBank: () -> Unit) {
        if (canOpenBank) {
            openBank()
        }
    }
}
