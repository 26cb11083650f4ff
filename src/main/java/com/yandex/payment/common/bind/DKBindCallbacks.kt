/*
 * Merges the button, owned-state, NFC and pay callbacks into one contract for card binding. It
 * adds onCardBound for a finished bind and onBindError for failures.
 */
package com.yandex.payment.common.bind

import com.yandex.payment.common.interfaces.NfcCallbacks
import com.yandex.payment.common.interfaces.PayCallbacks
import com.yandex.payment.common.interfaces.PaymentButtonCallbacks
import com.yandex.payment.sdk.core.data.BoundCard
import com.yandex.payment.sdk.core.data.PaymentKitError

internal interface DKBindCallbacks : PaymentButtonCallbacks, DKBindOwnedCallbacks, NfcCallbacks, PayCallbacks {
    fun onCardBound(boundCard: BoundCard)

    fun onBindError(error: PaymentKitError)

}
