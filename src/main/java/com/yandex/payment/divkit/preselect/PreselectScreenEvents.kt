/*
 * The closed set of screen events for preselect: a chosen payment method, opening bind with or
 * without a back button, or an error snackbar.
 */
package com.yandex.payment.divkit.preselect

import androidx.annotation.StringRes
import com.yandex.payment.sdk.core.data.PaymentMethod

internal sealed class PreselectScreenEvents {

    class MethodSelected(
        val method: PaymentMethod
    ) : PreselectScreenEvents()

    class OpenBind(val isBackButtonEnabled: Boolean) : PreselectScreenEvents()

    /**
     * Both values are string resource ids, not text.
     */
    class ShowErrorSnackBar(
        @StringRes val title: Int,
        @StringRes val description: Int
    ) : PreselectScreenEvents()
}
