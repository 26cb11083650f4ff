/*
 * Closed set of preselect screen states: the singletons Initial and Loading, plus classes carrying
 * a chosen PaymentMethod, an error with fallback text resource, or a method list.
 */
package com.yandex.payment.common.preselect

import com.yandex.payment.sdk.core.data.PaymentKitError
import com.yandex.payment.sdk.core.data.PaymentMethod

sealed class PreselectScreenState {

    object Initial : PreselectScreenState()

    object Loading : PreselectScreenState()

    class SuccessSelect(val method: PaymentMethod) : PreselectScreenState()

    class Error(val error: PaymentKitError, val defaultTextResId: Int) : PreselectScreenState()

    /**
     * selectedMethod is nullable, so a list may be shown with nothing selected.
     */
    class SelectMethods(
        private val methods: List<Any>,
        private val selectedMethod: Int?
    ) : PreselectScreenState()
}
