/*
 * Builds a kit from the older payment SDK factory. It uses the injected payer settings and
 * merchant plus a light or dark theme.
 */
package ru.yandex.rasp.selling

import android.content.Context

import com.yandex.payment.sdk.PaymentFactory
import com.yandex.payment.sdk.PaymentKit
import com.yandex.payment.sdk.core.data.Merchant
import com.yandex.payment.sdk.core.data.Payer
import com.yandex.payment.sdk.model.data.AdditionalSettings
import com.yandex.payment.sdk.ui.DefaultTheme

import ru.yandex.rasp.util.ThemeUtils

class PaymentHelper(
    private val context: Context,
    private val paymentFactory: PaymentFactory,
    private val settings: AdditionalSettings,
    private val merchant: Merchant
) {

    /**
     * Evaluated on every kit creation, so the theme follows the current dark-mode state.
     */
    private fun resolveDefaultTheme() = if (ThemeUtils.isDarkTheme(context)) DefaultTheme.DARK else DefaultTheme.LIGHT

    /**
     * Here the Payer takes the token first, then email, then uid; the remaining fields are null.
     */
    fun createPaymentKit(oauthToken: String?, email: String, passportUid: String?): PaymentKit = paymentFactory.createPaymentKit(
        Payer(
            oauthToken,
            email,
            passportUid,
            null,
            null,
            null
        ),
        merchant,
        settings,
        resolveDefaultTheme()
    )
}
