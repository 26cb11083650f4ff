/*
 * Holds the string resource ids and optional custom strings that the payment UI shows for each
 * screen state. Only the nested Builder can create an instance, because the constructor is
 * private. The Builder's defaults chain from one another when it is created: bindingLoading copies
 * paymentLoading, unbindingLoading copies bindingLoading, and preselectLoading copies
 * unbindingLoading. As a result, all four loading texts start as paymentsdk_loading_title, and the
 * error texts likewise start as paymentsdk_error_title.
 */
package com.yandex.payment.sdk.model

import androidx.annotation.StringRes
import com.yandex.payment.sdk.R

/**
 * Custom UI text customizer
 */
@Suppress("MemberVisibilityCanBePrivate")
class TextProvider private constructor(
    val paymentMethodSelectionTitle: Int,
    val paymentMethodPreselectionTitle: Int,
    val paymentSuccess: Int,
    val paymentLoading: Int,
    val paymentError: Int,
    val bindingSuccess: Int,
    val bindingSbpTokenSuccess: Int,
    val bindingLoading: Int,
    val bindingError: Int,
    val unbindingSuccess: Int,
    val unbindingLoading: Int,
    val unbindingError: Int,
    val preselectLoading: Int,
    val preselectError: Int,
    val creditReject: Int,
    val tinkoffCreditAppointed: Int,
    val customSelectHeader: String?,
    val customBindHeader: String?,
    val customFooterText: String?,
    val customPayButtonText: String?,
    val payTitle: Int
) {

    /**
     * Text customizer builder
     */
    class Builder {

        /**
         * Defaults to the payment method title.
         */
        @StringRes
        private var paymentMethodSelectionTitle = R.string.paymentsdk_payment_method_title
        /**
         * Copies the selection title's value at creation time. It is a plain copy, so later
         * changes to paymentMethodSelectionTitle do not reach it.
         */
        private var paymentMethodPreselectionTitle = paymentMethodSelectionTitle
        @StringRes
        private var paymentSuccess = R.string.paymentsdk_success_title
        /**
         * Holds the initial paymentSuccess value. build passes it as tinkoffCreditAppointed, so
         * that text stays paymentsdk_success_title even if paymentSuccess changes.
         */
        @StringRes
        private var paymentSuccessTitleCache = paymentSuccess
        @StringRes
        private var paymentLoading = R.string.paymentsdk_loading_title
        @StringRes
        private var paymentError = R.string.paymentsdk_error_title
        @StringRes
        private var bindingSuccess = R.string.paymentsdk_bind_success_title
        /**
         * Copies are taken once, in declaration order. For example, if paymentLoading changed
         * after construction, bindingLoading would still hold paymentsdk_loading_title.
         */
        private var bindingLoading = paymentLoading
        private var bindingError = paymentError
        @StringRes
        private var bindingSbpToken = R.string.paymentsdk_bind_sbp_token

        @StringRes
        private var unbindingSuccess = R.string.paymentsdk_unbind_success_title
        /**
         * Copies bindingLoading and bindingError, which were themselves copied from the payment
         * defaults.
         */
        private var unbindingLoading = bindingLoading
        private var unbindingError = bindingError

        /**
         * Copies the unbinding values, so the preselect screen starts with the same loading and
         * error texts as the payment screens.
         */
        private var preselectLoading = unbindingLoading
        private var preselectError = unbindingError

        @StringRes
        private var creditReject = R.string.paymentsdk_error_credit_rejected
        @StringRes
        private var payTitle = R.string.paymentsdk_pay_title

        /**
         * Null means no custom text is supplied for that spot.
         */
        private var customSelectHeader: String? = null
        private var customBindHeader: String? = null
        private var customFooterText: String? = null
        private var customPayButtonText: String? = null

        /**
         * Can be called repeatedly; each call produces a new TextProvider from the current field
         * values. bindingSbpToken is passed as bindingSbpTokenSuccess.
         */
        fun build(): TextProvider {
            return TextProvider(
                paymentMethodSelectionTitle = paymentMethodSelectionTitle,
                paymentMethodPreselectionTitle = paymentMethodPreselectionTitle,
                paymentSuccess = paymentSuccess,
                paymentLoading = paymentLoading,
                paymentError = paymentError,
                bindingSuccess = bindingSuccess,
                bindingSbpTokenSuccess = bindingSbpToken,
                bindingLoading = bindingLoading,
                bindingError = bindingError,
                unbindingSuccess = unbindingSuccess,
                unbindingLoading = unbindingLoading,
                unbindingError = unbindingError,
                preselectLoading = preselectLoading,
                preselectError = preselectError,
                creditReject = creditReject,
                tinkoffCreditAppointed = paymentSuccessTitleCache,
                customSelectHeader = customSelectHeader,
                customBindHeader = customBindHeader,
                customFooterText = customFooterText,
                customPayButtonText = customPayButtonText,
                payTitle = payTitle
            )
        }
    }
}
