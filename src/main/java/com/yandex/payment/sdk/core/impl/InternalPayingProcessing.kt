/*
 * Gives SDK-internal code the PaymentRequestSynchronizer that is driving payment requests.
 */
package com.yandex.payment.sdk.core.impl

import com.yandex.xplat.payment.sdk.PaymentRequestSynchronizer

internal interface InternalPayingProcessing {
    fun getRequestSynchronizer(): PaymentRequestSynchronizer
}
