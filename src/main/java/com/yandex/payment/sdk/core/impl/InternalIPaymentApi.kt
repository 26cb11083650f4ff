/*
 * Gives SDK-internal code access to the underlying xplat IPaymentService.
 */
package com.yandex.payment.sdk.core.impl

import com.yandex.xplat.payment.sdk.IPaymentService

internal interface InternalIPaymentApi {
    fun getPaymentService(): IPaymentService
}
