/*
 * Lists what a card binding screen obtains from its host: the view model, style, payment objects,
 * validation config and settings, resource ids, and flags for card saving, scanning and new cards.
 * It also provides actions to show a message, hide the keyboard and find a fragment.
 */
package com.yandex.payment.common.bind

import androidx.fragment.app.Fragment
import com.yandex.payment.common.data.TextRes
import com.yandex.payment.common.interfaces.IPaymentCallbacksHolder
import com.yandex.payment.sdk.core.PaymentApi
import com.yandex.payment.sdk.core.data.CardValidationConfig
import com.yandex.payment.sdk.core.data.PaymentSettings
import com.yandex.payment.sdk.ui.BaseViewModel

internal interface DKBindOwnedCallbacks {

    val viewModel: BaseViewModel

    val styleResId: Int

    val payment: PaymentApi.Payment

    val cardValidationConfig: CardValidationConfig?

    val isCardSavingEnabled: Boolean

    fun showMessage(text: TextRes, backButtonText: Int?, imageRes: Int?)

    val isCardScannerEnabled: Boolean

    val isNewCardAllowed: Boolean

    val bindResIdProvider: BindResIdProvider

    val paymentSettings: PaymentSettings

    val paymentCallbacksHolder: IPaymentCallbacksHolder

    val paymentApi: PaymentApi

    fun dismissKeyboard()

    /**
     * The nullable result means callers must handle the case where no fragment of class cls is
     * found under parent.
     */
    fun <T> findFragmentOfClass(parent: Fragment, cls: Class<T>): T?

}
