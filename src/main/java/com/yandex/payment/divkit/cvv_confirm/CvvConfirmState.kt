package com.yandex.payment.divkit.cvv_confirm

import androidx.annotation.StringRes
import com.yandex.payment.divkit.select.DivDataForRendering

/**
 * The CVV screen's states: its card loading and loaded, the CVV sent, leaving, the payment
 * declined (title and subtitle texts) and paid.
 */
internal sealed interface CvvConfirmState {

    sealed interface LoadJsonState : CvvConfirmState {
        object Loading : LoadJsonState

        class Success(val rendering: DivDataForRendering) : LoadJsonState
    }

    object Loading : CvvConfirmState

    object Back : CvvConfirmState

    class Error(@StringRes val code: Int, @StringRes val details: Int?) : CvvConfirmState

    class SuccessPay(val progress: Int) : CvvConfirmState
}
