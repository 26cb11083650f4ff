/*
 * Callback contract through which a card binding reports either the bound card or an error.
 */
package com.yandex.payment.sdk.datasource.bind.interfaces

import com.yandex.payment.sdk.core.data.BoundCard
import com.yandex.payment.sdk.core.data.PaymentKitError
import com.yandex.payment.sdk.core.utils.Result

internal interface BindApi {
    fun onResult(result: Result<BoundCard, PaymentKitError>)
}
