/*
 * Creates payment SDK sessions for one merchant whose token comes from SellingProvider.IM. The
 * factory is built lazily on the first createPaymentKit call, with the environment chosen from the
 * selling host provider. Each kit then takes the current safe-mode flag, the current theme, and
 * the given passport uid.
 */
package ru.yandex.rasp.selling

import android.content.Context
import com.yandex.fintechsdk.entities.theme.Theme
import com.yandex.fintechsdk.flows.payment.kit.api.PaymentKit
import com.yandex.fintechsdk.flows.payment.kit.api.factory.PaymentFactory
import com.yandex.fintechsdk.flows.payment.kit.api.model.AdditionalSettings
import com.yandex.fintechsdk.flows.payment.kit.api.model.ConsoleLoggingMode
import com.yandex.fintechsdk.flows.payment.kit.api.model.Merchant
import com.yandex.fintechsdk.flows.payment.kit.api.model.Payer
import com.yandex.fintechsdk.flows.payment.kit.api.model.PaymentKitEnvironment
import ru.yandex.rasp.data.model.SellingProvider
import ru.yandex.rasp.network.DefaultSellingHostProvider
import ru.yandex.rasp.util.ThemeUtils
import ru.yandex.rasp.util.preferences.Prefs

class TransportBannerHelper(
    private val context: Context,
    defaultSellingHostProvider: DefaultSellingHostProvider,
) {
    private val hostProvider = defaultSellingHostProvider
    /**
     * Because of lazy, the environment is fixed when the factory is first built, and a later host
     * change has no effect on it.
     */
    private val paymentFactory: PaymentFactory by lazy { createPaymentFactory(this) }
    private val merchant = Merchant(SellingProvider.IM.serviceToken)

    private fun createPaymentFactory(helper: TransportBannerHelper): PaymentFactory {
        val paymentEnvironment: PaymentKitEnvironment = if (hostProvider.isProductionHost) {
            PaymentKitEnvironment.PRODUCTION
        } else {
            PaymentKitEnvironment.TESTING
        }
        return PaymentFactory.Builder()
            .setContext(helper.context)
            .setEnvironment(paymentEnvironment)
            .setLoggingMode(ConsoleLoggingMode.DISABLED)
            .build()
    }

    fun createPaymentKit(passportUid: String): PaymentKit {
        // Debranding follows Prefs.suburbanSafeMode, and the theme is NIGHT or DAY according to
        // the context's current dark mode, both read on each call.
        val additionalSettings = AdditionalSettings.Builder()
            .setEnableDebranding(Prefs.suburbanSafeMode)
            .setShowSuccessScreen(true)
            .setShowFailureScreen(true)
            .setTheme(if (ThemeUtils.isDarkTheme(context)) Theme.NIGHT else Theme.DAY)
            .build()
        val payer = Payer(
            "",
            null,
            null,
            null,
            null,
            passportUid,
        )
        return paymentFactory.createPaymentKit(additionalSettings, merchant, payer)
    }
}
