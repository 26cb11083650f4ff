/*
 * Receives payment events from the host: click, start, progress, loading changes, cancel, errors,
 * a selected token and method list updates. Only onPayTokenSelected takes a nullable token id.
 */
package com.yandex.payment.common.interfaces

import com.yandex.payment.sdk.core.data.PaymentKitError
import com.yandex.payment.sdk.core.data.PaymentMethod

interface PayCallbacks {
    fun onPayClicked()

    fun onPayProgress(progress: Int)

    fun onPayCanceled()

    fun onPayLoadingChanged(isLoading: Boolean)

    fun onPayMethodsUpdated(tokenId: String, transformedMethods: List<PaymentMethod>)

    fun onPayError(error: PaymentKitError)

    fun onPayStarted()

    fun onPayTokenSelected(tokenId: String?)
}
