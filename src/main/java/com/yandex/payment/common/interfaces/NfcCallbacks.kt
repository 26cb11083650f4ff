/*
 * Supplies an ExtendedEventReporter as a read-only property for NFC handling.
 */
package com.yandex.payment.common.interfaces

import com.yandex.xplat.payment.sdk.ExtendedEventReporter

interface NfcCallbacks {
    val eventReporter: ExtendedEventReporter
}
