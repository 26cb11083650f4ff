/*
 * Closed set of states the selection screen can take, from initial and loading through the method
 * list, bind, SBP and error to success or hidden.
 */
package com.yandex.payment.common.select

import com.yandex.payment.common.sbp.SbpOperation
import com.yandex.payment.divkit.select.DKPaymentMethod
import com.yandex.payment.sdk.core.data.PaymentKitError

internal sealed class SelectScreenState {

    class Loading(val waitForPay: Boolean, val showCancel: Boolean = false) : SelectScreenState()

    class Error(val error: PaymentKitError) : SelectScreenState()

    object Hide : SelectScreenState()

    object Initial : SelectScreenState()

    /**
     * selectedMethod is nullable, so the list can be shown with nothing selected.
     */
    class SelectMethods(val methods: List<DKPaymentMethod>, val selectedMethod: Int?) : SelectScreenState()

    class SuccessPay(val textResId: Int) : SelectScreenState()

    class Bind(val isBackButtonEnabled: Boolean) : SelectScreenState()

    /**
     * Carries the same operation, back-button flag and bank scheme that
     * SelectCommonCallbacks.startSbpOperation receives.
     */
    class Sbp(
        val sbpOperation: SbpOperation,
        val isBackButtonEnabled: Boolean,
        val selectedBankScheme: String? = null
    ) : SelectScreenState()
}
