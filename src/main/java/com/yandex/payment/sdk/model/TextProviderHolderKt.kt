/*
 * Converts the public TextProvider into the UI layer's TextProviderInternal by copying each field
 * by name, one to one, and fixes the Java class name at TextProviderHolderKt.
 */
@file:JvmName("TextProviderHolderKt")

package com.yandex.payment.sdk.model

import com.yandex.payment.sdk.ui.model.TextProviderInternal

/**
 * Named arguments let the field order differ between the two types, as with payTitle here. A field
 * added to both types still has to be added to this call, or it will not reach the UI.
 */
internal fun TextProvider.toTextProviderInternal(): TextProviderInternal {
    return TextProviderInternal(
        paymentMethodSelectionTitle = paymentMethodSelectionTitle,
        paymentMethodPreselectionTitle = paymentMethodPreselectionTitle,
        paymentSuccess = paymentSuccess,
        paymentLoading = paymentLoading,
        paymentError = paymentError,
        bindingSuccess = bindingSuccess,
        bindingSbpTokenSuccess = bindingSbpTokenSuccess,
        bindingLoading = bindingLoading,
        bindingError = bindingError,
        unbindingSuccess = unbindingSuccess,
        unbindingLoading = unbindingLoading,
        unbindingError = unbindingError,
        preselectLoading = preselectLoading,
        preselectError = preselectError,
        creditReject = creditReject,
        tinkoffCreditAppointed = tinkoffCreditAppointed,
        payTitle = payTitle,
        customSelectHeader = customSelectHeader,
        customBindHeader = customBindHeader,
        customFooterText = customFooterText,
        customPayButtonText = customPayButtonText
    )
}
