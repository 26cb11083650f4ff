/*
 * Holds string resource ids for the titles and status messages of payment, binding, unbinding,
 * preselection and credit outcomes, plus optional custom header, footer and pay-button texts.
 */
package com.yandex.payment.sdk.ui.model

import androidx.annotation.StringRes

/**
 * Only paymentSuccess, paymentLoading, bindingSbpTokenSuccess and preselectLoading are public. The
 * other ids and the nullable custom strings are private, so they can be read only from inside this
 * class.
 */
internal class TextProviderInternal(
    @StringRes private val paymentMethodSelectionTitle: Int,
    @StringRes private val paymentMethodPreselectionTitle: Int,
    @StringRes val paymentSuccess: Int,
    @StringRes val paymentLoading: Int,
    @StringRes private val paymentError: Int,
    @StringRes private val bindingSuccess: Int,
    @StringRes val bindingSbpTokenSuccess: Int,
    @StringRes private val bindingLoading: Int,
    @StringRes private val bindingError: Int,
    @StringRes private val unbindingSuccess: Int,
    @StringRes private val unbindingLoading: Int,
    @StringRes private val unbindingError: Int,
    @StringRes val preselectLoading: Int,
    @StringRes private val preselectError: Int,
    @StringRes private val creditReject: Int,
    @StringRes private val tinkoffCreditAppointed: Int,
    @StringRes private val payTitle: Int,
    private val customSelectHeader: String?,
    private val customBindHeader: String?,
    private val customFooterText: String?,
    private val customPayButtonText: String?
)
